/*
 * Maps small integer message ids to localized kernel message keys, then fetches or formats their
 * text through one shared ResourceAccessor in the default locale. getKey adds the id to offset and
 * writes the sum as four digits after "kernel_", so the int overloads of getString and
 * formatString resolve ids the same way. Every method is synchronized on the class, which also
 * serializes use of the shared NumberFormat.
 */
package com.sap.engine.core.ipverification;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

import java.text.NumberFormat;
import java.util.Locale;

public class ResourceUtils {
	public static final String DEFAULT_KEY = "kernel_";
	/**
	 * Added to each id before formatting; INVALID_PORT (1) becomes key "kernel_2501".
	 */
	public static final int offset = 2500;
	private static final Location location = Location.getLocation(ResourceUtils.class);
	
	public static final int MANAGER_STARTED = 0;
	public static final int INVALID_PORT = 1;
	public static final int PROPERTY_NOT_FOUND = 2;
	public static final int IO_EXCEPTION = 3;
	public static final int ALLOW_DENY_EXPECTED = 4;
	public static final int EQUALS_EXPECTED = 5;
	public static final int COMMA_EXPECTED = 6;
	public static final int DOT_EXPECTED = 7;
	public static final int HOST_ITEM_EXPECTED = 8;
	public static final int NUMBER_EXPECTED = 9;
	public static final int PROTOCOL_ITEM_EXPECTED = 10;
	public static final int NOT_IN_RANGE = 11;
	public static final int UNEXPECTED_EOLN = 12;
	public static final int ERROR_CREATING_FILE = 13;
	public static final int ERROR_PROCESSING_PROPERTIES = 14;
	public static final int ERROR_CHANGING_PROPERTIES = 15;
	public static final int MANAGER_STOPPED = 16;
	public static final int LINE_COLUMN = 17;
	public static final int FILE_NOT_FOUND = 18;
	public static final int ERROR_CHECKING_FOR_WORD = 19;
	
	public static ResourceAccessor resourceAccessor = KernelResourceAccessor.getInstance();
	private static NumberFormat nf =  NumberFormat.getInstance();

	static {
		// Four minimum digits and no grouping keep a key such as "kernel_2517" from turning into
		// "kernel_2,517".
		nf.setMinimumIntegerDigits(4);
		nf.setGroupingUsed(false);
	}
	
	public static synchronized String getString(String key) {
		return resourceAccessor.getMessageText(Locale.getDefault(), key);
	}
	
	public static synchronized String getString(int id) {
		return resourceAccessor.getMessageText(Locale.getDefault(), getKey(id));
	}
	
	public static synchronized String formatString(String key, Object[] args) {
		try {
			return LocalizableTextFormatter.formatString(resourceAccessor, key, args);	
		} catch(LocalizationException le) {
			// A formatting failure is only traced, and the method then returns null instead of
			// throwing.
			location.traceThrowableT(400, resourceAccessor.getMessageText(Locale.getDefault(), DEFAULT_KEY + nf.format(6100)) + " " + key, le);
		}
		return null;
	}
	
	public static synchronized String formatString(int id, Object[] args) {
		try {
			return LocalizableTextFormatter.formatString(resourceAccessor, getKey(id), args);	
		} catch(LocalizationException le) {
			location.traceThrowableT(400, resourceAccessor.getMessageText(Locale.getDefault(), DEFAULT_KEY + nf.format(6101)) + " " + id, le);
		}
		return null;
	}
	
	public static synchronized String getKey(int id) {
		// Example: LINE_COLUMN (17) gives 2500 + 17 = 2517, formatted "2517", key "kernel_2517".
		return DEFAULT_KEY + nf.format(offset + id);
	}

}
