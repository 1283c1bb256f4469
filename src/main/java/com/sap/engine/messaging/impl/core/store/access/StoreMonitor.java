package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataComparator;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.messaging.impl.api.message.MessageDataComparatorImpl;
import com.sap.engine.messaging.impl.api.message.MessageDataImpl;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * This class is best used for store monitoring purposes. 
 * It can read messages from the database or memory,
 * get message counters, etc.
 */
public class StoreMonitor {

	private final static String VERSION_ID = 
	"$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/StoreMonitor.java#1 $";
	
	private static final Trace TRACE = new Trace (VERSION_ID);
	
	private StoreMonitor () {
	}
	
	/*
	 * get Database Message Data methods
	 */
	
	/**
	 * Returns a part of the list of messages stored in the database satisfying the specified
	 * selection criteria.
     * The main usage of this class is for monitoring purposes.
     *
	 * @param criteria search criteria based on which the list of messages from the store will be 
	 * filtered
	 * criteria.getStartRow() and criteria.getNumRows() determine the part of the list returned
	 * @return list of MessageData entries with messages meeting the specified conditions
     *
	 * @throws Exception
	 * @throws SQLException
	 */
	public static LinkedList<MessageData> getDatabaseMessageData (MessageDataFilter criteria) 
	throws Exception, SQLException {
		return getDatabaseMessageData (criteria, null);
	}
	
	/**
	 * Returns a part of the list of messages stored in the database satisfying the specified
	 * selection criteria.
	 * The main usage of this class is for monitoring purposes.
	 * 
	 * <p>The search can be limited with a Set of MessageKey objects. In this case,
	 * only messages whose key is contained in the Set will be considered while searching. 
	 * 
	 * @param criteria search criteria based on which the list of messages from the store will be 
	 * filtered
	 * @param messageKeys a Set of MessageKeys to limit the searching domain
	 * (can be <code>null</code>)
	 * 
	 * criteria.getStartRow() and criteria.getNumRows() determine the part of the list returned
	 * 
	 * @return list of MessageData entries with messages meeting the specified conditions
	 * 
	 * @throws Exception
	 * @throws SQLException
	 */
	public static LinkedList<MessageData> getDatabaseMessageData (
			MessageDataFilter criteria,
			Set<MessageKey> messageKeys
			) 
	throws Exception, SQLException {
		
		String SIGNATURE = 
			"getDatabaseMessageData(MessageDataFilter, Set<MessageKey>)";
		
		// Entry and exit tracing is guarded by level 200, so the key-set size is only computed
		// when that level is enabled.
		if (TRACE.beLogged(200)) {
			TRACE.entering (SIGNATURE, criteria, messageKeys != null ? messageKeys.size() : null);
		}
		
		// the amount of messages being read from the store should not
		// be greater than the MAX_COUNT
		int MAX_COUNT = ConfigHandler.getPropertyAsInteger("monitor.maxMessageCountFromMessageStore", 0);
		// When a key set is given, paging by startRow is turned off and reading begins at row 0,
		// because rows outside the set are skipped in Java and would make the database row
		// positions meaningless.
		int startRow = messageKeys == null ? criteria.getStartRow() : 0;
		// A MAX_COUNT of 0 or less means no cap. Otherwise the requested count is cut down, e.g.
		// 500 requested with a cap of 200 gives 200.
		int numRows = 
			MAX_COUNT > 0 && MAX_COUNT < criteria.getNumRows() ? 
					MAX_COUNT : criteria.getNumRows(); 
		// This only fires when the cap actually shortened the request.
		if (numRows < criteria.getNumRows()) {
			TRACE.warningT (SIGNATURE, "{0} messages requested; search limited to {1} as " +
				"configured with monitor.maxMessageCountFromMessageStore property", criteria.getNumRows(), numRows);
		}
		int sortOrder = criteria.getSortOrder();
		
		// endRow is exclusive and counts accepted rows, e.g. startRow 20 and numRows 50 give
		// endRow 70, so rows 21 to 70 are returned.
		int endRow = startRow + numRows;
		
		LinkedList<MessageData> databaseMessages = new LinkedList<MessageData>();
				
		Connection connection = MessagingSystem.getResources().getDBConnection();
		
		PreparedStatement stmt = null;
		
		ResultSet rs = null;
		
		try {
		
			long start = System.currentTimeMillis();
		
			String sql = SQLHelper.createMonitorQuery (criteria);
			
			TRACE.debugT(SIGNATURE, "SQL: {0}", sql);
			
			if (SQLHelper.supportsScrollableResultSet()) {
				stmt = connection.prepareStatement(
						sql, 
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
			} else {
				stmt = connection.prepareStatement(sql);
			}
			
			SQLHelper.fillMonitorQuery(stmt, criteria);
		
			// The row limit is only safe when every fetched row can be accepted. Key-set skipping
			// and the serialization-context filter drop rows in Java, so a limit at endRow would
			// end the result early.
			if (messageKeys == null && (criteria.getSerializationContext() == null || criteria.getSerializationContext().length() == 0)) {
				// no need to read more than max rows
				stmt.setMaxRows(endRow);
			}
			
			rs = stmt.executeQuery();
			
			long duration = System.currentTimeMillis() - start;
			TRACE.debugT(SIGNATURE, "SQL executed [{0} millis].", new Long(duration));
			
			start = System.currentTimeMillis();
			
			// i counts rows accepted so far, not cursor position. Skipped key-set rows and rows
			// rejected by the filter do not advance it.
			int i = 0; // start row: first != null message is row 1
			
			if (SQLHelper.supportsScrollableResultSet()) {
				TRACE.debugT(SIGNATURE, "Scrollable ResultSet supported.");
				// no need to read the first startRows
				if (startRow > 0) {
					// row numbers start from 1
					rs.absolute(startRow);
					// absolute(startRow) puts the cursor on row startRow, so the next() below
					// lands on row startRow+1. Setting i to startRow marks those leading rows as
					// already passed.
					i = startRow;
				}		
			} else {
				// Without scrolling, the first startRow rows are still read, but the check on i
				// below keeps them out of the result.
				TRACE.debugT(SIGNATURE, "Scrollable ResultSet not supported.");
			}
			
			boolean haveNext = rs.next();
			// The loop ends when the result set runs out or endRow rows have been counted,
			// whichever comes first.
			while (haveNext && i < endRow) {
				// traverse until the desired record is found
				MessageProperties props = StoreAccess.readMessageProperties(rs);
				
				// skip rows whose key is not in the given set
				if (messageKeys != null) {
					// Rows whose key is not in the set are passed over before i is incremented, so
					// they never use up a slot.
					if (!messageKeys.contains(props.messageKey)) {
						haveNext = rs.next();
						continue;
					}
				}

				TRACE.debugT(SIGNATURE, "Getting message {0} for monitor.", new Integer(i));
				// The pre-increment makes the first counted row number 1. With startRow 20, rows 1
				// to 20 are counted but not returned.
				if (++i > startRow && i <= endRow) {
					// create the new MessageData object
					MessageStatus status = MessageStatus.valueOf(SQLHelper.getResultString(rs, "STATUS"));
					int timesFailed = rs.getInt("TIMES_FAILED");
					Long scheduleTime = null;
					Timestamp schedTimeTS = rs.getTimestamp("SCHEDULE_TIME");
					if (schedTimeTS != null) {
						scheduleTime = new Long(schedTimeTS.getTime());
					}
					Long transDelvTime = null;
					Timestamp transDelvTimeTS = rs.getTimestamp("TRAN_DELV_TIME");
					if (transDelvTimeTS != null) {
						transDelvTime = new Long(transDelvTimeTS.getTime());
					}
					String connName = SQLHelper.getResultString(rs, "CONN_NAME");
					String protocol = SQLHelper.getResultString(rs, "MSG_PROTOCOL");
					MessageType type = MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
					int nodeId = rs.getInt("NODE");
					String errorCategory = SQLHelper.getResultString(rs, "ERROR_CATEGORY");
					String errorCode = SQLHelper.getResultString(rs, "ERROR_CODE");
					// Any value other than "Y" (case ignored), including null, counts as
					// uncompressed.
					boolean bytesCompressed = "Y".equalsIgnoreCase(rs.getString("BYTES_COMPRESSED")); //$NON-NLS-1$
					// For compressed bytes the uncompressed size is reported, so the size does not
					// depend on how the message was stored.
					int messageSize = bytesCompressed ? rs.getInt("UNCOMPRESSED_SIZE") : rs.getInt("BYTES_LENGTH"); //$NON-NLS-1$
					MessagePriority msgPrio = StoreAccess.readMessagePriority(rs);
					MessageClass msgClass = StoreAccess.readMessageClass(rs);
					
					MessageData msg =  new MessageDataImpl(
										props,
										type,
										status, 
										protocol, 
										connName,
										nodeId, // messages retrieved from the database are 
												// ALWAYS stored in the local DB 
										true,
										timesFailed,
										transDelvTime,
										scheduleTime, 
										errorCategory,
										errorCode,
										msgPrio,
										messageSize,
										msgClass
										);
					((MessageDataImpl)msg).initSerializationContext();
					// With no serialization context every row is accepted. Otherwise the row must
					// also pass the filter in Java, which is why the row limit was not applied in
					// that case.
					if (criteria.getSerializationContext() == null || criteria.getSerializationContext().length() == 0 || criteria.filter(msg)) {
						if (TRACE.beLogged(100)) {
							TRACE.debugT (SIGNATURE, "Constructed message data {0} for message {1}.", msg, msg.getMessageKey());
						}
						
						databaseMessages.add(msg);
					} else {
						// Undoing the increment lets a rejected row free its slot, so a later
						// matching row can still fill the page.
						--i;
						TRACE.debugT (SIGNATURE, "The retrieved message {0} does not match the EOIO serialization context filter: {1}", msg.getMessageKey(), criteria.getSerializationContext());
					}
				}				
				haveNext = rs.next();
			}
			
			duration = System.currentTimeMillis() - start;
			TRACE.debugT (SIGNATURE, "Constructed message list [{0} millis].", new Long(duration));
			TRACE.debugT (SIGNATURE, "Retrieved {0} messages from the database for monitoring.", new Integer(databaseMessages.size()));
			
		} finally {
			// All column reads happen inside the try, because the connection, statement and result
			// set are released here even when an error occurs.
			SQLHelper.finalizeDB (connection, stmt, rs);
		}
		
		// sort by message ID in memory
		if (databaseMessages.size() > 0) {
			// The comparator is built from the sort order taken from the criteria before the query
			// ran.
			MessageDataComparator comparator = new MessageDataComparatorImpl(sortOrder);
			// Only sort orders 52 and 51 are re-sorted in memory. Every other order keeps the
			// order in which rows were read.
			if (comparator.getSortOrder() == 52 || 
					comparator.getSortOrder() == 51) {
				Collections.sort(databaseMessages, comparator);
			}
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting (SIGNATURE, databaseMessages);
		}
				
		return databaseMessages;
	}

	/*
	 * get Database Message Count methods
	 */
	/**
	 * Returns the amount of messages stored in the database matching the criteria 
	 * specified with the MessageDataFilter
	 * 
	 * @param filter search criteria based on which the list of messages from the store will be 
     * filtered
	 * @return amount of messages from the store filtered with the given criteria
	 */
	public static int getDatabaseMessageCount (MessageDataFilter filter) 
	throws MessagingException {
		
		String SIGNATURE = "getDatabaseMessageCount(MessageDataFilter)";
		
		if (TRACE.beLogged(200)) {
			TRACE.entering (SIGNATURE, filter);
		}
		
		int databaseMessageCount = 0;
		
		Connection connection = null;
		
		PreparedStatement stmt = null;
		
		ResultSet rs = null;
		
		try {
			long start = System.currentTimeMillis();
			
			connection = MessagingSystem.getResources().getDBConnection();
			
			String sql = SQLHelper.createMonitorQuery(filter, true);
			
			TRACE.debugT(SIGNATURE, "SQL: {0}", sql);

			stmt = connection.prepareStatement(sql);
			
			SQLHelper.fillMonitorQuery(stmt, filter);

			rs = stmt.executeQuery();
			
			long duration = System.currentTimeMillis() - start;
			TRACE.debugT (SIGNATURE, "SQL executed [{0} millis].", new Long(duration));
			
			// The count query is expected to return exactly one row. If next() returns false, the
			// getInt below throws, and that error is wrapped in a MessagingException like any
			// other failure.
			rs.next();
			
			databaseMessageCount = rs.getInt("MSG_COUNT"); //$NON-NLS-1$
			TRACE.debugT(SIGNATURE, "The monitoring query will return {0} messages.", new Integer(databaseMessageCount));
			
		} 
		catch (Exception ex) {
			TRACE.catching (SIGNATURE, ex);
			String error = "Failed to determine the amount of messages, that fit the given filter critera. Reason: " + ex; 
			TRACE.errorT (SIGNATURE, error);
			// Every failure, including SQL and connection errors, reaches the caller as a
			// MessagingException.
			throw new MessagingException(error, ex);
		}
		finally {
			// This runs on both success and failure. connection may still be null if getting it
			// failed.
			SQLHelper.finalizeDB (connection, stmt, rs);
		}
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting (SIGNATURE, new Integer(databaseMessageCount));
		}
		
		return databaseMessageCount;
	}
	
	/*
	 * get Memory Message Count methods
	 */
	/**
	 * Returns the amount of messages stored in the node's memory matching the criteria
	 * specified with the <code>MessageDataFilter</code>.
     *
     * @param filter search criteria based on which the list of messages from the store will be
     *        filtered
     * @return amount of the messages from the store filtered with the given criteria,
     *         stored in the local node's memory and all other cluster nodes' memory
	 */
	public static int getMemoryMessageCount (MessageDataFilter filter) 
	throws MessagingException {
		
		String SIGNATURE = "getMemoryMessageCount(MessageDataFilter)"; 
		if (TRACE.beLogged(200)) {
			TRACE.entering (SIGNATURE, filter);
		}
		
		// local memory messages
		int messageCount = getLocalMemoryMessageCount(filter);
		TRACE.debugT (SIGNATURE, "Local memory message count: " + messageCount);
		
		// remaining memory messages across all nodes
		TRACE.debugT (SIGNATURE, "Trying to read memory messages count from all available cluster nodes.");
		// The total is the local count plus whatever the cluster controller reports for the other
		// nodes.
		messageCount += MessagingSystem.getResources().getClusterController().getMemoryMessageCount(filter);
		TRACE.debugT (SIGNATURE, "Total memory message count: " + messageCount);
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting (SIGNATURE, new Integer(messageCount));
		}
		return messageCount;
	}
	
	/**
	 * Returns the amount of messages stored in the container of the current node
	 * matching the criteria specified with the MessageDataFilter.
     *
	 * @param filter search criteria based on which the list of messages from the store will be 
     * filtered
	 * @return amount of messages from the store filtered with the given criteria,
     *         stored in the local node's memory
	 */
	public static int getLocalMemoryMessageCount (MessageDataFilter filter) 
	throws MessagingException {
		
		String SIGNATURE = "getLocalMemoryMessageCount(MessageDataFilter)"; 
		if (TRACE.beLogged(200)) {
			TRACE.entering (SIGNATURE, filter);
		}
		// This count builds the full filtered list and takes its size, so it costs as much as
		// fetching the data.
		int localMemoryMessageCount = getMemoryMessageData(filter).size();
		
		if (TRACE.beLogged(200)) {
			TRACE.exiting (SIGNATURE, new Integer(localMemoryMessageCount));
		}
		return localMemoryMessageCount;
	}
	
	/*
	 * get Memory Message Data methods
	 */
	
	/**
	 * Returns a list of message data entries for the messages currently stored in the local node memory,
	 * satisfying the specified criteria.
	 * 
	 * @param filter search criteria based on which the list of messages stored in the memory of 
	 *        the local node will be filtered
	 * @return list of MessageData entries with messages meeting the specified conditions;
	 *         order is not guaranteed
	 */
	public static LinkedList<MessageData> getMemoryMessageData (MessageDataFilter filter) {
		
		final String SIGNATURE = "getMemoryMessageData(MessageDataFilter)"; 
		
		if (TRACE.beLogged(200)) {
			TRACE.entering (SIGNATURE, filter);
		}
		
		LinkedList<MessageData> memoryMessages = new LinkedList<MessageData>();
		
		// get all messages from the strong message map
		Map strongMessageMap = MessageStore.getInstance().getStrongMessageMap();
		
		// The map stays locked for the whole iteration and for building each MessageData, which
		// blocks writers until the scan finishes.
		synchronized (strongMessageMap) {

			Collection c = strongMessageMap.values();
			Iterator iter = c.iterator();
			while (iter.hasNext()) {
				QueueMessage queueMessage = (QueueMessage)(iter.next());

	    		// construct message data
	    		MessageData messageData = new MessageDataImpl (queueMessage.getTransportableMessage().getMessageProperties(),
	    							queueMessage.getMessageType(),
	    							queueMessage.getMessageStatus(),
	    							queueMessage.getProtocol(),
	    							queueMessage.getConnectionName(),
	    							queueMessage.getNodeId(),
	    							false,
			                        queueMessage.getTimesFailed(),
	    							queueMessage.getTransDelivTime(),
	    							new Long(queueMessage.getScheduleTime()),
	    							queueMessage.getErrorCategory(),
	    							queueMessage.getErrorCode(),
	    							queueMessage.getTransportableMessage().getMessagePriority(),
	    							queueMessage.getMessageSize(),
	    							queueMessage.getTransportableMessage().getMessageClass());
	    		((MessageDataImpl)messageData).initSerializationContext();
	    		// Every entry goes through the filter here, with no special case for an empty
	    		// serialization context as on the database path.
	    		if (filter.filter(messageData)) {
	    			memoryMessages.add(messageData);
	    		}
			}
		} // end of synchronized block
		if (TRACE.beLogged(200)) {
			TRACE.exiting (SIGNATURE, memoryMessages);
		}
		
		return memoryMessages;
	}

	/**
	* Returns the message data for a message with the consideration of the location of this message -
    * either a memory resident message or a database message.
	* @param messageKey the key of the message
	* 
	* @return the <code>MessageData</code> entry for the message with the specified <code>messageKey</code>
	* 
	* @throws MessagingException
	*/
	public static MessageData getMessageData (MessageKey messageKey) throws MessagingException {
	
		final String SIGNATURE = "getMessageData(MessageKey)"; 
		
		TRACE.entering (SIGNATURE, messageKey);
		
		// Choosing between memory and database for this key is left to MessageStore.
		MessageData messageData = MessageStore.getInstance().getMessageData(messageKey);
		
		TRACE.exiting (SIGNATURE, messageData);
		
		return messageData;
	}

}
