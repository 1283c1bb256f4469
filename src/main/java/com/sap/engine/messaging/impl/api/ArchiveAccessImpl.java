/*
 * Reads archived messages and their related data (monitor rows, message objects, raw bytes,
 * message data, audit log entries, versions, log infos and log versions, and message IDs) through
 * ArchivedMessageDataAccessor. It can also copy an archived message back into the message store.
 * Each key-based reader follows the same path: trace entry, validate the key with checkMessageKey,
 * and on a bad key log a warning and return null or an empty list instead of throwing. Otherwise
 * it calls the accessor and wraps any exception in ArchiveAccessException, with the key in the
 * text. The class holds no instance state; the static TRACE object is shared by all calls.
 * copySuccessfulMessageFromArchive skips key validation, throws MessageAccessException instead,
 * and may pass the new copy to MessageAccessImpl for resending.
 */
package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess;
import com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccessException;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogVersion;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataComparator;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.MonitorData;
import com.sap.engine.interfaces.messaging.api.version.MessageVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.messaging.impl.api.message.MessageDataComparatorImpl;
import com.sap.engine.messaging.impl.api.message.MonitorDataImpl;
import com.sap.engine.messaging.impl.api.version.MessageVersionImpl;
import com.sap.engine.messaging.impl.core.job.archiving.ArchivingAuditLog;
import com.sap.engine.messaging.impl.core.job.archiving.ArchivingMessage;
import com.sap.engine.messaging.impl.core.job.archiving.access.ArchivedMessageDataAccessor;
import com.sap.engine.messaging.impl.core.store.access.MessageCopyAction;
import com.sap.engine.messaging.impl.core.store.access.StoreAction;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess
 *
 */

public class ArchiveAccessImpl implements ArchiveAccess {
    
    /**
     * Handed to the Trace constructor below; because TRACE is static, every instance and every
     * call writes through this one trace object.
     */
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/ArchiveAccessImpl.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);
    
   
    /**
     * 
     * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess#getArchivedMonitorData(MessageDataFilter)
     */
    public MonitorData getArchivedMonitorData(MessageDataFilter filter) throws ArchiveAccessException {
        final String SIGNATURE = "getArchivedMonitorData(MessageDataFilter)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, filter);
        }
        MonitorData monitor = null;
        // The filter is read before the try block, so it must be non-null; a null filter fails
        // here and is not wrapped in ArchiveAccessException.
        int startRow = filter.getStartRow();
        int numRows = filter.getNumRows();
        int sort = filter.getSortOrder();
        // The accessor receives a row window rather than a count, for example startRow 20 and
        // numRows 50 give endRow 70. A sum above Integer.MAX_VALUE wraps to a negative endRow.
        int endRow = startRow + numRows; 
        
        int numMessages = 0;
        try {     
            
            MessageDataComparator comparator = new MessageDataComparatorImpl(sort);           
            LinkedList<MessageData> archiveMessages = new LinkedList<MessageData>();               
            MonitorData archMonData = ArchivedMessageDataAccessor.getArchivedMessageDataForFilter(startRow, endRow, filter);
            archiveMessages = archMonData.getMessageData();
            // The total comes from the accessor rather than from the list size, because the
            // returned page can hold fewer rows than all the messages that match the filter.
            numMessages = archMonData.getTotalMessageCount();
           
            // Sorting happens after paging, so only the rows already fetched for this window are
            // put in the filter's sort order. Collections.sort reorders the given list in place.
            Collections.sort(archiveMessages, comparator);
            monitor = new MonitorDataImpl(archiveMessages,numMessages);
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Reading Messages from Archive failed. Reason: " + ex;
            throw new ArchiveAccessException(error,ex);
        }
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE,monitor);
        }
        
        return monitor;
    }   
    /*
     * Returns complete message by given MessageKey from Archive
     */
	@Override
	public Message getArchivedMessage(MessageKey messageKey) throws ArchiveAccessException {
		final String SIGNATURE = "getArchivedMessage(MessageKey)";
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.entering(SIGNATURE, messageKey);
        }
        Message message = null;
        // A null key, a null or empty message ID, or a null direction ends the query with a
        // warning and a null result, not an exception.
        if (!checkMessageKey(messageKey)) {
            traceQueryAborted(SIGNATURE, messageKey);
            // The exit is traced only when PATH tracing is on; either branch of the ternary yields
            // the value returned to the caller.
            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, message) : message;
        }

        try {
            // The result of the lookup is dereferenced without a null check, so a missing archive
            // entry surfaces as an exception that the catch turns into ArchiveAccessException,
            // unlike getArchivedMessageVersionInfo.
            ArchivingMessage archMessage = ArchivedMessageDataAccessor.getArchivingMessage(messageKey);                   
            message = archMessage.getMessage();        
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            // messageKey is known to be non-null here because checkMessageKey passed.
            String error = "Reading Message for key " + messageKey.toString() + " from Archive failed, due to: " + ex.getMessage();
            throw new ArchiveAccessException(error, ex);
        }
        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, message) : message;
	}
    
    /**
     * Returns the raw bytes of the message with the given MessageKey from Archive
     * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess#getArchivedMessageBytes(MessageKey)
     */
    public byte[] getArchivedMessageBytes(MessageKey messageKey) throws ArchiveAccessException {
        
        final String SIGNATURE = "getArchivedMessageBytes(MessageKey)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, messageKey);
        }
        byte[] bytes = null;
        if (!checkMessageKey(messageKey)) {
            traceQueryAborted(SIGNATURE, messageKey);
            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, bytes) : bytes;
        }
        
        try {
            // This is the same archive lookup as getArchivedMessage, but the raw byte form is
            // returned. Each call fetches the archived message again; nothing is cached between
            // calls.
            ArchivingMessage archMessage = ArchivedMessageDataAccessor.getArchivingMessage(messageKey);                   
            bytes = archMessage.getMsgBytes();        
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String errorText = "Reading Message for key " + messageKey.toString() + " from Archive failed, due to: " + ex.getMessage();
            throw new ArchiveAccessException(errorText,ex);
        }
        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, bytes) : bytes;
    }

	@Override
	public MessageData getArchivedMessageData(MessageKey messageKey) throws ArchiveAccessException {
		 final String SIGNATURE = "getArchivedMessageData(MessageKey)";
	        if (TRACE.beLogged(Severity.PATH)) {
	            TRACE.entering(SIGNATURE, messageKey);
	        }
	        MessageData messageData = null;
	        if (!checkMessageKey(messageKey)) {
	            traceQueryAborted(SIGNATURE, messageKey);
	            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, messageData) : messageData;
	        }
	        
	        try {
	            // This is the same lookup again, returning only the message data of the archived
	            // entry.
	            ArchivingMessage archMessage = ArchivedMessageDataAccessor.getArchivingMessage(messageKey);                   
	            messageData = archMessage.getMessageData();        
	        } catch (Exception ex) {
	            TRACE.catching(SIGNATURE, ex);
	            String errorText = "Reading Message for key " + messageKey.toString() + " from Archive failed, due to: " + ex.getMessage();
	            throw new ArchiveAccessException(errorText,ex);
	        }
	        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, messageData) : messageData;
		
	}
    
    /**
     * Returns all log entries of message
     * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess#getArchivedLogEntries(MessageKey)
     */
    public ArrayList getArchivedLogEntries(MessageKey msgKey) throws ArchiveAccessException {
	    final String SIGNATURE = "getArchivedLogEntries(MessageKey)";
	    if (TRACE.beLogged(Severity.PATH)) {
	        TRACE.entering(SIGNATURE, msgKey);
	    }
	    // The list starts empty, so an invalid key yields an empty list rather than null, unlike
	    // the single-object readers above.
	    ArrayList<AuditLogEntry> entries = new ArrayList<AuditLogEntry>();
	    if (!checkMessageKey(msgKey)) {
	        traceQueryAborted(SIGNATURE, msgKey);
	    } else {
	        try {
	            ArchivingMessage archMessage = ArchivedMessageDataAccessor.getArchivingMessage(msgKey);       
	            ArchivingAuditLog archAuditLog = archMessage.getArchivingAuditLog();
	            // The entries are copied into this fresh list, so the caller gets an ArrayList
	            // that is separate from the collection the audit log returned.
	            entries.addAll(archAuditLog.getAuditLogEntries());       
	        } catch (Exception ex) {
	            TRACE.catching(SIGNATURE, ex);
	            String error = "Reading Message for key " + msgKey.toString() + " from Archive failed, due to: " + ex.getMessage();
	            throw new ArchiveAccessException(error,ex);
	        }
	    }  
	    // This exit trace is not guarded by a level check. It records only the number of entries,
	    // not the entries themselves.
	    TRACE.exiting(SIGNATURE, new Integer(entries.size()));
	    return entries;
	}

    @Override
	public MessageVersionInfo getArchivedMessageVersionInfo(MessageKey messageKey) throws ArchiveAccessException {
		final String SIGNATURE = "getArchivedMessageVersionInfo(MessageKey)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, messageKey);
		}
		MessageVersionInfo msgVersionInfo = null;
		if (!checkMessageKey(messageKey)) {
			traceQueryAborted(SIGNATURE, messageKey);
			return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, msgVersionInfo) : msgVersionInfo;
		}

		try {
			ArchivingMessage archMessage = ArchivedMessageDataAccessor.getArchivingMessage(messageKey);
			// A null archive lookup is tolerated here, so a missing message returns null instead
			// of raising ArchiveAccessException.
			if (archMessage != null) {
				msgVersionInfo = archMessage.getMessageVersionInfo();
			}
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Reading MessageVersionInfo for key " + messageKey.toString()
					+ " from Archive failed. Reason: " + ex;
			throw new ArchiveAccessException(error, ex);
		}
		return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, msgVersionInfo) : msgVersionInfo;
	}

    @Override
    public MessageVersion getArchivedMessageVersion(MessageKey messageKey, int versionNumber)
            throws ArchiveAccessException {

        final String SIGNATURE = "getArchivedMessageVersion(MessageKey, int)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, messageKey, versionNumber);
        }
        MessageVersion msgVersion = null;
        if (!checkMessageKey(messageKey)) {
            traceQueryAborted(SIGNATURE, messageKey);
            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, msgVersion) : msgVersion;
        }

        try {
            // The key and the version number go straight to the accessor; the number is not
            // range-checked here. A null raw version gives a null result, otherwise it is wrapped
            // in MessageVersionImpl.
            RawVersion rawMsgVersion = ArchivedMessageDataAccessor.getArchivedRawMessageVersion(messageKey,
                    versionNumber);
            if (rawMsgVersion != null) {
                msgVersion = new MessageVersionImpl(rawMsgVersion);
            }
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Reading MessageVersion " + versionNumber + " for key "
                    + messageKey + " from Archive failed. Reason: " + ex;
            throw new ArchiveAccessException(error, ex);
        }
        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, msgVersion) : msgVersion;
    }

	@Override
	public RawVersion getArchivedRawMessageVersion(MessageKey messageKey, int versionNumber)
			throws ArchiveAccessException {
		final String SIGNATURE = "getArchivedRawMessageVersion(MessageKey, int)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, messageKey, versionNumber);
        }
        RawVersion rawVersion = null;
        if (!checkMessageKey(messageKey)) {
            traceQueryAborted(SIGNATURE, messageKey);
            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, rawVersion) : rawVersion;
        }

        try {
            // This is the same accessor call as getArchivedMessageVersion, but the RawVersion is
            // returned unwrapped and may be null.
            rawVersion = ArchivedMessageDataAccessor.getArchivedRawMessageVersion(messageKey, versionNumber);
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Reading RawVersion " + versionNumber + " for key "
                    + messageKey + " from Archive failed. Reason: " + ex;
            throw new ArchiveAccessException(error, ex);
        }
        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, rawVersion) : rawVersion;
	}
    
    /**
     * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess#getArchivedMessageLogInfos(MessageKey)
     */
    public List<MessageLogInfo> getArchivedMessageLogInfos(MessageKey messageKey) throws ArchiveAccessException 
    {
        final String SIGNATURE = "getArchivedMessageLogInfos(MessageKey)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, messageKey);
        }
        // Starting from an empty list means an invalid key returns an empty list, and the
        // accessor's result is copied into a list owned by the caller.
        List<MessageLogInfo> versionInfos = new ArrayList<MessageLogInfo>();
        if (!checkMessageKey(messageKey)) {
            traceQueryAborted(SIGNATURE, messageKey);
            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, versionInfos) : versionInfos;
        }
        
        try {
            versionInfos.addAll(ArchivedMessageDataAccessor.getArchivedMessageLogInfos(messageKey));
        } catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Reading message log version infos for key " +messageKey.toString() + " from Archive failed, due to: " + ex.getMessage();

            throw new ArchiveAccessException(error, ex);
        }
        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, versionInfos) : versionInfos;
    }
    
    /**
     * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess#getArchivedMessageLogVersions(MessageKey)
     * 
     */
    public List<MessageLogVersion> getArchivedMessageLogVersions(MessageKey messageKey) throws ArchiveAccessException
    {
	    final String SIGNATURE = "getArchivedMessageLogVersions(MessageKey)";
	    if (TRACE.beLogged(Severity.PATH)) {
	        TRACE.entering(SIGNATURE, messageKey);
	    }
	    // As with the log infos, an invalid key leaves this list empty, and the method still
	    // reaches the exit trace and the return below.
	    List<MessageLogVersion> versions = new ArrayList<MessageLogVersion>();
	    if (!checkMessageKey(messageKey)) {
	        traceQueryAborted(SIGNATURE, messageKey);
	    } else {       
	        try {
	            versions.addAll(ArchivedMessageDataAccessor.getArchivedMessageLogVersions(messageKey));       
	        } catch (Exception ex) {	          
	            TRACE.catching(SIGNATURE, ex);	            
	            String error = "Reading message log versions for key "
	                	+ messageKey.toString() + " from Archive failed, due to: " + ex.getMessage();
	            throw new ArchiveAccessException(error, ex);
	        }
	    }
	    // Only the count of versions is traced, and the trace runs whatever the trace level.
	    TRACE.exiting(SIGNATURE, new Integer(versions.size()));
	    return versions;
	}
    
    /**
     * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess#getArchivedMessageLogVersion(MessageKey, String)
     */
    @Override
    public MessageLogVersion getArchivedMessageLogVersion(MessageKey messageKey, String logLocation)
            throws ArchiveAccessException {

        final String SIGNATURE = "getArchivedMessageLogVersion(MessageKey, String)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, messageKey, logLocation);
        }
        MessageLogVersion msgLogVers = null;
        // A log location is also required. For example, a valid key with logLocation "" has length
        // 0, which is less than 1, so the query is aborted and null is returned.
        if (!checkMessageKey(messageKey) || logLocation == null || logLocation.length() < 1) {
            // The three-argument overload is used so that the warning reports both the key and the
            // log location.
            traceQueryAborted(SIGNATURE, messageKey, logLocation);
            return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, msgLogVers) : msgLogVers;
        }

        try {
            msgLogVers = ArchivedMessageDataAccessor.getArchivedMessageLogVersionByLocation(messageKey, logLocation);
        } catch (Exception ex) {
                TRACE.catching(SIGNATURE, ex);
                String error = "Reading message log version for key "
                        + messageKey.toString() + " and log location "
                        + logLocation + "from Archive failed, due to: " + ex.getMessage();

                throw new ArchiveAccessException(error,ex);
        }
        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, msgLogVers) : msgLogVers;
    }

    /** 
     * Copies the archived message into the message store and, if requested, resends the copy.
     * @throws MessageAccessException when copying failed
     *         
     * @see com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess#copySuccessfulMessageFromArchive(MessageKey, boolean)                 
     */
    public MessageKey copySuccessfulMessageFromArchive(MessageKey messageKey, boolean directRestart) throws MessageAccessException {
    	
        final String SIGNATURE = "copySuccessfulMessageFromArchive(MessageKey, boolean)";
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.entering(SIGNATURE, messageKey, directRestart);
        }   
        MessageKey copiedMsgKey = null;      
        try {
            // No checkMessageKey call guards this method, so a bad key is passed to the accessor.
            // Any failure from the lookup or the copy is wrapped in MessageAccessException.
            ArchivingMessage archivingMessage = ArchivedMessageDataAccessor.getArchivingMessage(messageKey);
            // A copy action is built from the archived message. StoreAction inserts the copy into
            // the store and returns the key of the new copy, which the caller gets back.
            copiedMsgKey = StoreAction.copyMessageAndInsertIntoStore(messageKey, MessageCopyAction.newMsgCopyActionForArchivingMsg(archivingMessage));
        } catch (Exception e) {
        	TRACE.catching(SIGNATURE, e);
            String error = "Could not copy message from archive. Reason: " + e;  
            // Unlike the readers, a failed copy is also written as an error trace, beyond the
            // catching trace above.
            TRACE.errorT(SIGNATURE,error);
            throw new MessageAccessException(error, e);
        }  
        // The resend runs only after a successful copy that produced a key, and it sits outside
        // the try. Its exceptions therefore reach the caller unwrapped, while the inserted copy
        // stays in the store.
        if (copiedMsgKey != null && directRestart ) {
        	new MessageAccessImpl().resendMessage(copiedMsgKey);
        }
        return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, copiedMsgKey) : copiedMsgKey;     
	}
    
    /**
     * A usable key has a non-null key, a message ID of length at least 1, and a non-null
     * direction. For example, a key whose ID is "" fails.
     */
    private boolean checkMessageKey(MessageKey msgKey) {
        return (msgKey != null && msgKey.getMessageId() != null && msgKey.getMessageId().length() > 0 &&
        			msgKey.getDirection() != null);
    }

    private void traceQueryAborted(String ORIGIN_SIGNATURE, MessageKey msgKey) {
        if (TRACE.beLogged(Severity.WARNING)) {
            // String.valueOf turns a null key into the text "null" for the {0} placeholder, so the
            // warning can still be built.
            TRACE.warningT(ORIGIN_SIGNATURE,"Query aborted, because no MessageKey. (Provided: MsgKey: {0}", String.valueOf(msgKey) );
        }
    }
    
    private void traceQueryAborted(String ORIGIN_SIGNATURE, MessageKey msgKey, String logLocation) {
        if (TRACE.beLogged(Severity.WARNING)) {
            // This variant is used only by getArchivedMessageLogVersion, where a missing log
            // location also aborts the query.
            TRACE.warningT(ORIGIN_SIGNATURE,"Query aborted, because no MessageKey and/or LogLocation provided. (Provided: MsgKey: {0}, LogLocation: {1} ", String.valueOf(msgKey), logLocation);            
        }
    }

    @Override
    public Set<String> getArchivedMessageIDs(Collection<String> searchIDs, MessageDirection direction)
            throws ArchiveAccessException {

        String SIGNATURE = "getArchivedMessageIDs(List<String>, MessageDirection)";
        if (TRACE.beLogged(Severity.PATH)) {
        	// Only the number of search IDs is traced, not the IDs. searchIDs must be non-null
        	// when PATH tracing is on.
        	TRACE.entering(SIGNATURE, searchIDs.size(), direction);
        }      
        Set<String> result = new HashSet<String>();
        try {
		    // The set built by the accessor replaces the empty HashSet, so the caller receives the
		    // accessor's set directly.
		    result = ArchivedMessageDataAccessor.getArchivedMessageIDs(searchIDs, direction);	
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
	        String error = "Could not get archived message IDs. Reason: " + e;  
	        TRACE.errorT(SIGNATURE,error);
	        throw new ArchiveAccessException(error, e);
		}
        if (TRACE.beLogged(Severity.PATH)) {
        	TRACE.exiting(SIGNATURE, result.size());
        }  
        return result;  
    }

}
