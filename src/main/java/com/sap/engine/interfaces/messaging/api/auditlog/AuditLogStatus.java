package com.sap.engine.interfaces.messaging.api.auditlog;

/**
 * The status of an audit log entry of a message.
 */
public enum AuditLogStatus {
  SUCCESS, WARNING, ERROR
}
