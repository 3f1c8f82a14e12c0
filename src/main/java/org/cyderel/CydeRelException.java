package org.cyderel;

/**
 * This exception is thrown if an exception occurs that prevents the continuity
 * of the application.
 * 
 */
public class CydeRelException extends RuntimeException {

	private static final long serialVersionUID = 52128246974828426L;

	/**
	 * Constructs a new exception with <code>null</code> as its detail message.
	 * The cause is not initialized.
	 */
	public CydeRelException() {

		super();
	}

	/**
	 * Constructs a new exception with the specified detail message. The cause
	 * is not initialized.
	 * 
	 * @param message
	 *            the detail message.
	 */
	public CydeRelException(final String message) {

		super(message);
	}

	/**
	 * Constructs a new exception with the specified cause.
	 * 
	 * @param cause
	 *            the cause.
	 */
	public CydeRelException(final Throwable cause) {

		super(cause);
	}

	/**
	 * Constructs a new exception with the specified detail message and cause.
	 * 
	 * @param message
	 *            the detail message
	 * @param cause
	 *            the cause.
	 */
	public CydeRelException(final String message, final Throwable cause) {

		super(message, cause);
	}

	/**
	 * Exception constructor
	 * 
	 * @param message
	 * @param cause
	 * @param enableSuppression
	 * @param writableStackTrace
	 */
	public CydeRelException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {

		super(message, cause, enableSuppression, writableStackTrace);
	}
}
