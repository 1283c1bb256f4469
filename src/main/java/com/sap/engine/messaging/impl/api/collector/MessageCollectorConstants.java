/*
 * Holds the string constants of the message collector: the name of its thread pool, the system
 * property keys that configure it, and texts describing its progress.
 */
package com.sap.engine.messaging.impl.api.collector;

/**
 * Consists of the Constants used by the Message Collector Framework
 */
public class MessageCollectorConstants {

  public static final String MSG_COLL_THREAD_POOL_NAME = "BULK_EXECUTOR";
  /**
   * All property keys share the system.msgcollector. prefix, so renaming a constant's value
   * changes the key that configuration must use.
   */
  public static final String MSG_COLL_PROPERTY_ENABLED_NAME = "system.msgcollector.enabled";
  public static final String MSG_COLL_PROPERTY_POOLSIZE_NAME = "system.msgcollector.poolSize";
  public static final String MSG_COLL_PROPERTY_MAXMEMTOTAL_NAME = "system.msgcollector.maxMemTotal";
  public static final String MSG_COLL_PROPERTY_MAXMEMPERBULK_NAME = "system.msgcollector.maxMemPerBulk";
  public static final String MSG_COLL_PROPERTY_BULKTIMEOUT_NAME = "system.msgcollector.bulkTimeout";
  public static final String MSG_COLL_PROPERTY_ERRORONTIMEOUT_NAME = "system.msgcollector.errorOnTimeout";
  public static final String MSG_COLL_PROPERTY_SKIP_RETRY_MSGS_NAME = "system.msgcollector.skipRetryMsgs";

  /**
   * Texts for the successive steps of a bulk run, from waiting through execution and the status
   * update to completion.
   */
  public static final String SLEEP = "Sleeping...";
  public static final String START_EXEC = "Starting executor for bulk";
  public static final String INIT = "<initial>";
  public static final String EXEC_BULK = "Executing bulk.";
  public static final String EXEC_COMP = "Bulk executed. Updating the message status...";
  public static final String COMPLETE = "Completed.";

  /**
   * Separator and search texts, plus the text for the case where no result handler has been
   * registered.
   */
  public static final String SLASH = "/";
  public static final String SEARCH = "searching msgs for expired bulks...";
  public static final String NO_HANDLER = "No HAndler Registered Yet.";
}
