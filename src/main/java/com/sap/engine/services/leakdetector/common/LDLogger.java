package com.sap.engine.services.leakdetector.common;

/**
 * Logging facility of the Leak Detector. Embedding services may redirect
 * the log messages by setting a logging provider.
 */
public final class LDLogger {

  /**
   * Last logged messages, used to communicate with the user or to help
   * track bugs in the service handling.
   */
  private static final String history[] = new String[10];
  /** Points to the next available position in the history log. */
  private static int indexInHistory = 0;


  /** Optional log provider; if not set, messages go to System.err. */
  private static LDLoggingProvider loggingProvider;

  /** Whether logging is enabled. */
  private static boolean loggingFlag = true;



  /**
   * There should be no public constructor, since class is final and contains
   * only static methods.
   */
  private LDLogger() {
  }

  /** Insert a row in the Leak Detector log. */
  public static void log(String message) {
    if (!loggingFlag) return;
    if (loggingProvider == null) {
      System.err.println("[LeakDetector] " + message);
    } else {
      loggingProvider.log(message);
    }
    // Ring buffer of the last 10 messages; once full, the oldest slot is overwritten.
    synchronized (history) {
      history[indexInHistory] = message;
      // When logging is off, nothing reaches the history either, since the early return above skips
      // this.
      indexInHistory = (indexInHistory + 1) % history.length;
    }
  }

  /**
   * Insert a throwable in the Leak Detector log.
   */
  public static void log(Throwable throwable) {
    // Same ring buffer as the message overload, storing only throwable.toString().
    if (!loggingFlag) return;
    if (loggingProvider == null) {
      throwable.printStackTrace(System.err);
    } else {
      loggingProvider.log(throwable);
    }
    String entry = throwable.toString();
    synchronized (history) {
      history[indexInHistory] = entry;
      indexInHistory = (indexInHistory + 1) % history.length;
    }
  }



  /**
   * Sets the provider that receives the log messages.
   */
  public static void setLoggingProvider(LDLoggingProvider provider) {
    loggingProvider = provider;
  }

  /** Returns whether logging is enabled. */
  public static boolean getLoggingFlag() {
    return loggingFlag;
  }

  /** Sets whether logging is enabled. */
  public static void setLoggingFlag(boolean loggingFlag) {
    LDLogger.loggingFlag = loggingFlag;
  }

  /** Returns LD history. */
  public static String[] getHistory() {
    // Rotates the ring so the oldest entry comes first: with indexInHistory 3, slots 3..9 come
    // before 0..2. Slots never written stay null.
    String r[] = new String[history.length];
    synchronized (history) {
      System.arraycopy(history, indexInHistory, r, 0,
          history.length - indexInHistory);
      System.arraycopy(history, 0, r, history.length - indexInHistory,
          indexInHistory);
    }
    return r;
  }

}
