/*
 * Checked exception that carries an optional detail string alongside the usual message and cause.
 * Some constructors set the detail directly, others copy it from a SignUtils signature, and
 * setDetail can change it later.
 */
package com.c.a.a.a.b;

/**
 * SDK异常<br>
 */
public class SdkException extends Exception {

	/**
	 * Empty by default, so constructors that take no detail leave getDetail returning an empty
	 * string.
	 */
	private String detail = "";

	public SdkException() {
		super();
	}

	public SdkException(String detailMessage) {
		super(detailMessage);
	}

	public SdkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SdkException(String detailMessage, Exception ex) {
		super(detailMessage, ex);
	}

	public SdkException(String detailMessage, Exception ex,String detail) {
		super(detailMessage, ex);
		this.detail=detail;
	}

	public SdkException(Throwable throwable) {
		super(throwable);
	}

	public SdkException(Exception e) {
		super(e);
	}

	/**
	 * Calls getSignature at once, so a null SignUtils throws NullPointerException here.
	 */
	public SdkException(String detailMessage, SignUtils detail) {
		super(detailMessage);
		this.detail = detail.getSignature();
	}
	public SdkException(SignUtils detail) {
		this.detail = detail.getSignature();
	}

	public SdkException(String detailMessage, String detail) {
		super(detailMessage);
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	private static final long serialVersionUID = 1L;
}
