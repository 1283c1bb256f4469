package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDeleteException;
import com.sap.engine.interfaces.messaging.api.message.PartialDeleteException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandling;
import com.sap.engine.messaging.impl.blacklist.BlackList;
import com.sap.engine.messaging.impl.core.job.JobController;
import com.sap.engine.messaging.impl.core.job.RuleWhereClause;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.sequencer.SequenceMappingManager;
import com.sap.engine.messaging.impl.core.sequencer.SubSequenceHelper;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.ParentMessageInfo;
import com.sap.engine.messaging.impl.core.store.util.ConfigurationValueProvider;
import com.sap.engine.messaging.impl.core.store.util.UnterminatedSequenceRemover;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSSplitWork;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Severity;
import com.sap.transaction.TxException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that purge expired rows from the message store tables and trim the in-memory sync
 * message cache. Every entry point is static and the constructor is private, so the class is never
 * instantiated.
 */
public class StoreCleanup {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/StoreCleanup.java#1 $";
	
	private static final Trace TRACE = new Trace(VERSION_ID);
	/**
	 * Largest number of expired duplicate check rows one DELETE is meant to cover before
	 * removeDupCheckMessageKeys splits the work into time slices.
	 */
	private static final int DUP_CHECK_LIMIT = 1000;
	
	/**
	 * Shared by all callers of removeSyncMessages to drop the audit log entries of evicted
	 * messages.
	 */
	private static AuditAccessImpl audit = new AuditAccessImpl();
	
	/**
	 * Creates a new StoreCleanup instance.
	 */
	private StoreCleanup() {
		super();
	}
	
	/**
	 * Removes outdated sequence data entries that are not used anymore from the message store.
	 * Only entries with the state <code>TERMINATED</code> or <code>RECEIVE TERMINATED</code> are removed
	 * more than persist time days after the last modification/update (see property configuration).
	 * 
	 * <br>Sequence data entries are related to sequence messages which are received and/or only processed on this
	 * messaging system in contrast to central sequence entries that are related to messages issued on this
	 * messaging system (and perhaps delivered to other ones).
	 * 
	 * @return The number of received sequence data entries that can be removed.
	 * @throws MessagingException if any error occurs.
	 */
	public static int removeOutdatedSequenceDataEntries() throws MessagingException {
		final  String SIGNATURE = "removeOutdatedSequenceDataEntries()";
		TRACE.entering(SIGNATURE);
		int delCount = 0;
	    long currentMillis = System.currentTimeMillis();
	    long persistTime = ConfigHandler.getPropertyAsLong("duplicateCheck.persistTime", 30);
	    // The cast makes the day length a long, so the product does not overflow int. With the
	    // default of 30 days the cutoff is now minus 2,592,000,000 ms.
	    Timestamp timeStamp = new Timestamp(currentMillis - persistTime * (long) 86400000);
		Connection connection = null;
		PreparedStatement stmt = null;
		try {
			TRACE.debugT(SIGNATURE, "Removing outdated sequence data entries.");
			/*
			 * remove the entries from sequence status table
			 */
			connection = MessagingSystem.getResources().getDBConnection();
			// Only TERMINATED and SOFT_TERMINATED rows qualify. Open sequences are never touched
			// here, however old their LAST_MODIFICATION is.
			String delSeqDataSql = "DELETE FROM BC_MSG_SEQ_STAT" +
			 " WHERE (STATUS = '" + SequenceStatus.TERMINATED + "' OR STATUS = '"
				+ SequenceStatus.SOFT_TERMINATED + "') AND LAST_MODIFICATION < ?";
			TRACE.debugT(SIGNATURE, "delete BC_MSG_SEQ_STAT sql: {0}", delSeqDataSql);
			stmt = connection.prepareStatement(delSeqDataSql);
			stmt.setTimestamp(1, timeStamp);
			// The return value is the number of rows the database actually deleted. It is 0 when
			// nothing is older than the cutoff.
			delCount = stmt.executeUpdate();
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error removing outdated sequence data entries. Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("REMOVING_SEQ_DATA_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
		}
		TRACE.debugT(SIGNATURE, "Removed {0} outdated sequence data entries.", new Integer(delCount));
		TRACE.exiting(SIGNATURE, new Integer(delCount));
		return delCount;
	} // removeOutdatedSequenceDataEntries()
	
	
	/**
	 * Remove all sequence data entries for dedicated protocols whose sequences are
	 * unterminated and are older than a dedicated time.
	 * 
	 * @return The amount of removed entries.
	 * @throws MessagingException On errors.
	 */
	public static int removeUnterminatedSequenceDataEntriesForDedicatedProtocols(ConfigurationValueProvider configProvider) throws MessagingException {
		final String SIGNATURE = "removeUnterminatedSequenceDataEntriesForDedicatedProtocols(ConfigurationValueProvider)";
		if(TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, configProvider);
		int numRemoved = -1;
		
		// The remover owns the whole selection, deletion and commit logic. This method only traces
		// its result.
		numRemoved = new UnterminatedSequenceRemover(configProvider).removeUnterminatedSequences();
		
		TRACE.debugT(SIGNATURE, "Removed {0} unterminated sequence stat entries.", numRemoved);
		return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, numRemoved) : numRemoved;
	}
	
	
	/**
	 * Removes outdated sequence number assignment entries that are not used anymore from the message store.
	 * Only entries that are more than persist time days old are removed (see property configuration).
	 * 
	 * <br>This method is analogue to <code>removeOutdatedSequenceDataEntries</code> which removes the 
	 * sequence data entries used for sequence messages which are received and/or only processed on this messaging system
	 * in contrast to this method where the central sequence entries related to messages issued on this
	 * messaging system (and perhaps delivered to other ones) are removed.
	 * 
	 * @return The number of removed sequence number assignment entries.
	 * @throws MessagingException if any error occurs.
	 * @see #removeOutdatedSequenceDataEntries()
	 */
	public static int removeOutdatedSequenceNumberEntries() throws MessagingException {
		final  String SIGNATURE = "removeOutdatedSequenceNumberEntries()";
		TRACE.entering(SIGNATURE);
		int delCount = 0;
	    long currentMillis = System.currentTimeMillis();
	    long persistTime = ConfigHandler.getPropertyAsLong("duplicateCheck.persistTime", 30);
	    // Same cutoff as the sequence status cleanup: both use duplicateCheck.persistTime, 30 days
	    // by default.
	    Timestamp timeStamp = new Timestamp(currentMillis - persistTime * (long) 86400000);
		Connection connection = null;
		PreparedStatement stmt = null;
		try {
			TRACE.debugT(SIGNATURE, "Removing outdated sequence number assignment entries.");
			/*
			 * remove the entries from sequence number table
			 */
			connection = MessagingSystem.getResources().getDBConnection();
			// Unlike BC_MSG_SEQ_STAT there is no status filter. Any number assignment untouched
			// since the cutoff is dropped.
			String delSeqStatusSql = "DELETE FROM BC_MSG_SEQ_NBR WHERE LAST_MODIFICATION < ?";
			TRACE.debugT(SIGNATURE, "delete BC_MSG_SEQ_NBR sql: {0}", delSeqStatusSql);
			stmt = connection.prepareStatement(delSeqStatusSql);
			stmt.setTimestamp(1, timeStamp);
			delCount = stmt.executeUpdate();
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error removing outdated sequence number assignment entries. Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("REMOVING_SEQ_NBR_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
		}
		TRACE.debugT(SIGNATURE, "Removed {0} outdated sequence number assignment entries.", new Integer(delCount));
		TRACE.exiting(SIGNATURE, new Integer(delCount));
		return delCount;
	} // removeOutdatedSequenceNumberEntries()
	
	
	/**
	 * Removes outdated black list entries only if the message does not exist anymore in the store. If the message exists,
	 * it will be removed only if it is in the final state.
	 * @return The number of removed outdated black list entries.
	 * @throws MessagingException if any error occurs.
	 */
	public static int removeOutdatedBlackListEntries() throws MessagingException {
		final  String SIGNATURE = "removeOutdatedBlackListEntries()";
		TRACE.entering(SIGNATURE);
		int delCount = 0;
		// Works on a snapshot of the blacklist keys. Keys added while this runs are only seen on
		// the next call.
		Collection<MessageKey> blacklistedMsgs = BlackList.getAll();
		
		if (!blacklistedMsgs.isEmpty()) {
			List<MessageKey> blacklistedMsgsToBeRemoved = new ArrayList<MessageKey>();
			
			for (MessageKey msgKey : blacklistedMsgs) {
			    MessageData messageData = MessageStore.getInstance().getMessageData(msgKey);				
				// A blacklisted key whose message is gone from the store cannot finish anymore. It
				// is logged at error level in the messaging category and removed.
				if (messageData == null) {
					Category rootCategory = Category.getCategory(Category.getRoot(), "Applications/ExchangeInfrastructure/AdapterFramework");  
	                Category category = Category.getCategory(rootCategory, "SOA.PI_Messaging_System");
					category.errorT(TRACE.getLocation(), "Message {0} does not exist, therefore removing entry from blacklist", 
					        new Object[]{msgKey.toString()});
					blacklistedMsgsToBeRemoved.add(msgKey);
					continue;
				}
				
				MessageStatus msgStatus = messageData.getStatus();
				// Only DELIVERED and FAILED count as final. Messages in any other status stay
				// blacklisted.
				boolean isMsgInFinalState = MessageStatus.DELIVERED.equals(msgStatus) || MessageStatus.FAILED.equals(msgStatus);
				
				if (isMsgInFinalState) {
				    TRACE.infoT(SIGNATURE, "Message {0} is in final state {1}, therefore removing entry from blacklist.", 
				            msgKey, msgStatus);
					blacklistedMsgsToBeRemoved.add(msgKey);
				}
			}
			
			// All collected keys are removed in a single call after the loop, so a failure while
			// reading message data leaves the blacklist unchanged.
			BlackList.removeAll(blacklistedMsgsToBeRemoved);
			
			// The returned count is the number of keys handed to BlackList.removeAll, not a count
			// reported back by it.
			delCount = blacklistedMsgsToBeRemoved.size();
		}
		
		TRACE.debugT(SIGNATURE, "Removed {0} outdated blacklist entries.", new Integer(delCount));
		TRACE.exiting(SIGNATURE, new Integer(delCount));
		return delCount;
	}
	
	/**
	 * Removes duplicate check entries with expired persistence duration.
	 * The removal of the entries depends on the configured persistence duration.
	 * @return The number of removed dup check entries with expired persistence duration.
	 * @throws MessagingException if any error occurs.
	 */
	public static int removeDupCheckMessageKeys() throws MessagingException {
		final  String SIGNATURE = "removeDupCheckMessageKeys()";
		TRACE.entering(SIGNATURE);
		int delCount = 0;
	    long currentMillis = System.currentTimeMillis();
	    long persistTime = ConfigHandler.getPropertyAsLong("duplicateCheck.persistTime", 30);
	    // Cutoff for duplicate check rows. Anything persisted before now minus persistTime days
	    // (30 by default) is expired.
	    Timestamp timeStamp = new Timestamp(currentMillis - persistTime * (long) 86400000);
		Connection connection = null;
		PreparedStatement countStmt = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
			if(TRACE.beLogged(Severity.DEBUG))
				TRACE.debugT(SIGNATURE, "Removing dup check entries with expired persist time.");
			// The deletes run on the non-transactional connection, so each slice stands on its own
			// and is not rolled back with a caller's transaction.
			connection  = MessagingSystem.getResources().getNoTXDBConnection();
            
			// If more than DUP_CHECK_LIMIT entries are to be deleted, the deletion
			//  is split into several statements over time intervals.
			String countMsgSql = "SELECT COUNT(*) AS ID_COUNT, MIN(PERSISTED_AT) AS MIN_TIME, MAX(PERSISTED_AT) AS MAX_TIME FROM BC_MSG_DUP_CHECK" + 
				" WHERE PERSISTED_AT < ?";
			countStmt = connection.prepareStatement(countMsgSql);
			countStmt.setTimestamp(1, timeStamp);
			rs = countStmt.executeQuery();
			// An aggregate query always returns exactly one row. When nothing qualifies, count is
			// 0 and MIN_TIME and MAX_TIME are null, which is why the timestamps are only used when
			// count > 0.
			rs.next();
			// get the number of deletable entries to determine the amount of deletions in time intervals
			int count = rs.getInt("ID_COUNT");
			Timestamp firstTime = rs.getTimestamp("MIN_TIME");
			Timestamp lastTime = rs.getTimestamp("MAX_TIME");
			// The count statement is closed before the deletes start. It is nulled so the finally
			// block does not close it a second time.
			SQLHelper.finalizeDB(null, countStmt, rs);
			rs = null;
			countStmt = null;
			
			if (count > 0) {
				// determine the number of iterations / update requests
				int iterations = (count / DUP_CHECK_LIMIT);
				if (count % DUP_CHECK_LIMIT > 0) {
					iterations++;
				}
				
				long deleteInterval = 0l;
				String delMsgSql = "DELETE FROM BC_MSG_DUP_CHECK" +
					" WHERE PERSISTED_AT < ?";
				if(TRACE.beLogged(Severity.DEBUG))
					TRACE.debugT(SIGNATURE, "delete BC_MSG_DUP_CHECK sql: {0}", delMsgSql);
				// One prepared DELETE is reused for every slice. Only its timestamp parameter
				// changes.
				stmt = connection.prepareStatement(delMsgSql);
				
				// if more than one iteration is necessary, we try to delete the entries
				// in regular time intervals
				if(iterations > 1) {
					// we try to delete in iterations - count of iterations is always > 1
					deleteInterval = (lastTime.getTime() - firstTime.getTime()) / iterations;
					// When the span in ms is smaller than the iteration count, the division yields
					// 0. The code then falls back to one-millisecond slices, one per millisecond
					// of the span.
					if (deleteInterval == 0l && (lastTime.getTime() > firstTime.getTime())) {
						// set 1 ms as delete interval
						deleteInterval = 1l;
						// recalculate the iterations (set to the number of diff. millis of first
						// and last timestamp)
						iterations = (int) (lastTime.getTime() - firstTime.getTime());
					}
				}
								
				// When all expired rows share one timestamp, the interval stays 0 and everything
				// goes in the final single delete.
				if(iterations > 1 && deleteInterval > 0l) {
					if(TRACE.beLogged(Severity.DEBUG))
						TRACE.debugT(SIGNATURE, "Deleting {0} expired entries in {1} iterations at {2} milliseconds intervals",
							new Integer(count), new Integer(iterations), new Long(deleteInterval));
					// Slices run from i = 1 to iterations - 1 with bound firstTime + i * interval.
					// With 3 iterations the bounds are first+1x and first+2x, and the last third
					// is left to the final delete below.
					for(int i = 1; i < iterations; i++) {
						Timestamp tstamp = new Timestamp(firstTime.getTime() + (i * deleteInterval));
						delCount += executeRemoveExpiredEntriesUpdate(stmt, tstamp);
					}
				} else {
					if(TRACE.beLogged(Severity.DEBUG))
						TRACE.debugT(SIGNATURE, "Deleting {0} expired entries in one iteration", new Integer(count));
				}
				
				//  delete all remaining entries persisted before the given timestamp
				delCount += executeRemoveExpiredEntriesUpdate(stmt, timeStamp);
			} else {
				if(TRACE.beLogged(Severity.DEBUG))
					TRACE.debugT(SIGNATURE, "No expired dup check entries found.");
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error removing dup check entries with expired persist duration. Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("REMOVING_MESSAGES_FAILED");
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			// Covers an exception thrown before the count statement was closed. On the normal path
			// both handles are already null here.
			SQLHelper.finalizeDB(null, countStmt, rs);
			SQLHelper.finalizeDB(connection, stmt);
			if(TRACE.beLogged(Severity.DEBUG))
				TRACE.debugT(SIGNATURE, "Removed {0} dup check entries with expired persist duration in {1} milliseconds.",
					new Integer(delCount), new Long(System.currentTimeMillis() - currentMillis));
		}
		TRACE.exiting(SIGNATURE, new Integer(delCount));
		return delCount;
	}

	/**
	 * Execute a SQL delete statement for the given timestamp.
	 * @param prepStmt the prepared SQL statement 
	 * @param timeStamp the timestamp to use as expired persist time
	 * @return the number of deleted entries
	 * @throws SQLException if an SQL exception occurs
	 */
	private static int executeRemoveExpiredEntriesUpdate(PreparedStatement prepStmt, Timestamp timeStamp)
		throws SQLException {
		final String SIGNATURE = "executeRemoveExpiredEntriesUpdate(Timestamp)";
		if(TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, timeStamp);
		int delCount = 0;
	
		prepStmt.setTimestamp(1, timeStamp);
		delCount = prepStmt.executeUpdate();
		if(TRACE.beLogged(Severity.DEBUG))
			TRACE.debugT(SIGNATURE, "Deleted {0} expired entries with timestamp until {1}.", new Integer(delCount), timeStamp);
		
		if(TRACE.beLogged(Severity.PATH))
			TRACE.exiting(SIGNATURE, delCount);
		return delCount;
	}
	
	
	/**
	 * Removes messages with expired persist duration if archiving all messages is not configured.
	 * Only messages in the state DELIVERED or FAILED whose PERSIST_UNTIL time elapsed are deleted
	 * from DB. The versions and AuditLog entries of removed msgs will also be removed.  
	 * @return a list of removed msg keys.
	 * @throws MessagingException if any error occurs.
	 */
	public static LinkedList<MessageKey> removePersistDurationExpiredMessages() throws MessagingException {
		final  String SIGNATURE = "removePersistDurationExpiredMessages()";
		TRACE.entering(SIGNATURE);
		long startMillis = System.currentTimeMillis();
		// batchSize limits how many statements are queued before executeBatch.
		// bulkCommit.threshold limits how many messages go into one commit.
		int batchSize = SQLHelper.getBatchSize();
		
		int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
		int deleteMaxCount = ConfigHandler.getPropertyAsInteger("cleanupSession.maxCount", 100000);
		// -1 means unlimited and 0 means delete nothing. Any other negative value falls back to
		// the default of 100000.
		if (deleteMaxCount < -1) {
			deleteMaxCount = 100000;
		}
		boolean maxLimitReached = false;
		/*
 		 * list is used to hold the keys of deleted messages.
 		 *  If an exception occurs then the list and the exception will be put into a 
 		 *  PartialDeleteException.
 		 */
		LinkedList<MessageKey> deletedKeys = new LinkedList<MessageKey>();
		
		// A single instant is used as the PERSIST_UNTIL cutoff for the whole selection.
		Timestamp timeStamp = new Timestamp(System.currentTimeMillis());		

		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			JobController jobController = MessagingSystem.getJobController();
			// A missing JobController is only traced, and the method returns an empty list.
			if (jobController == null) {
				TRACE.errorT(SIGNATURE, "Could not get JobController. Not removing any persistent messages from DB.");
			} else if (jobController.archiveAllIsConfigured()) {
				// if archiving is enabled, do not delete any messages
				TRACE.infoT(SIGNATURE, "Archiving all messages is configured. Not removing any persistent messages from DB.");
				// deletedKeys is empty
			} else {
				// remove all messages with expired persist time
				
				if(TRACE.beLogged(Severity.INFO)) {
					TRACE.infoT(SIGNATURE, "Removing audit log entries and messages with expired persist duration using cleanupSession.maxCount={0}, batchSize={1} and bulkCommit.threshold={2}.",
							new Integer(deleteMaxCount), new Integer(batchSize), new Integer(bulkCommitThreshold));
				}
				
				String sql = new StringBuilder().append("SELECT MSG_ID, DIRECTION FROM BC_MSG WHERE (STATUS='").append(
						MessageStatus.DELIVERED).append("' ").append("OR STATUS='").append(MessageStatus.FAILED).append(
						"') AND PERSIST_UNTIL < ? AND VERS_WAS_EDITED IS NULL AND SUB_SEQ <> 1").toString();
				RuleWhereClause whereClause = jobController.getAllRulesWhereSQL();
				if (whereClause != null) {
					// Rule conditions from the job controller are appended as SQL text. Their
					// parameters are bound starting at index 2, right after the timestamp.
					sql += whereClause.getSQL();
				}
				
				TRACE.debugT(SIGNATURE, "select BC_MSG sql: {0}", sql);

				connection = MessagingSystem.getResources().getDBConnection();
				stmt = connection.prepareStatement(sql);
				stmt.setTimestamp(1, timeStamp);
				jobController.fillPreparedStatement(stmt, 2, whereClause);
				// Reads one row more than the limit so the loop can tell that more expired
				// messages exist. For -1 this becomes 0, which JDBC treats as no row limit. For 0
				// it becomes 1, so at most one row is fetched and none are kept.
				stmt.setMaxRows(deleteMaxCount + 1);
				
				LinkedList<MessageKey> toBeDeletedKeys = new LinkedList<MessageKey>();
				int count = 0;
				// Only raised to MAX_VALUE after setMaxRows. Raising it first would overflow
				// deleteMaxCount + 1 to a negative value.
				if (deleteMaxCount < 0) {
					deleteMaxCount = Integer.MAX_VALUE;
				}
				rs = stmt.executeQuery();
				// count is incremented only when a row exists. After the loop, count is
				// deleteMaxCount + 1 exactly when the limit cut off further rows.
				while (rs.next() && (++count <= deleteMaxCount)) {
					toBeDeletedKeys.add(new MessageKey(rs.getString("MSG_ID"),
							MessageDirection.valueOf(rs.getString("DIRECTION"))));
				}
				// The read connection is released before the deletes start, so the selection does
				// not stay open during the long delete phase.
				SQLHelper.finalizeDB(connection, stmt, rs);
				rs = null;
				stmt = null;
				connection = null;
				
				// Recorded now and acted on only after a successful delete run: the method then
				// throws PartialDeleteException carrying the keys actually deleted.
				maxLimitReached = (deleteMaxCount > 0 && count > deleteMaxCount);
				
				if (deleteMaxCount == 0 && count > 0) {
					TRACE.warningT(SIGNATURE, "No expired messages will be deleted as cleanupSession.maxCount property is set to 0.");
				}
				
				if (toBeDeletedKeys.size() > 0) {
					
					int parallelWorkCount = ConfigHandler.getPropertyAsInteger("cleanupSession.parallelWorkCount", 1);
					// Avoids works with fewer than bulkCommit.threshold keys each. Example: 250
					// keys, 4 works and threshold 100 give 62 per work, so the count drops to
					// 250/100 = 2, plus 1 for the remainder, which is 3 works.
					if (parallelWorkCount > 1 && (toBeDeletedKeys.size()/parallelWorkCount) < bulkCommitThreshold) {
						parallelWorkCount = toBeDeletedKeys.size()/bulkCommitThreshold;
						if (toBeDeletedKeys.size()%bulkCommitThreshold > 0) {
							parallelWorkCount++;
						}
					}
					
					if (TRACE.beLogged(Severity.INFO)) {
						TRACE.infoT(SIGNATURE, "Start deletion of {0} messages using {1} parallel works", 
								new Object[]{toBeDeletedKeys.size(), parallelWorkCount});
					}
					
					long start = System.currentTimeMillis();
					Exception exception = null;
					
					// A configured value of 0 or less is not 1, so it takes the split path below.
					if (parallelWorkCount == 1) {
						// use the current thread
						if (TRACE.beLogged(Severity.DEBUG)) {
							TRACE.debugT(SIGNATURE, "Delete messages in current thread");
						}
						MessageKey[] messageKeys = new MessageKey[toBeDeletedKeys.size()];
						messageKeys = toBeDeletedKeys.toArray(messageKeys);
						// Drops the list reference so the keys are held only by the array during
						// the delete.
						toBeDeletedKeys = null;
						ParallelBulkDeleteWork work = new ParallelBulkDeleteWork(
								messageKeys, bulkCommitThreshold, batchSize, "MSAsyncMessageDeleteWork");
						// Runs synchronously in the calling thread. No split work is started.
						work.run();
						deletedKeys = work.getDeletedKeys();
						exception = work.getException();
					} else {
						if (TRACE.beLogged(Severity.DEBUG)) {
							TRACE.debugT(SIGNATURE, "Delete messages in parallel threads");
						}
						// use split work
						ParallelBulkDeleteWork[] works = new ParallelBulkDeleteWork[parallelWorkCount];
						// Integer split. The last work also takes the remainder: 250 keys over 3
						// works give slices of 83, 83 and 84.
						int msgKeysPerWork = toBeDeletedKeys.size()/parallelWorkCount;
						for (int i = 0; i < parallelWorkCount; i ++) {
							int fromIndex = i*msgKeysPerWork;
							int toIndex = (i < (parallelWorkCount-1)) ? ((i+1)*msgKeysPerWork) : toBeDeletedKeys.size();
							MessageKey[] messageKeys = new MessageKey[toIndex-fromIndex];
							messageKeys = toBeDeletedKeys.subList(fromIndex, toIndex).toArray(messageKeys);
							works[i] = new ParallelBulkDeleteWork(messageKeys, bulkCommitThreshold, 
								batchSize, "MSAsyncMessageDeleteWork" + i);
						}
						toBeDeletedKeys = null;
						// Blocks until every work has finished or was released, so the deleted key
						// lists below are complete.
						MSSplitWork.startSplitWorkAndWaitToComplete(works);
						for (int i = 0; i < parallelWorkCount; i++) {
							deletedKeys.addAll(works[i].getDeletedKeys());
							if (works[i].getException() != null) {
								// If several works fail, only the last one's exception is
								// rethrown. The deleted keys of all works are still collected.
								exception = works[i].getException();
							}
						}
					}
					
					if (TRACE.beLogged(Severity.INFO)) {
						TRACE.infoT(SIGNATURE, "Message deletion completed in {0} milliseconds", new Long(System.currentTimeMillis()-start));
					}
					
					if (exception != null) {
						// Rethrown into the catch below, which wraps it together with the keys
						// already deleted.
						throw exception;
					}
				}
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error removing messages or audit log entries with expired persist duration. Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			// PartialDeleteException is used whenever some keys were already committed, so the
			// caller can still act on them.
			MessagingException e2 = deletedKeys.size() > 0 ? new PartialDeleteException(error, e, deletedKeys)
			                                               : new MessagingException(error, e);
			e2.setErrorCode("REMOVING_MESSAGES_FAILED");
			TRACE.throwing(SIGNATURE, e2);
			throw e2;
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
			if (TRACE.beLogged(Severity.INFO)) {
				long durationMillis = System.currentTimeMillis() - startMillis;
				TRACE.infoT(SIGNATURE, "Removed {0} messages with expired persist duration and associated versions and audit logs for {1} millis.", 
						new Object[]{deletedKeys.size(), new Long(durationMillis)});
			}
		}
		TRACE.exiting(SIGNATURE, new Integer(deletedKeys.size()));
		if (maxLimitReached) {
			// Thrown after a successful run when more expired messages exist than
			// cleanupSession.maxCount allows.
			throw new PartialDeleteException("Delete limit exceeded: " + deletedKeys.size(), null, deletedKeys);
		}
		return deletedKeys;
	}
	
	/**
	 * Deletes a fixed slice of messages, their versions and their audit logs on its own
	 * non-transactional connection, committing every bulkCommitThreshold messages. Only committed
	 * keys are reported.
	 */
	private static class ParallelBulkDeleteWork extends AbstractMSWork {
		
		/**
		 * Set from another thread when the work is released. volatile makes the flag visible to
		 * the deleting thread.
		 */
		volatile boolean released = false;
		MessageKey[] toBeDeletedKeys;
		LinkedList<MessageKey> deletedKeys = new LinkedList<MessageKey>();
		Exception exception = null;
		int bulkCommitThreshold;
		int batchSize;
		
		ParallelBulkDeleteWork(MessageKey[] toBeDeletedKeys, int bulkCommitThreshold, int batchSize, String workName) {
			this.toBeDeletedKeys = toBeDeletedKeys;
			this.bulkCommitThreshold = bulkCommitThreshold;
			this.batchSize = batchSize;
			this.workName = workName;
		}
		
		@Override
		public void release() {
			// Does not interrupt the work. The flag is checked only right after a commit, so the
			// current chunk is always finished first.
			released = true;
		}
		
		@Override
		public void run() {
			final String SIGNATURE = "ParallelBulkDeleteWork.run()";
			TRACE.entering(SIGNATURE);
			Connection deleteConnection = null;
			PreparedStatement delMsgStmt = null;
			PreparedStatement delAuditStmt  = null;
			PreparedStatement delVersionStmt = null;
			boolean exceptionCaught = false;
			long startMillis = System.currentTimeMillis();
			// index of the key in process, used for tracing the unprocessed keys
			int index = 0;
			try {
				TRACE.infoT(SIGNATURE, "Parallel delete work {0} starts deletion for {1} message keys.", 
						new Object[]{workName, new Integer(toBeDeletedKeys.length)});
				
				// now delete them
				// get a non transactional connection 
				deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();
				// Manual commits let each chunk of bulkCommitThreshold messages commit as one unit
				// and roll back as one unit on error.
				deleteConnection.setAutoCommit(false);
				
				String delMsgSql = "DELETE FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
				TRACE.debugT(SIGNATURE, "delete BC_MSG sql: {0}", delMsgSql);
				delMsgStmt = deleteConnection.prepareStatement(delMsgSql);
				
				String delVersionsSql = "DELETE FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ?";
				TRACE.debugT(SIGNATURE, "delete version sql: {0}", delVersionsSql);
				delVersionStmt = deleteConnection.prepareStatement(delVersionsSql);
				
				// Audit rows are matched by MSG_ID alone. They go only when no BC_MSG row of
				// either direction with that id remains.
				String delAuditSql = "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? AND NOT EXISTS (SELECT MSG_ID FROM " +
					"BC_MSG WHERE MSG_ID = ?)";
				if(TRACE.beLogged(Severity.DEBUG))
					TRACE.debugT(SIGNATURE, "delete BC_MSG_AUDIT sql: {0}", delAuditSql);
				delAuditStmt = deleteConnection.prepareStatement(delAuditSql);
				
				// Clears any batch left from an earlier use of the statement so no stale
				// parameters are executed.
				delVersionStmt.clearBatch();
				delMsgStmt.clearBatch();
				delAuditStmt.clearBatch();
				
				int batchCount = 0;
				int msgCount = 0;					
				LinkedList<MessageKey> tempKeys = new LinkedList<MessageKey>();
			
				for (; index < toBeDeletedKeys.length; index++) {
					MessageKey messageKey = toBeDeletedKeys[index];
					String msgId = messageKey.getMessageId();
					String direction = messageKey.getDirection().toString();
			
					delVersionStmt.setString(1, msgId);
					delVersionStmt.setString(2, direction);
					// Versions, message and audit statements are queued for each key. They are
					// executed in that order, so the audit check runs after the message row is
					// gone within the same transaction.
					delVersionStmt.addBatch();
					delMsgStmt.setString(1, msgId);
					delMsgStmt.setString(2, direction);
					delMsgStmt.addBatch();
					delAuditStmt.setString(1, messageKey.getMessageId());
					delAuditStmt.setString(2, messageKey.getMessageId());
					delAuditStmt.addBatch();
					
					batchCount++;
					msgCount++;
					
					// Keys are collected here and moved to deletedKeys only after a commit, so a
					// rollback never reports keys that are still in the database.
					tempKeys.add(messageKey);
					
					// Flushes the queued statements every batchSize keys without committing.
					if (batchCount >= batchSize) {
						delVersionStmt.executeBatch();
						delMsgStmt.executeBatch();
						delAuditStmt.executeBatch();
						delVersionStmt.clearBatch();
						delMsgStmt.clearBatch();
						delAuditStmt.clearBatch();
						batchCount = 0;
					}
					// Commit point. Pending batches are flushed first so the commit covers every
					// key in tempKeys.
					if (msgCount >= bulkCommitThreshold) {
						if (batchCount > 0) {
							delVersionStmt.executeBatch();
							delMsgStmt.executeBatch();
							delAuditStmt.executeBatch();
							delVersionStmt.clearBatch();
							delMsgStmt.clearBatch();
							delAuditStmt.clearBatch();
							batchCount = 0;
						}
						deleteConnection.commit();
						deletedKeys.addAll(tempKeys);
						tempKeys.clear();
						msgCount = 0;
						// Stopping here leaves nothing uncommitted. The remaining keys are
						// reported as not processed.
						if (released) {
							break;
						}
					}
				}
				// executeBatch and commit
				if (msgCount > 0) {
					if (batchCount > 0) {
						delVersionStmt.executeBatch();
						delMsgStmt.executeBatch();
						delAuditStmt.executeBatch();
						delVersionStmt.clearBatch();
						delMsgStmt.clearBatch();
						delAuditStmt.clearBatch();
						batchCount = 0;
					}
					deleteConnection.commit();
					deletedKeys.addAll(tempKeys);
					tempKeys.clear();
					msgCount = 0;
				}
				if (released) {
					// Marks the run as incomplete so the caller raises PartialDeleteException or
					// MessagingException instead of treating it as complete.
					exception = new RuntimeException("Messaging System is shutting down - MSWork released");
				}
			} catch (Exception e) {
				exceptionCaught = true;
				TRACE.traceThrowable(Severity.ERROR, SIGNATURE, "Error executing parallel delete work {0}. Reason: {1}", 
						new Object[]{workName, e}, e); 
				exception = e;
			} finally {
				// if exception try to rollback
				if (exceptionCaught && deleteConnection != null) {
					try {
						deleteConnection.rollback();
					} catch (Exception ex) {
						TRACE.catchingFatal(SIGNATURE, ex);
						TRACE.errorT(SIGNATURE, "Failed to rollback transaction. Reason: {0}", ex);
					}
				}
				SQLHelper.finalizeDB(null, delVersionStmt);
				SQLHelper.finalizeDB(null, delMsgStmt);
				// The connection is released together with the last statement.
				SQLHelper.finalizeDB(deleteConnection, delAuditStmt);
				if (TRACE.beLogged(Severity.INFO)) {
					long durationMillis = System.currentTimeMillis() - startMillis;
					TRACE.infoT(SIGNATURE, "Parallel delete work {0} removed {1} messages with expired persist duration and associated versions and audit logs for {2} millis. " +
							"Keys not processed: {3}", 
							new Object[]{workName, deletedKeys.size(), new Long(durationMillis), new Integer(toBeDeletedKeys.length-index)});
				}
			}
			TRACE.exiting(SIGNATURE);
		}
		
		LinkedList<MessageKey> getDeletedKeys() {
			return deletedKeys;
		}
		
		Exception getException() {
			return exception;
		}
		
	}
	
	/**
	 * Removes all audit log entries and versions for a given message key. 
	 * 	This is meant for removing audit log entries and versions for messages
	 * 	loaded to caches.
	 * 	This methods checks that audit log entries and versions related only
	 * 	to given message key will be removed 
	 * @param key
	 * @param connection  
	 * @return the number of Audit log entries and versions removed for the given message key
	 * @throws MessagingException
	 */
	private static int removeAuditLogsAndVersionsForMessageKey(MessageKey key, Connection connection) 
		throws MessagingException {
		final String SIGNATURE = "removeAuditLogsAndVersionsForMessageKey(MessageKey)";
		if(TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, key);
		PreparedStatement delAuditStmt = null;
		PreparedStatement delVersionStmt = null;
		int auditLogEntriesDeleted = 0;
		int versionsDeleted = 0;
		try {
			//  remove the AuditLog for each message 	
			String delAuditSql = "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? AND NOT EXISTS (SELECT MSG_ID FROM " +
				"BC_MSG WHERE MSG_ID = ?)";
			String delVersionsSql = "DELETE FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ?";
			
			if(TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "delete BC_MSG_AUDIT sql: {0}", delAuditSql);
				TRACE.debugT(SIGNATURE, "delete version sql: {0}", delVersionsSql);
			}
			
			delAuditStmt  =	connection.prepareStatement(delAuditSql);
			delAuditStmt.setString(1, key.getMessageId());
			delAuditStmt.setString(2, key.getMessageId());
			
			delVersionStmt = connection.prepareStatement(delVersionsSql);
			delVersionStmt.setString(1, key.getMessageId());
			delVersionStmt.setString(2, key.getDirection().toString());			
		
			// The audit delete runs first, but its NOT EXISTS check depends only on BC_MSG, so the
			// version delete order has no effect on it.
			auditLogEntriesDeleted = delAuditStmt.executeUpdate();
			versionsDeleted = delVersionStmt.executeUpdate();
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error removing audit log entries with expired persist duration. Reason: " + e;
			TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e);
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			/*
			 * ==== Note ====
			 * 	we do not close the connection as we should use the one passed in param
			 */
			try {
				if (delAuditStmt != null) {
					delAuditStmt.close();
				}
				if (delVersionStmt != null) {
					delVersionStmt.close();
				}
			} catch (SQLException sqle) {
				TRACE.warningT(SIGNATURE, "Closing statements to delete audit logs and versions failed due to {0}", sqle.getMessage());
			}
		}
		
		if(TRACE.beLogged(Severity.DEBUG))
			TRACE.debugT(SIGNATURE, "For msg key {0}, {1} audit log(s) and {2} version(s) were removed.",
					new Object[]{ key, new Integer(auditLogEntriesDeleted), new Integer(versionsDeleted) });		
		if(TRACE.beLogged(Severity.PATH))
			TRACE.exiting(SIGNATURE, auditLogEntriesDeleted + versionsDeleted);
		return auditLogEntriesDeleted + versionsDeleted;
	}
	
	
	/**
	 * This method checks if the number of all sync messages in the final
	 * sync message list is greater than the configured maximum sync message count.
	 * If yes, then the oldest messages exceeding this count, except the FAILED
	 * messages which are not expired yet, will be deleted from the sync final message 
	 * list and the strong MessageMap. The messages will still be available 
	 * and stored in the persistence store. The audit log entries will
	 * be deleted too.
	 * @throws Exception
	 */
	public static void removeSyncMessages() throws Exception {
		
		final String SIGNATURE = "removeSyncMessages()"; //$NON-NLS-1$

		TRACE.entering(SIGNATURE);
		
		MessageStore messageStore = MessageStore.getInstance();
		
		LinkedList<MessageKey> finalSyncMessageList = messageStore.getFinalSyncMessageList();
		int finalSyncSize = 0;
		
		// The list is shared with other threads. Every access in this method locks on the list
		// itself.
		synchronized (finalSyncMessageList) {
			finalSyncSize = finalSyncMessageList.size();
		}
		
		int maxSyncMessageCount = messageStore.maxSyncMessageCount;
		// number of still valid failed messages that may be kept in memory (5% of the maximum)
		int buffer = (int)(maxSyncMessageCount / 100.0 * 5);
		
		TRACE.debugT(SIGNATURE, "Max SyncMessageCount: {0} ", new Integer(maxSyncMessageCount));
		TRACE.debugT(SIGNATURE, "Current SyncMessageCount: {0} ", new Integer(finalSyncSize));
		
		if (finalSyncSize <= maxSyncMessageCount) {
			TRACE.debugT(SIGNATURE, "There are less sync message in the memory cache than the configured boundary. Not removing any sync messages.");
		} else {
			
			// Number of keys taken off the head of the list, the oldest first. Kept keys are
			// returned to the list afterwards.
			int toRemove = finalSyncSize-maxSyncMessageCount;
			TRACE.debugT(SIGNATURE, "Removing the {0} oldest sync messages from memory cache.", new Integer(toRemove));
			
			long currentTime = System.currentTimeMillis();
			LinkedList<MessageKey> toKeep = new LinkedList<MessageKey>();
			
			Map strongMessageMap = messageStore.getStrongMessageMap();
			
			// the messages will not be deleted from DB, because they can still be loaded from it
			for (int i = 0; i < toRemove; i++) {
				
				MessageKey msgKey = null;
				synchronized (finalSyncMessageList) {
					// Each key is taken under a short lock so other threads can append between
					// iterations.
					msgKey = finalSyncMessageList.removeFirst();
				}
				
				QueueMessage queueMessage = null;
				TRACE.debugT(SIGNATURE, "Trying to get message {0} from memory store.", msgKey);
				// Keys no longer in the strong map are only dropped from the list. Their audit log
				// is not touched.
				if ((msgKey != null) && (queueMessage = (QueueMessage)strongMessageMap.get(msgKey))!= null) {
					
					MessageKey removeKey = msgKey;
					long validUntil = queueMessage.getTransportableMessage().getValidUntil();
					
					// A FAILED message whose validUntil is still in the future can be resent, so
					// it is held in memory if the buffer allows.
					if ((validUntil > currentTime) 
							&& (queueMessage.getMessageStatus() == MessageStatus.FAILED)){
						// failed message, that can be forwarded again
						// we would like to have them in mem
						TRACE.debugT(SIGNATURE, "Failed Message still valid. Will try to keep and remove later.");
						toKeep.add(msgKey);
						// When the buffer overflows, the oldest kept message is evicted instead of
						// the current one, so at most buffer messages are kept.
						if (toKeep.size() > buffer)		{
							// we have kept too many messages -> release oldest
							removeKey = toKeep.removeFirst();
						} else {
							// will not release messages yet
							removeKey = null;
						}
					}
					
					if (removeKey != null) {
						//remove the auditLog entries for the msgs as well
						audit.removeAuditLogEntries(removeKey, false);
						
						strongMessageMap.remove(removeKey);
						
						TRACE.debugT(SIGNATURE, "Message and AuditLog removed.{0}", removeKey);
					}
				} else {
					TRACE.debugT(SIGNATURE, "Message {0} not available in memory store. No need to remove.", msgKey);
				}				
			}
			
			// now readd the failed messages to the final messages list
			int keepSize = toKeep.size(); 
			if (keepSize > 0) {
				synchronized (finalSyncMessageList) {
					// Re-inserted at the head, in their original order, so they remain the oldest
					// and are evicted first next time.
					finalSyncMessageList.addAll(0, toKeep);
				}
				
				if(TRACE.beLogged(Severity.DEBUG)) {
					TRACE.debugT(SIGNATURE, "Keeping {0} failed messages with still validUntil time in memory", new Integer(keepSize));
				}
			}
			// Kept messages are subtracted from the reported count because they are back in the
			// list.
			TRACE.debugT(SIGNATURE, "Successfully removed the {0} oldest sync messages from memory cache.", new Integer(toRemove-keepSize));
		}
		
		TRACE.exiting(SIGNATURE);
	}
	

	/**
	 * Changes the PERSIST_UNTIL timestamp of all messages that are older than
	 * the given number of days to a past point in time, so that such messages are
	 * removed in the next clean up job.
	 * 
	 * @param days - The number of days back from the current day.
	 * @return The number of adjusted persist duration timestamps.
	 * @throws MessagingException If an error occurs.
	 */
	public static int reorgPersistDuration(int days) throws MessagingException {
		final String SIGNATURE = "reorgPersistDuration(int)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, new Integer(days));

		int count = 0;
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			TRACE.debugT(SIGNATURE, "Adjusting the persist duration of messages that are older than {0} days to be in the past.", new Integer(days));
			long currentTime = System.currentTimeMillis();
			con = MessagingSystem.getResources().getDBConnection();
			String sql = SQLHelper.REORG_PERDUR;
			TRACE.debugT(SIGNATURE, "SQL: {0}", sql);
			stmt = con.prepareStatement(sql);
			// new timestamp: one minute in the past
			stmt.setTimestamp(1, new Timestamp(currentTime - 60000L));
			// The long literals keep the product from overflowing. Example: 7 days gives now minus
			// 604,800,000 ms.
			stmt.setTimestamp(2, new Timestamp(currentTime - (days * 60000L * 60L * 24L)));
			count = stmt.executeUpdate();
			TRACE.debugT(SIGNATURE, "Adjusted the persist duration of {0} messages that are older than {1} days to be in the past.", new Integer(count), new Integer(days));
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not adjust the persist duration of messages older than " + days + " days. Reason: " + ex.getMessage();
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(error, ex);
			TRACE.throwing(SIGNATURE, mex);
			throw mex;
		} finally {
			SQLHelper.finalizeDB(con, stmt);
		}
		TRACE.exiting(SIGNATURE, new Integer(count));
		return count;
	}
	
	
	/**
	 * Clean up parentless sub-sequences.
	 * @param deleteMaxCount the maximum number of sub-sequences read per round
	 * @return the number of sub-sequences whose mappings were removed
	 * @throws MessagingException
	 */
	private static int cleanupSubSeqMap(int deleteMaxCount) throws MessagingException {
		final String SIGNATURE = "cleanupSubSeqMap()";
		if(TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, deleteMaxCount);
		int count = 0;

		Connection readConn = null ;
		PreparedStatement readStmt = null;
		ResultSet readRs = null;
		
		// DISTINCT gives one row per parent. The mapping delete then removes every mapping row of
		// that parent at once.
		String readParentLessEnrtries = "SELECT DISTINCT PARENT_SC, PARENT_SEQ_NBR, PARENT_MSG_ID, PARENT_MSG_DIR " +
				"from BC_MSG_SUBSEQ_MAP subseq where not exists (select MSG_ID, DIRECTION from BC_MSG msg where " + 
				"subseq.PARENT_MSG_ID = msg.MSG_ID AND subseq.PARENT_MSG_DIR=msg.DIRECTION)";
		
		int batchSize = SQLHelper.getBatchSize();
		int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
		
		
		if(TRACE.beLogged(Severity.INFO)) {
			TRACE.infoT(SIGNATURE, "Removing outdated parentless sub-sequence mappings using cleanupSession.maxCount={0}, batchSize={1} and bulkCommit.threshold={2}.",
					new Object[]{new Integer(deleteMaxCount), new Integer(batchSize), new Integer(bulkCommitThreshold)});
		}

		if(TRACE.beLogged(Severity.DEBUG))
			TRACE.debugT(SIGNATURE, "SQL: {0}", readParentLessEnrtries);
		
		boolean maxCountExceeded = false;
		
		long startTime = System.currentTimeMillis();
		try {
			// Each round re-runs the query. Parents deleted and committed in the previous round no
			// longer appear.
			do {				
				List<ParentMessageInfo> parentSeqsToDelete = new LinkedList<ParentMessageInfo>(); 
				maxCountExceeded = false;
				
				readConn  = MessagingSystem.getResources().getDBConnection();
				readStmt = readConn.prepareStatement(readParentLessEnrtries);
				readRs = readStmt.executeQuery();
				while (readRs.next()) {
					ParentMessageInfo pmi = SQLHelper.createParentMessageInfoFromSubSeqMapTable(readRs);
					// check if there are still sub-sequences in queues
					if (!SequenceMappingManager.getInstance().checkSubSequenceAvailability(pmi)) {
						// delete parent seq
						parentSeqsToDelete.add(pmi);
						// The read stops at the limit, and the loop runs another round after this
						// batch is deleted.
						if (parentSeqsToDelete.size() >= deleteMaxCount) {
							maxCountExceeded = true;
							break;
						}
					} else {
						if(TRACE.beLogged(Severity.DEBUG)) {
							TRACE.debugT(SIGNATURE, "Not removing parent {0}, {1}, {2} because there are still children available.", 
								new Object[]{pmi.getMessageKey(), pmi.getSerializationContextString(), new Long(pmi.getSequenceNbr())});
						}
					}
				}
				// The read connection is closed before deleting so the result set is not held open
				// during the deletes.
				SQLHelper.finalizeDB(readConn, readStmt, readRs);
				readRs = null;
				readStmt = null;
				readConn = null;
				
				if (parentSeqsToDelete.size() > 0) {
					
					int parallelWorkCount = ConfigHandler.getPropertyAsInteger("cleanupSession.parallelWorkCount", 1);
					// Same reduction as for messages: each work gets at least bulkCommit.threshold
					// parents where possible.
					if (parallelWorkCount > 1 && (parentSeqsToDelete.size()/parallelWorkCount) < bulkCommitThreshold) {
						parallelWorkCount = parentSeqsToDelete.size()/bulkCommitThreshold;
						if (parentSeqsToDelete.size()%bulkCommitThreshold > 0) {
							parallelWorkCount++;
						}
					}
					
					if (TRACE.beLogged(Severity.INFO)) {
						TRACE.infoT(SIGNATURE, "Start deletion of {0} parentless sub-sequence mappings using {1} parallel works", 
								new Object[]{parentSeqsToDelete.size(), parallelWorkCount});
					}
					
					long start = System.currentTimeMillis();
					Exception exception = null;
					
					if (parallelWorkCount == 1) {
						// use the current thread
						if (TRACE.beLogged(Severity.DEBUG)) {
							TRACE.debugT(SIGNATURE, "Delete sub-sequence mappings in current thread");
						}
						ParentMessageInfo[] parentInfos = new ParentMessageInfo[parentSeqsToDelete.size()];
						parentInfos = parentSeqsToDelete.toArray(parentInfos);
						parentSeqsToDelete = null;;
						ParallelSubSeqDeleteWork work = new ParallelSubSeqDeleteWork(
								parentInfos, bulkCommitThreshold, batchSize, "MSSubSeqMapDeleteWork");
						work.run();
						// getDeletedMapsCount counts committed parents, not deleted rows.
						count += work.getDeletedMapsCount();
						exception = work.getException();
					} else {
						if (TRACE.beLogged(Severity.DEBUG)) {
							TRACE.debugT(SIGNATURE, "Delete sub-sequence mappings in parallel threads");
						}
						// use split work
						ParallelSubSeqDeleteWork[] works = new ParallelSubSeqDeleteWork[parallelWorkCount];
						int msgKeysPerWork = parentSeqsToDelete.size()/parallelWorkCount;
						for (int i = 0; i < parallelWorkCount; i ++) {
							int fromIndex = i*msgKeysPerWork;
							int toIndex = (i < (parallelWorkCount-1)) ? ((i+1)*msgKeysPerWork) : parentSeqsToDelete.size();
							ParentMessageInfo[] parentInfos = new ParentMessageInfo[toIndex-fromIndex];
							parentInfos = parentSeqsToDelete.subList(fromIndex, toIndex).toArray(parentInfos);
							works[i] = new ParallelSubSeqDeleteWork(parentInfos, bulkCommitThreshold, 
								batchSize, "MSSubSeqMapDeleteWork" + i);
						}
						parentSeqsToDelete = null;
						MSSplitWork.startSplitWorkAndWaitToComplete(works);
						for (int i = 0; i < parallelWorkCount; i++) {
							count += works[i].getDeletedMapsCount();
							if (works[i].getException() != null) {
								exception = works[i].getException();
							}
						}
					}
					
					if (TRACE.beLogged(Severity.INFO)) {
						TRACE.infoT(SIGNATURE, "Sub-sequence deletion completed in {0} milliseconds", new Long(System.currentTimeMillis()-start));
					}
					
					if (exception != null) {
						// A failed or released work ends the loop. No further rounds run.
						throw exception;
					}
				}			
			} while (maxCountExceeded);
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Could not clean up sub-sequences. Reason: " + e.getMessage();
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(error, e);
			TRACE.throwing(SIGNATURE, mex);
			throw mex;
		} finally {
			SQLHelper.finalizeDB(readConn, readStmt, readRs);
			if(TRACE.beLogged(Severity.INFO))
				TRACE.infoT(SIGNATURE, "Deleted entries for total of {0} sub-sequences in {1} milliseconds.", 
					new Object[]{new Integer(count), new Long(System.currentTimeMillis() - startTime)});
		}
		
		if(TRACE.beLogged(Severity.PATH))
			TRACE.exiting(SIGNATURE, count);		
		return count;
	}
	
	/**
	 * Deletes the mapping rows of a slice of parents on its own non-transactional connection,
	 * committing every bulkCommitThreshold parents.
	 */
	private static class ParallelSubSeqDeleteWork extends AbstractMSWork {
		
		volatile boolean released = false;
		ParentMessageInfo[] toBeDeletedParents;
		int count = 0;
		Exception exception = null;
		int bulkCommitThreshold;
		int batchSize;
		
		ParallelSubSeqDeleteWork(ParentMessageInfo[] toBeDeletedParents, int bulkCommitThreshold, int batchSize, String workName) {
			this.toBeDeletedParents = toBeDeletedParents;
			this.bulkCommitThreshold = bulkCommitThreshold;
			this.batchSize = batchSize;
			this.workName = workName;
		}
		
		@Override
		public void release() {
			released = true;
		}
		
		@Override
		public void run() {
			final String SIGNATURE = "ParallelSubSeqDeleteWork.run()";
			TRACE.entering(SIGNATURE);
			Connection deleteConnection = null;
			PreparedStatement delSeqMapStmt = null;
			boolean exceptionCaught = false;
			long startMillis = System.currentTimeMillis();
			// index of the entry in process, used for tracing the unprocessed entries
			int index = 0;
			try {
				TRACE.infoT(SIGNATURE, "Parallel delete work {0} starts deletion for {1} sub-sequences.", 
						new Object[]{workName, new Integer(toBeDeletedParents.length)});
				
				deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();
				deleteConnection.setAutoCommit(false);
								
				String deleteSequenceMapSql = "DELETE FROM BC_MSG_SUBSEQ_MAP" + 
					" WHERE PARENT_SC = ? AND PARENT_SEQ_NBR = ? AND PARENT_MSG_ID = ? AND PARENT_MSG_DIR = ?";
				TRACE.debugT(SIGNATURE, "delete BC_MSG_SUBSEQ_MAP sql: {0}", deleteSequenceMapSql);
				delSeqMapStmt = deleteConnection.prepareStatement(deleteSequenceMapSql);
				
				delSeqMapStmt.clearBatch();
				
				int batchCount = 0;
				int msgCount = 0;
								
				for (; index < toBeDeletedParents.length; index++) {
					ParentMessageInfo pmi = toBeDeletedParents[index];
										
					delSeqMapStmt.setString(1, pmi.getSerializationContextString());
					delSeqMapStmt.setLong(2, pmi.getSequenceNbr());
					delSeqMapStmt.setString(3, pmi.getMessageKey().getMessageId());
					delSeqMapStmt.setString(4, pmi.getMessageKey().getDirection().toString());
					delSeqMapStmt.addBatch();
						
					batchCount++;
					msgCount++;
					
					if (batchCount >= batchSize) {
						delSeqMapStmt.executeBatch();
						delSeqMapStmt.clearBatch();
						batchCount = 0;
					}
					if (msgCount >= bulkCommitThreshold) {
						if (batchCount > 0) {
							delSeqMapStmt.executeBatch();
							delSeqMapStmt.clearBatch();
							batchCount = 0;
						}
						deleteConnection.commit();
						count += msgCount;
						msgCount = 0;
						// The release flag is checked only after a commit, so the counted parents
						// are all committed.
						if (released) {
							break;
						}
					}
				}
				// executeBatch and commit
				if (msgCount > 0) {
					if (batchCount > 0) {
						delSeqMapStmt.executeBatch();
						delSeqMapStmt.clearBatch();
						batchCount = 0;
					}
					deleteConnection.commit();
					count += msgCount;
					msgCount = 0;
				}
				if (released) {
					exception = new RuntimeException("Messaging System is shutting down - MSWork released");
				}
			} catch (Exception e) {
				exceptionCaught = true;
				TRACE.traceThrowable(Severity.ERROR, SIGNATURE, "Error executing parallel delete work {0}. Reason: {1}", 
						new Object[]{workName, e}, e); 
				exception = e;
			} finally {
				// Rolls back only the current uncommitted chunk. count keeps the committed ones.
				if (exceptionCaught && deleteConnection != null) {
					try {
						deleteConnection.rollback();
					} catch (Exception ex) {
						TRACE.catchingFatal(SIGNATURE, ex);
						TRACE.errorT(SIGNATURE, "Failed to rollback transaction. Reason: {0}", ex);
					}
				}
				SQLHelper.finalizeDB(deleteConnection, delSeqMapStmt);
				if (TRACE.beLogged(Severity.INFO)) {
					long durationMillis = System.currentTimeMillis() - startMillis;
					TRACE.infoT(SIGNATURE, "Parallel delete work {0} removed sub-sequence mappings for {1} sub-sequences within {2} millis. " +
							"Sub-sequences not processed: {3}", 
							new Object[]{workName, new Integer(count), new Long(durationMillis), new Integer(toBeDeletedParents.length-index)});
				}
			}
			TRACE.exiting(SIGNATURE);
		}
		
		int getDeletedMapsCount() {
			return count;
		}
		
		Exception getException() {
			return exception;
		}
		
	}
	
	
	/**
	 * Removes outdated parent messages of sub-sequences whose persist duration expired
	 * and no child message of which is still available.
	 * 
	 * Removal means that the parent message, its versions and audit log entries are deleted.
	 * Additionally, the database entries for the sub sequence mapping are deleted.
	 * 
	 * @return The keys of the deleted parent messages.
	 * @throws MessagingException if any error occurs.
	 */
	public static LinkedList<MessageKey> removeOutdatedSubSequences() throws MessagingException {
		final String SIGNATURE = "removeOutdatedSubSequences()";
		if(TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE);
		
		LinkedList<MessageKey> deletedKeys = new LinkedList<MessageKey>();
		
		int deleteMaxCount = ConfigHandler.getPropertyAsInteger("cleanupSession.maxCount", 100000);
		
		// 0 disables this cleanup completely, including the parentless mapping cleanup.
		if (deleteMaxCount == 0) {
			TRACE.warningT(SIGNATURE, "No sub-sequences will be deleted as cleanupSession.maxCount property is set to 0.");
			TRACE.exiting(SIGNATURE, new Integer(deletedKeys.size()));
			return deletedKeys;
		}
		if (deleteMaxCount == -1) {
			deleteMaxCount = Integer.MAX_VALUE;
		} else if (deleteMaxCount < -1) {
			deleteMaxCount = 100000;
		}
		
		int batchSize = SQLHelper.getBatchSize();
		int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100);
		
		if(TRACE.beLogged(Severity.INFO)) {
			TRACE.infoT(SIGNATURE, "Removing outdated sub-sequences using cleanupSession.maxCount={0}, batchSize={1} and bulkCommit.threshold={2}.",
					new Object[]{new Integer(deleteMaxCount), new Integer(batchSize), new Integer(bulkCommitThreshold)});
		}
		
		boolean maxLimitReached = false;
	
		JobController jc = MessagingSystem.getJobController();
		if (jc == null) {
			TRACE.errorT(SIGNATURE, "Could not get JobController. Not removing any sub sequences from DB.");
			if(TRACE.beLogged(Severity.PATH))
				TRACE.exiting(SIGNATURE, deletedKeys);
			return deletedKeys;
		}

		// if messages are flagged to be stored to archive, we do not delete them
		if (jc.archiveAllIsConfigured()) {
			if(TRACE.beLogged(Severity.DEBUG))
				TRACE.debugT(SIGNATURE, "All msgs will be archived, so no msgs will be removed by the delete job.");
			//deletedKeys is empty
		} else {
			Connection con = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			LinkedList<ParentMessageInfo> toBeDeletedParents = new LinkedList<ParentMessageInfo>();
			
			long currentTime = System.currentTimeMillis();
			
			try {
				con = MessagingSystem.getResources().getDBConnection();
				String sql = SQLHelper.SELECT_PERSIST_UNTIL_EXPIRED_PARENT_MSGS;
				RuleWhereClause whereClause = jc.getAllRulesWhereSQL();
				if (whereClause != null) {
					sql += whereClause.getSQL();
				}
				if(TRACE.beLogged(Severity.DEBUG))
					TRACE.debugT(SIGNATURE, "SQL: {0}", sql);
				stmt = con.prepareStatement(sql);
				stmt.setTimestamp(1, new Timestamp(currentTime));
				// Rule parameters follow the timestamp at index 1, as in the message cleanup.
				jc.fillPreparedStatement(stmt, 2, whereClause);
				rs = stmt.executeQuery();
				
				while (rs.next()) {
					ParentMessageInfo pmi = SQLHelper.createParentMessageInfoFromMsgTable(rs);
					int parent = SubSequenceHandling.ParentMessage.getDatabaseValue();
					
					// A parent qualifies if its status shows no existing sub-sequence or if no
					// sub-sequence of it is available anymore.
					if (!SubSequenceHelper.isParentMsgOfExisitingSubSequence(parent, rs.getString("STATUS")) || 
					        !SequenceMappingManager.getInstance().checkSubSequenceAvailability(pmi)) {
						toBeDeletedParents.add(pmi);
						// Stops reading at the limit. maxLimitReached is raised after a successful
						// delete as PartialDeleteException.
						if (toBeDeletedParents.size() >= deleteMaxCount) {
							maxLimitReached = true;
							break;
						}
					} else {
						// parent won't be deleted, because at least one child message of the sub sequence
						// is still available on db.
						if(TRACE.beLogged(Severity.DEBUG))
							TRACE.debugT(SIGNATURE, "parent msg {0} won't be deleted, because at least one child message of the sub sequence is still available on db.", pmi.getMessageKey());
					}
				}
				SQLHelper.finalizeDB(con, stmt, rs);
				rs = null;
				stmt = null;
				con = null;
				
				if (toBeDeletedParents.size() > 0) {
					
					int parallelWorkCount = ConfigHandler.getPropertyAsInteger("cleanupSession.parallelWorkCount", 1);
					if (parallelWorkCount > 1 && (toBeDeletedParents.size()/parallelWorkCount) < bulkCommitThreshold) {
						parallelWorkCount = toBeDeletedParents.size()/bulkCommitThreshold;
						if (toBeDeletedParents.size()%bulkCommitThreshold > 0) {
							parallelWorkCount++;
						}
					}
					
					if (TRACE.beLogged(Severity.INFO)) {
						TRACE.infoT(SIGNATURE, "Start deletion of {0} parent messages using {1} parallel works", 
								new Object[]{toBeDeletedParents.size(), parallelWorkCount});
					}
					
					long start = System.currentTimeMillis();
					Exception exception = null;
					
					if (parallelWorkCount == 1) {
						// use the current thread
						if (TRACE.beLogged(Severity.DEBUG)) {
							TRACE.debugT(SIGNATURE, "Delete messages in current thread");
						}
						ParentMessageInfo[] parentInfos = new ParentMessageInfo[toBeDeletedParents.size()];
						parentInfos = toBeDeletedParents.toArray(parentInfos);
						toBeDeletedParents = null;;
						ParallelParentSubSeqDeleteWork work = new ParallelParentSubSeqDeleteWork(
								parentInfos, bulkCommitThreshold, batchSize, "MSParentSubSeqDeleteWork");
						work.run();
						// The work's list replaces the empty deletedKeys, so a later failure still
						// reports what the work committed.
						deletedKeys = work.getDeletedKeys();
						exception = work.getException();
					} else {
						if (TRACE.beLogged(Severity.DEBUG)) {
							TRACE.debugT(SIGNATURE, "Delete messages in parallel threads");
						}
						// use split work
						ParallelParentSubSeqDeleteWork[] works = new ParallelParentSubSeqDeleteWork[parallelWorkCount];
						int msgKeysPerWork = toBeDeletedParents.size()/parallelWorkCount;
						for (int i = 0; i < parallelWorkCount; i ++) {
							int fromIndex = i*msgKeysPerWork;
							int toIndex = (i < (parallelWorkCount-1)) ? ((i+1)*msgKeysPerWork) : toBeDeletedParents.size();
							ParentMessageInfo[] parentInfos = new ParentMessageInfo[toIndex-fromIndex];
							parentInfos = toBeDeletedParents.subList(fromIndex, toIndex).toArray(parentInfos);
							works[i] = new ParallelParentSubSeqDeleteWork(parentInfos, bulkCommitThreshold, 
								batchSize, "MSParentSubSeqDeleteWork" + i);
						}
						toBeDeletedParents = null;
						MSSplitWork.startSplitWorkAndWaitToComplete(works);
						for (int i = 0; i < parallelWorkCount; i++) {
							// Collected from every work, including failed ones, so committed
							// deletions are never lost from the report.
							deletedKeys.addAll(works[i].getDeletedKeys());
							if (works[i].getException() != null) {
								exception = works[i].getException();
							}
						}
					}
					
					if (TRACE.beLogged(Severity.INFO)) {
						TRACE.infoT(SIGNATURE, "Sub-sequence deletion completed in {0} milliseconds", 
								new Object[]{new Long(System.currentTimeMillis()-start)});
					}
					
					if (exception != null) {
						throw exception;
					}
				}
			} catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
				String error = "Could not clean up sub-sequences. Reason: " + ex.getMessage();
				TRACE.errorT(SIGNATURE, error);
				MessagingException e;
				if(deletedKeys.size()>0) {
					e = new PartialDeleteException(error, ex, deletedKeys);
				} else {
					e = new MessagingException(error, ex);
				}
				TRACE.throwing(SIGNATURE, e);
				throw e;
			} finally {
				SQLHelper.finalizeDB(con, stmt, rs);
				if(TRACE.beLogged(Severity.INFO))
					TRACE.infoT(SIGNATURE, "Total of {0} parent messages and their versions and audit logs were deleted from DB along " +
							"with related entries from sub-sequence mapping table in {1} milliseconds",
							new Object[]{new Integer(deletedKeys.size()), new Long(System.currentTimeMillis() - currentTime)});
			}
		}

		// When the limit was reached, the parentless mapping cleanup is skipped for this run.
		if (maxLimitReached) {
			TRACE.exiting(SIGNATURE, new Integer(deletedKeys.size()));
			throw new PartialDeleteException("Delete limit reached: " + deletedKeys.size(), null, deletedKeys);
		}
		// clean up sub-sequence mappings whose parent message no longer exists
		try {
			// Runs after the parents are deleted, so mappings of just-deleted parents are not left
			// behind. Its count is not returned.
			cleanupSubSeqMap(deleteMaxCount);
		}catch (MessagingException ex) {
							TRACE.catching(SIGNATURE, ex);
							String error = "Could not clean up parentless sub-sequences. Reason: " + ex.getMessage();
							TRACE.errorT(SIGNATURE, error);
							MessagingException e;
							if(deletedKeys.size()>0) {
								// The nested cause is unwrapped, when present, so the
								// PartialDeleteException points to the original error.
								e = new PartialDeleteException(error, ex.getNestedException()!=null?ex.getNestedException():ex, deletedKeys);
							} else {
								e = ex;
							}
							TRACE.throwing(SIGNATURE, e);
							throw e;
			}
		TRACE.exiting(SIGNATURE, new Integer(deletedKeys.size()));
		return deletedKeys;
	}


	/**
	 * Deletes a slice of parent messages with their versions, audit logs and sub-sequence mappings
	 * on one non-transactional connection. Only committed keys are reported.
	 */
	private static class ParallelParentSubSeqDeleteWork extends AbstractMSWork {
		
		volatile boolean released = false;
		ParentMessageInfo[] toBeDeletedParents;
		LinkedList<MessageKey> deletedKeys = new LinkedList<MessageKey>();
		Exception exception = null;
		int bulkCommitThreshold;
		int batchSize;
		
		ParallelParentSubSeqDeleteWork(ParentMessageInfo[] toBeDeletedParents, int bulkCommitThreshold, int batchSize, String workName) {
			this.toBeDeletedParents = toBeDeletedParents;
			this.bulkCommitThreshold = bulkCommitThreshold;
			this.batchSize = batchSize;
			this.workName = workName;
		}
		@Override
		public void release() {
			released = true;
		}
		
		@Override
		// deletes the parent messages with their versions, audit logs and sub-sequence mappings
		public void run() {
			final String SIGNATURE = "ParallelParentSubSeqDeleteWork.run()";
			TRACE.entering(SIGNATURE);
			Connection deleteConnection = null;
			PreparedStatement delMsgStmt = null;
			PreparedStatement delAuditStmt  = null;
			PreparedStatement delVersionStmt = null;
			PreparedStatement delSeqMapStmt = null;
			boolean exceptionCaught = false;
			long startMillis = System.currentTimeMillis();
			// index of the entry in process, used for tracing the unprocessed keys
			int index = 0;
			try {
				TRACE.infoT(SIGNATURE, "Parallel delete work {0} starts deletion for {1} parent messages and related sub-sequence mappings.", 
						new Object[]{workName, new Integer(toBeDeletedParents.length)});
				
				// now delete them
				// get a non transactional connection 
				deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();
				deleteConnection.setAutoCommit(false);
				
				String delMsgSql = "DELETE FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
				TRACE.debugT(SIGNATURE, "delete BC_MSG sql: {0}", delMsgSql);
				delMsgStmt = deleteConnection.prepareStatement(delMsgSql);
				
				String delVersionsSql = "DELETE FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ?";
				TRACE.debugT(SIGNATURE, "delete version sql: {0}", delVersionsSql);				
				delVersionStmt = deleteConnection.prepareStatement(delVersionsSql);
				
				String delAuditSql = "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? AND NOT EXISTS (SELECT MSG_ID FROM " +
					"BC_MSG WHERE MSG_ID = ?)";
				TRACE.debugT(SIGNATURE, "delete BC_MSG_AUDIT sql: {0}", delAuditSql);				
				delAuditStmt = deleteConnection.prepareStatement(delAuditSql);
				
				String deleteSequenceMapSql = "DELETE FROM BC_MSG_SUBSEQ_MAP" + 
					" WHERE PARENT_SC = ? AND PARENT_SEQ_NBR = ? AND PARENT_MSG_ID = ? AND PARENT_MSG_DIR = ?";
				TRACE.debugT(SIGNATURE, "delete BC_MSG_SUBSEQ_MAP sql: {0}", deleteSequenceMapSql);				
				delSeqMapStmt = deleteConnection.prepareStatement(deleteSequenceMapSql);
				
				delMsgStmt.clearBatch();
				delVersionStmt.clearBatch();
				delAuditStmt.clearBatch();
				delSeqMapStmt.clearBatch();
				
				int batchCount = 0;
				int msgCount = 0;					
				LinkedList<MessageKey> tempKeys = new LinkedList<MessageKey>();
			
				for (; index < toBeDeletedParents.length; index++) {
					ParentMessageInfo pmi = toBeDeletedParents[index];
					
					delMsgStmt.setString(1, pmi.getMessageKey().getMessageId());
					delMsgStmt.setString(2, pmi.getMessageKey().getDirection().toString());
					delMsgStmt.addBatch();
					delVersionStmt.setString(1, pmi.getMessageKey().getMessageId());
					delVersionStmt.setString(2, pmi.getMessageKey().getDirection().toString());
					delVersionStmt.addBatch();
					delAuditStmt.setString(1, pmi.getMessageKey().getMessageId());
					delAuditStmt.setString(2, pmi.getMessageKey().getMessageId());
					delAuditStmt.addBatch();
					delSeqMapStmt.setString(1, pmi.getSerializationContextString());
					delSeqMapStmt.setLong(2, pmi.getSequenceNbr());
					delSeqMapStmt.setString(3, pmi.getMessageKey().getMessageId());
					delSeqMapStmt.setString(4, pmi.getMessageKey().getDirection().toString());
					delSeqMapStmt.addBatch();
					
					batchCount++;
					msgCount++;
					
					// The key is reported only after the chunk containing it commits.
					tempKeys.add(pmi.getMessageKey());
					
					// The four statements are executed in the same order as in the message work:
					// versions, message, audit, mapping.
					if (batchCount >= batchSize) {
						delVersionStmt.executeBatch();
						delMsgStmt.executeBatch();
						delAuditStmt.executeBatch();
						delSeqMapStmt.executeBatch();
						delVersionStmt.clearBatch();
						delMsgStmt.clearBatch();
						delAuditStmt.clearBatch();
						delSeqMapStmt.clearBatch();
						batchCount = 0;
					}
					if (msgCount >= bulkCommitThreshold) {
						if (batchCount > 0) {
							delVersionStmt.executeBatch();
							delMsgStmt.executeBatch();
							delAuditStmt.executeBatch();
							delSeqMapStmt.executeBatch();
							delVersionStmt.clearBatch();
							delMsgStmt.clearBatch();
							delAuditStmt.clearBatch();
							delSeqMapStmt.clearBatch();
							batchCount = 0;
						}
						deleteConnection.commit();
						deletedKeys.addAll(tempKeys);
						tempKeys.clear();
						msgCount = 0;
						// Released works stop only after a commit, so no half-deleted chunk
						// remains.
						if (released) {
							break;
						}
					}
				}
				// executeBatch and commit
				if (msgCount > 0) {
					if (batchCount > 0) {
						delVersionStmt.executeBatch();
						delMsgStmt.executeBatch();
						delAuditStmt.executeBatch();
						delSeqMapStmt.executeBatch();
						delVersionStmt.clearBatch();
						delMsgStmt.clearBatch();
						delAuditStmt.clearBatch();
						delSeqMapStmt.clearBatch();
						batchCount = 0;
					}
					deleteConnection.commit();
					deletedKeys.addAll(tempKeys);
					tempKeys.clear();
					msgCount = 0;
				}
				if (released) {
					exception = new RuntimeException("Messaging System is shutting down - MSWork released");
				}
			} catch (Exception e) {
				exceptionCaught = true;
				TRACE.traceThrowable(Severity.ERROR, SIGNATURE, "Error executing parallel delete work {0}. Reason: {1}", 
						new Object[]{workName, e}, e); 
				exception = e;
			} finally {
				// if exception try to rollback
				if (exceptionCaught && deleteConnection != null) {
					try {
						deleteConnection.rollback();
					} catch (Exception ex) {
						TRACE.catchingFatal(SIGNATURE, ex);
						TRACE.errorT(SIGNATURE, "Failed to rollback transaction. Reason: {0}", ex);
					}
				}
				SQLHelper.finalizeDB(null, delVersionStmt);
				SQLHelper.finalizeDB(null, delMsgStmt);
			
				SQLHelper.finalizeDB(null, delSeqMapStmt);
				SQLHelper.finalizeDB(deleteConnection, delAuditStmt);
				if (TRACE.beLogged(Severity.INFO)) {
					long durationMillis = System.currentTimeMillis() - startMillis;
					TRACE.infoT(SIGNATURE, "Parallel delete work {0} removed {1} parent messages and associated versions, audit logs and sub-sequence " +
							"mappings within {2} millis. " +
							"Keys not processed: {3}", 
							new Object[]{workName, deletedKeys.size(), new Long(durationMillis), new Integer(toBeDeletedParents.length-index)});
				}
			}
			TRACE.exiting(SIGNATURE);
		}
		
		LinkedList<MessageKey> getDeletedKeys() {
			return deletedKeys;
		}
		
		Exception getException() {
			return exception;
		}
		
	}
	
	
	/**
	 * Removes the given message from the database, if all conditions match.
	 * A message will be removed if all of the following conditions apply. 
	 * The message status has to be <code>DELIVERED</code> or <code>FAILED</code> 
	 * and the persistence duration of the given message has to be expired. In 
	 * addition the versions and audit log entries of the removed message are 
	 * removed too.
	 *  
	 * @param messageKey - The message key identifying the message to remove.
	 * @return True if the message was removed else false.
	 * @throws MessageDeleteException If an SQL or transaction error occurs.
	 */
	public static boolean removeMessage(MessageKey messageKey) throws MessageDeleteException {
		final String SIGNATURE = "removeMessage(MessageKey)";
		if(TRACE.beLogged(Severity.PATH))
			TRACE.entering(SIGNATURE, messageKey);
		
		boolean deleted = false;
		
		Connection con = null;
		PreparedStatement stmt = null;
		MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
		MSTransactionTicket txTicket = null;
		
		try {
			TRACE.debugT(SIGNATURE, "Requesting transaction ticket.");
			// Joins the caller's transaction if one is active, otherwise starts one. All three
			// deletes commit or roll back together.
			txTicket = txManager.required();
			TRACE.debugT(SIGNATURE, "Transaction successfully joined or started.");
			
	        con = MessagingSystem.getResources().getDBConnection();
			
			// Remove message from BC_MSG table
			
			if (TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "Deleting message {0} from DB...", messageKey);
			}
			// delete the message if it is in a final state and its persist duration expired
			stmt = con.prepareStatement("DELETE FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ? AND (STATUS='" +
				MessageStatus.DELIVERED + "' OR STATUS='" + MessageStatus.FAILED + "') AND PERSIST_UNTIL < ?");
			// parameter 1: message id
			stmt.setString(1, messageKey.getMessageId());
			// parameter 2: message direction
			stmt.setString(2, messageKey.getDirection().toString());
			// parameter 3: timestamp for persist_until
			stmt.setTimestamp(3, new Timestamp(System.currentTimeMillis()));
			// execute
			int rowCount = stmt.executeUpdate();
			
			SQLHelper.finalizeDB(null, stmt);
			stmt = null;
			
			// Versions and audit logs are deleted only when the message row was actually removed.
			// When no row matched, nothing else is touched and false is returned.
			if (deleted = (rowCount > 0)) {
				if (TRACE.beLogged(Severity.DEBUG)) {
					TRACE.debugT(SIGNATURE, "Async Message {0} deleted from DB.", messageKey);
				}
				stmt  =	con.prepareStatement("DELETE FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ?"); 
				stmt.setString(1, messageKey.getMessageId());
				stmt.setString(2, messageKey.getDirection().toString());			
				rowCount = stmt.executeUpdate();
				
				SQLHelper.finalizeDB(null, stmt);
				stmt = null;
				
				if (TRACE.beLogged(Severity.DEBUG)) {
					TRACE.debugT(SIGNATURE, "Versions deleted from DB: {0}", new Integer(rowCount));
				}

				//  remove the audit log entry for the message as well 	
				stmt = con.prepareStatement("DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? AND NOT EXISTS (SELECT MSG_ID FROM " +
					"BC_MSG WHERE MSG_ID = ?)"); 
				stmt.setString(1, messageKey.getMessageId());
				stmt.setString(2, messageKey.getMessageId());
				rowCount = stmt.executeUpdate();
				
				if (TRACE.beLogged(Severity.DEBUG)) {
					TRACE.debugT(SIGNATURE, "AuditLog deleted from DB. Entries: {0}", new Integer(rowCount));
				}
			}
			TRACE.debugT(SIGNATURE, "Marking transaction for commit.");
			// Marks this level for commit. The actual outcome depends on the outer transaction, if
			// one was joined.
			txManager.commitLevel(txTicket);
			TRACE.debugT(SIGNATURE, "Transaction successfully marked for commit.");
		} catch (Exception e) {
			try {
				if (txManager.isTxActive()) {
					TRACE.debugT(SIGNATURE, "Marking transaction for rollback.");
					// A failed delete marks the whole transaction rollback-only, including work
					// the caller did before this call.
					txManager.setRollbackOnly();
					TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");
				}
			} catch (Exception tex) {
				TRACE.catching(SIGNATURE, tex);
				TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}", tex);
			}
			String errorText = new StringBuilder().append("Failed to delete message with key ").append(
					messageKey).append(". Reason: ").append(e).toString();
			TRACE.traceThrowable(Severity.ERROR, SIGNATURE, errorText, new Object[0], e);
			throw TRACE.throwing(SIGNATURE, new MessageDeleteException(errorText, e));
		} finally {
			if (txTicket != null) {
				try {
					TRACE.debugT(SIGNATURE, "Trying to leave current transaction level with ticket: {0}.", txTicket);
					// Always leaves the transaction level that required() entered, on success and
					// on failure.
					txManager.leaveLevel(txTicket);
					TRACE.debugT(SIGNATURE, "Successfully returned from transaction level.");
				} catch (TxException tex) {
					TRACE.catching(SIGNATURE, tex);
					TRACE.errorT(SIGNATURE, "Leaving transaction level failed. Reason: {0}", tex);
				}
			}
			SQLHelper.finalizeDB(con, stmt);
		}
		return TRACE.exiting(SIGNATURE, deleted);
	}
	
}
