/*
 * Exception carrying a localizable message chosen by key, optionally filled with format parameters
 * and chained to a cause. Each of the four constructors wraps the key in a
 * LocalizableTextFormatter over HttpResourceAccessor's resource accessor and then sets the same
 * log category, location and the fixed value 500. When the object is serialized, writeReplace
 * sends a plain BaseException whose message is the full printed stack trace.
 */
package com.sap.engine.services.httpserver.exceptions;

import com.sap.exception.BaseException;

public class IllegalHostArgumentsException extends BaseException {
	/**
	 * Keys for the msg argument; the alias keys come in groups for the new alias being a substring
	 * of an existing one, the reverse, and an exact duplicate, each split between HTTP and
	 * application aliases.
	 */
	public static String HOST_PROPERTY_FILE_MUST_ENDS_WITH = "http_0022";
	public static String HOST_WITH_NAME_ALREADY_EXISTS = "http_0023";
	public static String ILLEGAL_TO_REMOVE_DEFAULT_VIRTUAL_HOST = "http_0028";
	public static String HOST_NOT_FOUND = "http_0030";
	public static String CANNOT_ADD_HTTP_ALIAS_ON_HOST_BECAUSE_IT_IS_SUBSTRING_OF_HTTP_ALIAS_WHICH_EXISTED = "http_0038";
	public static String CANNOT_ADD_HTTP_ALIAS_ON_HOST_BECAUSE_IT_IS_SUBSTRING_OF_APPLICATION_ALIAS_WHICH_EXISTED = "http_0041";
	public static String CANNOT_ADD_APPLICATION_ALIAS_ON_HOST_BECAUSE_IT_IS_SUBSTRING_OF_HTTP_ALIAS_WHICH_EXISTED = "http_0044";
	public static String CANNOT_ADD_APPLICATION_ALIAS_ON_HOST_BECAUSE_IT_IS_SUBSTRING_OF_APPLICATION_ALIAS_WHICH_EXISTED = "http_0047";
	public static String CANNOT_ADD_HTTP_ALIAS_ON_HOST_HTTP_ALIAS_WHICH_ALREADY_EXSITS_IS_ITS_SUBSTRING = "http_0039";
	public static String CANNOT_ADD_HTTP_ALIAS_ON_HOST_APPLICATION_ALAIS_WHICH_EXISTED_IS_ITS_SUBSTRING = "http_0042";
	public static String CANNOT_ADD_APPLICATION_ALIAS_ON_HOST_HTTP_ALAIS_ALREADY_EXSITS_IS_ITS_SUBSTRING = "http_0045";
	public static String CANNOT_ADD_APPLICATION_ALIAS_ON_HOST_APPLICATION_ALAIS_WHICH_EXISTED_IS_ITS_SUBSTRING = "http_0048";
	public static String CANNOT_ADD_HTTP_ALIAS_ON_HOST_BECAUSE_IT_ALREADY_EXSITS = "http_0040";
	public static String CANNOT_ADD_HTTP_ALIAS_ON_HOST_BECAUSE_APPLICATION_ALIAS_ALREADY_EXSITS = "http_0043";
	public static String CANNOT_ADD_APPLICATION_ALIAS_ON_HOST_BECAUSE_HTTP_ALIAS_ALREADY_EXSITS = "http_0046";
	public static String CANNOT_ADD_APPLICATION_ALIAS_ON_HOST_BECAUSE_IT_ALREADY_EXSITS = "http_0049";
	public static String CANNOT_START_APPLICATION_ALIAS_APPLICATION_WITH_THE_SAME_ALIAS_IS_ALREADY_STARTED = "http_0057";

	/**
	 * params fill the placeholders of the keyed text; cause is handed to BaseException as the
	 * chained exception.
	 */
	public IllegalHostArgumentsException(String msg, Object[] params,
			Throwable cause) {
		super(
				new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
						msg, params), cause);
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	/**
	 * Variant for keys whose text takes no parameters but still needs the underlying cause.
	 */
	public IllegalHostArgumentsException(String msg, Throwable cause) {
		super(
				new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
						msg), cause);
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	/**
	 * Variant with placeholders but no chained cause.
	 */
	public IllegalHostArgumentsException(String msg, Object[] params) {
		super(
				new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
						msg, params));
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	public IllegalHostArgumentsException(String msg) {
		super(new com.sap.localization.LocalizableTextFormatter(HttpResourceAccessor.getResourceAccessor(),
				msg));
		super.setLogSettings(HttpResourceAccessor.category,
				500, HttpResourceAccessor.location);
	}

	/**
	 * The trace is printed into an in-memory StringWriter, and the replacement keeps the same
	 * resource accessor but uses that trace text as its message.
	 */
	private Object writeReplace() {
		java.io.StringWriter sw = new java.io.StringWriter();
		printStackTrace(new java.io.PrintWriter(sw, true));
		return new BaseException(HttpResourceAccessor.getResourceAccessor(), sw.toString());
	}
}
