package com.sap.engine.interfaces.messaging.api.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;

/**
 * provides a common interface for audit logging:
 * entries are added via addAuditLogEntry ...
 * and then flushed via flushAuditLogEntries.
 */
public interface AuditAccess 
{

	/**
	 * Public constant of the interface, so every implementing class inherits this exact string.
	 */
	public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/auditlog/AuditAccess.java#1 $";

	/**
	 * Adds an Audit Log entry to the user defined sub-step log
	 * 
	 * @param key
	 *            the unique key of the message to which the log entry is related
	 * @param status
	 *            the status of processing, related to this log message
	 * @param description
	 *            the message text to be displayed in the related log
	 * @param ids
	 *            the array with context ids for the log, it can be set to null or
	 *            to the array of context ids
	 */
	public void addAuditLogEntry(MessageKey key, AuditLogStatus status, String description, Object[] ids);

	/**
	 * Adds an Audit Log entry to the user defined sub-step log
	 * 
	 * @param key
	 *            the unique key of the message to which the log entry is related
	 * @param status
	 *            the status of processing, related to this log message
	 * @param description
	 *            the message text to be displayed in the related log
	 */
	public void addAuditLogEntry(MessageKey key, AuditLogStatus status, String description);

	/**
	 * Fills the sub-step log with the collected Audit Log entries for one step
	 * 
	 * @param key
	 *            the unique key of the message whose log is flushed with the
	 *            collected entries
	 */
	public void flushAuditLogEntries(MessageKey key);

}
