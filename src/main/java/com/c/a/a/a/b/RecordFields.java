/*
 * Plain mutable holder of nine public string fields, with no logic of its own.
 */
package com.c.a.a.a.b;

public class RecordFields {
	public String ifCondition;
	public String tryValue;
	public String forKey;
	public String intValue;
	public String byteData;
	public String charset;
	public String label;
	public String caseValue;
	public String newValue;
}
