package com.sap.engine.frame.core.thread;

public interface ThreadContext extends ClientThreadContext {

  /**
   * Application trace levels returned by getApplicationTrace; NO_TRACE shares the value 0 with
   * DISABLED.
   */
  public static final byte APPLICATION_TRACE_DISABLED = (byte) 0;
  public static final byte APPLICATION_TRACE_ALL_USERS = (byte) 1;
  public static final byte APPLICATION_TRACE_ENABLED = (byte) 2;
  public static final byte NO_TRACE = (byte) 0;

  /**
   * Session id constants; -1, 0 and -2 keep these apart from each other.
   */
  public static final long ANONYMOUS_SESSION_ID = -1;
  public static final long SYSTEM_SESSION_ID = 0;
  public static final long USE_GLOBAL_SESSION_ID = -2;

  /**
   * The id lets repeated lookups skip the name-based form.
   */
  public int getContextObjectId(String contextObjectName);

  public ContextObject getContextObject(int contextObjectId);

  public void setContextObject(int contextObjectId, ContextObject contextObject);

  public boolean isSystem();

  public byte getTraceLevel();

  public void setTraceLevel(byte traceLevel);

  public byte getApplicationTrace();

  public void setApplicationTrace(byte trace);

  /**
   * Empties every context object of the thread, so that the next task run on the thread inherits
   * nothing from the last one.
   */
  public void empty();
}
