/*
 * Unchecked exception that carries a message, a cause, or both. Each constructor hands its
 * arguments straight to RuntimeException, so callers need not declare it.
 */
package com.lorretec;

public class AppException2 extends RuntimeException {
	private static final long serialVersionUID = -6468967874576651628L;

	public AppException2(String detailMessage) {
		super(detailMessage);
	}
	 
	public AppException2(Throwable throwable) {
		super(throwable);
	}
	 
	public AppException2(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
