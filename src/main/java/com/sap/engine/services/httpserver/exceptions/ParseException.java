/*
 * Exception for request-parsing and registration failures, carrying a localizable message chosen
 * by key and optional parameters and cause. Every constructor formats the key through
 * HttpResourceAccessor's resource accessor and then sets the same log category, location and the
 * fixed value 500; serialization replaces the object with a BaseException built from its printed
 * stack trace.
 */
package com.sap.engine.services.httpserver.exceptions;

import com.sap.exception.BaseException;

public class ParseException extends BaseException {
	/**
	 * Keys for the msg argument; unlike the other exceptions here they are final, so callers
	 * cannot reassign them.
	 */
	public static final String ILLEGAL_REQUEST_LINE_NOT_FOUND = "http_0007";
	public static final String HEADER_NOT_FOUND = "http_0034";
	public static final String CHUNK_HEDER_NOT_FOUND = "http_0035";
	public static final String INCORRECT_REQUEST_LINE = "http_0050";
	public static final String CANNOT_REGISTER_APPLICATION = "http_0054";
	public static final String CANNOT_UNREGISTER_SERVER = "http_0055";
	public static final String CANNOT_UNREGISTER_APPLICATION = "http_0056";
	public static final String NEGATIVE_READ_BYTES_LENGTH = "http_0070";

	/**
	 * params fill the placeholders of the keyed text, and cause is passed to BaseException as the
	 * chained exception.
	 */
	public ParseException(String msg, Object[] params, java.lang.Throwable cause) {
		super(
				new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
						msg, params), cause);
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	/**
	 * For keys without placeholders when an underlying failure should stay attached.
	 */
	public ParseException(String msg, java.lang.Throwable cause) {
		super(
				new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
						msg), cause);
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	public ParseException(String msg, Object[] params) {
		super(
				new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
						msg, params));
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	public ParseException(String msg) {
		super(new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
				msg));
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	/**
	 * Java serialization calls this, so a receiver deserializes only a BaseException and sees the
	 * cause solely as trace text.
	 */
	private Object writeReplace() {
		// Serialize as a plain BaseException carrying the stack trace as
		// its message.
		java.io.StringWriter sw = new java.io.StringWriter();
		printStackTrace(new java.io.PrintWriter(sw, true));
		return new BaseException(HttpResourceAccessor.getResourceAccessor(), sw.toString());
	}
}
