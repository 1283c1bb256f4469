/*
 * Stores an audit log entry's timestamp, status, text key, parameters and message-exists flag, but
 * not its message key, in serializable form. The constructor copies these from an
 * AuditLogEntryImpl, and toAuditLogEntry rebuilds one by adding a caller-supplied key.
 */
package com.sap.engine.messaging.impl.util.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;

import java.io.Serializable;
import java.sql.Timestamp;

public class AuditEntry implements Serializable
{
  private static final long serialVersionUID = 42L;
  private Timestamp timestamp_;
  private AuditLogStatus status_;
  private String textKey_;
  private String[] params_;
  private boolean msgExists_;

  protected AuditEntry(AuditLogEntryImpl src)
  {
    timestamp_  = src.getTimestamp();
    status_     = src.getStatus();
    textKey_    = src.getTextKey();
    params_     = src.getParams();
    msgExists_  = src.getMsgExists();
  }
  
  protected AuditLogEntryImpl toAuditLogEntry(MessageKey msgKey)
  {
    AuditLogEntryImpl result = new AuditLogEntryImpl(msgKey, timestamp_, status_, textKey_, params_);
    // The flag is set on its own because the five-argument constructor takes no such value.
    result.setMsgExists(msgExists_);
    
    return result;
  }
}
