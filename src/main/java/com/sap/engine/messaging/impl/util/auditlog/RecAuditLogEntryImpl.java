package com.sap.engine.messaging.impl.util.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.RecAuditLogEntry;

/**
 * AuditLogEntry related to a message definitely received by the QueueStore. <br>
 * They contain the following informations:
 * <ul>
 *  <li>MSG_KEY   - MessageKey of the message which generated the Audit Log (entry)</li>
 *  <li>TIME_MILLIS - Time in milliseconds when the entry was created</li>
 *  <li>NODE_ID   - ID of the node where the entry was written</li>
 * </ul>
 *
 */ 
public class RecAuditLogEntryImpl implements RecAuditLogEntry {
  
	private static final long serialVersionUID = 42;
  
	private MessageKey msgKey;
	
	private long timeMillis;
	
	private int nodeId;
	
	/**
   * Constructor.
   * @param msgKey  The MessageKey of the message which created the Log entry
   * @param timeMillis  Value of <code>System.currentTimeMillis()</code> when the audit log entry was created
   * @param nodeId  nodeID of the node where the audit log entry was written
   */
  public RecAuditLogEntryImpl (MessageKey msgKey, long timeMillis, int nodeId) {
    this.msgKey    = msgKey;
    this.timeMillis = timeMillis;
    this.nodeId = nodeId; 
  }

  /**
   * Enables sorting of AuditLogEntries
   * @param recAuditLogEntry the entry to compare with
   * @return a positive value if the given entry is newer, a negative value if it is older or null, otherwise 0
   */
  public int compareTo(RecAuditLogEntry recAuditLogEntry) {
    // A null argument sorts after this entry instead of throwing.
    if (recAuditLogEntry == null) {
      return -1;
    }
    //contrary to convention that the first is the smallest
    //we reverse the order as the latest log entry should appear first
    else if (recAuditLogEntry.getTimeMillis() > this.getTimeMillis()) {
      return 1;
    }
    else if (recAuditLogEntry.getTimeMillis() < this.getTimeMillis()) {
      return -1;
    }
    else {
      return 0;
    }
  }
  
  /**
   * @return the message Key
   */ 
  public MessageKey getMsgKey() {
    return this.msgKey;
  }
  
  /**
   * @return the System.currentTimeMillis() value
   */
  public long getTimeMillis() {
    return this.timeMillis;
  }
  
  /**
   * @return the node ID where the auditlog was written
   */
  public int getNodeId() {
    return this.nodeId;
  }
    
  //Overwrites the base Implementation to return a meaningful content for display during debugging
  public String toString() {
    return "MsgKey=" + (getMsgKey() == null ? "null" : getMsgKey().toString()) 
    + " TimeMillis=" + this.timeMillis + " nodeId="+ this.nodeId; 
  }
}
