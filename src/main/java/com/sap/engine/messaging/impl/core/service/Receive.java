/*
 * Handles an inbound message in one of two ways. If it refers to an outbound call that is still
 * registered as waiting, or it carries a ref-to message id with best-effort semantics, it is
 * stored as a RETURN and a clone is handed to Call.respond to wake the waiting thread; its status
 * becomes DELIVERED or FAILED depending on whether a thread was notified. Any other message is
 * stored as a RECEIVE, given a sequence number if it needs one, and put into the delivery queue
 * unless blacklistXLargeMessage reports it. For best-effort messages the performance measurement
 * is stopped whatever the outcome.
 */
package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.blacklist.BlackList;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Implementation of a receive interface. It is invoked by the message handler
 * when a message is received; a sync return message wakes up the waiting
 * call thread, any other message is put into the inbound queue. (therefore, it
 * is the "queueing half" of a send/receive chain)
 */
public class Receive extends AbstractAsyncCommand {
	
		private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/Receive.java#1 $";
	
        /** Trace location for this class. */
        private static final Trace TRACE = new Trace(VERSION_ID);
    
        /** Constructor.
         *
         * @param controller
         * @param message
         * @param connectionName
         */
        public Receive(MessageController controller, TransportableMessage message, String connectionName) {
    	super(controller, message, connectionName);
        final String SIGNATURE = "Receive(MessageController, TransportableMessage, String)"; 
        
		// Entry and exit tracing is guarded by beLogged(200), so the argument array is only built
		// when that level is active.
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, new Object[] {controller, message, connectionName}); 
		}

        if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE); 
        }
    }

    /**
     * Put message into inboundQueue.
     */
    public void execute() throws MessagingException {
        final String SIGNATURE = "execute()";

        TRACE.entering(SIGNATURE);

       	MessageKey msgKey = transportableMessage.getMessageKey();

       	try {
		    // A receive time that is already positive is kept; only a missing or non-positive one
		    // is replaced by the current time.
		    if( transportableMessage.getTimeReceived() <= 0 ) {
                transportableMessage.setTimeReceived( System.currentTimeMillis() );
		    }

            // The key is built with OUTBOUND direction because Call.respond looks up waiting calls
            // under the same OUTBOUND form of the ref-to id.
            MessageKey refToMsgKey = new MessageKey(transportableMessage.getRefToMessageId(), MessageDirection.OUTBOUND);
            // This is only a snapshot: the caller may time out and leave the block table before
            // Call.respond runs, so respond's return value, not this flag, decides the final
            // status.
            boolean isMessageBlocked = Call.isMessageBlocked(refToMsgKey);
            // a sync response always has a ref-to-msg-id and always uses best effort semantics
            boolean isSyncResponse = isMessageBlocked ||
            ( transportableMessage.getRefToMessageId() != null &&
              transportableMessage.getDeliverySemantics() == DeliverySemantics.BestEffort );
            
            // Passport bytes are fetched only when the message properties do not already hold
            // them.
            byte[] dsrPassportBytes = transportableMessage.getMessageProperties().dsrPassportBytes;
            if (dsrPassportBytes == null) {
                getDSRPassportBytes();
            }

            // immediate processing only for "sync" return messages
            if (isSyncResponse) {
                // The request is read before the response is stored and may be null; the null
                // check further down skips the correlation event in that case.
                QueueMessage requestMsg = MessageStore.getInstance().getQueueMessage(refToMsgKey);
                QueueMessage queueMessage = new QueueMessage(transportableMessage, MessageType.RETURN, connectionName);

                controller.putMessageInStore(queueMessage, true);
                TRACE.debugT(SIGNATURE, "Sync reply message (RETURN): waking up call thread.");
                // ensure that call thread does not interfere with overall processing of this message
                TransportableMessage clone = (TransportableMessage) queueMessage.getTransportableMessage().clone();
                // Returns false when no call is registered under the key any more or a different
                // call object is registered; exceptions inside respond are traced there and also
                // give false.
                boolean notified = Call.respond(clone);

                if (notified) {
                    // A failure while raising the correlation event is only traced at level 500
                    // and does not change the DELIVERED outcome.
                    try {
                        if( requestMsg != null ) {    // trigger SyncMessageCorrelationEvent event
                            EventTrigger.triggerSyncMessageCorrelationEvent( requestMsg, new QueueMessage(transportableMessage, MessageType.RETURN, connectionName) );
                        }
                    }
                    catch( Exception e ) {
                        TRACE.traceThrowable(500, "Error triggering SyncMessageCorrelationEvent: ", e );
                    }
                    audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "RETURN_SUCCESS", new Object[]
                       {refToMsgKey});
                    
                    MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.DELIVERED, null);
                    
                    // we execute above operations synchronously, and update status
					controller.updateMessageStatus(msgKey, mst, null, new Date(), null, false);
                } else {
                    // With no waiting thread the response stays stored but is marked FAILED with
                    // an ERROR audit entry; no exception reaches the sender.
                    audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "RETURN_ERROR", new Object[]
                       {refToMsgKey});
                    
                    MessageStatusTuple mst = new MessageStatusTuple(MessageStatus.FAILED, null);
                    
                   // we execute above operations synchronously, and update status
					controller.updateMessageStatus(msgKey, mst, null, new Date(), null, false);
                }
            } else {
                QueueMessage queueMessage = new QueueMessage
				    (transportableMessage, MessageType.RECEIVE, connectionName);
			
                // The sequence status is read before the message is stored; for an EOIO message a
                // NONE status later triggers creation of the receiver-side sequence data.
                SequenceStatus seqStatus = getSequenceStatusAndCheckForTermination(queueMessage);
                
    			try {
                    // Every path that does not end in the queue must undo this registration: both
                    // the blacklist branch and the catch block call deregisterFromQueueInsert.
                    QueueManager.getInstance().registerForQueueInsert(queueMessage);
    				
                    // Messages needing a sequence number are stored through
                    // StoreAccess.assignSequenceNumber instead of a plain putMessageInStore, so
                    // exactly one of the two stores the message.
                    if (queueMessage.needsSequenceNumber()) {
                        StoreAccess.assignSequenceNumber(controller,queueMessage);
                    } else {
                        controller.putMessageInStore(queueMessage);
                    }

                    if (queueMessage.isEOIO() && seqStatus == SequenceStatus.NONE) {
                        // start new sequence with delivery/execution order of the messages belonging
                        // to a sequence. This is the sequence on the receiver side, combining information
                        // about the overall sequence and the delivery/order execution sequence
             
                        SerializationContext serializationContext = transportableMessage.getSerializationContextDefinition();
                        SequenceStore.getInstance().createSequenceData(serializationContext);
                    }
    
    			    StatusCollectorDataImpl data = new StatusCollectorDataImpl
    			        (queueMessage, MessageStatus.TO_BE_DELIVERED, false);

                    data.setOldStatus(null);

                    // The && short-circuits, so blacklistXLargeMessage is only called when
                    // blacklisting is enabled for RECEIVE; unlike in Call, its boolean result
                    // decides whether the message is queued at all.
                    boolean blacklisted = BlackList.isEnabledForXLMessage(MessageType.RECEIVE) && 
	                                      blacklistXLargeMessage(queueMessage, data);
                    
                    if (blacklisted) {
                        QueueManager.getInstance().deregisterFromQueueInsert(queueMessage);
                    } else {
                        // The receiver data comes from the status collector data here, whereas
                        // Call builds it with ICOHandler.createReceiverData.
                        controller.putMessageInQueue
  	    				     (msgKey, 
  	    				     connectionName,
  	    				     queueMessage.getMessageType(),
  	    				     queueMessage.getTransportableMessage().getMessagePriority(),
  	    				     data, data.getReceiverData());
                        
    				    audit.addAuditLogEntry
      	        	        (msgKey, AuditLogStatus.SUCCESS, "QUEUE_PUT_SUCCESS");
                        
      	    		    TRACE.infoT(SIGNATURE, "Receive Command: message put in queue.");
                    }
    			} catch (Exception e) {
    				TRACE.catching(SIGNATURE, e);
    				// undo the queue insert registration before rethrowing
    				QueueManager.getInstance().deregisterFromQueueInsert(queueMessage);
    				// The rethrown exception reaches the outer handlers: a MessagingException
    				// passes unchanged, anything else is wrapped with RECEIVE_COMMAND_ERROR.
    				throw e;
    			}
            }
        } catch (MessagingException ex) {
            TRACE.catching(SIGNATURE, ex);
            TRACE.throwing(SIGNATURE, ex);
            throw ex;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
			// Concatenating e uses its toString, so the error text includes the exception class as
			// well as its message.
			String error = "Could not queue receive for message " + msgKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(transportableMessage, error);
            me.setNestedException(e);
            me.setErrorCode("RECEIVE_COMMAND_ERROR");

            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
        	// KPI: stop plain best effort performance measurement
        	if (transportableMessage.getDeliverySemantics() == DeliverySemantics.BestEffort) {
    			// Runs on success and on failure, and also for sync responses since they are best
    			// effort; a retry count of 0 and the current time are recorded before the
    			// measurement is stopped.
    			PerformanceAPI.updateRetryInfo (msgKey, new Integer(0), new Timestamp( System.currentTimeMillis() ));
        		PerformanceAPI.stopPerformanceMeasurement(msgKey);
        	}  
        }
        TRACE.exiting(SIGNATURE);
    }
}
