package com.sap.engine.messaging.impl.util.auditlog;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;

/**
 * Provides methods to support audit logging.
 * This is an implementation of {@link AuditAccess} interface.
 * 
 */
public class AuditAccessImpl implements AuditAccess {                              
  
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/auditlog/AuditAccessImpl.java#1 $";
  
	private static final Trace TRACE = new Trace(VERSION_ID);
	
  /**
   * Constructor, has no parameters. No additional functions needed beside default cstr.
   */  
  public AuditAccessImpl() {
    final String SIGNATURE = "AuditAccessImpl()";
    TRACE.entering(SIGNATURE);
    
    //Nothing to do here

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Add an log entry in the audit log store.
   * 
   * @param msgKey
   *        message ID of the message in the queue
   * @param status
   *        status of the entry
   * @param textKey
   *        text associated with an entry
   * @param params
   *        concrete additional values for the entry (parameters) 
   */
  public void addAuditLogEntry(MessageKey msgKey, AuditLogStatus status, String textKey, Object[] params) { 
		// The enabled check is repeated on every call, so a change to the auditLogEnabled property
		// takes effect without recreating this object.
		if (isAuditLogEnabled()) { //only audit if enabled
		  AuditLogManager auditLogManager = AuditLogManager.getInstance();
		  // The trailing false is passed on every keyed write here.
		  auditLogManager.writeEntry(msgKey, status, textKey, params, false);
	  }
  }

  /**
   * Add an log entry in the audit log store.
   * 
   * @param msgKey
   *        message ID of the message in the queue
   * @param status
   *        status of the entry
   * @param textKey
   *        text associated with an entry
   */
  public void addAuditLogEntry(MessageKey msgKey, AuditLogStatus status, String textKey) {
	  if (isAuditLogEnabled()) { //only audit if enabled
		  AuditLogManager auditLogManager = AuditLogManager.getInstance();
		  auditLogManager.writeEntry(msgKey, status, textKey, null, false);
	  }  
  }

  /**
   * Add an log entry in the audit log store without a message key.
   * 
   * @param status
   *        status of the entry
   * @param textKey
   *        text associated with an entry
   * @param params
   *        concrete additional values for the entry (parameters)
   *        
   */
  public void addAuditLogEntry(AuditLogStatus status, String textKey, Object[] params) {
	  if (isAuditLogEnabled()) { //only audit if enabled
		  AuditLogManager auditLogManager = AuditLogManager.getInstance();
		  // Entries without a message key go through the separate two-argument-plus-params
		  // writeEntry overload.
		  auditLogManager.writeEntry(status, textKey, params);
		}
  }
  
  /**
   * Add an log entry in the audit log store without a message key.
   * 
   * @param status
   *        status of the entry
   * @param textKey
   *        text associated with an entry
   *        
   */
  public void addAuditLogEntry(AuditLogStatus status, String textKey) {
	  if (isAuditLogEnabled()) { //only audit if enabled
		  AuditLogManager auditLogManager = AuditLogManager.getInstance();
		  // A null params array is passed through as is; the entry constructor leaves all
		  // parameter slots null in that case.
		  auditLogManager.writeEntry(status, textKey, null);
		}
  }
  
  /**
   * Commits the log entries of a certain message immediately
   * @param msgKey The message to be flushed
   */
  public void flushAuditLogEntries(MessageKey msgKey)  { 
    if (isAuditLogEnabled()) { //only audit if enabled
		  AuditLogManager auditLogManager = AuditLogManager.getInstance();
		  auditLogManager.flushEntries(msgKey);
	  }
  }
  
  
  /** Remove all audit log entries of a message
   * @param msgKey Id of message to be removed
   * @param removePersisted remove also if already persisted  
  */
  public void removeAuditLogEntries(MessageKey msgKey, boolean removePersisted) { 
		// When audit logging is disabled nothing is removed, so entries written while it was
		// enabled stay in the store.
		if (isAuditLogEnabled()) { //only audit if enabled
	    AuditLogManager.getInstance().removeAuditLogEntries(msgKey, removePersisted);
    }
  }
  
  /**
   * Return if the Audit Log should be enabled
   * @return true if the Audit Logging is enabled
   */
  private boolean isAuditLogEnabled() {
    // Defaults to true: if the property is missing or reading it throws, auditing stays on rather
    // than silently stopping.
    boolean isAuditLogEnabled = true; //logging is enabled by default
    try {
      isAuditLogEnabled = ConfigHandler.getPropertyAsBoolean("auditLogEnabled", isAuditLogEnabled);
    }
    catch (Exception ignore) { 
      //property cannot be read, keep the default
    }
    return isAuditLogEnabled;
  }
  
  /** Flushes the Message audit logs if it is a synchronous message and if one of two conditions are true:
   *    1. persistUntil is set to persist message
   *    2. message is has the MPF #LOGGING set
   * @param msg  Transportable message - object from within the spi package
   */
  public void flushSyncMsgAuditLogsIfRequired(Message msg) {
    //A synchronous message is recognized by the DeliverySemantics BestEffort
    if (msg != null && (msg instanceof TransportableMessage) && (DeliverySemantics.BestEffort == msg.getDeliverySemantics())) {
      TransportableMessage tmsg = (TransportableMessage)msg;
      // Either a positive persistUntil or the LOGGING feature is enough; a null feature set counts
      // as LOGGING not set.
      if ((tmsg.getPersistUntil() > 0) || ((tmsg.getMessageProcessingFeatures() != null) 
        && (tmsg.getMessageProcessingFeatures().isFeatureSet(MessageProcessingFeature.LOGGING)))) {
        // Goes through flushAuditLogEntries, so nothing is flushed when audit logging is disabled.
        flushAuditLogEntries(tmsg.getMessageKey());
      }
    }
  }
}
