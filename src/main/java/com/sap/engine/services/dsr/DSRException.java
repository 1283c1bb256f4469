/*
 * Exception type for the statistics service, logged through a fixed category and location at
 * severity 500. Free-text messages go through a formatter with an empty key and the text as its
 * single argument, with null or empty text replaced by "No details available". Numeric messages
 * become resource keys by prefixing "DSR_", so 102 becomes "DSR_102", with optional arguments and
 * cause.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class DSRException extends BaseException {

	/**
	 * Shared empty argument array for ids that take no parameters.
	 */
	private static final Object[] OBJECT_ARRAY_0 = new Object[0];

	private static final int LOG_SEVERITY = 500;

	/**
	 * Message ids; passed to the int constructors they select keys DSR_1 to DSR_17 and DSR_30.
	 */
	public static final int INVALID_PASSPORT = 1;
	public static final int ANOTHER_OPEN_ACTION_EXISTS = 2;
	public static final int ACTION_ALREADY_OPENED = 3;
	public static final int NO_OPEN_ACTION = 4;
	public static final int NO_OPEN_TRANSACTION = 5;
	public static final int INCONSISTENT_ACTION_CONTENT = 6;
	public static final int METHOD_NAME_OR_CLASS_IS_NULL = 7;
	public static final int COMPONENT_NAME_IS_NULL = 8;
	public static final int COMPONENT_DOES_NOT_SUPPORT_ACTION_TYPE = 9;
	public static final int COMPONENT_DOES_NOT_SUPPORT_SERVICE_TYPE = 10;
	public static final int EXTERNAL_CALL_ALREADY_OPENED = 11;
	public static final int EXTERNAL_CALL_NOT_OPENED = 12;
	public static final int EXTERNAL_CALL_NOT_FOUND = 13;
	public static final int INTERNAL_CALL_NOT_OPENED = 14;
	public static final int RECORD_SET_NOT_WRITTEN = 15;
	public static final int NEGATIVE_ACTION_DURATION = 16;
	public static final int COMPONENT_TYPE_NOT_SUPPORTED = 17;
	public static final int COMPONENT_CAN_NOT_BE_NULL = 30;

	private static final DSRResourceAccessor resourceAccessor = DSRResourceAccessor.getResourceAccessor();

	private static final Location location = DSRLoggingManager.getLocation(null);
	private static final Category category = DSRLoggingManager.getCategory(null);

	public DSRException(String s) {
		this(s, null);
	}

	public DSRException(Throwable rootCause) {
		// The cause's own toString becomes the message text.
		this(rootCause.toString(), rootCause);
	}

	public DSRException(String s, Throwable throwable) {
		super(category, LOG_SEVERITY, location, new LocalizableTextFormatter(resourceAccessor, "", new Object[] {
				s == null || s.equals("") ? "No details available" : s }), throwable);
	}

	public DSRException(int messageId) {
		this(messageId, OBJECT_ARRAY_0, null);
	}

	public DSRException(int messageId, Object argument) {
		this(messageId, new Object[] { argument }, null);
	}

	public DSRException(int messageId, Object[] arguments, Throwable throwable) {
		// The key is "DSR_" followed by the decimal id.
		super(category, LOG_SEVERITY, location,
				new LocalizableTextFormatter(resourceAccessor, new StringBuffer().append("DSR_")
						.append(messageId).toString(), arguments), throwable);
	}

}
