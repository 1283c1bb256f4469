package com.sap.engine.messaging.impl.api.message;

import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MonitorData;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.LinkedList;

/**
 * This is the implementation of the monitoring interface.
 */
public class MonitorDataImpl implements MonitorData  {
  
  /** The version id string */   
  private static final String VERSION_ID =  
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/message/MonitorDataImpl.java#1 $";

  /** The trace */
  private static final Trace TRACE = 
    new Trace(VERSION_ID);

  /** For serialization */
  private static final long serialVersionUID = 42L;
  
  /** The list of messages to be monitored */
  private LinkedList<MessageData> messages;

  /** The total number of messages */
  private int totalMessageCount = 0; 
  
  /**
   * Constructor
   * @param messages The message data
   * @param totalMessageCount The total number of messages
   */
  public MonitorDataImpl(LinkedList<MessageData> messages,
                         int totalMessageCount) {
    
    final String SIGNATURE = "MonitorDataImpl(LinkedList, int)";
    TRACE.entering(SIGNATURE);
    
    // The list is stored by reference, and getMessageData hands the same list out again.
    this.messages = messages;
    // Total count is kept apart from the list, so it can be larger than the number of entries
    // actually held.
    this.totalMessageCount = totalMessageCount;
    
    TRACE.exiting(SIGNATURE);
  }

  public LinkedList<MessageData> getMessageData() {
    return messages;
  }

  
  public int getTotalMessageCount() {
    return totalMessageCount;
  }

}
