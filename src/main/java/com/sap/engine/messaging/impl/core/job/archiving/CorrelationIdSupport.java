package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.APIAccessFactory;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.logger.MessageLoggerAccess;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.List;

/**
 * Collects one correlation id for a message being archived. The two overloads for Message and
 * MessageData keep the first non-null id they see; an empty string counts as found there.
 */
public class CorrelationIdSupport {

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/CorrelationIdSupport.java#1 $";
	
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  private String correlationId = null;
  
  /**
   * @return the correlationId
   */
  public String getCorrelationId() {
    return correlationId;
  }

  /**
   * Helper method to check for the message specific correlation id. The first correlation id
   * found is kept.
   * 
   * @param msg  The message being archived
   */
  public void checkForCorrelationId ( Message msg ) {
    final String SIGNATURE = "checkForCorrelationId(Message)";
    if(TRACE.beLogged(200)){
      TRACE.entering(SIGNATURE, msg.getMessageKey() );
    }
    if ( correlationId == null && msg.getCorrelationId() != null ) {
      if ( TRACE.beLogged(100) ) {
        TRACE.debugT(SIGNATURE, "Found correlation id {0} in msg {1}", 
                                msg.getCorrelationId(), msg.getMessageKey() );
      }
      correlationId = msg.getCorrelationId();
    }
  }
  
  /**
   * Helper method to check for the message specific correlation id. The first correlation id
   * found is kept.
   * 
   * @param msgData  The message data of a message to be archived
   */
  public void checkForCorrelationId ( MessageData msgData ) {
    final String SIGNATURE = "checkForCorrelationId(MessageData)";
    if(TRACE.beLogged(200)){
      TRACE.entering(SIGNATURE, msgData.getMessageKey() );
    }
    if ( correlationId == null && msgData.getCorrelationID() != null ) {
      if ( TRACE.beLogged(100) ) {
        TRACE.debugT(SIGNATURE, "Found correlation id {0} for msg {1} in msgData from location {2}", 
                                msgData.getCorrelationID(), msgData.getMessageKey(), msgData.getStage() );
      }
      correlationId = msgData.getCorrelationID();
    }
  }
  
  /**
   * Helper method to check for the message specific correlation id. The message log data of the
   * message is searched for the first non-empty correlation id.
   * 
   * @param msgKey  The message key of a message to be archived
   * @throws MessageAccessException Thrown in the case of errors during the message data retrieval
   */
  public void checkForCorrelationId ( MessageKey msgKey ) throws MessageAccessException {
    final String SIGNATURE = "checkForCorrelationId(MessageKey)";
    if(TRACE.beLogged(200)){
      TRACE.entering(SIGNATURE, msgKey );
    }
    try {
      MessageLoggerAccess msgLogAccess = APIAccessFactory.getAPIAccess().getMessageLoggerAccess();
      List<MessageData> msgData = msgLogAccess.getMessageData(msgKey);
      for ( MessageData messageData : msgData) {
        if ( messageData.getCorrelationID() != null && messageData.getCorrelationID().length() > 0 ) {
          if ( TRACE.beLogged(100) ) {
            TRACE.debugT(SIGNATURE, "Found correlation id {0} in msg {1}",messageData.getCorrelationID(), msgKey );
          }
          correlationId = messageData.getCorrelationID();
          break;
        }
      }
    } catch ( Exception ex ) {
      TRACE.traceThrowable(500, SIGNATURE, "Cannot invoke the MessageLogger's getMessageData with message key {0}", new Object[]{msgKey}, ex);
      MessageAccessException mex = new MessageAccessException("Cannot get the message log data for " + msgKey,ex);
      throw mex;
    }
  }
}
