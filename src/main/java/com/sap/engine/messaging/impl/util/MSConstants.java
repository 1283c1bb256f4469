package com.sap.engine.messaging.impl.util;

/**
 * This class contains all the AB-XI constants. That are mainly
 * default values and constants for cluster locking.
 */
public class MSConstants 
{
  private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/MSConstants.java#1 $";
  private final static Trace TRACE = new Trace( VERSION_ID );
 
  
  /**
   * Multipliers for converting to milliseconds, for example DAY_2_MILLISECS is 24 * 60 * 60 * 1000
   * = 86400000, which still fits in an int.
   */
  public final static int MINUTES_2_MILLISECS = 60 * 1000,
						  HOUR_2_MILLISECS = 60 * MINUTES_2_MILLISECS,
						  DAY_2_MILLISECS = 24 * HOUR_2_MILLISECS ;
  
  /**
   * Names of cluster locks; every node must use the same string to contend for the same lock.
   */
  public final static String LOCK_KEY_REASSIGN_LOST_NODES = "REASSIGN_LOST_NODES",
  							 LOCK_KEY_ARCH_JOB_EXE        = "ARCH_JOB_EXE",
                             LOCK_KEY_DEL_JOB_EXE         = "DEL_JOB_EXE";
  
  /*
   * Default values for the AB-XI configuration parameters.
   */
  
  /**
   * Waiting time for inter-node communication in milliseconds.
   */
  public static long CLUSTER_MSG_TIMEOUT_DEFAULT = 1 * MINUTES_2_MILLISECS;     // 1 minute in milliseconds
  
  // -----------------------------------------------------------------------------
  
  /**
   * Time to wait in minutes to gain inbound delivery lock for EOIO message delivery. 
   */
  public static final int EOIO_LOCK_TIMEOUT_DEFAULT = 5;               
  
  // -----------------------------------------------------------------------------
  
  /**
   * Maximum number of serialized synchronous messages per routing.
   */
  public static final int MAX_SNYC_MESSAGE_COUNT_DEFAULT = 1000;
  
  // -----------------------------------------------------------------------------
  
  /**
   * If <code>true</code>, the payload of a synchronous message is deleted as soon as possible.    
   */
  public static final boolean REMOVE_SYNC_BODY_DEFAULT = true;
  
  // -----------------------------------------------------------------------------
  
  /**
   * DAS view to get information about trusted certificate authorities.  
   */
  public static final String CERT_VIEW_TRUSTED_CA_DEFAULT = "TrustedCAs";

  // -----------------------------------------------------------------------------
  
  /**
   * Default for JNDI name of transaction service.
   */
  public static final String TX_JNDI_LOOKUP_NAME_DEFAULT = "ts";

  // -----------------------------------------------------------------------------
  
  public static final String AUDIT_LOG_STORE_TYPE_STRONG = "strong",
                             AUDIT_LOG_STORE_TYPE_WEAK   = "weak";
  
  // -----------------------------------------------------------------------------
  
  /**
   * Default schedule interval for the synchronous message sequence remover.
   */
  public static final long SYNC_MESSAGE_REMOVER_INTERVAL_DEFAULT = 60;  // in minutes (1 hour)
  
  // -----------------------------------------------------------------------------
  
  /**
   * Minimum wait time after a DB will has occurred. This value only takes affect 
   * if we rely on DB wills rather than heartbeat orientated will determination.
   */
  public static final long REASSIGN_CHECK_WAITTIME_DEFAULT = 30;     // in seconds
  
  // -----------------------------------------------------------------------------

  /**
   * Default value for the JMS reconnect interval of a node.
   */
  public static final long JMS_RECONNECT_INTERVAL_DEFAULT = 1 * MINUTES_2_MILLISECS;     // in milliseconds  
 
  // -----------------------------------------------------------------------------

  /**
   * Maximum time to wait until threads holding on a reference to a queue, etc. must have
   * finished execution before a shutdown of that queue can be performed.  
   */
  public static final long THREAD_RELEASE_WAIT_DEFAULT = 1 * MINUTES_2_MILLISECS;   // 1 minute in milliseconds
  
  // -----------------------------------------------------------------------------

  /**
   * Time in minutes to remember messages for duplicate check with EOIO messages.
   */
  public static final long DUP_CHECK_PERSIST_TIME_DEFAULT = 30;
 
  // -----------------------------------------------------------------------------
  
  public static final boolean COMPRESSION_ENABLED_DEFAULT = false;
  /**
   * Zero threshold; it has effect only when compression is enabled, and its unit is not stated
   * here.
   */
  public static final int COMPRESSION_THRESHOLD_DEFAULT = 0;
  
  // -----------------------------------------------------------------------------
  
  /**
   * Number of messages (in a set) that are controlled in one commit. Only messages of
   * a set are BULK_COMMITed.
   */
  public final static int BULK_COMMIT_DEFAULT = 100;
   
  
  // -----------------------------------------------------------------------------
  
  /**
   * Default for the lost node reassignment configuration parameter.
   */
  public final static boolean REASSIGN_ON_NODE_LOSS_DEFAULT = true;
  

  // -----------------------------------------------------------------------------
  
  /**
   * Default for queue parallelism for the receiver-side queues: the maximum number of threads.
   */
  public final static int QUEUE_PARALLELISM_MAX_RECV_DEFAULT = 0;
  
  // -----------------------------------------------------------------------------
	
  /**
   * Default for queue parallelism: the queue types that will be parallelized.
   */
  public final static String QUEUE_PARALLELISM_QUEUE_TYPES_DEFAULT = "Recv, IcoAsync";
  
  // -----------------------------------------------------------------------------
  
  /**
   * Default for LOG_RETAIN_TIME_KEY; the number of days the audit log and payload entries
   * are not deleted initially. Even if the cleanup has been disabled this parameter gets
   * considered during start up: entries that are older than the retain time get removed
   * from the persistency store.
   */
  public final static long LOG_RETAIN_TIME_DEFAULT = 7;         // 7 days
  
  
  /**
   * Private so the class is never instantiated; it only holds constants.
   */
  private MSConstants()
  {
	final String SIGNATURE = "MSConstants()";
	TRACE.entering( SIGNATURE );
	TRACE.exiting( SIGNATURE );
  }
  
}
