package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * General information read from a module.
 *
 *
 */
public interface SystemStatus extends Serializable {
  /**
   * Identify if the module was started or not.
   *
   * @return started or not
   */
  boolean isStarted();

  /**
   * Identify if the module was properly initialized or not.
   *
   * @return initialized or not
   */
  boolean isInitialized();

  /**
   * Identify if the module is currently in the process of shutting down.
   *
   * @return shutting down or not
   */
  boolean isShuttingDown();

  /**
   * Get name of server node.
   *
   * @return server node name.
   */
  String getServerNode();

  /**
   * Get list of connection controls for the different adapters/connections
   * registered with the module.
   *
   * @return all configurations
   */
  List<ConnectionControl> getConnectionControls();

  /**
   * Get list of listener info for the different listeners.
   *
   * @return list of listener infos
   */
  List<ListenerInfo> getListenerInfos();

  /**
   * Get status for all QueueStatus instances.
   *
   * @return array of QC entries
   */
  public QueueStatus[] getQueueStatus();

  /**
   * Get list of messages in cache. This messages were in cache at the point
   * of retrieval this list and are not connected with the returned list.
   *
   * @return collection of all messages in cache
   */
  public List getCacheMessages();

  /**
   * Get list of messages in memory. This messages were in memory at the point
   * of retrieval this list and are not connected with the returned list.
   *
   * @return collection of all messages in memory
   */
  public List getMemoryMessages();

  /**
   * Returns the schedule entries known to this status. Each entry's connection name may be null if
   * it is not yet known.
   */
  public ScheduleEntry[] getScheduleEntries();


    /**
     * @return key - period, value - (message type and it's internal prio)
     */
    public HashMap<String, String> getEventHandlers();

  /**
   * Get provider information.
   *
   * @return JMS provider information
   */
  List<JMSProviderInfo> getJMSProviderInfos();

  /** get information about status of sequence */
  public Hashtable getSequencerStatus();

  /**
   * Get a runtime property.
   *
   * @return runtime property
   */
  Map getProperties();

    /**
     * Gets the JDBCConfiguration.
     *
     * @return JDBCConfig config object.
     */
    JDBCConfig getJDBCConfig();

    /**
     * Gets number of in memory audit logs.
     *
     * @return number of audit logs.
     */
    int getInMemAuditCount();

    /**
     * Gets the number of in memory recovered audit logs.
     *
     * @return  number of recovered entries.
     */
    int getInMemRecoveredAuditCount();

    /**
     * Gets the average time which messages spend in audit log cache.
     *
     * @return average time consumed for caching audit logs.
     */
    long getAverageAuditLogCachePutDuration();

    /**
     * Gets the average time which messages spend in audit log cache.
     *
     * @return average time consumed for caching audit logs.
     */
    long getAverageAuditLogCacheGetDuration();

    /**
     * Gets the MessageMatrix for synchronous sent messages.
     * 
     * @return MessageMatrix for synchronous sent messages
     */
    MessageMatrix getSyncOutboundMessageMatrix();
    
    /**
     * Gets the MessageMatrix for synchronous received messages.
     * 
     * @return MessageMatrix for synchronous received messages
     */
    MessageMatrix getSyncInboundMessageMatrix();
    
    /**
     * Gets the MessageMatrix for asynchronous sent messages.
     * 
     * @return MessageMatrix for asynchronous sent messages
     */
    MessageMatrix getAsyncOutboundMessageMatrix();

    /**
     * Gets the MessageMatrix for asynchronous received messages.
     * 
     * @return MessageMatrix for asynchronous received messages
     */
    MessageMatrix getAsyncInboundMessageMatrix();
    
    /**
     * Returns the SystemMatrix with explicitly based on operations of the engine.
     * @return SystemMatrix
     */
    public SystemMatrix getSystemMatrix();
    
    /**
     * Get number of living cluster nodes.
     * @return an array of node Ids - might be empty, but not null
     */
    public String[] getClusterNodes();
    
    /**
     * Returns the current node id within the cluster.
     * @return id of the node
     */
    public String getCurrentNodeID();
    
    /**
     * Get all current private selection locks.
     * @return Array of locks
     */
    public String[] getCurrentLocks();

    /**
     * Get date on sart of this object for asynchronous msgs for inbound processing.
     * @return start date of obj
     */
    public Date getStartDateAsyncIn();
    
    /**
     * Get date on sart of this object for asynchronous msgs for outbound processing.
     * @return start date of obj
     */
    public Date getStartDateAsyncOut();

    /**
     * Get date on sart of this object for synchronous msgs for inbound processing.
     * @return start date of obj
     */
    public Date getStartDateSyncIn();
    
    /**
     * Get date on sart of this object for synchronous msgs for outbound processing.
     * @return start date of obj
     */
    public Date getStartDateSyncOut();

    /**
     * Identifies whether message status events are sent as JMS messages for
     * asynchronous and synchronous inbound/outbound messages.
     * 
     * @param msgType
     *            message type
     * @return status event on/off
     */
    public boolean isMessageStatusEventOn(MessageType msgType);
}
