/*
 * Resolves kernel message texts from the resource accessor, either by a literal key or by a small
 * message number. Numbered lookups add the number to offset and zero-pad the sum to four digits
 * after the "kernel_" prefix. The int constants below are therefore meaningful only through
 * getString(int) and formatString(int, Object[]). The formatting variants trace a localization
 * failure under a fixed message key and return null instead of throwing.
 */
package com.sap.engine.core.port;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

import java.text.NumberFormat;
import java.util.Locale;

public class ResourceUtils {

  /* LOCALIZATION */

  public static final String DEFAULT_KEY = "kernel_";
  /**
   * Added to each message number before formatting; for example SOCKET_LISTENER_ERROR (11) becomes
   * 4011 and the key kernel_4011.
   */
  public static final int offset = 4000;

	private static final Location location = Location.getLocation(ResourceUtils.class);
	
	public static final int POSITIVE_VALUE_REQUIRED = 0;
	public static final int WILL_USE_DEFAULT_VALUE = 1;
	public static final int POSITVE_VALUE_REQUIRED_WILL_USE_DEFAULT = 2;
	public static final int MANAGER_STARTED = 3;
	public static final int MANAGER_STOPPED = 4;
	public static final int CANT_REGISTER_TCP_LISTENER_PORT_IN_USE = 5;
	public static final int CANT_REGISTER_TCP_LISTENER_CANT_CREATE_SOCKET = 6;
	public static final int PROTOCOL_MANAGED_BY_SUPPLIER = 7;
	public static final int PROTOCOL_NO_LONGER_MANAGED = 8;
	public static final int SOCKET_CONFIGURATION_FAILED = 9;
	public static final int SOCKET_LISTENER_ERROR_LEADS_TO_STOP = 10;
	public static final int SOCKET_LISTENER_ERROR = 11;
		
	// a resource accessor to get localized messages from archive
	public static ResourceAccessor resourceAccessor =
							KernelResourceAccessor.getInstance();
	
	/**
	 * One shared formatter, configured once below with at least four integer digits and no
	 * grouping separators, so 4003 prints as 4003 and not 4,003. All use of it happens inside
	 * synchronized static methods, so two threads never use the single instance at the same time.
	 */
	private static NumberFormat nf = NumberFormat.getInstance();
	static {
		nf.setMinimumIntegerDigits(4);
		nf.setGroupingUsed(false);
	}

	
	// get string
	public static synchronized String getString(String key) {
		return resourceAccessor.getMessageText(Locale.getDefault(), key);
	}	

	// get string with number
	public static synchronized String getString(int number) {
		// Example: MANAGER_STARTED (3) gives 4000 + 3 = 4003 and the key kernel_4003.
		return resourceAccessor.getMessageText(Locale.getDefault(),
						new StringBuffer(DEFAULT_KEY)
							.append(nf.format((long) (offset + number)))
							.toString());
	}
				
	// formats parameterized string
	public static synchronized String formatString(String key, Object[] args) {
		try {
			return LocalizableTextFormatter.formatString(resourceAccessor,
										key, args);
		} catch (LocalizationException le) {
			// The trace text is the message for key kernel_6100 followed by the key that failed to
			// format; callers get null and must handle it.
			location.traceThrowableT(400,
										  new StringBuffer()
										  .append(resourceAccessor.
												  getMessageText(
                            Locale.getDefault(),
														new StringBuffer(DEFAULT_KEY)
														.append(nf.format(6100l)).toString()))
										  .append(' ').append(key).toString(), le);
			return null;
		}
	}	
	
	// formats parameterized string identified with a number
	public static synchronized String formatString(int number,
									Object[] args) {
		try {
			return LocalizableTextFormatter.formatString(resourceAccessor,
						new StringBuffer(DEFAULT_KEY)
							.append(nf.format((long) (offset + number)))
							.toString(), args);
		} catch (LocalizationException le) {
			// The trace text is the message for key kernel_6101 followed by the number as passed,
			// not the offset sum; callers get null.
			location.traceThrowableT(400,
										  new StringBuffer()
										  .append(resourceAccessor.
												  getMessageText(
                            Locale.getDefault(), 
														new StringBuffer(DEFAULT_KEY)
															.append(nf.format(6101l)).toString()))
										  .append(' ').append(number).toString(), le);
			return null;
		}
	}

  static Class class$(String className) {
		try {
			// Loads a class by name and rethrows a missing class as the unchecked
			// NoClassDefFoundError, keeping only the original message.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
