package com.sap.engine.messaging.impl.core.service;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessageExpiredException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.blacklist.BlackList;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementation of the "Call" interface call. It blocks the calling thread
 * until a response is received or issues an exception. The response info is
 * "delivered" by the response-processing thread. Information exchange is done
 * via Java's wait/notify mechanism as well as the timeout and the exception
 * parameters.
 */
public class Call extends AbstractSyncCommand implements Command {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/service/Call.java#2 $";
	
    /** Trace location for this class. */
    private static final Trace TRACE = new Trace(VERSION_ID);
   
    /**
	 * index table for all sync call threads in the wait state, so that the
	 * lookup in case of an incoming message is much faster
	 */
	private static ConcurrentHashMap<MessageKey, Command> blockTable = new ConcurrentHashMap<MessageKey, Command>(); 
	
    /**
     * Creates a new instance of this class.
     *
     * @param    controller The message controller used to process the message.
     * @param    message The message for which this command is being created.
     * @param    connectionName The connection the message was received on.
     * @throws   MessagingException if the command cannot be created.
     */
    public Call(MessageController controller, TransportableMessage message, String connectionName) throws MessagingException  {
        super(controller, message, connectionName);

        final String SIGNATURE = "Call(MessageController, TransportMessage, String)";
        
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, 
            		new Object[] {controller, message, connectionName});
        }
        
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Stores the message, queues it for delivery and blocks the caller until respond() hands over
     * a response or exception, or until validUntil passes.
     */
    public void execute() throws MessagingException {
        final String SIGNATURE = "execute()";

        TRACE.entering(SIGNATURE);

        MessageKey msgKey = transportableMessage.getMessageKey();

        try {
            // A send time already set by the caller is kept; only zero or negative values are
            // replaced with the current time.
            if( transportableMessage.getTimeSent() <= 0 ) {
                transportableMessage.setTimeSent( System.currentTimeMillis() );
            }

            byte[] dsrPassportBytes = transportableMessage.getMessageProperties().dsrPassportBytes;
            if (dsrPassportBytes == null) {
                getDSRPassportBytes();
            }
            
           QueueMessage queueMessage = new QueueMessage(transportableMessage, MessageType.CALL, connectionName);
           // The message is stored before any validity check, so a call rejected below for a
           // missing or past validUntil is still stored.
           controller.putMessageInStore(queueMessage);
           
		   long timeout = 0;
		   long validUntil = transportableMessage.getValidUntil();

		   // Without validUntil there is no bound on the wait, so the call is refused rather than
		   // blocking forever.
		   if (validUntil <= 0) {
			   MessagingException me = new MessagingException(transportableMessage, "Valid until not set.");
			   me.setErrorCode("UNKNOWN_VALIDITY");
   			   TRACE.throwing(SIGNATURE, me);
   			   throw me;
		   }
		   // Remaining wait budget, e.g. validUntil 10_000 ms ahead of now gives timeout 10_000;
		   // zero or less means the message already expired.
		   timeout = validUntil - System.currentTimeMillis();
		   if (timeout <= 0) {
			   String error = "Negative sync timeout value not allowed."; 
			   TRACE.warningT(SIGNATURE, error);
			   MessagingException me =  new MessagingException(transportableMessage, error);
			   me.setErrorCode("UNKNOWN_VALIDITY");
   			   TRACE.throwing(SIGNATURE, me);
   			   throw me;
		   }
		   
		   StatusCollectorDataImpl data = new StatusCollectorDataImpl
		       (queueMessage, MessageStatus.TO_BE_DELIVERED, false);
		   
		   data.setOldStatus(null);
			
           if (BlackList.isEnabledForXLMessage(MessageType.CALL)) {
	           blacklistXLargeMessage(queueMessage, data);
           }
           
		   ReceiverData recvData = ICOHandler.createReceiverData(queueMessage);

           // Registering in blockTable and queueing happen while holding this monitor, so a
           // responder that finds this command blocks in synchronized until wait() releases the
           // monitor and cannot notify before the wait starts.
           synchronized( this) {
			   // insert this command object in the internal hashtable
			   // this is a precondition to process a CALL
        	   
			   blockTable.put(msgKey, this);
			   try {
			   
               // enter asynchronous delivery processing                
        	   
               controller.putMessageInQueue
                   (msgKey,
                    queueMessage.getConnectionName(),
                    queueMessage.getMessageType(),
                    queueMessage.getTransportableMessage().getMessagePriority(),
                    data, recvData);

               audit.addAuditLogEntry
                   (msgKey, AuditLogStatus.SUCCESS, "QUEUE_PUT_SUCCESS");

               TRACE.infoT(SIGNATURE, "Call Command: message put in queue.");

               // The checks above guarantee timeout > 0 here, so the else branch is reached only
               // if that check is removed.
               if (timeout > 0) {
                   TRACE.infoT(SIGNATURE, "Waiting up to {0} ms for a response to message {1}.", 
                       new Long(timeout), msgKey);
                   
                   // wait() needs the monitor of this; the loop guards against
                   // spurious wake-ups before a response or exception arrived

                   while (response == null && responseException == null &&
                          (timeout = validUntil - System.currentTimeMillis()) > 0) {
                       try {
                           // The loop recomputes the remaining time from validUntil on each pass,
                           // so a wake-up without a result waits only for what is left, not for
                           // the full original timeout.
                           this.wait(timeout);
                       } catch (InterruptedException ie) {
                           Thread.currentThread().interrupt();
                           throw ie;
                       } catch (Exception e) {
                           TRACE.debugT(SIGNATURE, "Call thread was woken up for message {0}.", msgKey);
                       }
                   }
               } else {
                   TRACE.warningT(SIGNATURE, "Call {0} is no longer valid, looking for immediate response.", msgKey);
               }
               
			    // Removed while still holding the monitor, so isMessageBlocked() turns false and
			    // later responses for this key find no waiting command.
			   } finally {
			    blockTable.remove(msgKey);
			   }
           }
           
           long currTime = System.currentTimeMillis(); 
           
           // A response or exception that was set while the call was still registered is
           // accepted; with neither present the call fails as expired.
           if (currTime >= validUntil && response == null && responseException == null) {
            MessageExpiredException me =  new MessageExpiredException(transportableMessage, "Message " + msgKey + " expired.");
        	TRACE.throwing(SIGNATURE, me);
            throw me;
           }
        } catch (MessagingException e) {
      	   	TRACE.catching(SIGNATURE, e);
      	   	TRACE.throwing(SIGNATURE, e);
      	   	throw e;
        } catch (Exception e) {
      	   	TRACE.catching(SIGNATURE, e);
            String error = "Could not queue call for message " + transportableMessage.getMessageKey() + ". Reason: " + e.getMessage();
            TRACE.errorT(SIGNATURE, error);

            MessagingException me = new MessagingException(transportableMessage, error);            
			me.setNestedException(e);
            me.setErrorCode("CALL_COMMAND_ERROR");
            
    		TRACE.throwing(SIGNATURE, me);            
    		throw me;
        }
        
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Delivers an error instead of a response to the call waiting on messageKey; if none is
     * waiting, only a warning is traced.
     */
    public static void respond(MessageKey messageKey, MessagingException exception) {
        final String SIGNATURE = "respond(MessageKey, MessagingException)";
        
        TRACE.entering(SIGNATURE,
        		new Object[] { messageKey, exception} );

        try {
        	Call blockingCall = null;
        	blockingCall = (Call) blockTable.get(messageKey);
        	
   		   if (blockingCall != null) {
			       // Holding the call's monitor makes the exception visible to the waiting thread
			       // when it rechecks its loop condition, and notify() requires this monitor.
			       synchronized(blockingCall) {
				 	      blockingCall.setException(exception);
	   			          blockingCall.notify();
			       }
		   } else {
   			   TRACE.warningT(SIGNATURE, "Call for msgKey {0} did already expire.", messageKey);
		   }
        } catch (Exception e) {
              TRACE.catching(SIGNATURE, e);        	
             TRACE.errorT(SIGNATURE, "Could not return exception message {0} for message {1} due to {2}",
        		 exception, messageKey, e.getMessage());
        }
        
        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Return the transportable message (the response to a previous call)
     * to the process that has issued the call, waking up the
     * thread who is waiting for the response. 
     *
     * @param    message The message received.
     * @return   true if a waiting call thread was notified
     */
    public static boolean respond(TransportableMessage message) throws MessagingException {

        final String SIGNATURE = "returnMessage(TransportableMessage)"; 
        boolean notified = false; 

        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, message ); 
       }
        
        try {
           MessageKey refToMsgKey = new MessageKey(message.getRefToMessageId(), MessageDirection.OUTBOUND);
        	
           Call blockingCall = null;
        	
           blockingCall = (Call) blockTable.get(refToMsgKey);
        	
		   if (blockingCall != null) {
		       synchronized(blockingCall) {
			 	   if (blockTable.get(refToMsgKey) == blockingCall) {
			 	      blockingCall.setResponse(message);
   			          blockingCall.notify();
   			          notified = true;
			 	   }
		       }
		   } else {
   			   TRACE.warningT(SIGNATURE, "Call for msgKey {0} did already expire.", refToMsgKey);
		   }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
             TRACE.errorT(SIGNATURE, "Could not return response message {0} for message {1} due to {2}",
        		 message.getRefToMessageId(), message.getMessageId(), e.getMessage());
        }

        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE,  Boolean.valueOf(notified));
       }
        
        return notified;
    }

    /**
     * Determine if messageKey is currently blocking (i.e. synchronous thread is still alive)
     *
     * @param    messageKey the message key
     * @return   boolean message blocked (alive sync thread)
     */
    public static boolean isMessageBlocked(MessageKey messageKey) {
        final String SIGNATURE = "isMessageBlocked(MessageKey)"; 
        
        TRACE.entering(SIGNATURE, messageKey); 

        boolean isBlocked = blockTable.containsKey(messageKey); 
        
        TRACE.exiting(SIGNATURE, isBlocked ? Boolean.TRUE : Boolean.FALSE); 

        return isBlocked;
    }

}
