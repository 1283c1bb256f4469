/*
 * Records, queues, schedules and re-labels messages. Each public operation gets a TxOperation from
 * the message store, a queue, the scheduler or the sequence mapping manager and runs it through
 * doExecute. The status, stage and queue updates may open their own transaction level. On success
 * they commit; on failure they mark the transaction rollback-only, may reset status-collector
 * entries, and rethrow as MessagingException. The two flags that switch on status-collector
 * updates and own transaction levels are read once, in the constructor. Audit log entries, PMI
 * status-agent calls, performance measuring points and the retries-exceeded event are side effects
 * added around the store operations.
 */
package com.sap.engine.messaging.impl.core;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.event.MessageErrorContext;
import com.sap.engine.messaging.impl.core.queue.Queue;
import com.sap.engine.messaging.impl.core.queue.QueueManager;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.scheduler.MessageScheduler;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMappingManager;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.core.status.StatusCollectorKeyData;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.Util;
import com.sap.engine.messaging.impl.util.UtilException;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.engine.messaging.impl.util.tx.TxController;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Controller class.
 */
public class MessageController extends TxController {

	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/MessageController.java#1 $";
	/**
	 * Tracer shared by all instances; the heavier entry and exit traces are built only when
	 * TRACE.beLogged(200) is true.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/**
	 * Store, scheduler and queue manager are the singletons current when this controller is built,
	 * and they supply every TxOperation run here.
	 */
	private MessageStore store = MessageStore.getInstance();
	private MessageScheduler scheduler = MessageScheduler.getInstance();
	private QueueManager queueManager = QueueManager.getInstance();
	private PMIAccessImpl pmiAccess = null;
	private AuditAccessImpl audit = null;
  /**
   * Taken from StatusCollector in the constructor and never refreshed; when false, no
   * StatusCollector update or revert is made by this instance.
   */
  private boolean statusCollectorActive = false;
  /**
   * Also read once in the constructor; when true, status, stage and queue updates open their own
   * transaction level if none is active.
   */
  private boolean statusEventActive = false;
  
	/**
	 * Reads both StatusCollector flags once, so switching the message matrix or status eventing
	 * later is not seen by controllers already built.
	 */
	public MessageController() throws MessagingException {
		final String SIGNATURE = "MessageController()";
		TRACE.entering(SIGNATURE);
		pmiAccess = new PMIAccessImpl();
    audit = new AuditAccessImpl();
    statusCollectorActive = StatusCollector.getInstance().isAnyMessageMatrixActive();
    statusEventActive = StatusCollector.getInstance().isMessageStatusEventingActive();      
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Looked up on every call through MessagingSystem resources rather than kept in a field.
	 */
	private MSTransactionManager getTxManager() {
		final String SIGNATURE = "getTxManager()";
		TRACE.entering(SIGNATURE);
    MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
    TRACE.exiting(SIGNATURE, txManager);		
  	return txManager;
	}
  
  /**
   * Sets the performance header from the given collector data with the sync flag true, then stores
   * with syncResponse true and updatePerformance false, so the header is not written a second
   * time. The collector update comes last.
   */
  public void putMessageInStore(QueueMessage queueMessage, StatusCollectorDataImpl data) throws MessagingException {
    final String SIGNATURE = "putMessageInStore(QueueMessage,StatusCollectorDataImpl)";
    if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, queueMessage, data);
    }
    
    // The reference id here comes straight from the transportable message, whereas
    // updatePerformanceHeader reads it from the message properties.
    PerformanceAPI.updateHeaderAttributes(queueMessage.getMessageKey(), data,
        queueMessage.getTransportableMessage().getRefToMessageId(), true);

    putMessageInStore(queueMessage, true, false);
    
    // A failing collector update is only traced, so the message stays stored and the caller gets
    // no exception.
    if (statusCollectorActive) {
      try {
        StatusCollector.getInstance().update(queueMessage.getMessageKey(), data);
      } catch(Exception scex) {
        TRACE.catchingFatal(SIGNATURE, scex);
        TRACE.errorT(SIGNATURE, "StatusCollector update returned with an Exception: "+scex); //non-externalized
      }
    }
    
    if (TRACE.beLogged(200)) {
        TRACE.exiting(SIGNATURE);
    }
  }

  /**
   * Does the same collector update as the variant above without storing anything; it does nothing
   * when the collector flag is false and reports failures only to the trace.
   */
  public void updateStatusCollector(QueueMessage queueMessage, StatusCollectorDataImpl data) {
    final String SIGNATURE = "updateStatusCollector(QueueMessage, StatusCollectorDataImpl)";
    if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, queueMessage.getMessageKey(), data);
    }
    
    if (statusCollectorActive) {
      try {
        StatusCollector.getInstance().update(queueMessage.getMessageKey(), data);
      } catch(Exception scex) {
        TRACE.catchingFatal(SIGNATURE, scex);
        TRACE.errorT(SIGNATURE, "StatusCollector update returned with an Exception: "+scex); //non-externalized
      }
    }
    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
  }
	
	/**
	 * Stores the message as not a synchronous response and lets the core method update the
	 * performance header.
	 */
	public void putMessageInStore(QueueMessage queueMessage) throws MessagingException {
		final String SIGNATURE = "putMessageInStore(QueueMessage)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, queueMessage);
		}
    
		putMessageInStore(queueMessage, false, true);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

    	/**
    	 * Lets the caller choose the synchronous-response flag while always asking for the
    	 * performance header update.
    	 */
    	public void putMessageInStore(QueueMessage queueMessage, boolean syncResponse) throws MessagingException {
		final String SIGNATURE = "putMessageInStore(QueueMessage,boolean)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, queueMessage, syncResponse);
		}
    
		putMessageInStore(queueMessage, syncResponse, true);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
    	}
    
    	/**
    	 * The core store path: optional header update, a measuring point, then the store's put
    	 * operation run through doExecute. A UtilException during execution reaches the caller as
    	 * a MessagingException with code MESSAGE_CONTROLLER_ERROR.
    	 */
    	public void putMessageInStore(QueueMessage queueMessage, boolean syncResponse,
    			boolean updatePerformance) throws MessagingException {
    		final String SIGNATURE = "putMessageInStore(QueueMessage,boolean,boolean)";
    		if (TRACE.beLogged(200)) {
    			TRACE.entering(SIGNATURE, queueMessage, syncResponse, updatePerformance);
    		}
        
        if (updatePerformance) {        
          updatePerformanceHeader(queueMessage, syncResponse);
        }
        PerformanceAPI.addPerformanceMeasuringPoint(
          queueMessage.getMessageKey(), "Message_Put_In_Store");
        TxOperation op = store.putMessage(queueMessage, syncResponse);
        this.doExecute(op);

    		if (TRACE.beLogged(200)) {
    			TRACE.exiting(SIGNATURE);
    		}
    	}
    
    	/**
    	 * refToMessageId stays null unless syncResponse is true and the transportable message and
    	 * its properties exist. For example, an asynchronous message passes null even if a
    	 * reference id is set.
    	 */
    	public void updatePerformanceHeader(QueueMessage queueMessage, boolean syncResponse){
    		final String SIGNATURE = "putMessageInStore(QueueMessage,boolean)";
    		if (TRACE.beLogged(200)) {
    			TRACE.entering(SIGNATURE, queueMessage, syncResponse);
    		}
    
        MessageKey msgKey = queueMessage.getMessageKey();
        String refToMessageId = null;
        if (syncResponse && queueMessage.getTransportableMessage() != null) {
          MessageProperties messageProps = queueMessage.getTransportableMessage().getMessageProperties();
          if (messageProps != null) {
            refToMessageId = messageProps.refToMessageId;
          }
        }
        // Key data for the performance API is built from the message key and the queue message
        // itself, not from caller-supplied collector data.
        StatusCollectorKeyData sckd = new StatusCollectorKeyData(msgKey, queueMessage);      
        
        PerformanceAPI.updateHeaderAttributes(msgKey, sckd, refToMessageId,
          syncResponse);
        
    		if (TRACE.beLogged(200)) {
    			TRACE.exiting(SIGNATURE);
    		}
    	}    
	/**
	 * Update message status in store.
	 */
	public void updateMessageStatus(MessageKey messageKey, MessageStatusTuple status,
    AdminActionInfo adminActionInfo, boolean suppressAlert, boolean updateEndTimeForFailedMessages)
		throws MessagingException {

		// Admin-action variant: wraps adminActionInfo in final status data, sets an end time when
		// needed, and rebuilds an exception from the stored error code and category so the PMI
		// agent and retries event still see them.
		final String SIGNATURE = "updateMessageStatus(MessageKey, MessageStatusTuple, AdminActionInfo)";
		TRACE.entering(SIGNATURE, messageKey, status, adminActionInfo);

    FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl(adminActionInfo);
    MessageStatus newStatus = status.getNewStatus();
    fmsd.setMessageStatus(newStatus);
    Date transDelivTime = null;
    // Update transDelivTime for DELIVERED, and for FAILED when requested
    if (newStatus == MessageStatus.DELIVERED ||
        (newStatus == MessageStatus.FAILED && updateEndTimeForFailedMessages)) {
      // For example, DELIVERED always gets the current time; FAILED gets it only when
      // updateEndTimeForFailedMessages is true; every other status leaves transDelivTime null.
      transDelivTime = new Date();
    }
    
    // The returned array is read as code at index 0 and category at index 1.
    String[] errInfo = StoreAccess.readErrorCodeCategoryForMessage(messageKey);
    String errCode = errInfo[0];
    String errCat = errInfo[1];
    //only build an exception when an error code is stored for the message
    MessagingException mex = null;
    // A null, empty or whitespace-only code such as "  " leaves mex null, so no error code or
    // category is passed on.
    if (errCode != null && errCode.trim().length() > 0) {
      mex = new MessagingException("message admin action");
      mex.setErrorCode(errCode);
      mex.setErrorCategory(errCat);
    }

    // timesFailed and scheduleTime are passed as null here.
    this.updateMessageStatus(messageKey, status, fmsd, null, transDelivTime, null, mex,
      suppressAlert);
      
		TRACE.exiting(SIGNATURE);
	}
	/**
	 * Plain status change with no final status data, failure count, times or exception.
	 */
	public void updateMessageStatus(MessageKey messageKey, MessageStatusTuple status, boolean suppressAlert)
		throws MessagingException {

		final String SIGNATURE = "updateMessageStatus(MessageKey, MessageStatusTuple)";
		TRACE.entering(SIGNATURE, messageKey, status);

		updateMessageStatus(messageKey, status, null, null, null, null, null, suppressAlert);

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Forwards counts and times but no final status data or exception.
	 */
	public void updateMessageStatus(MessageKey messageKey, MessageStatusTuple status,
		Integer timesFailed, Date transDelivTime, Date scheduleTime, boolean suppressAlert)
		throws MessagingException {

		final String SIGNATURE = "updateMessageStatus(MessageKey, MessageStatusTuple, Integer, Date, Date)";
		TRACE.entering(SIGNATURE, messageKey, status, timesFailed, transDelivTime, scheduleTime);

		updateMessageStatus(messageKey, status, null, timesFailed,
			transDelivTime, scheduleTime, null, suppressAlert);

		TRACE.exiting(SIGNATURE);
	}

	public void updateMessageStatus(MessageKey messageKey,
										MessageStatusTuple statusTuple,
                    FinalMessageStatusData fmsd,
										Integer timesFailed,
										Date transDelivTime,
										Date scheduleTime,
										Exception ex,
                    boolean suppressAlert)
		throws MessagingException {

		// Central status update. In order it opens an optional transaction level, adds a measuring
		// point, runs the store update, commits, writes the audit entry, then calls the PMI agent
		// and triggers alerts. Every other updateMessageStatus overload ends here.
		final String SIGNATURE = "updateMessageStatus(MessageKey, MessageStatusTuple, FinalMessageStatusData, Integer, Date, Date, Exception)";
		TRACE.entering(SIGNATURE, messageKey, statusTuple, fmsd, timesFailed,
			transDelivTime, scheduleTime, ex);

    boolean statusUpdated = false;
    MessageStatus status = statusTuple.getNewStatus();
    // Any status already set on fmsd is overwritten with the tuple's new status.
    if (fmsd != null) {
      fmsd.setMessageStatus(status);
    }
		MSTransactionManager txManager = getTxManager();
		MSTransactionTicket txTicket = null;
    boolean commited = false;
		try {
      // Inside an existing transaction no ticket is taken, so the caller's transaction decides
      // commit or rollback.
      if (statusEventActive && ! txManager.isTxActive()) {
        txTicket = txManager.required();
      }
      PerformanceAPI.addPerformanceMeasuringPoint(messageKey, "Message_Update_Status");
      statusUpdated = true;
			TxOperation op = store.updateMessageStatus(messageKey, statusTuple, fmsd, 
        timesFailed, transDelivTime, scheduleTime, ex);
		  this.doExecute(op);
      statusUpdated = true;
      // Commit happens before auditing and PMI; commited then keeps a later failure in those steps
      // from marking the transaction rollback-only.
      if (txTicket != null) {
        txManager.commitLevel(txTicket);
        commited = true;
      }
      // FAILED and NON_DELIVERED are logged at ERROR level, all other statuses at SUCCESS, both
      // under the same message key.
      if (status == MessageStatus.FAILED || status == MessageStatus.NON_DELIVERED) {
        audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "STATUS_SET_SUCCESS", new Object[] { status.toString() });
      } else {
        audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "STATUS_SET_SUCCESS", new Object[] { status.toString() });
      }

      // Runs only after the store update succeeded; a failure raised here still goes to the catch
      // block below.
      callPMIStatusAgentAndTriggerAlert(messageKey, status, ex, suppressAlert);
		} catch (Exception updateEx) {
      TRACE.catching(SIGNATURE, updateEx);
      TRACE.errorT(SIGNATURE, "Error updating message status. Reason: "+updateEx); //non-externalized
			// An error audit entry is written for any failure, including one after commit.
			audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "STATUS_SET_ERROR", new Object[] { status, updateEx });
      //if the statuscollector was active and when update fails the MS xml informat
      //ion is not correct.
      if (statusCollectorActive && txTicket == null && statusUpdated) { // revert to old status
        try {
          StatusCollector.getInstance().update(messageKey, statusTuple.getOldStatus(), statusTuple.getNewStatus());
          StatusCollector.getInstance().traceStatus(messageKey, statusTuple.getOldStatus(), statusTuple.getNewStatus(),
            "UpdateStatus reverted. Reason: "+updateEx); //non-externalized
        } catch(Exception e) {
          TRACE.catching(SIGNATURE, e);
          TRACE.errorT(SIGNATURE, "MS message matrix status update failed. Reason: "+e); //non-externalized
        }
      }
      // Rollback-only is set only for this method's own, not yet committed level; a failure while
      // marking it is traced and the original exception is still thrown.
      if (txTicket != null && ! commited) {
        try {
          txManager.setRollbackOnly();
        } catch (Exception txex) {
          TRACE.catchingFatal(SIGNATURE, txex);
          TRACE.fatalT(SIGNATURE, "Transaction rollback failed. Reason: "+txex); //non-externalized
        }
      }
			// MessagingException passes through unchanged; any other exception is wrapped.
			if (updateEx instanceof MessagingException) {
				throw (MessagingException) updateEx;
			} else {
				throw new MessagingException(updateEx);
			}
		} finally {
      // The own level is always left in finally, after either the commit or the rollback-only
      // mark.
      if (txTicket != null) {
        this.leaveTxLevel(txTicket);
      }
      // Because this is in finally, NON_DELIVERED gets the Message_Wait_Retry point even when the
      // update failed.
      if (status == MessageStatus.NON_DELIVERED) {
        PerformanceAPI.addPerformanceMeasuringPoint(messageKey, "Message_Wait_Retry");
      }
    }
		TRACE.exiting(SIGNATURE);
	}
  /**
   * Same transaction pattern as the status update, but with no collector reset, no PMI call and no
   * event.
   */
  public void updateMessageStage(MessageKey messageKey, String stage) throws MessagingException {
		final String SIGNATURE = "updateMessageStage(MessageKey, String)";
		TRACE.entering(SIGNATURE, messageKey, stage);
		MSTransactionManager txManager = getTxManager();
		MSTransactionTicket txTicket = null;
    boolean commited = false;
		try {
      if (statusEventActive && ! txManager.isTxActive()) {
        txTicket = txManager.required();
      }
			TxOperation op = store.updateMessageStage(messageKey, stage);
		  this.doExecute(op);
      if (txTicket != null) {
        txManager.commitLevel(txTicket);
        commited = true;
      }
      // The success audit entry is written only after a possible commit.
      audit.addAuditLogEntry(messageKey, AuditLogStatus.SUCCESS, "STAGE_SET_SUCCESS", new Object[] { stage });
		} catch (Exception updateEx) {
      TRACE.catching(SIGNATURE, updateEx);
      TRACE.errorT(SIGNATURE, "Error updating message status. Reason: "+updateEx); //non-externalized
			// The stage and the exception are logged together as an error audit entry.
			audit.addAuditLogEntry(messageKey, AuditLogStatus.ERROR, "STAGE_SET_ERROR", new Object[] { stage, updateEx });
      if (txTicket != null && ! commited) {
        try {
          txManager.setRollbackOnly();
        } catch (Exception txex) {
          TRACE.catchingFatal(SIGNATURE, txex);
          TRACE.fatalT(SIGNATURE, "Transaction rollback failed. Reason: "+txex); //non-externalized
        }
      }
			if (updateEx instanceof MessagingException) {
				throw (MessagingException) updateEx;
			} else {
				throw new MessagingException(updateEx);
			}
		} finally {
      if (txTicket != null) {
        this.leaveTxLevel(txTicket);
      }
    }
		TRACE.exiting(SIGNATURE);
	}
  /**
   * The null check runs before any transaction work. Unlike the status path, an own level is
   * opened whenever no transaction is active, whatever statusEventActive says.
   */
  public void revertSubSequenceParentFlagForMsg(QueueMessage qmsg) throws MessagingException {
		final String SIGNATURE = "revertSubSequenceParentFlagForMsg(QueueMessage)";
		if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, Util.getTraceStringForQMsg(qmsg));
    }
    Util.ensureQMsgNotNull(qmsg);
		MSTransactionManager txManager = getTxManager();
		MSTransactionTicket txTicket = null;
    boolean commited = false;
		try {
      if (! txManager.isTxActive()) {
        txTicket = txManager.required();
      }
			TxOperation op = SequenceMappingManager.getInstance().revertSubSequenceParentFlagFromMessage(qmsg);
		  this.doExecute(op);
      if (txTicket != null) {
        txManager.commitLevel(txTicket);
        commited = true;
      }
		  // The success message is traced only at the more detailed level 300.
		  if (TRACE.beLogged(300)) {
        TRACE.infoT(SIGNATURE, "Reverted SubSequence Parent Flag for msg {0}",
          new Object[] { qmsg.getMessageKey() }); //non-externalized
      }
		} catch (Exception updateEx) {
      TRACE.catching(SIGNATURE, updateEx);
      TRACE.errorT(SIGNATURE, "Error reverting SubSequence Parent Flag for msg {0}. Reason: {1}",
        new Object[] { qmsg.getMessageKey(), updateEx }); //non-externalized
      if (txTicket != null && ! commited) {
        try {
          txManager.setRollbackOnly();
        } catch (Exception txex) {
          TRACE.catchingFatal(SIGNATURE, txex);
          TRACE.fatalT(SIGNATURE, "Transaction rollback failed. Reason: "+txex); //non-externalized
        }
      }
			if (updateEx instanceof MessagingException) {
				throw (MessagingException) updateEx;
			} else {
				throw new MessagingException(updateEx);
			}
		} finally {
      if (txTicket != null) {
        this.leaveTxLevel(txTicket);
      }
    }
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Collects the error text, category, code and source and reports them to the PMI status agent.
	 * For FAILED and NON_DELIVERED it also fires the retries-exceeded event. Text comes from the
	 * nested exception if there is one, else from the exception itself; with no exception the
	 * default text stays.
	 */
	private void callPMIStatusAgentAndTriggerAlert(MessageKey messageKey, MessageStatus status, Exception ex,
                                  boolean suppressAlert) {
		final String SIGNATURE = "callPMIStatusAgent(MessageKey, MessageStatus, Exception)";
		TRACE.entering(SIGNATURE, messageKey, status, ex);

		String errorText = "No error text available from Exception.";
		String errorCategory = null;
		String errorCode = null;
		String errorSource = null;

		if (ex != null) {
			if (ex instanceof MessagingException) {
				MessagingException me = (MessagingException) ex;
				Exception nested = me.getNestedException();
				if (nested != null) {
					errorText = nested.getMessage();
				} else {
					errorText = ex.getMessage();
				}
				errorCategory = me.getErrorCategory();
				errorCode = me.getErrorCode();
        errorSource = me.getErrorSource();
			} else {
				// A plain exception supplies only its message; code, category and source stay
				// null.
				errorText = ex.getMessage();
			}
		}
		// FAILED, WAITING and NON_DELIVERED each pass their error fields plus their own fixed
		// numeric argument.
		if (status == MessageStatus.FAILED) {
			pmiAccess.invokeAFStatusAgent(messageKey, status.toString(), errorCode, errorCategory, errorText, 255);
		} else if (status == MessageStatus.WAITING) {
			pmiAccess.invokeAFStatusAgent(messageKey, status.toString(), errorCode, errorCategory, errorText, 126);
		} else if (status == MessageStatus.NON_DELIVERED) {
			pmiAccess.invokeAFStatusAgent(messageKey, status.toString(), errorCode, errorCategory, errorText, 254);
		} else {
			// Any other status, for example DELIVERED, goes through the five-argument call with
			// empty strings for code, category and text.
			pmiAccess.invokeAFStatusAgent(messageKey, status.toString(), "", "", "");
		}
    
    // Trigger RetriesExceededEvent for the message
    if (status == MessageStatus.FAILED || status == MessageStatus.NON_DELIVERED) {
      try {
        // Message data is read back from the store so the event gets the current stored message.
        MessageData messageData = this.store.getMessageData(messageKey);
        MessageErrorContext msgErrorCtx = new MessageErrorContext(errorCode, errorCategory, errorText, errorSource, suppressAlert);
        EventTrigger.triggerRetriesExceededEvent(messageData, msgErrorCtx);
        TRACE.debugT(SIGNATURE, "RetriesExceededEvent callback invoked for message {0}.",
          new Object[] { messageKey }); //non-externalized
      } catch(Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Could not trigger the MS callback event RetriesExceededEvent for message "
          +messageKey+". Reason: "+e.getMessage(); //non-externalized
        TRACE.errorT(SIGNATURE, error);
      }
    }

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Put message in queue.
	 */
	public void putMessageInQueue(MessageKey messageKey, String connectionName,
										MessageType messageType, MessagePriority messagePriority,
									  StatusCollectorDataImpl data, ReceiverData recvData)
		throws DuplicateMessageException, MessagingException {

		// Delegates with adminAction false.
		final String SIGNATURE = "putMessageInQueue(MessageKey, String, MessageType, MessagePriority, StatusCollectorDataImpl, ReceiverData)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, messageKey, connectionName, messageType, messagePriority, data, recvData);
		}

    this.putMessageInQueue(messageKey, connectionName, messageType, messagePriority, data, recvData, false);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}
  
	/**
	 * Put message in queue.
	 */
	public void putMessageInQueue(MessageKey messageKey, String connectionName,
										MessageType messageType, MessagePriority messagePriority,
									  StatusCollectorDataImpl data, ReceiverData recvData, boolean adminAction)
		throws DuplicateMessageException, MessagingException {

		// Selects the dispatcher queue, builds the queue operation, optionally opens a transaction
		// level, updates the collector, then executes. A collector update made without an own
		// level is reset if the operation fails.
		final String SIGNATURE = "putMessageInQueue(MessageKey, String, MessageType, MessagePriority, StatusCollectorDataImpl, ReceiverData, boolean)";
		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, messageKey, connectionName, messageType, messagePriority, data, recvData, Boolean.valueOf(adminAction));
		}
  		MSTransactionManager txManager = getTxManager();
  		MSTransactionTicket txTicket = null;
    boolean collectorUpdated = false;
    boolean commited = false;
		try {
			// Select queue
      Queue queue = queueManager.getDispatcherQueue(connectionName, messageType);
      //Performance API
      boolean useDispatcherQueue = QueueManager.getInstance().getUseDispatcherQueue(messageType);
      // For example, a type that uses the dispatcher queue records Message_Put_In_Disp_Queue now
      // and Message_Wait_In_Disp_Queue after success; other types record the Queue variants.
      String mPointName = useDispatcherQueue? "Message_Put_In_Disp_Queue":"Message_Put_In_Queue";
      PerformanceAPI.addPerformanceMeasuringPoint(messageKey, mPointName);
			// Put message in queue
			TxOperation op = queue.putMessageInQueue(messageKey, recvData, messagePriority, data!=null?data.getSize():0, adminAction);
			
      // An own level is taken only for asynchronous types with eventing active, no outer
      // transaction, and non-null data.
      if (statusEventActive && messageType.isAsync() && ! txManager.isTxActive() && data != null) {
        txTicket = txManager.required();
      }
			
      // The collector is updated before the operation runs, so collectorUpdated tells the catch
      // block whether a reset is needed.
      if (statusCollectorActive && data != null) {
        StatusCollector.getInstance().update(messageKey, data);
        collectorUpdated = true;
        StatusCollector.getInstance().traceStatus(messageKey, data.getNewStatus(), data.getOldStatus(),
          "Put Message in Queue"); //non-externalized
      }
      this.doExecute(op);
      if (txTicket != null) {
        txManager.commitLevel(txTicket);
        commited = true;
      }
      // Recorded only after the operation and any commit have succeeded.
      String mPointNameEnd = useDispatcherQueue? "Message_Wait_In_Disp_Queue":"Message_Wait_In_Queue";
      PerformanceAPI.addPerformanceMeasuringPoint(messageKey, mPointNameEnd);      
    } catch (Exception ex) {
      TRACE.catching(SIGNATURE, ex);
      TRACE.errorT(SIGNATURE, "Error putting message in Queue. Reason: "+ex); //non-externalized
      // collectorUpdated is set only when data is non-null, so data can be used safely in the
      // reset.
      if (collectorUpdated && txTicket == null) {
        try {
          StatusCollector.getInstance().update(messageKey, data.getOldStatus(), data.getNewStatus());
          StatusCollector.getInstance().traceStatus(messageKey, data.getOldStatus(), data.getNewStatus(),
            "PutInQueue reverted. Reason: "+ex); //non-externalized
        } catch (Exception e1) {
          TRACE.catching(SIGNATURE, e1);
          TRACE.errorT(SIGNATURE, "MS message matrix status update failed. Reason: "+e1); //non-externalized
        }
      }
      // Only a level opened here, and not yet committed, is marked rollback-only; a failure while
      // marking it is only traced.
      if (txTicket != null && ! commited) {
        try {
          txManager.setRollbackOnly();
        } catch (Exception txex) {
          TRACE.catchingFatal(SIGNATURE, txex);
          TRACE.fatalT(SIGNATURE, "Transaction rollback failed. Reason: "+txex); //non-externalized
        }
      }
      if (ex instanceof MessagingException) {
        throw (MessagingException) ex;
      } else {
        throw new MessagingException(ex);
      }
    } finally {
      if (txTicket != null) {
        this.leaveTxLevel(txTicket);
      }
    }

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Schedule message.
	 */
	public void scheduleMessage(MessageKey messageKey, long scheduleTime,
							String connectionName, MessageType messageType,
							MessagePriority messagePriority, MessageStatus oldStatus,
							long transDelTime, int timeFailed, ReceiverData recvData, MessagingException ex)
							throws MessagingException {

		// Runs the scheduler operation first, then records the resulting status with the failure
		// count, the delivery time as a Timestamp, the schedule time and the given exception;
		// alerts are never suppressed here.
		final String SIGNATURE = "scheduleMessage(MessageKey, String, MessageType, MessagePriority, MessageStatus, long, int, ReceiverData)";
		TRACE.entering(SIGNATURE, messageKey, new Date(scheduleTime), connectionName,
										messageType, messagePriority, oldStatus,
										Long.valueOf(transDelTime), Integer.valueOf(timeFailed),
										recvData);

    TxOperation op =  scheduler.scheduleMessage(messageKey, scheduleTime, connectionName,
										messageType, messagePriority, oldStatus, recvData);

    this.doExecute(op);
    // scheduleTime is in epoch milliseconds, as it is also passed to new Date for tracing.
    Timestamp scheduleFor = new Timestamp(scheduleTime);
    MessageStatusTuple mst = null;
    // A ScheduleMessageOperation means the message waits (WAITING); a NoOp means it goes straight
    // to TO_BE_DELIVERED. In both cases oldStatus is kept as the previous status.
    if (op instanceof MessageScheduler.ScheduleMessageOperation) {
      mst = new MessageStatusTuple(MessageStatus.WAITING, oldStatus);
    } else if (op instanceof NoOp) {
      mst = new MessageStatusTuple(MessageStatus.TO_BE_DELIVERED, oldStatus);
    }
    
    // A null operation is treated as a duplicate: only a warning is traced and no status is
    // written.
    if (op == null) {//warn about duplicates
      TRACE.warningT(SIGNATURE, "Duplicate detected while queue insert."); //non-externalized
    } else {
      updateMessageStatus(messageKey, mst, null, new Integer(timeFailed),
      new Timestamp(transDelTime), scheduleFor, ex, false);
    }
    
		TRACE.exiting(SIGNATURE);
	}

    /**
     * Runs a new ReleaseEOIOLockOperation through the same execution path as the store operations.
     */
    public void registerEOIOLockRelease() throws MessagingException {
      final String SIGNATURE = "registerEOIOLockRelease()";
      TRACE.entering(SIGNATURE);
      TxOperation op =  new ReleaseEOIOLockOperation();
      this.doExecute(op);
      TRACE.exiting(SIGNATURE);
    }

	/**
	 * Runs the operation through the inherited execute. A UtilException is turned into a
	 * MessagingException with code MESSAGE_CONTROLLER_ERROR that keeps the original as cause; any
	 * other exception passes out unchanged.
	 */
	private void doExecute(TxOperation operation) throws MessagingException {
		final String SIGNATURE = "doExecute(TxOperation)";
		TRACE.entering(SIGNATURE, operation);

		try {
			execute(operation);
		} catch (UtilException e) {
      TRACE.catching(SIGNATURE, e);
			String error = "Execution of TxOperation failed. Reason: "+e; //non-externalized
      TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e); //non-externalized
      me.setErrorCode("MESSAGE_CONTROLLER_ERROR");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		}
		TRACE.exiting(SIGNATURE);
	}
}
