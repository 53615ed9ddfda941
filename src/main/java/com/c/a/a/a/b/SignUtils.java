/*
 * Immutable holder for one signature string, set once by the constructor and only read back after
 * that.
 */
package com.c.a.a.a.b;

/**
 * A request signature that an SdkException carries as its detail.
 */
public class SignUtils {
	private final String signature;

	public SignUtils(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}
}
