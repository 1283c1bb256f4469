/*
 * Looks up localized timeout-service messages in one resource bundle, either by a full key or by a
 * numeric code. A code becomes a key when it is appended, padded to at least four digits, to
 * DEFAULT_KEY; for example, code 13 becomes timeout_0013. Every lookup goes through one shared
 * accessor in the default locale. The static methods are synchronized, which also serializes use
 * of the shared NumberFormat.
 */
package com.sap.engine.services.timeout;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.text.NumberFormat;
import java.util.Locale;

public class TimeoutResourceAccessor extends ResourceAccessor {
	static public final String DEFAULT_KEY = "timeout_";
	static private String BUNDLE_NAME = "com.sap.engine.services.timeout.TimeoutResourceBundle";

	/**
	 * Each code maps to DEFAULT_KEY plus its four-digit form; for example, LISTENER_NULL (8)
	 * becomes timeout_0008.
	 */
	static public final int
		TIMEOUT_SERVICE_STARTED = 1,
		TIMEOUT_SERVICE_STOPPED = 2,
		TIMEOUT_STARTUP_EXCEPTION = 3,
		INTERNAL_THREAD_PRIORITY_ILLEGAL = 4,
		TIMEOUTMANAGER_STARTED = 5,
		CANT_PARSE_INT = 6,
		TIMEOUTMANAGER_STOPPED = 7,
		LISTENER_NULL = 8,
		REPEAT_TIME_IS_NEGATIVE = 9,
		WORK_THREAD_INTERRUPTED = 10,
		WORK_THREAD_INTERRUPTED_BUSY = 11,
		OCCURRENCES_IS_NEGATIVE = 12,
		LISTENER_ALREADY_REGISTERED = 13;	
	
	static public ResourceAccessor resourceAccessor = new TimeoutResourceAccessor();
  // message ids are formatted as four-digit suffixes of DEFAULT_KEY
  static private NumberFormat nf = NumberFormat.getInstance();
  static {
    // Padding and no grouping give codes below 10000 a fixed-width suffix without separators. A
    // larger code gets more digits rather than being cut.
    nf.setMinimumIntegerDigits(4);
    nf.setGroupingUsed(false);
  }
	/**
	 * constructor
	 */
	public TimeoutResourceAccessor() {
		super(BUNDLE_NAME);
	}//TimeoutResourceAccessor()

	static public synchronized String getString(String key) {
		return resourceAccessor.getMessageText(Locale.getDefault(), key);
	}//getString(String)
	
	static public synchronized String getString(int code) {
		return resourceAccessor.getMessageText(Locale.getDefault(), DEFAULT_KEY+nf.format(code));
	}//getString(int)
	
	static public synchronized String formatString(String key, Object[] arguments) {
		try {
			return LocalizableTextFormatter.formatString(resourceAccessor, key, arguments);
		} catch(LocalizationException lex) {
			// A formatting failure yields null instead of an exception, so callers receive a null
			// message.
			return null;
		}
	}//formatString(String, Object)
	
	static public synchronized String formatString(int code, Object[] arguments) {
		try {
      return LocalizableTextFormatter.formatString(resourceAccessor, DEFAULT_KEY+nf.format(code), arguments);
		} catch (LocalizationException lex) {
			// Same null result as the key-based form when the padded code key cannot be formatted.
			return null;
		}
	}//formatString(int, Object)
	
}//class
