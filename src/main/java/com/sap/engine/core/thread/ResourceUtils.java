/*
 * Resolves thread-manager message texts for the default locale from the kernel resource accessor,
 * either by an explicit key or by a numeric id that is turned into a key. The id-based methods add
 * the id to a fixed offset and format the sum with a shared number format set up in the static
 * block. Every lookup method is synchronized on the class, which also serialises use of that
 * shared formatter. The formatting methods trace a localization failure and return null rather
 * than throwing.
 */
package com.sap.engine.core.thread;

import com.sap.engine.frame.KernelResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

import java.text.NumberFormat;
import java.util.Locale;

public class ResourceUtils {

  /**
   * Message key whose text is prefixed to the trace when formatting by numeric id fails; the key
   * variant below plays the same role for string keys.
   */
  public static final String ERROR_LOCALIZATION$ID = "kernel_6100";
  public static final String ERROR_LOCALIZATION$KEY = "kernel_6101";
  /**
   * Prefix that the id-based lookups join with the formatted number to build a key.
   */
  public static final String DEFAULT_KEY = "kernel_";
  
  /**
   * Added to each id constant below before formatting, so id 2 (MNGR_STARTED's neighbour
   * MNGR_STOPPED) becomes 4502 and the key "kernel_4502".
   */
  public static final int offset = 4500;
  
  /**
   * Numeric message ids; each is passed to getString(int) or formatString(int, Object[]) and
   * mapped to a key through offset and DEFAULT_KEY.
   */
  public static final int ERROR_INTERRUPTING_THREADS_FOR_SHUTDOWN = 0;
  public static final int ERROR_STOPPING_THREADS_FOR_SHUTDOWN = 1;
  public static final int MNGR_STOPPED = 2;
  public static final int INCORRECT_DECREASE_PROPERTIES = 3; 
  public static final int NEGATIVE_VALUES_NOT_ALLOWED = 4;
  public static final int MNGR_STARTED = 5;
  public static final int INCORRECT_THREAD_COUNT_PROPERTIES = 6;
  public static final int NEGATIVE_VALUES_FOUND = 7;
  public static final int WRONG_CORRELATION = 8;
  public static final int INCORRECT_RUNNABLE_QUEUE_PROPERTIES = 9;
  public static final int INCORRECT_FREE_OBJECT_QUEUE_PROPERTIES = 10;
  public static final int CANT_START_THREAD_UNALLOWABLE_VALUE_NULL = 11;
  public static final int ERROR_INTERRUPTING_THREADS_FOR_DECREASING = 12;
  public static final int SERVER_SHUTTING_DOWN = 13;
  public static final int RESIZE_APPLICATION_THREADS = 14;
  public static final int RESIZE_SYSTEM_THREADS = 15;
  public static final int DECREASE_THREADS_TO = 16;
  public static final int RESIZE_RQ = 17;
  public static final int START_CLIENT_THREAD_AS_SYSTEM = 18;
  
  public static final int MONITORED_THREAD = 25;
  public static final int NA = 26;
  public static final int STATE = 27;
  public static final int THREAD_REQUEST = 28;
  
  public static final int THREADS_IN_USE = 40;
  public static final int CURRENT_THREAD_COUNT = 41;
  public static final int INITIAL_THREAD_COUNT = 42;
  public static final int MAX_USED_COUNT = 43;
  public static final int MAX_THREAD_COUNT = 44;
  public static final int QUEUED_THREAD_REQUESTS = 45;
  
  public static final int SYSTEM_THREADS_IN_USE = 46;
  public static final int CURRENT_SYSTEM_THREAD_COUNT = 47;
  public static final int INITIAL_SYSTEM_THREAD_COUNT = 48;
  public static final int MAX_SYSTEM_USED_COUNT = 49;
  public static final int MAX_SYSTEM_THREAD_COUNT = 50;
  
  public static final int ERROR_IN_EXECUTION_OF_THREAD = 70;
  public static final int THREAD_INTERRUPTED_WHILE_WAITING = 71;  
  public static final int THREAD_DEATH_WHILE_PROCESSING_THREADS = 72;
  public static final int OUT_OF_MEMORY = 73;
  public static final int FATAL_ERROR_WHILE_PROCESSING_THREADS = 74;  
  public static final int THREAD = 75;
  public static final int MODIFIED = 76;
  public static final int THREAD_DID_NOT_RECEIVE_WORK_AND_DIED = 77;
  
  public static final int THREADS_TOP_LIST = 80;
  public static final int LIST = 81;
  public static final int LISTS = 82;
  
  /**
   * Public and non-final, so callers may replace the accessor that every lookup here reads.
   */
  public static ResourceAccessor resourceAccessor = KernelResourceAccessor.getInstance();
  /**
   * Shared formatter that builds the numeric part of id-based keys; NumberFormat is not
   * thread-safe, so it is only used inside the synchronized methods.
   */
  private static NumberFormat nf = NumberFormat.getInstance();

  static {
    // Pads to at least four digits and drops grouping separators, so 4502 becomes "4502" and not
    // "4,502".
    nf.setMinimumIntegerDigits(4);
    nf.setGroupingUsed(false);
  }
  
  public static synchronized String getString(String key) {
    return resourceAccessor.getMessageText(Locale.getDefault(), key);
  }

  public static synchronized String getString(int id) {
    // For id 13 this looks up "kernel_4513".
    return resourceAccessor.getMessageText(Locale.getDefault(), (DEFAULT_KEY + nf.format(offset + id)));
  }
  
  /**
   * Fills the message under key with the given arguments; on LocalizationException it traces the
   * failure together with the offending key and returns null, so callers must handle a null
   * result.
   */
  public static synchronized String formatString(String key, Object[] arguments) {
    try {
      return LocalizableTextFormatter.formatString(resourceAccessor, key, arguments);
    } catch (LocalizationException ex) {
      // 400 is the error severity
      Location.getLocation(ResourceUtils.class).
        traceThrowableT(400, KernelResourceAccessor.getInstance().getMessageText(Locale.getDefault(), ERROR_LOCALIZATION$KEY) + " " + key, ex);
      return null;
    }
  }
  
  /**
   * Same as the key-based variant, but the key is built from the id, and the failure trace names
   * the numeric id instead of the key.
   */
  public static synchronized String formatString(int id, Object[] arguments) {
    try {
      return LocalizableTextFormatter.formatString(resourceAccessor, DEFAULT_KEY + nf.format(offset + id), arguments);
    } catch (LocalizationException ex) {
      Location.getLocation(ResourceUtils.class).
        traceThrowableT(400, KernelResourceAccessor.getInstance().getMessageText(Locale.getDefault(), ERROR_LOCALIZATION$ID) + " " + id, ex);
      return null;
    }
  }
  
}
