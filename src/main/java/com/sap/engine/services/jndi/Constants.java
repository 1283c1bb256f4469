package com.sap.engine.services.jndi;

/**
 * This class keeps different constants regarding L3 tree.
 *
 */
public final class Constants {
  /**
   * Name under which the object factory is registered.
   */
  public static final String OBJECT_FACTORY_REGISTRATION_NAME = "RedirectableServerContext";//$JL-CONST$

  /**
   * Kind of replication time -> operation should be replicated.
   */
  public static final short REPLICATED_OPERATION = 2;//$JL-C_CONST$

  /**
   * Kind of replication time -> operation should not be replicated.
   */
  public static final short NOT_REPLICATED_OPERATION = 3;//$JL-C_CONST$

  /**
   * Kind of replication time -> operation should be remote for asynchronously.
   */
  public static final short REMOTE_REPLICATED_OPERATION = 4;//$JL-C_CONST$

  /**
   * Kind of replication time -> replication should not be defined here.
   */
  public static final short NOT_DEFINED_OBJECT = -1;//$JL-C_CONST$

  /**
   * Flag for the L3 tree show functionality.
   */
  public static final boolean DUMPS = false;//$JL-STAT_FIELD$

  /**
   * Dumps only exceptions on printTree methods.
   *
   */
  public static final boolean DUMP_EXC = false;//$JL-STAT_FIELD$

  /**
   * Tells if system out is enabled.
   *
   */
  public static final boolean DUMP_SYSTEM = false;

  /**
   * Tells if the Context State Factory should keep the conversion form CSN to it's absolute value.
   *
   */
  public static final boolean KEEP_ABSOLUTE_NAME = true;//$JL-STAT_FIELD$

  /**
   * How much times to try if the lock is not issued at first time.
   *
   */
  public static int lockTrials = 1;

  /**
   * Maximum size for replication messages. In case a message is of bigger size it will be splitted to
   * fragments. This value is default.
   */
  public static int REPLICATION_MESSAGE_SIZE = 2 * 1024 * 1024; //$JL-STAT_FIELD$

  /**
   * Severity levels.
   */
  public static final byte EMERGENCY = 8;
  /**
   * Severity rises with the value, from DEBUG at 0 up to EMERGENCY at 8. Checks such as "level >=
   * WARNING" therefore depend on this order, so new levels must keep it.
   */
  public static final byte ALERT = 7;
  public static final byte CRITICAL = 6;
  public static final byte ERROR = 5;
  public static final byte WARNING = 4;
  public static final byte NOTICE = 3;
  public static final byte INFO = 2;
  public static final byte TRACE = 1;
  public static final byte DEBUG = 0;
}
