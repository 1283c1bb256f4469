package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * General access to system status information of the module.
 *
 *
 */
public interface SystemStatusAccess {

    /**
     * Get node name for a cluster node.
     * @param nodeId id of cluster node
     * @return String containig repository path for the node, or null.
     */
    public String getNodeName(int nodeId);

    /**
     * Get node ID for a cluster node.
     * @param nodeName String with repository path of the node for which you want
     *                 the ID
     * @return id of cluster node
     */
    public int getNodeID(String nodeName);
    /**
     * Get currently active system status.
     *
     * @return system status
     */
    SystemStatus getSystemStatus();

  /**
   * Triggers the update of the system status on the given node.
   * @param nodeId
   *          index of node to inform to refresh
   * @throws MessagingException 
   */
  SystemStatus getSystemStatus(int nodeId) throws MessagingException;

  /**
   * Triggers the update of the system status on the given node.
   * @param nodeId
   *          index of node to inform to refresh
   * @param isAdmin
   *          is admin specific or not
   * @throws MessagingException 
   */
  SystemStatus getSystemStatus(int nodeId, boolean isAdmin) throws MessagingException;
  
  /**
   * Return the version information of the runtime system.
   */
  SystemVersionInfo getSystemVersionInfo();

  /** get list of running EOIO schedule entries */
  public EOIOMonitorEntry[] getMonitorEntriesForHeldMessages() 
    throws MessagingException;
  
  /**
   * Returns a SystemStatus rather than a matrix. Callers read the four message matrices and their
   * start dates from it.
   */
  public SystemStatus getSystemMessageMatrix();
  
  /**
   * Same as the no-argument form but for the given cluster node. Fetching from another node can
   * fail with MessagingException.
   */
  public SystemStatus getSystemMessageMatrix(int nodeId) throws MessagingException;
  
  /**
   * Returns a SystemStatus for the given node; callers use getSystemMatrix on it to reach the
   * system log entries.
   */
  public SystemStatus getSystemMatrix(int nodeId) throws MessagingException;
  
  /**
   * Get number of living cluster nodes.
   * @return array of node Ids, or null
   */
  public String[] getLivingClusterNodes();
  
  /**
   * Returns system log entries between the two dates. The result's inclusivity and order are set
   * by the implementation.
   */
  public SystemMatrixVector[] getSyslog(Date start, Date end)  throws MessagingException;
  
    /**
     * Removes the system log entries. Later calls to getSyslog return only entries added after
     * this call.
     */
    public void clearSyslog() throws MessagingException;

    /**
     * Get runtime properties for a service. May be cached.
     *
     * @return runtime property access
     */
    ServicePropertyAccess getServicePropertyAccess();

    /**
     * Ensures that the data size calculated for the given message matches our own special rules for data sizes in MS.
     * This method will reset the message data size in case someone else has put something wrong there.
     * @param message
     *          the message object
     */
    void ensureMessageSize(Message message);

    /**
     * Updates some message data after the message has been mapped, i.e. number of bytes in payload and total number of bytes are recalculated
     * @param message
     *          the message object
     */
    void updateMessageAfterMapping(Message message);

    /**
     * Clears the cluster cache of the sequence status.
     */
    void clearSequenceStatusClusterCache();

    /**
     * Get the PCI keys usage statistic.
     * 
     * @return the PCI keys statistic entries
     * @throws MessagingException 
     */
    List<PCIKeyUsage> getPCIKeyUsageStatistic() throws MessagingException;
    
    /**
     * Get the PCI status
     *
     * @return the PCI status
     */
    PCIStatus getPCIStatus();
    
    /**
     * Get the list of msg keys with usage of a PCI key
     * 
     * @param keyName the PCI key name
     * @return the list of msg keys using the key
     * @throws MessagingException 
     */
    Set<MessageKey> getMsgKeysUsingPCIKey(String keyName) throws MessagingException;
}
