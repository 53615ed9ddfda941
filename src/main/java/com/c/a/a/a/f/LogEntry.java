/*
 * Serializable record whose key, name and type are fixed at construction, while weight is the only
 * field that can change, through its setter, so an existing entry can be updated in place.
 */
package com.c.a.a.a.f;

import java.io.Serializable;

/**
 * One record of the SDK's log: a key and name, a type, and a weight that merging adds up.
 */
public class LogEntry implements Serializable {
	/**
	 * A fixed serial version keeps previously serialized entries readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private final String key;
	private final String name;
	private final int type;
	private double weight;

	public LogEntry(String key, String name, int type, double weight) {
		this.key = key;
		this.name = name;
		this.type = type;
		this.weight = weight;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
