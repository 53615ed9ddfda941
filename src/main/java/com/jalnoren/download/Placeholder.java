/*
 * Empty class with no fields, methods or behaviour to use.
 */
package com.jalnoren.download;

public class Placeholder {
}
