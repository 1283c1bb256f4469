package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.ExtendedSequenceInfo;
import com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo;
import com.sap.engine.interfaces.messaging.api.message.SequenceInfo;
import com.sap.engine.interfaces.messaging.api.systemstatus.EOIOMonitorEntry;
import com.sap.engine.interfaces.messaging.api.systemstatus.PCIKeyUsage;
import com.sap.engine.interfaces.messaging.api.systemstatus.SequenceKey;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.sequencer.SequenceKeyImpl;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMappingManager;
import com.sap.engine.messaging.impl.core.sequencer.SubSequenceHelper;
import com.sap.engine.messaging.impl.core.sequencer.SubSequencedParentMessageRetryInfo;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.core.store.container.EOIOContext;
import com.sap.engine.messaging.impl.core.store.container.EOIOMonitorEntryImpl;
import com.sap.engine.messaging.impl.core.store.container.ExtendedMessageRetryInfo;
import com.sap.engine.messaging.impl.core.store.container.ExtendedSequenceInfoImpl;
import com.sap.engine.messaging.impl.core.store.container.MessageErrorInfoImpl;
import com.sap.engine.messaging.impl.core.store.container.MessageRetryInfo;
import com.sap.engine.messaging.impl.core.store.container.QueueInsertData;
import com.sap.engine.messaging.impl.core.store.container.SequenceInfoImpl;
import com.sap.engine.messaging.impl.core.store.pci.PCIHandler;
import com.sap.engine.messaging.impl.core.store.util.EOIOContextFactory;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Provides status information from the message store.<br>
 * The data accesses do not modify the messages in the DB or 
 * in the memory cache and the messages are usually not locked (except if
 * the corresponding method is stated explicitly).
 * 
 */
public class StoreStatus {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/StoreStatus.java#2 $";
    private final static Trace TRACE = new Trace(VERSION_ID);

    
    /**
     * is an utility class, cannot be instanciated.
     */
    private StoreStatus() {
    }



    /**
     * Returns error codes and messages information about messages in status
     * NON-DELIVERED. The error information is retrieved from the database
     * and from the messages inmemory.<br>
     * The information retrieved from the database itself is static and indicates 
     * only the error codes for which message processing failed as well as the 
     * amount of messages that FAILED with those errors.<br> 
     * The information retrieved from memory is dynamic and changes when 
     * messages are processed or new messages get to status NON-DELIVERED.
     * 
     * @return a LinkedList containing MessageErrorInfo objects.
     */
    public static LinkedList<MessageErrorInfo> getMessageErrorInfo() {
        final String SIGNATURE = "getMessageErrorInfo()";
        TRACE.entering(SIGNATURE);
        LinkedList<MessageErrorInfo> list = new LinkedList<MessageErrorInfo>();
        list.addAll(StoreStatus.getMessageErrorInfoFromDB());
        //merge errorInfos: if they have same error code and error category, 
        //"add" the errorCounts
        HashMap<String, MessageErrorInfo> map = StoreStatus.getMessageErrorInfoFromMem();
        // Entries read from the DB carry the counts already persisted. Matching in-memory counts
        // with the same "category:code" key are added to them and removed from the map, so the
        // values left in the map are only the keys the DB did not report.
        for (MessageErrorInfo msgErrorInfo : list) {
            // Must build the key exactly as getMessageErrorInfoFromMem does, including the literal
            // "null" text for a null part. Otherwise DB and memory entries for the same error are
            // not merged.
            String key = msgErrorInfo.getErrorCategory() + ":" 
                + msgErrorInfo.getErrorCode();
            MessageErrorInfoImpl msgErrorInfoMem = 
                (MessageErrorInfoImpl) map.get(key);
            if (msgErrorInfoMem != null) {
                ((MessageErrorInfoImpl) msgErrorInfo).increaseErrorCountBy(
                    msgErrorInfoMem.getErrorCount());
                map.remove(key);
            }
        }
        list.addAll(map.values());
        
        int entryCount = 0;
        for (MessageErrorInfo msgErrorInfo : list)
            entryCount += msgErrorInfo.getErrorCount();
        
        TRACE.debugT(SIGNATURE, "Retrieved {0} error info objects from database "
            + "and memory for monitoring with {1} error entries.", 
            new Integer(list.size()), new Integer(entryCount));         
        TRACE.exiting(SIGNATURE, list);
        return list;
    }

    
    
    /**
     * Retrieve error code and message information about messages of status
     * NON-DELIVERED from the database. 
     * The information retrieved from the database indicates 
     * only the error codes for which message processing failed as well as the 
     * amount of messages that FAILED with those errors. 
     * If the database cannot be read, the error is traced and the entries
     * read so far are returned.
     * 
     * @return a LinkedList containing MessageErrorInfo objects.
     */
    public static LinkedList<MessageErrorInfo> getMessageErrorInfoFromDB() {
        final String SIGNATURE = "getMessageErrorInfoFromDB()";
        TRACE.entering(SIGNATURE);
        LinkedList<MessageErrorInfo> list = new LinkedList<MessageErrorInfo>();
        int curNode = MessagingSystem.getNodeId();
        int entryCount = 0;
        
        long start = System.currentTimeMillis();
        
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            String sql = SQLHelper.READ_MESSAGE_ERROR_INFO;
            
            TRACE.debugT(SIGNATURE, "SQL: {0}", sql);
            
            stmt = connection.prepareStatement(sql);
            rs = stmt.executeQuery();
            
            String errorCategory, errorCode;
            int errorCount;
            MessageErrorInfo msgErrorInfo;
            // Any failure while reading is only traced. Rows added before the failure are still
            // returned, so the result may be partial.
            while (rs.next()) {
                errorCategory = SQLHelper.getResultString(rs, "ERROR_CATEGORY");
                errorCode = SQLHelper.getResultString(rs, "ERROR_CODE");
                errorCount = rs.getInt("ERROR_COUNT");
                msgErrorInfo = new MessageErrorInfoImpl(
                    curNode, errorCategory, errorCode, errorCount);
                list.add(msgErrorInfo);
                entryCount += errorCount;
            }
            
            long millis = System.currentTimeMillis() - start;
            
            TRACE.debugT(SIGNATURE, "Retrieved {0} error info objects from database "
                + "for monitoring with {1} error entries in {2} milliseconds.", 
                new Integer(list.size()), new Integer(entryCount), new Long(millis));
        }
        catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            TRACE.errorT(SIGNATURE, "Could not retrieve error info objects "
                + "from DB. Reason: {0}", ex);
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, list);
        return list;
    }

    /**
     * Retrieve the number of messages that failed and the error 
     * code and message information about these messages from the 
     * message store memory. This method thus uses dynamic data which 
     * changes with each message that fails with a different error 
     * and when a message gets sucessfully reprocessed.
     * <br><br>
     * Only messages in status NON-DELIVERED that carry an error category
     * or error code are counted.
     * 
     * @return a HashMap containing MessageErrorInfo objects mapped by
     * key ErrorCategory:ErrorCode
     */
    public static HashMap<String, MessageErrorInfo> getMessageErrorInfoFromMem() {
        final String SIGNATURE = "getMessageErrorInfoFromMem()";
        TRACE.entering(SIGNATURE);
        HashMap<String, MessageErrorInfo> map = 
            new HashMap<String, MessageErrorInfo>();
        int curNode = MessagingSystem.getNodeId();
        int entryCount = 0;
        
        long start = System.currentTimeMillis();
        //errors are read only from the sync memory store
        Map strongMessageMap = MessageStore.getInstance().getStrongMessageMap();
        // Iterating the values view needs the lock on the map itself; otherwise concurrent puts
        // can cause ConcurrentModificationException.
        synchronized (strongMessageMap) {
            Collection c = strongMessageMap.values();
            Iterator iter = c.iterator();
            while (iter.hasNext()) {
                QueueMessage queueMessage = (QueueMessage) iter.next();
                String errorCategory = queueMessage.getErrorCategory();
                String errorCode = queueMessage.getErrorCode();
                MessageStatus msgStatus = queueMessage.getMessageStatus();
                // Messages without both category and code are not counted, so the sum here can be
                // lower than the number of NON_DELIVERED messages.
                if (msgStatus == MessageStatus.NON_DELIVERED 
                    &&  (errorCategory != null || errorCode != null)) {
                    
                    // String concatenation turns a null part into "null". For example, category
                    // null and code E1 give "null:E1".
                    String key = errorCategory + ":" + errorCode;
                    //increase counter if a message with the same errorCategory and 
                    //errorCode was already put into the HashMap
                    MessageErrorInfoImpl msgErrorInfo = (MessageErrorInfoImpl)
                        map.get(key);
                    if (msgErrorInfo != null) {
                        msgErrorInfo.incErrorCount();
                        entryCount++;
                    }
                    else {
                        msgErrorInfo = new MessageErrorInfoImpl(
                            curNode, errorCategory, errorCode, 1);
                        map.put(key, msgErrorInfo);
                        entryCount++;
                    }
                }
            }
        }
        long millis = System.currentTimeMillis() - start;
        
        TRACE.debugT(SIGNATURE, "Retrieved {0} error info objects from memory "
            + "for monitoring with {1} error entries in {2} milliseconds.", 
            new Integer(map.size()), new Integer(entryCount), new Long(millis));        
        TRACE.exiting(SIGNATURE, map);
        return map;
    }

    
    /** 
     * Returns the MessageRetryInfo for the given MessageKey 
     * from the database. 
     * 
     * @param messageKey the MessageKey of the message to read from the database
     * @return MessageRetryInfo for the given key or null if no such message is available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static MessageRetryInfo getMessageRetryInfoForKey(MessageKey messageKey) 
        throws MessagingException {
        final String SIGNATURE = "getMessageRetryInfoForKey(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);
        MessageRetryInfo messageRetryInfo = null;

        if (messageKey == null) {
            String error = "Cannot retrieve MessageRetryInfo. MessageKey is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createMessageRetryInfoForKey(connection, messageKey);
            rs = stmt.executeQuery();
            if (rs.next()) {
                int nodeId = rs.getInt("NODE");
                MessageType type = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
                MessageStatus status = MessageStatus.valueOf(SQLHelper.getResultString(rs, "STATUS"));
                messageRetryInfo = new MessageRetryInfo(messageKey, nodeId, type, status);
            } 
            else {
                TRACE.debugT(SIGNATURE, "Message {0} not availabe in database.", messageKey);
            }     
        } 
        catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not retrieve MessageRetryInfo from database for message "
                + messageKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, messageRetryInfo);
        return messageRetryInfo;
    }

    
    /** 
     * Returns the ExtendedMessageRetryInfo of all messages having the
     * given MessageStatus. The status can be retrieved for all messages
     * (this is the default) or for subsets retrieved with the RuleWhereClause.
     * The control what subset of message per status should be returned can be
     * implemented by passing a RuleWhereClause with a where condition for e.g. 
     * MESSAGENUMBER, RuleType or ActionType. 
     *
     * @param messageStatus the message status to search for
     * @param whereClause the where clause used to build the where clause for the SQL statement
     * @return MessageRetryInfo for in the given status or a 
     * zero length array if no such message is available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static ExtendedMessageRetryInfo[] getExtendedMessageRetryInfoForStatus(
        MessageStatus messageStatus, RuleWhereClause whereClause) throws MessagingException {
        final String SIGNATURE = "getExtendedMessageRetryInfoForStatus(MessageStatus, "
            + "RuleWhereClause)";
        TRACE.entering(SIGNATURE, messageStatus, whereClause);
        
        ExtendedMessageRetryInfo[] extendedMessageRetryInfo = 
            new ExtendedMessageRetryInfo[0];

        if (messageStatus == null) {
            String error = "Cannot retrieve ExtendedMessageRetryInfo. MessageStatus is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            LinkedList<ExtendedMessageRetryInfo> list = 
                new LinkedList<ExtendedMessageRetryInfo>();
            
            connection = MessagingSystem.getResources().getDBConnection();
            
            stmt = SQLHelper.createExtendedMessageRetryInfoForStatus(
                connection, messageStatus, whereClause);
            
            rs = stmt.executeQuery();
            while (rs.next()) {
                String msgId = SQLHelper.getResultString(rs, "MSG_ID");
                MessageDirection msgDir = MessageDirection.valueOf(
                    SQLHelper.getResultString(rs, "DIRECTION"));
                MessageKey msgKey = new MessageKey(msgId, msgDir);
                int nodeId = rs.getInt("NODE");
                MessageType type = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
                int retries = rs.getInt("RETRIES");
                int timesFailed = rs.getInt("TIMES_FAILED");
                ExtendedMessageRetryInfo exMsgRetryInfo = 
                    new ExtendedMessageRetryInfo(msgKey, nodeId, type, messageStatus);
                exMsgRetryInfo.setRetries(retries);
                exMsgRetryInfo.setTimesFailed(timesFailed);
                list.add(exMsgRetryInfo);
            }
            // Keeps the zero-length array initialised above when no rows match, so callers never
            // receive null.
            if (list.size() > 0) {
                extendedMessageRetryInfo = 
                    new ExtendedMessageRetryInfo[list.size()];
                list.toArray(extendedMessageRetryInfo);
            }
        } 
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not retrieve ExtendedMessageRetryInfo from database for status "
                + messageStatus + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        return TRACE.exiting(SIGNATURE, extendedMessageRetryInfo);
    }

    
    /** 
     * Returns the MessageRetryInfo of all messages having the
     * given MessageStatus. The status can be retrieved for all messages
     * (this is the default) or for subsets retrieved with the RuleWhereClause.
     * The control what subset of message per status should be returned can be
     * implemented by passing a RuleWhereClause with a where condition for e.g. 
     * MESSAGENUMBER, RuleType or ActionType. 
     *
     * Additionally the parameter maxRestarts allows to retrieve messages that were
     * not yet restarted maxRestarts number of times. Thus by decreasing maxRestarts
     * messages can be retrieved that were already restarted but not more than 
     * maxRestarts times. If maxRestarts is smaller then 0 then it has no effect
     * on the result.<br>
     *
     * @param messageStatus the message status to search for
     * @param whereClause the where clause used to build the where clause for the SQL statement
     * @param maxRestarts is a maximum number that limits the search to messages that were
     * already restarted less than maxRestarts number of times.
     * @return MessageRetryInfo for in the given status or a 
     * zero length array if no such message is available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static MessageRetryInfo[] getMessageRetryInfoForStatus(
        MessageStatus messageStatus, RuleWhereClause whereClause, int maxRestarts) 
        throws MessagingException {
        final String SIGNATURE = "getMessageRetryInfoForStatus(MessageStatus, "
            + "RuleWhereClause, int)";
        TRACE.entering(SIGNATURE, messageStatus, whereClause, new Integer(maxRestarts));
        MessageRetryInfo[] messageRetryInfo = new MessageRetryInfo[0];

        if (messageStatus == null) {
            String error = "Cannot retrieve MessageRetryInfo. MessageStatus is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            LinkedList<MessageRetryInfo> list = new LinkedList<MessageRetryInfo>();
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createMessageRetryInfoForStatus(
                connection, messageStatus, whereClause, maxRestarts);
            rs = stmt.executeQuery();
            while (rs.next()) {
                String msgId = SQLHelper.getResultString(rs, "MSG_ID");
                MessageDirection msgDir = MessageDirection.valueOf(
                    SQLHelper.getResultString(rs, "DIRECTION"));
                MessageKey msgKey = new MessageKey(msgId, msgDir);
                int nodeId = rs.getInt("NODE");
                MessageType type = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
                MessageRetryInfo msgRetryInfo = 
                    new MessageRetryInfo(msgKey, nodeId, type, messageStatus);
                list.add(msgRetryInfo);
            }
            if (list.size() > 0) {
                messageRetryInfo = new MessageRetryInfo[list.size()];
                list.toArray(messageRetryInfo);
            }
        } 
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not retrieve MessageRetryInfo from database for status "
                + messageStatus + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, new Integer(messageRetryInfo.length));
        return messageRetryInfo;
    }

    
    /** 
     * Returns the MessageRetryInfo of all messages having the
     * given MessageStatus. The status can be retrieved for all messages
     * (this is the default) or for subsets retrieved with the RuleWhereClause.
     * The control what subset of message per status should be returned can be
     * implemented by passing a RuleWhereClause with a where condition for e.g. 
     * MESSAGENUMBER, RuleType or ActionType. 
     *
     * @param messageStatus the message status to search for
     * @param whereClause the where clause used to build the where clause for the SQL statement
     * @return MessageRetryInfo for in the given status or a 
     * zero length array if no such message is available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static MessageRetryInfo[] getMessageRetryInfoForStatus(
        MessageStatus messageStatus, RuleWhereClause whereClause) 
        throws MessagingException {
        final String SIGNATURE = "getMessageRetryInfoForStatus(MessageStatus, RuleWhereClause)";
        TRACE.entering(SIGNATURE, messageStatus, whereClause);
        MessageRetryInfo[] messageRetryInfo = 
            getMessageRetryInfoForStatus(messageStatus, whereClause, -1);
        TRACE.exiting(SIGNATURE, new Integer(messageRetryInfo.length));
        return messageRetryInfo;
    }

    
    /** 
     * Returns the MessageRetryInfo of all messages having the
     * given MessageStatus. All messages of the given status find 
     * their respective entry in the array.
     *  
     * @param messageStatus the message status to search for
     * @return MessageRetryInfo for in the given status or a 
     * zero length array if no such message is available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static MessageRetryInfo[] getMessageRetryInfoForStatus(MessageStatus messageStatus) 
        throws MessagingException {
        final String SIGNATURE = "getMessageRetryInfoForStatus(MessageStatus)";
        
        TRACE.entering(SIGNATURE, messageStatus);

        MessageRetryInfo[] messageRetryInfo = 
            getMessageRetryInfoForStatus(messageStatus, null);
        
        TRACE.exiting(SIGNATURE, new Integer(messageRetryInfo.length));        
        return messageRetryInfo;
    }


    /**
     * Returns all MessageKeys in the asynchronous memory cache.
     * This information can be used to detect which messages are 
     * kept in memory and not yet written to the database.
     * 
     * @return an ArrayList of MessageKeys of messages that are
     * in the async message cache. If there is no such message
     * an empty (0-size) collection is returned. This function 
     * does NOT return null but a zero-size ArrayList.
     */
    public static ArrayList<MessageKey> getCacheInfo() {
        final String SIGNATURE = "getCacheInfo()";
        TRACE.entering(SIGNATURE);

        ArrayList<MessageKey> keyList = new ArrayList<MessageKey>();

        Map messageCache = MessageStore.getInstance().getMessageCache();
        
        //synchronize on the cache while iterating over its keys
        synchronized(messageCache) {
            Set cacheInfo = messageCache.keySet();
            Iterator iter = cacheInfo.iterator();

            while (iter.hasNext()) {
                MessageKey key = (MessageKey)iter.next();
                // Copies are returned so callers cannot hold or mutate the keys used inside the
                // cache.
                keyList.add(new MessageKey(key.getMessageId(), key.getDirection()));
            }
        }
        TRACE.exiting(SIGNATURE, new Integer(keyList.size()));
        return keyList;
    }

    /**
     * Returns all MessageKeys in the synchronous memory storage.
     * This information can be used to detect which messages are 
     * kept in memory and not yet written to the database.
     * 
     * @return an ArrayList of MessageKeys of messages that are
     * in the synchronous memory storage. If there is no such message
     * an empty (0-size) collection is returned. This function 
     * does NOT return null but a zero-size ArrayList.
     */
    public static ArrayList<MessageKey> getMemoryInfo() {
        final String SIGNATURE = "getMemoryInfo()";
        TRACE.entering(SIGNATURE);

        ArrayList<MessageKey> keyList = new ArrayList<MessageKey>();

        Map strongMessageMap = MessageStore.getInstance().getStrongMessageMap();
        
        //synchronize on the memory store while iterating over its keys
        synchronized(strongMessageMap) {
            Set cacheInfo = strongMessageMap.keySet();
            Iterator iter = cacheInfo.iterator();

            while (iter.hasNext()) {
                MessageKey key = (MessageKey)iter.next();
                keyList.add(new MessageKey(key.getMessageId(), key.getDirection()));
            }
        }
        TRACE.exiting(SIGNATURE, new Integer(keyList.size()));
        return keyList;
    }

    
	/**
	 * Returns a HashMap containing MessageKeys as keys and the 
     * MessageStatus of each message for which this is known as values.
     * The Map contains entries for all messages of the sequence that
     * are available in the database.
     * 
	 * @param msgProtocol the message protocol for the sequence.
     * @param direction the direction of the sequence: MessageDirection.INBOUND 
     * or MessageDirection.OUTBOUND.
	 * @param sequenceId the sequence id for which the status should be determined
     * @return a HashMap containing a mapping of MessageKeys to their corresponding
     * message status for each message. If there is no such sequence in the database
     * an empty (0-size) HashMap is returned. This function does NOT return null 
     * but a zero-size HashMap.
     * @throws MessagingException if any error occurred, e.g. when accessing the DB
     */
    public static HashMap<MessageKey, MessageStatus> getSequenceStatusMap(
        String msgProtocol, MessageDirection direction, String sequenceId) 
        throws MessagingException {

        final String SIGNATURE = "getSequenceStatusMap(String, MessageDirection, String)";
        TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);
        if ((msgProtocol == null) || (direction == null) || (sequenceId == null)) {
            String error = "Cannot determine sequence status because one of the "
                + "given parameters is null. MessageProtocol: " + msgProtocol 
                + " Direction: " + direction +" SequenceId: " + sequenceId;
            TRACE.errorT(SIGNATURE, error); 
            MessagingException mex = new MessagingException(error);
            throw mex;
        }

        HashMap<MessageKey, MessageStatus> sequenceStatus = new HashMap<MessageKey, MessageStatus>();

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createGetStatusListForSequence(
                connection, msgProtocol, direction, sequenceId);
            rs = stmt.executeQuery();

            MessageKey key;
            MessageStatus status;
            String messageId = null;
            String dirStr = null;
            while (rs.next()) {
                messageId = SQLHelper.getResultString(rs, "MSG_ID");
                dirStr = SQLHelper.getResultString(rs, "DIRECTION");
                MessageDirection messageDirection = MessageDirection.valueOf(dirStr);
                key = new MessageKey(messageId, messageDirection);
                status = MessageStatus.valueOf(
                    SQLHelper.getResultString(rs, "STATUS"));
                sequenceStatus.put(key, status);
            }
            
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not determine sequence status for msgProt: " 
                + msgProtocol + ", direction: " + direction + " seqId: " + sequenceId
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, sequenceStatus);
        return sequenceStatus;
    }

    /**
     * Returns a Map containing MessageKeys as keys and the 
     * SequenceInfo per message as value. The Map contains entries for all 
     * messages belonging to the given sequence as far as this information is 
     * available in the message store.<br>
     * In addition to the message status the sequence number of each message
     * is returned.
     * 
	 * @param msgProtocol the message protocol for the sequence. 
     * @param direction the direction of the sequence: MessageDirection.INBOUND 
     * or MessageDirection.OUTBOUND.
	 * @param sequenceId the sequence id for which the status should be determined
     * @return a HashMap containing a mapping of MessageKeys to their corresponding
     * SequenceInfo for each message.
     */
    public static Map<MessageKey, SequenceInfo> getSequenceInfoMap(
        String msgProtocol, MessageDirection direction, String sequenceId) 
        throws MessagingException {

        final String SIGNATURE = "getSequenceInfoMap(String, MessageDirection, String)";
        TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);
        if ((msgProtocol == null) || (direction == null) || (sequenceId == null)) {
            String error = "Cannot retrieve sequence info map because one of the "
                + "given parameters is null. MessageProtocol: " + msgProtocol 
                + " Direction: " + direction +" SequenceId: " + sequenceId;
            TRACE.errorT(SIGNATURE, error); 
            MessagingException mex = new MessagingException(error);
            throw mex;
        }

        Map<MessageKey, SequenceInfo> sequenceInfos = 
            new HashMap<MessageKey, SequenceInfo>();

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createGetInfoForSequence(
                connection, msgProtocol, direction, sequenceId);
            rs = stmt.executeQuery();

            MessageKey key;
            MessageStatus status;
            long sequenceNumber;
            SequenceInfo sequenceInfo;
            String messageId = null;
            String dirStr = null;

            while (rs.next()) {
                messageId = SQLHelper.getResultString(rs, "MSG_ID");
                dirStr = SQLHelper.getResultString(rs, "DIRECTION");
                MessageDirection messageDirection = MessageDirection.valueOf(dirStr);
                key = new MessageKey(messageId, messageDirection);
                status = MessageStatus.valueOf(
                    SQLHelper.getResultString(rs, "STATUS"));                
                sequenceNumber = rs.getLong("SEQUENCE_NBR");
                sequenceInfo = new SequenceInfoImpl(
                    key, status, sequenceNumber);
                sequenceInfos.put(key, sequenceInfo);
            }
            
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not create SequenceInfo Map for msgProt: " 
                + msgProtocol + ", direction: " + direction + " seqId: " + sequenceId
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, sequenceInfos);
        return sequenceInfos;
    }

    
    /**
     * Returns SequenceInfo of the message with the given sequence number.
     * The method returns null if there is no message available
     * with the given parameters.
	 * @param serializationContext the serialization context of the sequence. 
     * @param sequenceNumber the sequence number of the message
     * @return a SequenceInfo object for the given sequence number
     *  or null
     */
    public static SequenceInfo getSequenceInfoForMessage(
        SerializationContext serializationContext, long sequenceNumber) 
        throws MessagingException {

        final String SIGNATURE = "getSequenceInfoForMessage(SerializationContext, long)";
        TRACE.entering(SIGNATURE, 
            (serializationContext != null ? serializationContext.getContextValue() : "<null>"), 
            new Long(sequenceNumber));
        
        // Sequence numbers start at 1. A value of zero or below is rejected before any lock is
        // taken.
        if ((serializationContext == null) || (sequenceNumber <= 0)) {
            String error = "Cannot retrieve sequence info map because one of the "
                + "given parameters is invalid. Serialization context: " 
                + (serializationContext != null ? serializationContext.getContextValue() : "<null>") 
                + " SequenceNbr: " + sequenceNumber;
            TRACE.errorT(SIGNATURE, error); 
            MessagingException mex = new MessagingException(error);
            throw mex;
        }

        SequenceInfo seqInfo = null;

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        //cluster lock for the sequence
        String serializationContextLock = "EOIO_MD_" 
            + serializationContext.getContextValue();
        boolean locked = false;
        
        try {
            //hold the cluster lock of the sequence while reading
            TRACE.debugT(SIGNATURE, "Getting cluster lock for reading sequence info " 
                + "for EOIO message {0}: {1}", new Long(sequenceNumber), 
                serializationContext.getContextValue());
            MessagingSystem.getResources().getClusterController().blockAndSetLock(
                serializationContextLock);
            // Set only after blockAndSetLock returns, so the finally block never releases a lock
            // this call did not obtain.
            locked = true;
            TRACE.debugT(SIGNATURE, "Got cluster lock.");
            
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createGetSequenceInfoForMessage(
                connection, serializationContext, sequenceNumber);
            rs = stmt.executeQuery();

            String messageId = null;
            if (rs.next()) {
                messageId = SQLHelper.getResultString(rs, "MSG_ID");
                // The direction is taken from the context and not read from the row; the query is
                // expected to return only that direction.
                MessageKey key = new MessageKey(messageId, 
                    serializationContext.getDirection());
                MessageStatus status = MessageStatus.valueOf(
                    SQLHelper.getResultString(rs, "STATUS"));                
                seqInfo = new SequenceInfoImpl(key, status, sequenceNumber);
            }            
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not create Sequence Info for serializationCtx: " 
                + serializationContext.getContextValue() + " seqNbr: " 
                + sequenceNumber + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
            
            //release the cluster lock now
            if (locked) {
                TRACE.debugT(SIGNATURE, "Trying to release cluster lock for: {0}", 
                    serializationContextLock);
                MessagingSystem.getResources().getClusterController().releaseLock(
                     serializationContextLock);
                TRACE.debugT(SIGNATURE, "Cluster lock released.");
            }
        }
        TRACE.exiting(SIGNATURE, seqInfo);
        return seqInfo;
    }
    
    /**
     * Returns a Map containing MessageKeys as keys and the 
     * ExtendedSequenceInfo per message as value. The Map contains entries for all 
     * messages belonging to the given sequence as far as this information is 
     * available in the message store.<br>
     * In addition to the message status the sequence number and the message
     * properties of each message are returned.
     * 
	 * @param msgProtocol the message protocol for the sequence. 
     * @param direction the direction of the sequence: MessageDirection.INBOUND
     * or MessageDirection.OUTBOUND.
	 * @param sequenceId the sequence id for which the status should be determined
     * @return a HashMap containing a mapping of MessageKeys to their corresponding
     * ExtendedSequenceInfo for each message.
     */
    public static Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMap(
            String msgProtocol, MessageDirection direction, String sequenceId)
            throws MessagingException {

        final String SIGNATURE = "getExtendedSequenceInfoMap(String, MessageDirection, String)";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);
        }
        if ((msgProtocol == null) || (direction == null) || (sequenceId == null)) {
            String error = "Cannot retrieve sequence info map because one of the "
                + "given parameters is null. MessageProtocol: " + msgProtocol 
                + " Direction: " + direction +" SequenceId: " + sequenceId;
            TRACE.errorT(SIGNATURE, error); 
            MessagingException mex = new MessagingException(error);
            throw mex;
        }

        Map<MessageKey, ExtendedSequenceInfo> extSequenceInfos = 
                            new HashMap<MessageKey, ExtendedSequenceInfo>();

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createGetExtendedInfoForSequence(
                connection, msgProtocol, direction, sequenceId);
            rs = stmt.executeQuery();

            MessageKey key;
            MessageStatus status;
            long sequenceNumber;
            String messageId = null;
            String dirStr = null;

            while (rs.next()) {
                messageId = SQLHelper.getResultString(rs, "MSG_ID");
                dirStr = SQLHelper.getResultString(rs, "DIRECTION");
                MessageDirection messageDirection = MessageDirection.valueOf(dirStr);
                key = new MessageKey(messageId, messageDirection);
                status = MessageStatus.valueOf(
                    SQLHelper.getResultString(rs, "STATUS"));                
                sequenceNumber = rs.getLong("SEQUENCE_NBR");
                MessageProperties msgProps = StoreAccess.readMessageProperties(rs);
                ExtendedSequenceInfo extSequenceInfo = new ExtendedSequenceInfoImpl(
                    key, status, sequenceNumber, msgProps);
                extSequenceInfos.put(key, extSequenceInfo);
            }
            
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not create SequenceInfo Map for msgProt: " 
                + msgProtocol + ", direction: " + direction + " seqId: " + sequenceId
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        if (TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, extSequenceInfos);
        }
        return extSequenceInfos;
    }
    
    /**
     * Returns the ExtendedSequenceInfo of the message with the minimum or
     * maximum sequence number in the given sequence.
     * @param msgProtocol the message protocol for the sequence
     * @param direction the direction of the sequence
     * @param sequenceId the sequence id
     * @param isMinSequenceMessage true for the message with the minimum,
     * false for the message with the maximum sequence number
     * @return ExtendedSequenceInfo the ExtendedSequenceInfo for the message. 
     * In case no message can be found then null will be returned.
     */
    public static ExtendedSequenceInfo getExtendedSequenceInfoForMinOrMaxSequenceMessage(
            String msgProtocol, MessageDirection direction, String sequenceId, boolean isMinSequenceMessage)
            throws MessagingException {

        final String SIGNATURE = "getExtendedSequenceInfoForMinOrMaxSequenceMessage(String, MessageDirection, String , boolean)";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId);
        }
        ExtendedSequenceInfo extSequenceInfo = null;
        
        if ((msgProtocol == null) || (direction == null) || (sequenceId == null)) {
            String error = "Cannot retrieve sequence info  because one of the "
                + "given parameters is null. MessageProtocol: " + msgProtocol 
                + " Direction: " + direction +" SequenceId: " + sequenceId;
            TRACE.errorT(SIGNATURE, error); 
            MessagingException mex = new MessagingException(error);
            throw mex;
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createGetExtendedInfoForSequenceWithMinOrMaxSequenceNumber(
                connection, msgProtocol, direction, sequenceId, isMinSequenceMessage);
            rs = stmt.executeQuery();

            MessageKey key;
            MessageStatus status;
            long sequenceNumber;
            String messageId = null;
            String dirStr = null;

            if (rs != null && rs.next()) {
                messageId = SQLHelper.getResultString(rs, "MSG_ID");
                dirStr = SQLHelper.getResultString(rs, "DIRECTION");
                MessageDirection messageDirection = MessageDirection.valueOf(dirStr);
                key = new MessageKey(messageId, messageDirection);
                status = MessageStatus.valueOf(
                    SQLHelper.getResultString(rs, "STATUS"));                
                sequenceNumber = rs.getLong("SEQUENCE_NBR");
                MessageProperties msgProps = StoreAccess.readMessageProperties(rs);
                extSequenceInfo = new ExtendedSequenceInfoImpl(
                    key, status, sequenceNumber, msgProps);
            }
            
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not create SequenceInfo Map for msgProt: " 
                + msgProtocol + ", direction: " + direction + " seqId: " + sequenceId
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        if (TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, extSequenceInfo);
        }
        return extSequenceInfo;
    }
    
    
    /**
     * Returns a Map containing MessageKeys as keys and the 
     * ExtendedSequenceInfo per message as value. The Map contains entries for all 
     * messages belonging to the given sequence as far as this information is 
     * available in the message store. Only messages with the given action are returned.<br>
     * In addition to the message status the sequence number and the message
     * properties of each message are returned.
     * 
	 * @param msgProtocol the message protocol for the sequence. 
     * @param direction the direction of the sequence: MessageDirection.INBOUND 
     * or MessageDirection.OUTBOUND.
	 * @param sequenceId the sequence id for which the status should be determined
     * @param action the action the returned messages must have
     * @return a HashMap containing a mapping of MessageKeys to their corresponding
     * ExtendedSequenceInfo for each message.
     */
    public static Map<MessageKey, ExtendedSequenceInfo> getExtendedSequenceInfoMapForAction(
            String msgProtocol, MessageDirection direction, String sequenceId,
            Action action) throws MessagingException {

        final String SIGNATURE = "getExtendedSequenceInfoMapForAction(String, MessageDirection, String, Action)";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, msgProtocol, direction, sequenceId, action);
        }
        if ((msgProtocol == null) || (direction == null) || (sequenceId == null) || (action == null)) {
            String error = "Cannot retrieve sequence info map because one of the "
                + "given parameters is null. MessageProtocol: " + msgProtocol 
                + " Direction: " + direction +" SequenceId: " + sequenceId
                + "Action: " + action;
            TRACE.errorT(SIGNATURE, error); 
            MessagingException mex = new MessagingException(error);
            throw mex;
        }

        Map<MessageKey, ExtendedSequenceInfo> extSequenceInfos = 
                            new HashMap<MessageKey, ExtendedSequenceInfo>();

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createGetExtendedInfoForActionAndSequence(
                connection, msgProtocol, direction, sequenceId, action);
            rs = stmt.executeQuery();

            MessageKey key;
            MessageStatus status;
            long sequenceNumber;
            String messageId = null;
            String dirStr = null;

            while (rs.next()) {
                messageId = SQLHelper.getResultString(rs, "MSG_ID");
                dirStr = SQLHelper.getResultString(rs, "DIRECTION");
                MessageDirection messageDirection = MessageDirection.valueOf(dirStr);
                key = new MessageKey(messageId, messageDirection);
                status = MessageStatus.valueOf(
                    SQLHelper.getResultString(rs, "STATUS"));                
                sequenceNumber = rs.getLong("SEQUENCE_NBR");
                MessageProperties msgProps = StoreAccess.readMessageProperties(rs);
                ExtendedSequenceInfo extSequenceInfo = new ExtendedSequenceInfoImpl(
                    key, status, sequenceNumber, msgProps);
                extSequenceInfos.put(key, extSequenceInfo);
            }
            
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not create SequenceInfo Map for msgProt: " 
                + msgProtocol + ", direction: " + direction + " seqId: " + sequenceId
                + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        if (TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, extSequenceInfos);
        }
        return extSequenceInfos;
    }

    
    /**
     * Returns the MessageStatus of the given message. If the queue message
     * cannot be found in any of the stores (synchronous memory, asynchronous 
     * memory, database) the value null is returned. 
     * 
     * @param messageKey the MessageKey of the message for which the MessageStatus
     * should be returned.
     * @throws MessagingException in case the message status cannot be read
     * @return the MessageStatus of the requested message or null if this is not 
     * available or the given MessageKey is null. 
     */
    public static MessageStatus getMessageStatus(MessageKey messageKey) throws MessagingException {
        final String SIGNATURE = "getMessageStatus(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);        
        MessageStatus messageStatus = null;
        
        // A null key is not treated as an error here and simply yields null, unlike the other
        // key-based reads.
        if (messageKey == null) {
            TRACE.debugT(SIGNATURE, "Cannot get status of message with key=null.");
            TRACE.exiting(SIGNATURE, messageStatus);
            return messageStatus;
        }
        
        try {
            QueueMessage queueMessage = null;
            Map strongMessageMap = MessageStore.getInstance().getStrongMessageMap();
            Map messageCache = MessageStore.getInstance().getMessageCache();
            
            // Lookup order is sync store, then async cache, then DB. The first hit wins, so a
            // message held in memory shows its current rather than its persisted status.
            if ((queueMessage = (QueueMessage) strongMessageMap.get(messageKey)) 
                != null) {
                //get message from the sync memory store
                TRACE.debugT(SIGNATURE, "Got message {0} from sync memory store.", messageKey);
            }
            else if ((queueMessage = (QueueMessage) messageCache.get(messageKey)) 
                != null) {
                //get message from the async memory cache store
                TRACE.debugT(SIGNATURE, "Got message {0} from async memory cache.", messageKey);
            }

            if (queueMessage != null) {
                //get MessageStatus from memory
                messageStatus = queueMessage.getMessageStatus();
            }
            else {
                //get MessageStatus from database
                TRACE.debugT(SIGNATURE, "Trying to read message status for {0} from database.", messageKey);
                Connection connection = null;
                PreparedStatement stmt = null;
                ResultSet rs = null;
                try {
                    connection = MessagingSystem.getResources().getDBConnection();
                    stmt = SQLHelper.createGetStatusByKey(connection, messageKey);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        messageStatus = MessageStatus.valueOf(
                            SQLHelper.getResultString(rs, "STATUS"));
                    }
                    else {
                        TRACE.debugT(SIGNATURE, "Did not find the message {0} in memory "
                            + "and DB. Returning null as MessageStatus.", messageKey);
                    }
                }
                finally {
                    // Inner finally closes DB resources; SQL errors still reach the outer handler,
                    // which wraps them.
                    SQLHelper.finalizeDB(connection, stmt, rs);
                }
            }
        }
        catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not retrieve message status for message " 
                + messageKey + ". Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, ex);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        TRACE.debugT(SIGNATURE, "MessageStatus for message {0} is: {1}.", 
            messageKey, messageStatus);

        TRACE.exiting(SIGNATURE, messageStatus);
        return messageStatus;
    }
    
    
    /** 
     * Returns the MessageRetryInfo for the given EOIOContext from the database.
     * If the message is the parent message of an existing sub-sequence, a
     * SubSequencedParentMessageRetryInfo is returned.
     * 
     * @param eoioContext the EOIOContext for which the MessageRetryInfo should
     * be read
     * @return MessageRetryInfo of the EOIOContext or null if there is no message
     * available for the given context 
     * @throws MessagingException if the database cannot be accessed or the
     * retrieved MessageRetryInfo object cannot be created
     */
    private static MessageRetryInfo getMessageRetryInfoForEOIOContext(
        EOIOContext eoioContext) throws MessagingException {
        
        final String SIGNATURE = "getMessageRetryInfoForEOIOContext(EOIOContext)";
        TRACE.entering(SIGNATURE, eoioContext);
        MessageRetryInfo messageRetryInfo = null;

        if (eoioContext == null) {
            String error = "Cannot retrieve MessageRetryInfo. EOIOContext is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createMessageRetryInfoForEOIOContext(connection, eoioContext);
            rs = stmt.executeQuery();
            
            if (rs.next()) {
                String msgId = SQLHelper.getResultString(rs, "MSG_ID");
                MessageDirection msgDir = MessageDirection.valueOf(
                    SQLHelper.getResultString(rs, "DIRECTION"));
                MessageKey msgKey = new MessageKey(msgId, msgDir);
                int nodeId = rs.getInt("NODE");
                MessageType type = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
                MessageStatus status = MessageStatus.valueOf(
                    SQLHelper.getResultString(rs, "STATUS"));                
                messageRetryInfo = new MessageRetryInfo(msgKey, nodeId, type, status);
    	        //if msg is parent msg of a sub-sequence then make a
                //SubSequencedParentMessageRetryInfo object
                if (SubSequenceHelper.isParentMsgOfExisitingSubSequence(
                    rs.getInt("SUB_SEQ"), status)) {
                    //wrap messageRetryInfo in SubSequencedParentMessageRetryInfo
                    messageRetryInfo = SubSequenceHelper.createSubSequencedParentMsgRetryInfo(
                        eoioContext, messageRetryInfo);
                }
            }
            else {
                TRACE.warningT(SIGNATURE, "No message available in DB for the given "
                    + "EOIOContext: {0}", eoioContext);
            }
        } 
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not retrieve MessageRetryInfo from database for EOIOContext "
                + eoioContext + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, messageRetryInfo);
        return messageRetryInfo;
    }
    
    
    /** 
     * Returns the MessageRetryInfo of messages in HOLDING or HOLDTIMEOUT that can
     * be used to recover the EOIO messages that are held. The methods selects only
     * the oldest messages per sequence that are held if these messages are the 
     * first held messages after the last DELIVERED messages in the the corresponding
     * sequence.
     *  
     * @return MessageRetryInfo that shall be used to recover EOIO messages in
     * HOLDING or HOLDTIMEOUT or a zero length array if no such message is available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static MessageRetryInfo[] getMessageRetryInfoForHoldRecovery() 
        throws MessagingException {
        
        final String SIGNATURE = "getMessageRetryInfoForHoldRecovery()";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE);
        }

        MessageRetryInfo[] messageRetryInfo = 
            getMessageRetryInfoForEOIOContexts(
                new EOIOContextFactoryForFirstHeldMessages(null));
        
        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, messageRetryInfo) : messageRetryInfo;
    }
    
    /** 
     * Returns the MessageRetryInfo of messages in HOLDING or HOLDTIMEOUT that can
     * be used to recover the EOIO messages that are held. This method allows to
     * retrieve only the held messages of a given protocol to be recovered. 
     * The selected messages are only the oldest held messages per sequence 
     * if these messages are the first held messages after the last DELIVERED messages 
     * in the the corresponding sequence. 
     *  
     * @param prot the protocol for which the messages should be selected
     * @return MessageRetryInfo that shall be used to recover EOIO messages in
     * HOLDING or HOLDTIMEOUT or a zero length array if no such messages are available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static MessageRetryInfo[] getMessageRetryInfoForHoldRecovery(String prot) 
        throws MessagingException {
        final String SIGNATURE = "getMessageRetryInfoForHoldRecovery(String)";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, prot);
        }
        
        MessageRetryInfo[] messageRetryInfos = 
            getMessageRetryInfoForEOIOContexts(
                new EOIOContextFactoryForFirstHeldMessages(prot));
        
        return TRACE.beLogged(200) 
            ? TRACE.exiting(SIGNATURE, messageRetryInfos) : messageRetryInfos;
    }
    
    /** 
     * Returns the MessageRetryInfo of messages in HOLDING or HOLDTIMEOUT that can
     * be used to recover the EOIO messages that are held. A held message found by
     * the given EOIOContextFactory instance is only returned if its predecessor
     * is DELIVERED and, in case the predecessor is the parent message of a
     * sub-sequence, the last message of that sub-sequence is DELIVERED too.
     *  
     * @param eoioContextFactory creates the EOIOContextList which is used to 
     * get the messages around the EOIOContexts from the DB 
     * @return MessageRetryInfo that shall be used to recover EOIO messages in
     * HOLDING or HOLDTIMEOUT or a zero length array if no such messages are available
     * @throws MessagingException if the database cannot be accessed or the
     * retrieved MessageRetryInfo object(s) cannot be created
     */
    public static MessageRetryInfo[] getMessageRetryInfoForEOIOContexts(EOIOContextFactory eoioContextFactory)
                                                                        throws MessagingException {
      // The trace signature names a different method; keep it in mind when searching traces.
      final String SIGNATURE = "getMessageRetryInfoForHoldRecovery(EOIOContextFactory)";
      if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, eoioContextFactory);
      }

      MessageRetryInfo[] messageRetryInfo = new MessageRetryInfo[0];
      try {
        List<EOIOContext> eoioCtxList = eoioContextFactory.createEOIOContextList();

        // Deep check is off by default. When enabled, contexts are only added for outbound
        // sequences whose id carries the sub-sequence prefix or the per-parent prefix.
        if (ConfigHandler.getPropertyAsBoolean("eoio.subsequenceRecovery.deepCheck", Boolean.FALSE)) {
          /* For outbound sub-sequences also add the first held messages
             that follow a DELIVERED message after the found contexts.
          */
          List<EOIOContext> subEoioCtxList = new LinkedList<EOIOContext>();
          String subSeqIdPrefix = SequenceMappingManager.getInstance().getSubSequenceIdGenerator().getPrefix();
          String perParentSeqIdPrefix = MessageSequencer.getInstance().getPerParentSerializationSequenceIdPrefix();
          for (EOIOContext eoioContext : eoioCtxList) {
            if (eoioContext.getSerializatonContext().getDirection() == MessageDirection.OUTBOUND
                && (eoioContext.getSerializatonContext().getSequenceId().startsWith(subSeqIdPrefix)
                    ||
                    //the subsequence can also be managed per parent sequence ID
                    (perParentSeqIdPrefix != null
                     && eoioContext.getSerializatonContext().getSequenceId().startsWith(perParentSeqIdPrefix)))) {
              //create the list of all boundary statuses to be used with a sub-sequence.
              List<MessageStatus> boundaryStatuses = new LinkedList<MessageStatus>();
              boundaryStatuses.add(MessageStatus.DELIVERED);
              subEoioCtxList.addAll(eoioContextFactory.createSubsequentEOIOContextList(eoioContext, 
                                                                                       boundaryStatuses));
            }
          }
          // Extends the list after iterating it. Adding inside the loop would throw
          // ConcurrentModificationException.
          eoioCtxList.addAll(subEoioCtxList);
          subEoioCtxList = null;
        }

        LinkedList<MessageRetryInfo> list = new LinkedList<MessageRetryInfo>();

        for (EOIOContext eoioContext : eoioCtxList) {
          //the predecessor of the held message must be DELIVERED
          EOIOContext predecessorEoioContext = 
            new EOIOContext(eoioContext, eoioContext.getSequenceNumber() - 1);
          MessageRetryInfo predMsgRetryInfo = 
            getMessageRetryInfoForEOIOContext(predecessorEoioContext);

          // A held message is only offered for recovery when its direct predecessor exists and is
          // DELIVERED. A missing predecessor, for example the first message of a sequence, is
          // skipped as well.
          if (predMsgRetryInfo != null
              && predMsgRetryInfo.getMessageStatus() == MessageStatus.DELIVERED) {
            //check if corresponding sub-sequence is already delivered (if this is parent message) - if not -> skip
            if (predMsgRetryInfo instanceof SubSequencedParentMessageRetryInfo) {
              SubSequencedParentMessageRetryInfo parentMsgRetryInfo = 
                (SubSequencedParentMessageRetryInfo) predMsgRetryInfo;
              if (parentMsgRetryInfo.getLastChildOfSubSequenceInfo().getMessageStatus() != 
                  MessageStatus.DELIVERED) {
                if (TRACE.beLogged(100)) {
                  TRACE.debugT(SIGNATURE, "Msg {0} is predecessor of a sub-sequenced "
                               + "message and the corresponding sub-sequence is not yet "
                               + "delivered. (Last msg of the sub-sequence is {1}",
                               parentMsgRetryInfo.getMessageKey(), 
                               parentMsgRetryInfo.getLastChildOfSubSequenceInfo().getMessageKey());
                }
                continue;
              }
            }
            //add the held message if it is still available
            MessageRetryInfo msgRetryInfo = getMessageRetryInfoForEOIOContext(eoioContext);
            if (msgRetryInfo != null) {
              list.add(msgRetryInfo);
            }
          }
        }

        if (list.size() > 0) {
          messageRetryInfo = new MessageRetryInfo[list.size()];
          list.toArray(messageRetryInfo);
        }
      } catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Could not retrieve MessageRetryInfo from database to recover first messages in HOLD. Reason: " + 
          e;
        TRACE.errorT(SIGNATURE, error);
        MessagingException mex = new MessagingException(error, e);
        TRACE.throwing(SIGNATURE, mex);
        throw mex;
      }
      return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, messageRetryInfo) : messageRetryInfo;
    }
    
    
    /**
     * Returns array of EOIOMonitorEntry objects that can be used to provide
     * information about messages that got into status HOLDING or HOLDTIMEOUT. 
     * For each EOIOContext an entry for the held message and an entry for its
     * predecessor are added, as far as these messages are available in the DB.
     * 
     * @param eoioContextFactory creates the EOIOContextList which is used to 
     * get the messages around the EOIOContexts from the DB
     * @return an array of EOIOMonitorEntry objects for messages in hold and their predecessors
     * @throws MessagingException if the data cannot be read from the DB
     */
    public static EOIOMonitorEntry[] getMonitorEntriesForEOIOContexts(EOIOContextFactory eoioContextFactory) throws MessagingException {
      // The trace signature here also uses another method name.
      final String SIGNATURE = "getMonitorEntriesForHeldMessages(EOIOContextFactory)";
      if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, eoioContextFactory);
      }
      EOIOMonitorEntry[] monitorEntries = new EOIOMonitorEntry[0];
      try {
        List<EOIOContext> eoioCtxList = eoioContextFactory.createEOIOContextList();
        LinkedList<EOIOMonitorEntry> list = new LinkedList<EOIOMonitorEntry>();
        EOIOMonitorEntry monitorEntry;
        for (EOIOContext eoioContext : eoioCtxList) {
          //add entry for message in hold  
          MessageRetryInfo msgRetryInfo = getMessageRetryInfoForEOIOContext(eoioContext);
          if (msgRetryInfo != null) {
            monitorEntry = new EOIOMonitorEntryImpl(msgRetryInfo.getMessageKey(), 
                                                    msgRetryInfo.getMessageStatus(), eoioContext);
            list.add(monitorEntry);
          }
          //add entry for the predecessor of this message
          EOIOContext predecessorEoioContext = new EOIOContext(eoioContext, eoioContext.getSequenceNumber() - 1);
          MessageRetryInfo predMsgRetryInfo = getMessageRetryInfoForEOIOContext(predecessorEoioContext);
          if (predMsgRetryInfo != null) {
            EOIOMonitorEntry predMonitorEntry = null;

            if (SubSequenceHelper.isSubSequencedParentMessageRetryInfo(predMsgRetryInfo)) {
              predMonitorEntry =
                  SubSequenceHelper.createSubSequenceEOIOMonitorEntryForParentMessageRetryInfo((SubSequencedParentMessageRetryInfo) predMsgRetryInfo);
            } else {
              predMonitorEntry = new EOIOMonitorEntryImpl(predMsgRetryInfo.getMessageKey(),
                                                          predMsgRetryInfo.getMessageStatus(),
                                                          predecessorEoioContext);
            }
            list.add(predMonitorEntry);
          }
        }
        if (list.size() > 0) {
          monitorEntries = new EOIOMonitorEntry[list.size()];
          list.toArray(monitorEntries);
        }
      } catch (Exception e) {
        TRACE.catching(SIGNATURE, e);
        String error = "Could not retrieve EOIOMonitorEntries from database for held messages. Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        MessagingException mex = new MessagingException(error, e);
        TRACE.throwing(SIGNATURE, mex);
        throw mex;
      } 

      return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, monitorEntries) : monitorEntries;
    }
    
    /**
     * Returns array of EOIOMonitorEntry objects that can be used to provide
     * information about messages that got into status HOLDING or HOLDTIMEOUT. 
     * The resulting array contains EOIOMonitorEntry objects for
     * the oldest messages per sequence that are held and EOIOMonitorEntry objects
     * for the predecessors of these messages. 
     * 
     * @return an array of EOIOMonitorEntry instances
     * @throws MessagingException if the data cannot be read from the DB.
     */
    public static EOIOMonitorEntry[] getMonitorEntriesForHeldMessages() throws MessagingException {
        final String SIGNATURE = "getMonitorEntriesForHeldMessages()";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE);
        }
        EOIOMonitorEntry[] monitorEntries = 
            getMonitorEntriesForEOIOContexts(new EOIOContextFactoryForFirstHeldMessages(null));
        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, monitorEntries) : monitorEntries;
    }
    
    
    /** 
     * Returns the MessageRetryInfo for all messages in the given
     * sequence. The SerializationContext object that is passed to 
     * this method (sc) defines the sequence for which all message
     * retry infos are returned.
     * 
     * @param sc the SerializationContext definition of the sequence for which
     * all messages should be returned.
     * @return MessageRetryInfo array with all the messages found for the given
     * sequence or a zero-length array if no such messages are available
     * @throws MessagingException in case the given parameters are wrong or the
     * data cannot be read correctly from the DB
     */
    public static MessageRetryInfo[] getMessageRetryInfoForSequence(SerializationContext sc) 
        throws MessagingException {
        
        final String SIGNATURE = "getMessageRetryInfoForSequence(SerializationContext)";
        TRACE.entering(SIGNATURE, sc);
        
        if (sc == null) {
            String error = "Cannot retrieve MessageRetryInfo because the given "
                + "SerializationContext definition is null.";
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error);
            throw mex;
        }

        MessageRetryInfo[] messageRetryInfo = new MessageRetryInfo[0];
        LinkedList<MessageRetryInfo> list = new LinkedList<MessageRetryInfo>();
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            TRACE.debugT(SIGNATURE, "Retrieving MessageRetryInfo from database "
                + "for SerializationContext {0}.", sc.getContextValue());
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createMessageRetryInfoForSequence(connection, sc);
            rs = stmt.executeQuery();
            String msgId;
            MessageKey msgKey;
            int nodeId;
            MessageType type;
            MessageStatus status;
            MessageRetryInfo msgRetryInfo;
            
            while (rs.next()) {
                msgId = SQLHelper.getResultString(rs, "MSG_ID");
                msgKey = new MessageKey(msgId, sc.getDirection());
                nodeId = rs.getInt("NODE");
                type = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
                status = MessageStatus.valueOf(SQLHelper.getResultString(rs, "STATUS"));
                msgRetryInfo = new MessageRetryInfo(msgKey, nodeId, type, status);
                list.add(msgRetryInfo);
            }
        } 
        catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Could not retrieve MessageRetryInfo for given "
                + "SerializationContext: " + sc.getContextValue() + ". Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, ex);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        // An empty result only produces a warning, not an exception.
        if (list.size() > 0) {
            messageRetryInfo = new MessageRetryInfo[list.size()];
            list.toArray(messageRetryInfo);
        }
        else {
            TRACE.warningT(SIGNATURE, "No messages available in DB for the given "
                + "SerializationContext: {0}", sc.getContextValue());
        }
        TRACE.exiting(SIGNATURE, messageRetryInfo);
        return messageRetryInfo;
    }
    
    
    /** 
     * Returns the QueueInsertData for the given MessageKey 
     * from the database.
     * 
     * @param messageKey the MessageKey of the message to read from the database
     * @return QueueInsertData for the given key or null if no such message is available
     * @throws MessagingException if the database cannot be accessed.
     */
    public static QueueInsertData getQueueInsertData(MessageKey messageKey) 
        throws MessagingException {
        final String SIGNATURE = "getQueueInsertData(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);
        QueueInsertData queueInsertData = null;

        if (messageKey == null) {
            String error = "Cannot retrieve QueueInsertData. MessageKey is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = SQLHelper.createQueueInserDataForKey(connection, messageKey);
            rs = stmt.executeQuery();
        
            if (rs.next()) {
            	String connectionName = SQLHelper.getResultString(rs, "CONN_NAME");
                MessageType type = MessageType.valueOf(
                    SQLHelper.getResultString(rs, "MSG_TYPE"));
                MessagePriority messagePriority = StoreAccess.readMessagePriority(rs);
                Party toParty = new Party(SQLHelper.getResultString(rs, "TO_PARTY_NAME"));
                Service toService = new Service(SQLHelper.getResultString(rs, "TO_SERVICE_NAME"));
                Action action = new Action(
                    SQLHelper.getResultString(rs, "ACTION_NAME"), 
                    SQLHelper.getResultString(rs, "ACTION_TYPE"));
                
                Transport transport = StoreAccess.readTransport(rs);
                Action recvAction = StoreAccess.readReceiverAction(rs);
                ReceiverData receiverData = ICOHandler.createReceiverData(
                    transport, toParty, toService, action, recvAction);
                
                queueInsertData =  new QueueInsertData(
                  connectionName, type, messagePriority, receiverData);
            } 
            else {
                TRACE.debugT(SIGNATURE, "Message {0} not availabe in database.", messageKey);
            }     
        } 
        catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not retrieve QueueInsertData from database for message "
                + messageKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, queueInsertData);
        return queueInsertData;
    }

    
    /** 
     * Returns the AdminActionInfo for the given message. The information 
     * provided with this object is read from multiple columns in the database.
     * 
     * @throws MessagingException if there is no such message in the database.
     */
    public static AdminActionInfo getAdminActionInfo(MessageKey messageKey) 
        throws MessagingException {
        final String SIGNATURE = "getAdminActionInfo(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);
        AdminActionInfo adminActionInfo = null;

        if (messageKey == null) {
            String error = "Cannot retrieve AdminActionInfo. MessageKey is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            
            stmt = SQLHelper.createAdminActionInfoForKey(connection, messageKey);
            rs = stmt.executeQuery();
        
            if (rs.next()) {
                String protocol = 
                    SQLHelper.getResultString(rs, "MSG_PROTOCOL");
            	String connectionName = SQLHelper.getResultString(rs, "CONN_NAME");
                MessageType type = MessageType.valueOf(rs.getString("MSG_TYPE"));
                MessageStatus status = MessageStatus.valueOf(rs.getString("STATUS"));
                DeliverySemantics delSem = DeliverySemantics.valueOf(
                    rs.getString("DELIVERY_SEMANTICS"));
                String sequenceId = SQLHelper.getResultString(rs, "SEQUENCE_ID");
                long seqNbr = rs.getLong("SEQUENCE_NBR");
                MessagePriority messagePriority = StoreAccess.readMessagePriority(rs);
                Party toParty = new Party(SQLHelper.getResultString(rs, "TO_PARTY_NAME"));
                Service toService = new Service(SQLHelper.getResultString(rs, "TO_SERVICE_NAME"));
                Action action = new Action(
                    SQLHelper.getResultString(rs, "ACTION_NAME"), 
                    SQLHelper.getResultString(rs, "ACTION_TYPE"));
                
                Transport transport = StoreAccess.readTransport(rs);
                Action recvAction = StoreAccess.readReceiverAction(rs);
                ReceiverData receiverData = ICOHandler.createReceiverData(
                    transport, toParty, toService, action, recvAction);
                
                String parentId = SQLHelper.getResultString(rs, "PARENT_MSG_ID");
                
                adminActionInfo = new AdminActionInfo(messageKey, protocol, 
                    connectionName, type, messagePriority, status, 
                    delSem, sequenceId, seqNbr, receiverData, parentId);
            } 
            else {
                // Unlike getQueueInsertData, a missing row is an error here, not a null result.
                String error = "Message " + messageKey + " not availabe "
                    + "in database.";
                TRACE.errorT(SIGNATURE, error);
                // This exception is not an SQLException, so it is not caught and rewrapped below.
                throw new MessagingException(error);
            }     
        } 
        catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not retrieve AdminActionInfo from database "
                + "for message " + messageKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, adminActionInfo);
        return adminActionInfo;
    }
    
    /**
     * Returns a SequenceKey instance as information about a message sequence that
     * the given message (via the AdminActionInfo parameter) belongs to.
     *   
     * @param adminActionInfo provides the information about the message for which 
     * the SequenceKey is determined
     * @throws MessagingException if the SerializationContext for the message
     * cannot be determined.
     */
    public static SequenceKey getSequenceKeyForAdminActionInfo(AdminActionInfo adminActionInfo)
                                         throws MessagingException {
      final String SIGNATURE = "getSequenceKeyForAdminActionInfo(AdminActionInfo)";
      TRACE.entering(SIGNATURE, adminActionInfo);
      // Performs a DB read; a message missing from the DB makes this throw.
      SerializationContext serializationCtx = getSerializationContextForAdminActionInfo(adminActionInfo);
      String scString = serializationCtx.getContextValue();
      SequenceKey sequenceKey = new SequenceKeyImpl(scString, adminActionInfo.getSequenceNumber());
      TRACE.exiting(SIGNATURE, sequenceKey);
      return sequenceKey;
    }
    
    /** 
     * Returns the SerializationContext of a message contained in the AdminActionInfo
     * object. This SerializationContext is prefilled with the ContextColumns for the 
     * context that the given message belongs to.
     * 
     * @throws MessagingException if the given AdminActionInfo is null or  
     * if there is no such message in the database.
     */
    public static SerializationContext getSerializationContextForAdminActionInfo(
        AdminActionInfo adminActionInfo) throws MessagingException {

        final String SIGNATURE = "getSerializationContextForAdminActionInfo(AdminActionInfo)";
        TRACE.entering(SIGNATURE, adminActionInfo);
        SerializationContext serializationCtx = null;

        if (adminActionInfo == null) {
            String error = "Cannot retrieve SerializationContext. The given "
                + "AdminActionInfo is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        MessageKey msgKey = adminActionInfo.getMessageKey();
        String protocol = adminActionInfo.getProtocol();
        serializationCtx = getSerializationContextForMessage(msgKey, protocol);

        TRACE.exiting(SIGNATURE, serializationCtx);
        return serializationCtx;
    }
    
    
    /** 
     * Returns the SerializationContext definition of one message
     * given by the message key. This SerializationContext is prefilled 
     * with the ContextColumns for the context that the given 
     * message belongs to: the SerializationContext can be used 
     * to get the context string that the message belongs to.
     * This requires reading the context columns for the given 
     * message from the database.
     * 
     * @throws MessagingException if there is no such message in the database.
     */
    public static SerializationContext getSerializationContextForMessage(
        MessageKey msgKey, String protocol) throws MessagingException {
        
        final String SIGNATURE = "getSerializationContextForMessage(MessageKey, String)";
        TRACE.entering(SIGNATURE, msgKey, protocol);
        SerializationContext serializationCtx = null;

        if (msgKey == null || protocol == null) {
            String error = "Cannot retrieve SerializationContext. The given "
                + "message key or protocol is null.";
            TRACE.errorT(SIGNATURE, error);
            throw new MessagingException(error);
        }

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            
            EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
            // The definition object comes from the protocol's handler and is filled in place from
            // the row that is read.
            serializationCtx = handler.getSerializationContextDefinition();               
        
            stmt = SQLHelper.createSelectSCForMsgKey(connection, serializationCtx, msgKey);  

            rs = stmt.executeQuery();
        
            if (rs.next()) {        
            	SQLHelper.readSCValuesFromResultSet(serializationCtx, rs);
            } 
            else {
                // A missing row throws instead of returning a context that has no values filled
                // in.
                String error = "Message " + msgKey + " not availabe in database.";
                TRACE.errorT(SIGNATURE, error);
                throw new MessagingException(error);
            }
        } 
        catch (SQLException e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Could not retrieve SerializationContext from "
                + "database for message " + msgKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException mex = new MessagingException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        } 
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, serializationCtx);
        return serializationCtx;
    }

    
    /**
     * Returns a list containing usage information for every PCI key that is used by
     * a storeable message in any message store. Usage statistic is specified per PCI key 
     * for all messages. Different statistic is specified per PCI key grouped by message store.
     * 
     * @return the usage information per PCI key
     * @throws MessagingException if the statistic cannot be read from the DB
     */
    public static List<PCIKeyUsage> getPCIKeyUsageStatistic() throws MessagingException {
      final String SIGNATURE = "getPCIKeyUsageStatistic()";
      if (StoreStatus.TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE);
      }
      
      List<PCIKeyUsage> pciKeys = new ArrayList<PCIKeyUsage>();
      Map<String, Map<String, Integer>> pciKeysInStores = null;
      Connection conn = null;
      
      try { 
        conn = MessagingSystem.getResources().getDBConnection();
        pciKeysInStores = PCIHandler.readPCIKeyUsageFromMsgStores(conn);
        
        String pciKey;
        Map<String,Integer> storeDetails;
        int totalUsage, totalMsgs;
        for (String storeName : pciKeysInStores.keySet()) {
          // The map keys are PCI keys despite the loop variable name; the inner map's values are
          // summed per key. Example: counts 2 and 5 in two tables give totalUsage 7.
          pciKey = storeName;
          storeDetails = pciKeysInStores.get(pciKey);
          //count total usage sum
          totalUsage = 0;
          for (String dbTableName : storeDetails.keySet()) {
            // Unboxes each count; a null value in the inner map would throw NullPointerException.
            totalUsage += storeDetails.get(dbTableName);
          }
          //count total msg ammount
          totalMsgs = PCIHandler.countDistinctMessagesPerKey(pciKey, conn);
          pciKeys.add(new PCIKeyUsageImpl(pciKey, storeDetails, totalUsage, totalMsgs));
        }
      } catch (SQLException sqle) {
        throw new MessagingException("Could not get PCI Key usage statistic from msg store. Reason: " + sqle.getMessage(), sqle);
      } finally {
        SQLHelper.finalizeDB(conn, null);
      }
      TRACE.exiting(SIGNATURE, new Integer(pciKeys.size()));
      return pciKeys;
    }
    
    /**
     * Get MessageKeys of messages that use the given PCI key in their message properties.
     * 
     * @param pciKey the PCI key to search for
     * @return the keys of the messages using the PCI key
     */
    public static Set<MessageKey> getMsgKeysUsingPCIKey(String pciKey) throws MessagingException {
      final String SIGNATURE = "getMsgKeysUsingPCIKey(String)";
      if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, pciKey);
      }
      Connection conn = null;
      Set<MessageKey> msgKeys = null;
      try {
        conn = MessagingSystem.getResources().getDBConnection();
        msgKeys = PCIHandler.getDistinctMessageKeysPerPCIKey(pciKey, conn);
      } catch (SQLException sqle) {
        throw new MessagingException("Could not get msg keys for PCI key. Reason: " + sqle.getMessage(), sqle);
      } finally {
        SQLHelper.finalizeDB(conn, null);
      }
      TRACE.exiting(SIGNATURE);
      return msgKeys;
    }
    
    /**
     * Finds, per sequence, the lowest held sequence number via SQL built by SQLHelper, optionally
     * for one protocol only.
     */
    private static class EOIOContextFactoryForFirstHeldMessages implements EOIOContextFactory {
      
      private String protocol = null;
      
      public EOIOContextFactoryForFirstHeldMessages(String protocol) {
        this.protocol = protocol;
      }

      public List<EOIOContext> createEOIOContextList() throws MessagingException {
        final String SIGNATURE = "createEOIOContextList()";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, protocol);
        }
        LinkedList<EOIOContext> eoioCtxList = new LinkedList<EOIOContext>();
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
          connection = MessagingSystem.getResources().getDBConnection();
          String[] protocols = new String[0];
          // A null protocol means every supported protocol is scanned.
          if (protocol == null) {
            protocols = MessagingSystem.getSupportedProtocols();
          } else {
            //use passed protocol
            protocols = new String[] { protocol };
          }
          
          //go through the protocols and read first held messages per sequence
          for (String currentProtocol : protocols) {
            EventHandler handler = MessagingSystem.lookupEventHandler(currentProtocol);

              String sql = SQLHelper.createSelectFirstHeldMsgSQL(currentProtocol, handler);
  
              // The statement and result set of the previous protocol are closed before they are
              // reassigned; the last pair is closed in finally.
              SQLHelper.finalizeDB(null, stmt, rs);
              stmt = null;
              rs = null;
              stmt = connection.prepareStatement(sql);

              rs = stmt.executeQuery();
              long seqNbr;
              SerializationContext sc;
              EOIOContext eoioContext;
              String seqId;
              while (rs.next()) {
                seqNbr = rs.getLong("MIN_SEQ_NBR");
                sc = handler.getSerializationContextDefinition();
                SQLHelper.readSCValuesFromResultSet(sc, rs);
                seqId = SQLHelper.getResultString(rs, "SEQUENCE_ID");
                //don't add null id values: these are not messages that belong to one sequence
                if (seqId != null) {
                  eoioContext = new EOIOContext(sc, seqNbr);
                  eoioCtxList.add(eoioContext);
                }
              }
          }          
        } catch (Exception e) {
          TRACE.catching(SIGNATURE, e);
          String error = "Failed to retrieve EOIOContext from database. Reason: " + e;
          TRACE.errorT(SIGNATURE, error);
          MessagingException mex = new MessagingException(error, e);
          throw TRACE.throwing(SIGNATURE, mex);
        } finally {
          SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, new Integer(eoioCtxList.size()));
        return eoioCtxList;
      }

      /**
       * Walks forward from startingContext and collects every first HOLDING message that directly
       * follows a message in a boundary status. The result is returned in ascending order.
       */
      public List<EOIOContext> createSubsequentEOIOContextList(EOIOContext startingContext,
                                                              List<MessageStatus> boundaryStatuses) throws MessagingException {
        final String SIGNATURE = "createSubsequentEOIOContextList(EOIOContext, List<MessageStatus>)";
        if (TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, startingContext, boundaryStatuses);
        }
        List<EOIOContext> eoioCtxList = new LinkedList<EOIOContext>();

        long firstBoundaryStatusSeqNbr = 0;
        EOIOContext firstHeldAfterBoundaryStatus = null;

        SerializationContext serializationCtx = startingContext.getSerializatonContext();
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
          connection = MessagingSystem.getResources().getDBConnection();

          // Builds SQL against BC_MSG by concatenation, but only column names and placeholders are
          // appended. All values (context columns, sequence number, statuses) are bound as
          // parameters below, so the parameter order must match the order of the clauses.
          String selectSQL = "SELECT MIN(SEQUENCE_NBR) AS MIN_SEQ_NBR FROM BC_MSG WHERE ";
          String whereSCSQL = SQLHelper.createWhereClauseFromSC(serializationCtx);
          //get first message AFTER STARTING CONTEXT with BOUNDARY status
          String sql =
            selectSQL + whereSCSQL + " AND SEQUENCE_NBR>? AND " + createWhereStatusClause(boundaryStatuses);

          if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Get first message in boundary status ({0}) sql: {1}", boundaryStatuses,
                         sql);
          }
          stmt = connection.prepareStatement(sql);

          SQLHelper.prepareWhereClauseFromSC(stmt, serializationCtx, 1);
          // The context-column placeholders come first and take indexes 1..n, where n is the
          // number of context entries. The sequence number is therefore bound at n+1 and the
          // statuses from n+2 on. Example: with 3 context entries, the sequence number goes to
          // index 4 and the first status to index 5.
          int parameterIndex = serializationCtx.getContextEntries().length + 1;
          stmt.setLong(parameterIndex++, startingContext.getSequenceNumber());
          prepareWhereClauseFromStatuses(stmt, boundaryStatuses, parameterIndex);

          rs = stmt.executeQuery();
          if (rs.next()) {
            firstBoundaryStatusSeqNbr = rs.getLong("MIN_SEQ_NBR");
          }

          //if HOLD message(s) follow boundary(ies)
          if (firstBoundaryStatusSeqNbr > startingContext.getSequenceNumber()) {
            // With exactly one boundary status the statement text is "... SEQUENCE_NBR>? AND
            // STATUS=?", the same shape as the HOLD query. It can be reused by rebinding the
            // parameters, and only the result set has to be closed.
            if (boundaryStatuses.size() == 1) {
              //the statement has the same parameters and is reused, only the result set is closed
              SQLHelper.finalizeDB(null, null, rs);
              rs = null;
            } else {
              //reinitialize statement
              SQLHelper.finalizeDB(null, stmt, rs);
              stmt = null;
              rs = null;

              //get first message AFTER BOUNDARY STATUS with status HOLD for this sequence
              sql = selectSQL + whereSCSQL + " AND SEQUENCE_NBR>? AND STATUS=?";
              if (TRACE.beLogged(100)) {
                TRACE.debugT(SIGNATURE, "Get first message in HOLD status sql: {0}", sql);
              }
              stmt = connection.prepareStatement(sql);
            }

            SQLHelper.prepareWhereClauseFromSC(stmt, serializationCtx, 1);
            parameterIndex = serializationCtx.getContextEntries().length + 1;
            stmt.setLong(parameterIndex++, firstBoundaryStatusSeqNbr);
            // In the reused single-status statement, this overwrites the boundary status with
            // HOLDING. HOLDTIMEOUT messages are therefore not found by this follow-up search.
            stmt.setString(parameterIndex, MessageStatus.HOLDING.toString());

            rs = stmt.executeQuery();
            if (rs.next()) {
              long seqNbr = rs.getLong("MIN_SEQ_NBR");
              // Guards against the NULL-read-as-0 result of MIN when no HOLDING message follows
              // the boundary.
              if (seqNbr > firstBoundaryStatusSeqNbr) {
                firstHeldAfterBoundaryStatus = new EOIOContext(serializationCtx, seqNbr);
              }
            }
          }
        } catch (Exception e) {
          TRACE.catching(SIGNATURE, e);
          String error = "Failed to retrieve EOIOContext from database. Reason: " + e;
          TRACE.errorT(SIGNATURE, error);
          MessagingException mex = new MessagingException(error, e);
          throw TRACE.throwing(SIGNATURE, mex);
        } finally {
          SQLHelper.finalizeDB(connection, stmt, rs);
        }

        // Runs after the finally block, so the connection of this level is released before the
        // recursive call opens its own.
        if (firstHeldAfterBoundaryStatus != null) {
          eoioCtxList.add(firstHeldAfterBoundaryStatus);
          //add contexts following this first held after boundary status
          eoioCtxList.addAll(createSubsequentEOIOContextList(firstHeldAfterBoundaryStatus, boundaryStatuses));
        }

        if (TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, new Integer(eoioCtxList.size()));
        }
        return eoioCtxList;
      }

      /**
       * Returns an empty string for an empty list. The caller would then end its SQL with a
       * dangling "AND", so at least one status is required.
       */
      private String createWhereStatusClause(List<MessageStatus> statuses) {
        StringBuilder clause = new StringBuilder("STATUS");
        if (statuses.size() == 1) {
          clause.append("=?");
        } else if (statuses.size() > 1) {
          clause.append(" IN (?");
          // One placeholder per status. Example: 3 statuses give "STATUS IN (?, ?, ?)".
          for (int i = 1; i < statuses.size(); i++) {
            clause.append(", ?");
          }
          clause.append(")");
        } else {
          return "";
        }
        return clause.toString();
      }

      /*
       * Sets the given statuses as string parameters of the statement,
       * starting at parameterIndex.
       */
      private void prepareWhereClauseFromStatuses(PreparedStatement stmt,
                                                  List<MessageStatus> statuses,
                                                  int parameterIndex) throws SQLException {

          for (MessageStatus status : statuses) {
            stmt.setString(parameterIndex++, status.toString());
          }

      }
    };
    
    /**
     * A plain value holder; the map passed to the constructor is kept by reference and not copied.
     */
    public static class PCIKeyUsageImpl implements PCIKeyUsage {
      
      private static final long serialVersionUID = 2573701117690707538L;
      private String keyName;
      private Map<String, Integer> msgSumPerStore;
      private int totalMsgSum;
      private int totalUsageSum;

      public PCIKeyUsageImpl(String keyname, Map<String, Integer> sumPerStore, int totalUsage, int totalMsgs) {
        this.keyName = keyname;
        this.msgSumPerStore = sumPerStore;
        this.totalUsageSum = totalUsage;
        this.totalMsgSum = totalMsgs;
      }
      
      /* (non-Javadoc)
       * @see com.sap.engine.interfaces.messaging.api.systemstatus.PCIKeyUsage#getKeyName()
       */
      public String getKeyName() {
        return keyName;
      }
      /* (non-Javadoc)
       * @see com.sap.engine.interfaces.messaging.api.systemstatus.PCIKeyUsage#getMsgSumPerStore()
       */
      public Map<String, Integer> getMsgSumPerStore() {
        return msgSumPerStore;
      }
      /* (non-Javadoc)
       * @see com.sap.engine.interfaces.messaging.api.systemstatus.PCIKeyUsage#getTotalMsgSum()
       */
      public int getTotalMsgSum() {
        return totalMsgSum;
      }
      /* (non-Javadoc)
       * @see com.sap.engine.interfaces.messaging.api.systemstatus.PCIKeyUsage#getTotalUsageSum()
       */
      public int getTotalUsageSum() {
        return totalUsageSum;
      }
      
    }

}
