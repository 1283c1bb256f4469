package com.sap.engine.messaging.impl.core.queue.consumer;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.SerializationContextEntry;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.api.message.MessageDataFilterImpl;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.sequencer.SequenceKeyImpl;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMapping;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMappingManager;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreMonitor;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * QueueConsumer impl.
 * 
 */
public abstract class AsyncConsumer extends QueueConsumer {
	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/consumer/AsyncConsumer.java#1 $";

	private static final Trace TRACE = new Trace(VERSION_ID);

	protected MessageSequencer sequencer;
	protected MessageStore store;
	protected QueueManager queueManager;
	
	protected AsyncConsumer(Queue queue) {
		super(queue);
		final String SIGNATURE = "AsyncConsumer(Queue)";
		TRACE.entering(SIGNATURE, queue);

		sequencer = MessageSequencer.getInstance();
		store = MessageStore.getInstance();
		queueManager = QueueManager.getInstance();
		
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Handles the case, where the receiver framework has failed. This in most cases means that the
	 * communication to receiver party has caused a problem.
	 * 
	 */
	@Override
	public void handleMessagingException (QueueEntry currentMessage, MessagingException mex) {
		// The superclass handling runs first, before the stored status is read.
		super.handleMessagingException(currentMessage, mex);
		final String SIGNATURE = "handleMessagingException(QueueEntry, MessagingException)";
		TRACE.entering(SIGNATURE, queue, mex);

		// The stored status is read again because the receiver may have acknowledged the message
		// even though sending reported an error; such a message is not rescheduled.
		MessageData messageData = getMessageData(currentMessage.getMsgKey());
		if (messageData.getStatus() == MessageStatus.DELIVERED) {
			TRACE.warningT(SIGNATURE, "Ignoring Exception, because message was already acknowledged.");
			audit.addAuditLogEntry(
				messageData.getMessageKey(), AuditLogStatus.WARNING, "MS_SKIP_OUTBOUND_RETRY_ACKED");

			return;
		}

		// Example: a retry interval of 300000 ms schedules the retry five minutes from now.
		long scheduleTime = System.currentTimeMillis() + messageData.getRetryInterval();
		long transDelivTime = System.currentTimeMillis();

		// The failure count stored with the reschedule is the stored count plus one.
		Integer timesFailed = new Integer(messageData.getTimesFailed().intValue() + 1);
		if (TRACE.beLogged(Severity.DEBUG))
			TRACE.debugT(SIGNATURE, "Message {0} has failed {1} time(s), should be retried {2} time(s).",
				messageData.getMessageKey(), timesFailed, messageData.getRetries());

		if (TRACE.beLogged(Severity.WARNING))
			TRACE.warningT(SIGNATURE, "Failed to send message {0} due to {1}, will retry in {2} ms.",
				messageData.getMessageKey(), mex, new Long(messageData.getRetryInterval()));

		// A scheduling failure is only logged and audited; the caller does not see it.
		try {
			MessageController controller = new MessageController();
			controller.scheduleMessage(
				currentMessage.getMsgKey (),
				scheduleTime,
				connectionName,
				type,
				currentMessage.getMessagePriority(),
				messageData.getStatus(), transDelivTime, timesFailed,
				currentMessage.getReceiverData (), null);

			audit.addAuditLogEntry(
				currentMessage.getMsgKey (),
				AuditLogStatus.SUCCESS,
				"RECEIVE_DELIVER_SCHEDULE_SUCCESS",
				new Object[] { new Date(scheduleTime) });
		} catch (MessagingException me) {
			TRACE.catching(SIGNATURE, me);
			TRACE.errorT(SIGNATURE,
				"Failed to schedule sending of message {0} at {1} due to {2}.",
				currentMessage.getMsgKey(),
				new Date(scheduleTime),
				me.getMessage());

			audit.addAuditLogEntry(
				currentMessage.getMsgKey(),
				AuditLogStatus.ERROR,
				"RECEIVE_DELIVER_SCHEDULE_ERROR",
				new Object[] { new Date(scheduleTime), me });
		}

		TRACE.exiting(SIGNATURE);
	}

	private MessageData getMessageData(MessageKey messageKey) {

		List<MessageData> messageDatas = null;
		try {
			MessageDataFilter filter = new MessageDataFilterImpl();
			String messageId = messageKey.getMessageId();
			MessageDirection messageDirection = messageKey.getDirection();

			// Maps the key direction to the numeric direction code the filter expects; any
			// direction other than inbound or outbound is rejected.
			int direction;
			if (MessageDirection.INBOUND.equals(messageDirection)) {
				direction = 1;
			} else if (MessageDirection.OUTBOUND.equals(messageDirection)) {
				direction = 4;
			} else {
				throw new IllegalArgumentException("MessageDirection is not supported, expected MessageDirection.INBOUND or MessageDirection.OUTBOUND");
			}

			filter.setMessageId(messageId);
			filter.setDirection(direction);
			messageDatas = StoreMonitor.getDatabaseMessageData(filter);

		} catch (InvalidParamException e) {
            e.printStackTrace();
		} catch (SQLException e) {
            e.printStackTrace();
		} catch (Exception e) {
            e.printStackTrace();
		}

		if (messageDatas == null || messageDatas.isEmpty()) {
			try {
				return store.getMessageData(messageKey);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		// Exactly one stored row is expected for a message ID and direction.
		assert (messageDatas.size() == 1);

		return messageDatas.get(0);
	}

	// must override!
	protected abstract void processMessage(QueueMessage currentMessage, MessageController controller) throws MessagingException ;
	/**
	 * Subclasses decide how a failed message is retried when the EOIO loop aborts.
	 */
	protected abstract void handleRetriesOnException (MessagingException mex, QueueMessage qMessage, MessageController controller);
	abstract void handleBulkedQueueMessage(QueueMessage currentMessage, Exception exception);

	/**
	 * Whenever a message processing fails the retry timeout of the message is
	 * recalculated and the message scheduled for being sent later. This method
	 * facilitates this functionality and contains some common functionality
	 * that is not specific to outbound and inbound messages.
	 * 
	 * @param controller -
	 * @param qMessage -
	 * @param ex -
	 *            Exception
	 */
	protected void rescheduleMessage (MessageController controller, QueueMessage qMessage, Exception ex) {
		final String SIGNATURE = "rescheduleMessage(MessageController, QueueMessage, Exception)";
		if (TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, qMessage, controller, ex);

		// get new time for scheduling retry, using the message retry interval
		qMessage.setScheduleTime(System.currentTimeMillis() + qMessage.getRetryInterval());

		MessageKey msgKey = qMessage.getMessageKey ();

		try {
			MessagingException mex = null;
			// Non-messaging exceptions are wrapped so the scheduler always receives a
			// MessagingException.
			if (ex instanceof MessagingException) {
				mex = (MessagingException) ex;
			} else {
				mex = new MessagingException(ex);
			}
			controller.scheduleMessage(
					qMessage.getMessageKey (),
					qMessage.getScheduleTime(),
					qMessage.getConnectionName(),
					qMessage.getMessageType(),
					qMessage.getTransportableMessage().getMessagePriority(),
					qMessage.getMessageStatus(), qMessage.getTransDelivTime(), qMessage.getTimesFailed(),
					ICOHandler.createReceiverData (qMessage), mex);

			audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "RECEIVE_DELIVER_SCHEDULE_SUCCESS", new Object[]
			{
				new Date(qMessage.getScheduleTime()) });
		} catch (MessagingException me) {
			TRACE.catching(SIGNATURE, me);
			TRACE.errorT(SIGNATURE, "Failed to schedule sending of message {0} at {1} due to {2}.", qMessage.getMessageKey(), new Date(qMessage.getScheduleTime()), me.getMessage());
			audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "RECEIVE_DELIVER_SCHEDULE_ERROR", new Object[]
			{
				new Date(qMessage.getScheduleTime()), me });
		}

		if (TRACE.beLogged(Severity.PATH))
			TRACE.exiting(SIGNATURE);
	}

	/**
	 * Checks if the sequence, the incoming messages belongs to is already
	 * flagged as terminated and sets the status of the message to FAILED if
	 * necessary.
	 * 
	 * @param controller -
	 * @param qMessage -
	 * @return boolean - true if the sequence has been terminated
	 */
	protected boolean checkSequenceTermination (MessageController controller, QueueMessage qMessage) {
		final String SIGNATURE = "checkSequenceTermination(MessageController, QueueMessage)";
		if (TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, controller, qMessage);


		boolean isTerminated = false;

		if (qMessage.isEOIO()) {
			TRACE.debugT(SIGNATURE, "QueueMessage is EOIO.");

			SequenceStatus seqStatus = null;
			String sequenceDefinition = qMessage.getTransportableMessage().getSerializationContext ();
			try {
				seqStatus = SequenceStore.getInstance().getSequenceStatus(sequenceDefinition);
			} catch (MessagingException ex) {
				TRACE.catching(SIGNATURE, ex);
			}
			
			if (seqStatus == SequenceStatus.TERMINATED) {
				isTerminated = true;

				TRACE.debugT(SIGNATURE, "Sequence definition {0} is terminated.", sequenceDefinition);

				// set message status to FAILED in case of terminated sequence				
				MessageKey msgKey = qMessage.getMessageKey ();
				audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "MS_TERM_SEQ_FAIL", new Object[]
				{
					MessageStatus.FAILED });

				MessagingException mex = new MessagingException("Message status was set to failed, because of EOIO sequence termination");
				mex.setErrorCode("SEQUENCE_TERMINATED");

				// set message status to failed - don't retry				
				FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(qMessage);
				// The message is set to failed with the current time and its existing failure
				// count, so it is not retried while its sequence is terminated.
				updateStatusToFailed(controller, msgKey, fmsd, qMessage.getTimesFailed(), new Long(System.currentTimeMillis()), mex, qMessage.getMessageStatus());
			}

		}

		if (TRACE.beLogged(Severity.PATH))
			TRACE.exiting(SIGNATURE, new Boolean(isTerminated));

		return isTerminated;
	}

	/**
	 * In cases when a sequence has been flagged as faulty we cannot continue
	 * processing it, unless there has appeared a new message again. The retry /
	 * scheduler thread in this case should reset the status of the sequence
	 * entry.
	 * 
	 * @param qMessage
	 */
	protected void reactivateFaultySequence (QueueMessage qMessage) throws MessagingException {
		final String SIGNATURE = "reactivateFaultySequence(QueueMessage)";
		if (TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, qMessage);

		// if the message is EOIO and the status is FAULTY, reset the status of
		// the sequence to ACTIVE
		if (qMessage.isEOIO()) {
			TRACE.debugT(SIGNATURE, "QueueMessage is EOIO.");
			
			// get the sequence status for this sequence
			String sequenceDefinition = qMessage.getTransportableMessage().getSerializationContext();			
			SequenceStatus seqStatus = SequenceStore.getInstance().getSequenceStatus(sequenceDefinition);
			
			TRACE.debugT(SIGNATURE, "Sequence status for {0} is {1}.", sequenceDefinition, seqStatus);			
			
			// if the sequence isn't FAULTY - do nothing
			if (seqStatus == SequenceStatus.FAULTY) {
				SequenceStore.getInstance().updateSequenceStatus(
					sequenceDefinition, SequenceStatus.ACTIVE, null);
				
				TRACE.debugT(SIGNATURE, "Sequence status reset to ACTIVE for {0}.", sequenceDefinition);
			}
		}

		if (TRACE.beLogged(Severity.PATH))
			TRACE.exiting(SIGNATURE);

	}
	
  /**
   * Update the sequence status to FAULTY
   * @param qMsg the queue message corresponding to the faulty message
   */
  protected void updateSequenceStatusToFaulty(QueueMessage qMsg) {
    final String SIGNATURE = "updateSequenceStatusToFaulty(QueueMessage)";
    if (TRACE.beLogged(Severity.PATH))
      TRACE.entering(SIGNATURE, qMsg);
    
    if (qMsg.isEOIO()) {
      try {
        TransportableMessage tMsg = qMsg.getTransportableMessage();
        SequenceStore.getInstance().updateSequenceStatus(tMsg.getSerializationContext(), 
                                                         SequenceStatus.FAULTY, 
                                                         tMsg.getMessageId());
        
      } catch (Exception ex) {
        TRACE.catchingFatal(SIGNATURE, ex);
        
        String error = "Failed to update sequence status to FAULTY. Reason: " + ex;
        TRACE.errorT(SIGNATURE, error);
        
      }
    }
    
    if (TRACE.beLogged(Severity.PATH))
      TRACE.exiting(SIGNATURE);
   
  }

	/**
	 * Get serialization context for EOIO messages and lock it in cluster
	 * serialization context is used for clustering purposes.
	 * 
	 * @param queueMessage
	 * @return serialization context of EOIO message
	 * @throws MessagingException
	 */
	protected String lockEOIOContext (QueueMessage queueMessage) throws MessagingException {
		final String SIGNATURE = "lockEOIOContext(QueueMessage)";
		if (TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, queueMessage);

		String serializationCtx = null;

		// in case it's EOIO we need to lock in cluster using the key derived from the serialization context
		if (queueMessage.isEOIO()) {
			TransportableMessage tmsg = queueMessage.getTransportableMessage();
			serializationCtx = "EOIO_MD_" + tmsg.getSerializationContext();

			TRACE.debugT(
				SIGNATURE,
				"Getting cluster lock for EOIO processing of message {0}: {1}",
				queueMessage.getMessageKey(),
				serializationCtx);

			MessagingSystem.getResources().getClusterController().blockAndSetLock(serializationCtx);

			TRACE.debugT(SIGNATURE, "Got cluster lock.");
		}

		if (TRACE.beLogged(Severity.PATH))
			TRACE.exiting(SIGNATURE, serializationCtx);

		return serializationCtx;
	}
	
	/**
	 * Same as the single-argument variant, but the lock name comes from originalContext when it is
	 * non-null. A child message that is the last of its sub-sequence replaces originalContext with
	 * the parent context, so it serializes with the parent chain rather than its own.
	 */
	protected String lockEOIOContext(QueueMessage queueMessage, String originalContext) throws MessagingException {
	  final String SIGNATURE = "lockEOIOContext(QueueMessage)";
	  if (TRACE.beLogged(Severity.PATH))
	    TRACE.entering(SIGNATURE, queueMessage, originalContext);
	  
	  String serializationCtx = null;
	  
	  if (queueMessage.isEOIO()) {
	    TransportableMessage tmsg = queueMessage.getTransportableMessage();
	    
	    if (isSubsequenceChildMsg(tmsg)) {
                // determine the parent sc from the msg mapping
                String parentSC = SequenceMappingManager.getInstance().
                    getParentScIfChildMsgIsLastMsgOfSubSequence(tmsg);
                
                if (parentSC != null) {
                  originalContext = parentSC;
                  if (TRACE.beLogged(Severity.DEBUG)) {
                    TRACE.debugT(SIGNATURE, "Msg {0} has been determined to be "+
                        "the last msg of its subsequence. Therefore the parent context "+
                        "will be locked: {1}", tmsg.getMessageKey().toString(), parentSC);
                  }
                }
            }
	    
		    // Lock names are "EOIO_MD_" plus the context, so both overloads produce the same name
		    // for the same context and exclude each other across the cluster.
		    String context = "";
		    if(originalContext != null) {
			context = originalContext;
		    } else {
			context = tmsg.getSerializationContext();
		    }
		    serializationCtx = "EOIO_MD_" + context;

	    TRACE.debugT(
	        SIGNATURE,
	        "Getting cluster lock for EOIO processing of message {0}: {1}",
	        queueMessage.getMessageKey(),
	        serializationCtx);
	    
	    // Blocks until the cluster lock is granted; the returned name must later be passed to
	    // unlockEOIOContext. A null return means nothing was locked.
	    MessagingSystem.getResources().getClusterController().blockAndSetLock(serializationCtx);
	    
	    TRACE.debugT(SIGNATURE, "Got cluster lock.");
	  }
	  
	  if (TRACE.beLogged(Severity.PATH))
	    TRACE.exiting(SIGNATURE, serializationCtx);
	  
	  return serializationCtx;
	}

  /**
   * True only for messages that implement SubSequenceHandler and are marked as child messages.
   */
  static boolean isSubsequenceChildMsg(TransportableMessage tmsg) {
    return tmsg instanceof SubSequenceHandler &&
    SubSequenceHandling.ChildMessage == ((SubSequenceHandler) tmsg).getSubSequenceHandling();
  }
	
  /**
   * Rewrites the "sequenceId" entry of the child message's own serialization context to the parent
   * message's sequence ID and returns that context. Throws if the parent message data is gone, has
   * no sequence ID, or the context has no "sequenceId" entry.
   */
  SerializationContext determineParentScForChildMsg(QueueMessage queueMessage) 
      throws MessagingException {
    final String SIGNATURE = "determineParentScForChildMsg(QueueMessage)";
    if (TRACE.beLogged(Severity.PATH))
      TRACE.entering(SIGNATURE, queueMessage.getMessageKey());
    
    SequenceMapping childMsgMapping = 
      SequenceMappingManager.getInstance().getSequenceMappingForChildMessage(
          queueMessage.getTransportableMessage());
    
    SerializationContext serCtx = 
      queueMessage.getTransportableMessage().getSerializationContextDefinition();
    
    // determine the parent msg and get sequenceId
    MessageData parentMsgData = store.getMessageData(childMsgMapping.getParentMsgKey());
    // The loop stops at the first "sequenceId" entry; a null parent sequence ID breaks out and
    // falls through to the exception.
    if (parentMsgData != null) {
      for (SerializationContextEntry entry : serCtx.getContextEntries()) {
        if ("sequenceId".equals(entry.getFieldName()))
          if (parentMsgData.getSequenceID() != null) {
            entry.setFieldValue(parentMsgData.getSequenceID());
            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, serCtx) : serCtx;
          } else {
            break;
          }
      }
    }

    throw TRACE.throwing(
        SIGNATURE, new MessagingException("Parent msg "+
                                          childMsgMapping.getParentMsgKey()+
    " is not available anymore."));
  }

	/**
	 * Release cluster lock
	 * 
	 * @param serializationCtx
	 * @throws MessagingException
	 */
	protected void unlockEOIOContext (String serializationCtx) throws MessagingException {
		final String SIGNATURE = "unlockEOIOContext(String)";
		TRACE.entering(SIGNATURE, serializationCtx);

		if (serializationCtx == null) {
			TRACE.debugT(SIGNATURE, "The lock was not acquired. No need to release.");
		} else {
			TRACE.debugT(SIGNATURE, "Trying to release cluster lock for: {0}", serializationCtx);
			MessagingSystem.getResources().getClusterController().releaseLock(serializationCtx);
			TRACE.debugT(SIGNATURE, "Cluster lock released.");
		}

		TRACE.exiting(SIGNATURE);
	}
	
  /**
   * Drains the local sequencer for one EOIO chain on this thread: after each processed message the
   * next key in order is taken from the sequencer and processed, until no local successor exists;
   * then the cluster is triggered so another node can continue, and the loop ends. Every key taken
   * out of the sequencer is either processed, put back, or removed from the in-processing set in
   * the finally block.
   */
  protected void processEOIOLoop(QueueMessage queueMessage, MessageController controller) {
    final String SIGNATURE = "processEOIOLoop(QueueMessage, MessageController)";
    if (TRACE.beLogged(Severity.PATH))
      TRACE.entering(SIGNATURE, queueMessage, controller);
    
    Set<MessageKey> inProcessingKeysSet = null;
    MessageKey messageKey = null;
    try {
      // get reference to processing keys
      inProcessingKeysSet = queue.getInProcessingKeysSet();
      
      // get the next sequence key or the next subsequence key
      SequenceKey nextSeqKey = null;
      // The key is removed from the sequencer before the message is loaded, so no other consumer
      // can pick the same successor; if loading fails, putBackIntoSequencer restores it.
      nextSeqKey = sequencer.getNextSequenceKeyOrNextSubSequenceKey(queueMessage);
      
      // resolve next sequence key to message key and mark it in the processing list
      messageKey = (nextSeqKey != null) ? sequencer.removeAndReturnMessageKey(nextSeqKey) : null;
      
      // add it to list of processing keys in case a thread dump comes
      if (messageKey != null) {
        // The in-processing set comes from the queue and is shared with other threads, so every
        // add and remove holds its monitor.
        synchronized (inProcessingKeysSet) {
          inProcessingKeysSet.add(messageKey);
        }
      }
      
      // trigger all sequencers cluster-wide in case the current message was the
      // last in the local sequencer and should be processed on another clustered instance
      //
      //
      // processing loop for EOIO
      while (true) { // loop for EOIO
        // 
        // if there is an entry in the local sequencer then retrieve the next QueueMessage
        loadNext:
        if (messageKey != null) {
          try {
            queueMessage = store.getQueueMessage(messageKey);
            
          } catch (MessagingException me) {
            TRACE.catching(SIGNATURE, me);
            
            String error = "Could not get next EOIO QueueMessage {0} from MessageStore. Reason: {1}. Putting message back into sequencer for manual retry.";
            TRACE.errorT(SIGNATURE, error, messageKey, me.toString());
            
            // put the message back into the sequencer and break
            putBackIntoSequencer(inProcessingKeysSet, nextSeqKey, messageKey);
            
            // the message has been put back to the sequencer
            messageKey = null;
            
            // continue with the last loaded message
            break loadNext;
          }
          if (queueMessage != null) {
            // check if the message is still OK in the sequencer
            queueMessage.checkIfStillGood();
            
            // process it
            processMessage(queueMessage, controller);
            
            // removed from processing keys
            synchronized (inProcessingKeysSet) {
              // The key is removed only after processMessage returns normally; if it throws,
              // messageKey still holds this key and the finally block removes it.
              inProcessingKeysSet.remove(messageKey);
            }
            
            // get the next sequence key or the next subsequence key
            nextSeqKey = sequencer.getNextSequenceKeyOrNextSubSequenceKey(queueMessage);

            // resolve next sequence key to message key and mark it in the processing list
            messageKey = (nextSeqKey != null) ? sequencer.removeAndReturnMessageKey(nextSeqKey) : null;
            
            // add it to list of processing keys in case a thread dump comes
            if(messageKey != null) {
              synchronized (inProcessingKeysSet) {
                inProcessingKeysSet.add(messageKey);
              }
            }
            // Loops back to load the successor; when messageKey is null the block is skipped and
            // control reaches the trigger step below.
            continue;
          } else {
            // the local sequencer states that there is another message to be received
            // but message could not be loaded from DB.  
            String error = "Next QueueMessage {0} could not be retrieved from DB in EOIO loop.";
            TRACE.fatalT(SIGNATURE, error, messageKey);
            
            // put the message back into the sequencer and break
            putBackIntoSequencer(inProcessingKeysSet, nextSeqKey, messageKey);
            
            // the message has been put back to the sequencer
            messageKey = null;
          }
        }
        
        // queueMessage is the last message loaded or the one passed in; it is null only when a
        // load returned null, in which case no sequence key can be built for the trigger.
        if (queueMessage == null) {
          // without a message the other cluster nodes cannot be triggered
          TRACE.fatalT(SIGNATURE, "Cannot trigger EOIO processing on different cluster nodes, " + 
              "because next message is not available from DB.");
          break;
        } else {
          // Do not trigger the MessageSequencers of all available cluster nodes
          // if the preceding message is a parent message of a sub-sequence.
          if (queueMessage.getTransportableMessage() instanceof SubSequenceHandler &&
              ((SubSequenceHandler) queueMessage.getTransportableMessage()).getSubSequenceHandling().
                equals(SubSequenceHandling.ParentMessage)) {
            
            if (TRACE.beLogged(Severity.INFO)) {
              TRACE.infoT(SIGNATURE, "Avoid triggering MessageSequencers for all available "+
                  "cluster nodes since preceding message {0} is a parent message of a sub-sequence.", 
                  queueMessage.getMessageKey());
            }
            break;
          }
          
          // message is available, then trigger all MessageSequencers of all available cluster
          // nodes for it's successor
          try {
            // if a next key is successfully retrieved from MessageSequencer then there might be 
            // the successor of current cluster node processed by another cluster node. Hence we 
            // should notify all MessageSequencers on all available cluster for the appearance 
            // of next message.
            SequenceKey sequenceKey = nextSeqKey != null ?
                SequenceKeyImpl.getPreviousSequenceKey(nextSeqKey) :
                  new SequenceKeyImpl(queueMessage);
            if (TRACE.beLogged(Severity.INFO)) {
              TRACE.infoT(SIGNATURE, "Successor of {0} with {1} not found in " +
                  "local Sequencer - triggering cluster with {2}.", queueMessage.getMessageKey(),
                  nextSeqKey, sequenceKey);
            }
            // Reached only when the local sequencer had no further successor, so the next message
            // may be waiting on another cluster node.
            MessagingSystem.getResources().getClusterController().triggerSequencers(sequenceKey);
            
            // break the loop - no successor to process in EOIO loop
            break;
          } catch (Exception ex) {
            // this is executed in case any Exception has been thrown while trying to trigger
            // remote sequencers - it is not critical and therefore is swallowed with some audit log entries
            TRACE.catchingFatal(SIGNATURE, ex);
            
            MessageKey msgKey = queueMessage.getMessageKey();
            
            String errorString = "Failed to trigger the MessageSequencers for all " +
            "available cluster nodes. Reason: {0}. Successor of message {1} " +
            "with {2} might need manual restart.";
            
            TRACE.fatalT(SIGNATURE, errorString, ex, msgKey, nextSeqKey);
            
            audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "MS_SEQ_REMOTE_TRIGGER_ERROR", new Object[] { ex });
            
                        audit.flushAuditLogEntries(msgKey);
            
            // now break since failed to trigger the remote cluster nodes
            break;
          }
        }
      }		
    } catch (MessagingException mex) {
      TRACE.catching(SIGNATURE, mex);
      // Any MessagingException from loading, checking or processing ends the loop; retry handling
      // is left to the subclass, with queueMessage being the message that was current at that
      // point.
      handleRetriesOnException(mex, queueMessage, controller);
    } finally {
      // remove the remaining message key from processing keys in case we still have one
      if (messageKey != null) {
        synchronized (inProcessingKeysSet) {
          inProcessingKeysSet.remove(messageKey);
        }          
      }
    }
    
    if (TRACE.beLogged(Severity.PATH)) TRACE.exiting(SIGNATURE);    
  }

	/**
	 * Puts back the EOIO settings captured before delivery if processing changed them on the
	 * transportable message: delivery semantics, sequence ID and sequence number.
	 */
	protected void restoreEOIOHandling(QueueMessage queueMessage, String sequenceId, long sequenceNumber)
			throws MessagingException {
		final String SIGNATURE = "restoreEOIOHandling(QueueMessage, String, long)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, queueMessage, sequenceId, sequenceNumber);
		}
		// check for EOIO handling during processing
		// compare delivery semantics
		DeliverySemantics currDeliverySemantics = queueMessage.getTransportableMessage().getDeliverySemantics();
		if (currDeliverySemantics != DeliverySemantics.ExactlyOnceInOrder) {
			if (TRACE.beLogged(Severity.INFO)) {
				TRACE.infoT(
					SIGNATURE,
					"Delivery semantics changed for message {0} from EOIO to {1} during delivery - restoring the original.",
					queueMessage.getMessageKey(),
					currDeliverySemantics);
			}
			queueMessage.getTransportableMessage().setDeliverySemantics(DeliverySemantics.ExactlyOnceInOrder);
		}

		// compare sequence id
		String currSequenceId = queueMessage.getTransportableMessage().getSequenceId();
		// A null original sequence ID is never written back.
		if (sequenceId != null && !sequenceId.equals(currSequenceId)) {
			if (TRACE.beLogged(Severity.INFO)) {
				TRACE.infoT(
					SIGNATURE,
					"SequenceId changed for message {0} from {1} to {2} during delivery - restoring the original.",
					queueMessage.getMessageKey(),
					sequenceId,
					currSequenceId);
			}
			queueMessage.getTransportableMessage().setSequenceId(sequenceId);
		}

		// compare sequence number
		long currSequenceNumber = queueMessage.getTransportableMessage().getSequenceNumber();
		if (sequenceNumber != currSequenceNumber) {
			// A negative current number is only warned about and left as it is; only non-negative
			// changes are reverted.
			if (currSequenceNumber < 0) {
				if (TRACE.beLogged(Severity.WARNING)) {
					TRACE.warningT(
						SIGNATURE,
						"SequenceNumber of message {0} reset during delivery (old value: {1}, new value: {2}) - check stage configuration.",
						queueMessage.getMessageKey(),
						new Long(sequenceNumber),
						new Long(currSequenceNumber));
				}
			} else {
				if (TRACE.beLogged(Severity.INFO)) {
					TRACE.infoT(
						SIGNATURE,
						"SequenceNumber changed for message {0} from {1} to {2} during delivery - restoring the original.",
						queueMessage.getMessageKey(),
						new Long(sequenceNumber),
						new Long(currSequenceNumber));
				}
				queueMessage.getTransportableMessage().setSequenceNumber(sequenceNumber);
			}
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Puts the message key back into the sequencer and removes it from the processing keys set
	 * 
	 * @param processingKeySet
	 * @param seqKey -
	 *            SequenceKey
	 * @param msgKey -
	 *            MessageKey
	 */
	private void putBackIntoSequencer(Set processingKeySet, SequenceKey seqKey, MessageKey msgKey) {
		final String SIGNATURE = "putBackIntoSequencer(Set, SequenceKey, MessageKey)";
		TRACE.entering(SIGNATURE, processingKeySet, seqKey, msgKey);

		if (msgKey != null) {
			// put the message back into the sequencer
			sequencer.put(seqKey, msgKey);

			TRACE.debugT(SIGNATURE, "Sequence entry put back into Sequencer.");

			// remove it from processing keys too
			synchronized (processingKeySet) {
				processingKeySet.remove(msgKey);
			}
		}
		TRACE.exiting(SIGNATURE);
	}
	
	protected void stopPerformanceMeasurement(MessageKey messageKey) {
		final String SIGNATURE = "stopPerformanceMeasurement(MessageKey)";
		TRACE.entering(SIGNATURE, messageKey);
		
		PerformanceAPI.stopPerformanceMeasurement(messageKey);
		
		TRACE.exiting(SIGNATURE);
	}
	
	protected void updatePerformanceMeasurementRetryInfo(MessageKey msgKey, Integer timesFailed,
			Long transDelivTime) {
		final String SIGNATURE = "updatePerformanceMeasurementRetryInfo(MessageKey msgKey, Integer timesFailed, Timestamp transDelivTime)";
		TRACE.entering(SIGNATURE, msgKey,  timesFailed, transDelivTime);
		
		// The update is skipped only when both values are null; a null time is passed on as null.
		if(timesFailed != null || transDelivTime != null) {
			PerformanceAPI.updateRetryInfo(msgKey, timesFailed,
					transDelivTime != null ? new Timestamp(transDelivTime.longValue()) : null);
		}
		
		TRACE.exiting(SIGNATURE);
	}
	
}
