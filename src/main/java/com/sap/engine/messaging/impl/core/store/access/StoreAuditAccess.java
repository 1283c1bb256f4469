package com.sap.engine.messaging.impl.core.store.access;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.RecAuditLogEntry;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogManager;
import com.sap.engine.messaging.impl.util.auditlog.RecAuditLogEntryImpl;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MSSplitWork;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoreAuditAccess {

	/**
	 * Class version identifier.
	 */
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/access/StoreAuditAccess.java#1 $"; //$NON-NLS-1$

	/**
	 * Trace object.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** Maximum retain time in days for recovered audit log entries. Value is 30. */
	private static final long MAX_RECOVERED_AUDITLOG_EXPIRY_TIME = 30;
	
	/** Maximum number of returned unassigned RecAuditLogEntry objects. Value is 10000.*/
	private static final int MAX_RETURNED_RECOVERED_AUDITLOG_ENTRIES = 10000;
	
	/** Audit access implementation object. */
	private static AuditAccessImpl audit = new AuditAccessImpl();
	
   /**
	 * Retrieves unassigned audit log entries (Audit Entries without message
	 * number in BC_MSG and BC_MSG_LOG) created after a given time. The entries are
	 * ordered by creation date. Only outbound entries are collected (we do not 
	 * distinguish between inbound and outbound messages in the audit log table 
	 * BC_MSG_AUDIT). At most 10000 entries are returned.
     *  
	 * @param startDate restrict the result set to entries created after this date
	 * @throws MessagingException
	 * @return LinkedList of RecAuditLogEntry objects
	 */
	public static LinkedList<RecAuditLogEntry> getRecAuditLogEntriesFromDB(Date startDate) throws MessagingException {
		
		final String SIGNATURE = "getRecAuditLogEntriesFromDB(Date)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, startDate);

		LinkedList<RecAuditLogEntry> entries = new LinkedList<RecAuditLogEntry>();
		
		int nodeId = MessagingSystem.getNodeId();

		if (TRACE.beLogged(100)) {
			if (startDate == null) {
				TRACE.debugT(SIGNATURE, "Retrieving unassigned audit log entries from DB."); //$NON-NLS-1$
			} else {
				TRACE.debugT(SIGNATURE, "Retrieving unassigned audit log entries from DB created after " + startDate); //$NON-NLS-1$
			}
		}
		
		Connection connection = null;
		Connection connection2 = null;
		PreparedStatement stmt = null;		
		PreparedStatement selectMsgStmt = null;
		PreparedStatement selectMsgLogStmt = null;
		ResultSet rs = null;
		ResultSet msgSelectRs = null;
		ResultSet msgLogSelectRs = null;
		
		int maxEntries = MAX_RETURNED_RECOVERED_AUDITLOG_ENTRIES;
		// get the latest timestamp per message id in the audit log table
		String auditSelectSql =  "SELECT MSG_ID, MAX(TIME_STAMP) AS MAX_TIME FROM BC_MSG_AUDIT " + (startDate != null ? "WHERE TIME_STAMP > ? " : "") + "GROUP BY MSG_ID"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	    // get message ids in BC_MSG table
		String msgSelectSql = "SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ?"; //$NON-NLS-1$
		// get message ids in BC_MSG_LOG table
		String msgLogSelectSql = "SELECT MSG_ID FROM BC_MSG_LOG WHERE MSG_ID = ?"; //$NON-NLS-1$

		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "select BC_MSG_AUDIT sql: {0}", auditSelectSql); //$NON-NLS-1$
		}
	
		try {
			// get default connection and no transactional connection
			connection = MessagingSystem.getResources().getDBConnection();	
			connection2 = MessagingSystem.getResources().getNoTXDBConnection();

			stmt = connection.prepareStatement(auditSelectSql);
			
			if (startDate != null) {
				stmt.setTimestamp(1, new Timestamp(startDate.getTime()));
			}
			
			rs = stmt.executeQuery();
			selectMsgStmt = connection2.prepareStatement(msgSelectSql);
			selectMsgLogStmt = connection2.prepareStatement(msgLogSelectSql);
		
			while (rs.next()) {
				String currMsgId = rs.getString("MSG_ID"); //$NON-NLS-1$
				Timestamp maxTimestamp = rs.getTimestamp("MAX_TIME"); //$NON-NLS-1$
				// A null MAX_TIME becomes 0, which sorts such an entry first.
				long maxTime = maxTimestamp != null ? maxTimestamp.getTime() : 0;
								
				// check whether the corresponding message exists in bc_msg
				selectMsgStmt.setString(1, currMsgId);
				msgSelectRs = selectMsgStmt.executeQuery();
				
				// message exists
				if (msgSelectRs.next()) {
					continue;
				}			
				
				// check whether a message log entry exists in bc_msg_log
				selectMsgLogStmt.setString(1, currMsgId);
				msgLogSelectRs = selectMsgLogStmt.executeQuery();
				
				// message log entry exists
				if (msgLogSelectRs.next()) {
					continue;
				}
				
				// The size is checked before adding, so at most maxEntries entries are returned.
				// The loop stops at the first orphan found after the limit is reached, and that
				// orphan is left out.
				if (entries.size() == maxEntries) {
					if (TRACE.beLogged(400)) {
						TRACE.warningT(SIGNATURE, "Unassigned audit log entries exceed the limit of " + maxEntries + ". Only " + maxEntries + " will be returned."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
					break;
				}
			    // valid entry create a RecAuditLogEntry object
				entries.add(new RecAuditLogEntryImpl(new MessageKey(currMsgId, MessageDirection.OUTBOUND), maxTime, nodeId));			
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Could not get unassigned audit log entries. Reason: " + e.getMessage(); //$NON-NLS-1$
			TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR"); //$NON-NLS-1$
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			// close all statements and connections
			SQLHelper.finalizeDB(null, selectMsgStmt, msgSelectRs);
			// The two lookup statements share connection2, so it is released only in the second
			// call. Statements and result sets are closed before their connection.
			SQLHelper.finalizeDB(connection2, selectMsgLogStmt, msgLogSelectRs);
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		// Sorting relies on the natural ordering of RecAuditLogEntry and happens after the
		// database resources are closed.
		Collections.sort(entries);
		
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Retrieved and sorted {0} unassigned audit log entries from DB.", new Integer(entries.size())); //$NON-NLS-1$
		}
	
		TRACE.exiting(SIGNATURE, new Integer(entries.size()));
		return entries;
	}
	
	/**
	 * Removes audit log entries from the BC_MSG_AUDIT table if there are no messages
	 * for these entries in the BC_MSG and BC_MSG_LOG tables and are older than a given
	 * point in time. If no date is given, the last hour of entries is kept.
	 *  
	 * @param olderThan entries older than this date are removed
	 * @throws MessagingException
	 * @return number of message ids whose entries were removed
	 */
	public static int removeRecAuditLogEntriesFromDB(Date olderThan) throws MessagingException {
		
		final String SIGNATURE = "removeRecAuditLogEntriesFromDB(Date)"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, olderThan);
		
		if (olderThan == null) {
			TRACE.debugT(SIGNATURE, "No 'older than' Date was specified. Keeping the last hour of recovered audit log entries as default."); //$NON-NLS-1$
			// The default cutoff is one hour before now: 1000 * 60 * 60 = 3600000 ms. The long
			// literal keeps the product in long arithmetic.
			olderThan = new Date(System.currentTimeMillis() - 1000l * 60 * 60);
		}
		if (TRACE.beLogged(100)) {
			TRACE.debugT(SIGNATURE, "Removing unassigned audit log entries from DB that are older than {0}.", olderThan); //$NON-NLS-1$
		}
		
		long startMillis = System.currentTimeMillis();
		int batchSize =  SQLHelper.getBatchSize();
		int bulkCommitThreshold = ConfigHandler.getPropertyAsInteger("bulkCommit.threshold", 100); //$NON-NLS-1$
		int deleteMaxCount = ConfigHandler.getPropertyAsInteger("cleanupSession.maxCount", 100000); //$NON-NLS-1$
		
		// A limit of 0 switches the cleanup off entirely, and the method returns before any
		// connection is opened.
		if (deleteMaxCount == 0) {
			TRACE.warningT(SIGNATURE, "No orphan audit log entries will be deleted as cleanupSession.maxCount property is set to 0."); //$NON-NLS-1$
			if (TRACE.beLogged(200)) {
		        TRACE.exiting(SIGNATURE, 0);
		    }
			return 0;
		}
		
		// Values below -1 fall back to the default of 100000. -1 is kept and means no limit,
		// because a list size never equals -1 in the check below.
		if (deleteMaxCount < -1 )
			deleteMaxCount = 100000;
		
		if (TRACE.beLogged(300)) {
			TRACE.infoT(SIGNATURE, "Removing orphan audit log entries using cleanupSession.maxCount={0}, "+ //$NON-NLS-1$
					"batchSize={1} and bulkCommit.threshold={2}",deleteMaxCount, batchSize, bulkCommitThreshold); //$NON-NLS-1$
		}

		boolean maxCountExceeded = false;
		
		int delCount=0;
		int keptCount = 0;
		int allKeptCount = 0;
		
		Connection connection = null;
		Connection connection2 = null;
		PreparedStatement stmt = null;
		PreparedStatement selectMsgStmt = null;
		PreparedStatement selectMsgLogStmt = null;
		ResultSet rs = null;
		ResultSet msgSelectRs = null;
		ResultSet msgLogSelectRs = null;
				
		// get message ids of the audit log entries whose latest timestamp is older than the given date
		String auditSelectSql =  "SELECT MSG_ID, MAX(TIME_STAMP) AS MAX_TIME FROM BC_MSG_AUDIT GROUP BY MSG_ID HAVING MAX(TIME_STAMP) < ?"; //$NON-NLS-1$
		// get message ids in BC_MSG table
		String msgSelectSql = "SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ?"; //$NON-NLS-1$
		// get message ids in BC_MSG_LOG table
		String msgLogSelectSql = "SELECT MSG_ID FROM BC_MSG_LOG WHERE MSG_ID = ?"; //$NON-NLS-1$
		
		long exptime = olderThan.getTime();
			
		try {
			// Each pass opens fresh connections and reruns the grouped select. The cursors are
			// closed before any delete starts, so the deletes never run against an open result set
			// on the same rows.
			do {
				List<String> keysToDelete = new LinkedList<String>();
				
				maxCountExceeded = false;
				// get default connection and no transactional connection
				connection = MessagingSystem.getResources().getDBConnection();	
				connection2 = MessagingSystem.getResources().getNoTXDBConnection();
	
				// create select statement
				stmt = connection.prepareStatement(auditSelectSql);
				// set timestamp
				stmt.setTimestamp(1, new Timestamp(exptime));
				rs = stmt.executeQuery();
				selectMsgStmt = connection2.prepareStatement(msgSelectSql);
				
				selectMsgLogStmt = connection2.prepareStatement(msgLogSelectSql);
		
				while (rs.next()) {
					String currMsgId = rs.getString("MSG_ID"); //$NON-NLS-1$
					
					// check whether the corresponding message exists in bc_msg
					selectMsgStmt.setString(1, currMsgId);
					msgSelectRs = selectMsgStmt.executeQuery();
					
					// message exists
					if (msgSelectRs.next()) {
						keptCount++;
						continue;
					}			
					
					// check whether a message log entry exists in bc_msg_log
					selectMsgLogStmt.setString(1, currMsgId);
					msgLogSelectRs = selectMsgLogStmt.executeQuery();
					
					// message log entry exists
					if (msgLogSelectRs.next()) {
						keptCount++;
						continue;
					}
					
					// valid entry determine for deletion
					if (keysToDelete.size() == deleteMaxCount) {
						maxCountExceeded = true;
                        break;    
					}
					
					keysToDelete.add(currMsgId);
			
				}
				
				// clean up connection resources
				SQLHelper.finalizeDB(null, selectMsgStmt, msgSelectRs);
				// The references are nulled after closing so the finally block below does not
				// close the same resources a second time when a later pass or the delete step
				// fails.
				msgSelectRs=null; selectMsgStmt=null;
				SQLHelper.finalizeDB(connection2, selectMsgLogStmt, msgLogSelectRs);
				msgLogSelectRs=null; selectMsgLogStmt=null; connection2 = null;		
				SQLHelper.finalizeDB(connection, stmt, rs);
				rs=null; stmt=null; connection=null;
										
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Evaluated entries for {0} msg ids in the audit log table. Entries for {1} msg ids will be kept " + //$NON-NLS-1$
							"because there are still corresponding messages available, entries for {2} msg ids will be removed because no message is available ", keptCount + keysToDelete.size(), keptCount, keysToDelete.size());		 //$NON-NLS-1$
				}
				
				if (keysToDelete.size() > 0) {
		
					// delete collected audit entries using parallel works (if configured accordingly)
					int parallelWorkCount = ConfigHandler.getPropertyAsInteger("cleanupSession.parallelWorkCount", 1); //$NON-NLS-1$
					// parallel works are switched on
					if (parallelWorkCount > 1) {
						// if each work would get fewer keys than the commit threshold then reduce the parallel count accordingly
						if (keysToDelete.size()/parallelWorkCount < bulkCommitThreshold) {
							// Only reached when each work would get fewer keys than the commit
							// threshold. Here the count is recomputed as keys divided by
							// threshold, so no work receives much less than one commit's worth of
							// keys.
							parallelWorkCount = keysToDelete.size()/bulkCommitThreshold;
							// Rounds the work count up so a remainder gets its own work. Example:
							// 250 keys with a threshold of 100 give 250/100 = 2 plus 1 for the
							// remaining 50, so 3 works. The result can also drop to 1, which takes
							// the single-thread path below.
							if (keysToDelete.size()%bulkCommitThreshold > 0) {
								parallelWorkCount++;
							}
						}
					}
					
					if (TRACE.beLogged(300)) {
						TRACE.infoT(SIGNATURE, "Start deletion of audit logs for {0} messages using {1} parallel works", keysToDelete.size(), parallelWorkCount); //$NON-NLS-1$
					}
					
					long start = System.currentTimeMillis();
					
					Exception exception = null;
					
                    if (parallelWorkCount == 1) {	    	        
						if (TRACE.beLogged(100)) {
							TRACE.debugT(SIGNATURE, "Delete messages in current thread"); //$NON-NLS-1$
						}
		
						String[] messageKeys = new String[keysToDelete.size()];
						messageKeys = keysToDelete.toArray(messageKeys);
						keysToDelete = null;
						// delete messages in current thread
						ParallelAuditLogDeleteWork work = new ParallelAuditLogDeleteWork(messageKeys, bulkCommitThreshold, batchSize, "MSAuditLogDeleteWork"); //$NON-NLS-1$
						work.run();
						delCount += work.getDeletedCount();
						exception = work.getException();				
					} else {
						if (TRACE.beLogged(100)) {
							TRACE.debugT(SIGNATURE, "Delete messages in parallel threads"); //$NON-NLS-1$
						}
				    	
						// create parallel works (i.e. threads) and start them		    	
						ParallelAuditLogDeleteWork[] works = new ParallelAuditLogDeleteWork[parallelWorkCount];
						int msgKeysPerWork = keysToDelete.size()/parallelWorkCount;
						for (int i=0; i<parallelWorkCount; i++) {
							int fromIndex = i*msgKeysPerWork;
							// The last work takes every key up to the end of the list, including
							// the remainder of the integer division. Example: 250 keys over 3
							// works gives 83 per work, so the slices are 0-83, 83-166 and 166-250.
							int toIndex = i < parallelWorkCount-1 ? (i+1)*msgKeysPerWork : keysToDelete.size();
							String[] messageKeys = new String[(toIndex-fromIndex)];
							messageKeys = (keysToDelete.subList(fromIndex, toIndex)).toArray(messageKeys);						
							works[i] = new ParallelAuditLogDeleteWork(messageKeys, bulkCommitThreshold, batchSize, "MSAuditLogDeleteWork"+i); //$NON-NLS-1$
						}
						keysToDelete = null;
						
						MSSplitWork.startSplitWorkAndWaitToComplete(works);
						
						for (int i=0; i<parallelWorkCount; i++) {
							delCount += works[i].getDeletedCount();
							if (works[i].getException() != null) {
								// Only the last failing work's exception is kept and rethrown.
								// Deleted counts from every work, including the failed ones, are
								// still added to delCount.
								exception = works[i].getException();
							}
						}
					}
					
					if (TRACE.beLogged(300)) {
						TRACE.infoT(SIGNATURE, "Audit log deletion completed in {0} milliseconds", System.currentTimeMillis()-start); //$NON-NLS-1$
					}
					
					if (exception != null) {
						throw exception;
					}
				}
				allKeptCount += keptCount;
				keptCount = 0;
		    } while(maxCountExceeded);
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			String error = "Error removing messages or audit log entries with expired persist duration. Reason: " + e; //$NON-NLS-1$
			TRACE.errorT(SIGNATURE, error);
			MessagingException me = new MessagingException(error, e);
			me.setErrorCode("REMOVING_MESSAGES_FAILED"); //$NON-NLS-1$
			TRACE.throwing(SIGNATURE, me);
			throw me;
		} finally {
			// close all statements and connections
			SQLHelper.finalizeDB(null, selectMsgStmt, msgSelectRs);	
			SQLHelper.finalizeDB(connection2, selectMsgLogStmt, msgLogSelectRs);
			SQLHelper.finalizeDB(connection, stmt, rs);
			if (TRACE.beLogged(300)) {
				long durationMillis = System.currentTimeMillis() - startMillis;
				TRACE.infoT(SIGNATURE, "Deleted unassigned audit log entries for {0} Msg Ids from DB within {1} millis. " + //$NON-NLS-1$
						"{2} entries were kept because there is still a corresponding message available in DB.", delCount, durationMillis, allKeptCount); //$NON-NLS-1$
			}
		}
		
		if (TRACE.beLogged(200)) {
	        TRACE.exiting(SIGNATURE, delCount);
	    }
		return delCount;
	}
	
   /**
    * Parallel work object used to remove Audit Log Entries from the BC_MSG_AUDIT table.
	*/
	private static class ParallelAuditLogDeleteWork extends AbstractMSWork {
		
		/** Flag indicating whether the MSWork has been released.*/
		boolean released = false;
		/** Array objects of String type, which contain message keys to be deleted.*/
		String[] toBeDeletedKeys;
		/** An exception object to be thrown to the invoking thread if an error occurs in this thread.*/
		Exception exception = null;
		
		int bulkCommitThreshold, batchSize, deletedCount=0;
		
		/**
		 * creates a new 'ParallelDeleteWork' object to delete auditlog entries 
		 * in a parallel Message Scheduler thread
		 * 
		 * @param toBeDeletedKeys arraystring containing message keys
		 * @param bulkCommitThreshold number of messages after which a commit is done
		 * @param batchSize batch command size
		 * @param workName name of the worker
		 */
		ParallelAuditLogDeleteWork(String[] toBeDeletedKeys, int bulkCommitThreshold, int batchSize, String workName) {
			this.toBeDeletedKeys = toBeDeletedKeys;
			this.bulkCommitThreshold = bulkCommitThreshold;
			this.batchSize = batchSize;
			this.workName = workName;
		}
		
		
		public void release() {
			released = true;
		}

		public void run() {

			final String SIGNATURE = "ParallelAuditLogDeleteWork.run()"; //$NON-NLS-1$
			TRACE.entering(SIGNATURE);

			Connection deleteConnection = null;
			PreparedStatement delAuditStmt = null;
			boolean exceptionCaught = false;
			int index=0;
			long startTime =  System.currentTimeMillis();
			
			try {

				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Parallel delete work {0} starts deletion for {1} message keys.", workName, toBeDeletedKeys.length); //$NON-NLS-1$
				}

				// get non transactional connection
				deleteConnection = MessagingSystem.getResources().getNoTXDBConnection();			
				// Autocommit is turned off so deletes are committed in chunks of
				// bulkCommitThreshold keys. A failure rolls back only the chunk that has not been
				// committed yet.
				deleteConnection.setAutoCommit(false);

				// delete audit log entries
				String deleteAuditSql = "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ?"; //$NON-NLS-1$
				delAuditStmt = deleteConnection.prepareStatement(deleteAuditSql);
				int batchCount=0, msgCount=0;			
			
				for (index=0; index<toBeDeletedKeys.length; index++) {
					// When released, the loop stops early, but everything already added is still
					// flushed and committed below. An exception is then set to mark the run as
					// incomplete.
					if (released) {
						break;
					}
					delAuditStmt.setString(1, toBeDeletedKeys[index]);
					delAuditStmt.addBatch();
					batchCount++;
					msgCount++;	
					
					// Batches are sent every batchSize rows. The commit step below flushes any
					// partial batch first, so no pending row is left out of a commit.
					if (batchCount >= batchSize) {
						delAuditStmt.executeBatch();
						delAuditStmt.clearBatch();	
						batchCount = 0;			
					}
					
					if (msgCount >= bulkCommitThreshold) {
						if (batchCount > 0) {
							delAuditStmt.executeBatch();
							delAuditStmt.clearBatch();
							batchCount = 0;
						}
						deleteConnection.commit();
						// deletedCount counts keys (message ids) in committed chunks, not deleted
						// rows. One key can remove several audit rows.
						deletedCount += msgCount;
						msgCount = 0;				
					}
				}
	
				// execute a remaining batch and commit the messages not yet committed
				if (msgCount > 0) {
					if (batchCount > 0) {
						delAuditStmt.executeBatch();
						delAuditStmt.clearBatch();
						batchCount = 0;
					}
					deleteConnection.commit();
					deletedCount += msgCount;
					msgCount = 0;				
				}
				
				if (released) {
					// Setting this field makes the caller rethrow and stop the cleanup, even
					// though the partial deletes stay committed.
					exception = new RuntimeException("Messaging System is shutting down - MSWork released"); //$NON-NLS-1$
				}
			} catch (Exception e) {
				exceptionCaught = true;
				TRACE.traceThrowable(500, SIGNATURE, "Error executing parallel delete work {0}. Reason: {1}", new Object[] {workName, e}, e); //$NON-NLS-1$
				exception = e;
			} finally {
				if (exceptionCaught) {
					if (deleteConnection != null) {
						try {
							deleteConnection.rollback();
						} catch (Exception ex2) {/*not important*/}
					}
				}   
				SQLHelper.finalizeDB(deleteConnection, delAuditStmt);
				if (TRACE.beLogged(100)) {
					TRACE.debugT(SIGNATURE, "Parallel audit log delete work {0} removed {1} messages out of {2} message keys within {3} milliseconds. "+ //$NON-NLS-1$
							"Keys not processed: {4}", workName, deletedCount, toBeDeletedKeys.length, System.currentTimeMillis()-startTime, (toBeDeletedKeys.length-index)); //$NON-NLS-1$
				}
			}
			TRACE.exiting(SIGNATURE);
		}
		
		int getDeletedCount() {
			return deletedCount;
		}
		
		Exception getException() {
			return exception;
		}
	}

	/**
	 * Removes all recovered audit log entries with expired retain times from the BC_MSG_AUDIT table. 
	 * The retain time in days is read from the configuration and limited to 30 days.
	 *  
	 * @throws MessagingException
	 * @return number of removed entries
	 */
	public static int removeRecoveredAuditLogEntriesFromDB() throws MessagingException {
		final String SIGNATURE = "removeRecoveredAuditLogEntriesFromDB()"; //$NON-NLS-1$

	    if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE);
		}

		long expiryTimeDays = ConfigHandler.getPropertyAsLong("orphanAuditLog.retainTime", 30L); //$NON-NLS-1$
		if (expiryTimeDays > MAX_RECOVERED_AUDITLOG_EXPIRY_TIME ) {
			expiryTimeDays = MAX_RECOVERED_AUDITLOG_EXPIRY_TIME;
		}
		// Days are converted to milliseconds in long arithmetic. Example: 30 days * 86400000 =
		// 2592000000 ms. The configured value is capped at 30 days first.
		long expiryTimeMillis = expiryTimeDays * 86400000;

		// fall back to one hour
		if (expiryTimeMillis <= 0) {
			expiryTimeMillis = 3600000L;
		}

		Date expiryTime = new Date(System.currentTimeMillis() - expiryTimeMillis);
		int delCount = removeRecAuditLogEntriesFromDB(expiryTime);
		
	    if (TRACE.beLogged(200)) {
	    	TRACE.exiting(SIGNATURE, delCount);
	    }
		return delCount;
	}
	

	/**
	 * Removes all relevant audit log entries for a corresponding message identified by its message ID if such
	 * audit log entries are no longer needed because no message is available anymore in the message store.
	 * 
	 * @param messageID message ID used to identify the message. 
	 * @return number of entries removed from the BC_MSG_AUDIT table
	 */
	public static int removeOrphanAuditLogEntriesForMessageID(String messageID) {
		
		final String SIGNATURE = "removeOrphanAuditLogEntriesForMessageID(String)"; //$NON-NLS-1$

	    if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, messageID);
		}

		
		// in- and outbound message entries are not distinguished in the audit log table.
		Connection connection = null;
		PreparedStatement delAuditStmt = null;
		int auditLogEntriesDeleted = 0;
		
		try {
			connection = MessagingSystem.getResources().getDBConnection();

			// delete audit log entries only if no corresponding messages are available anymore		
			String delAuditSql = "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ? " + //$NON-NLS-1$
			"AND NOT EXISTS (SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ?) " +  //$NON-NLS-1$
			"AND NOT EXISTS (SELECT MSG_ID FROM BC_MSG_LOG WHERE MSG_ID = ?)"; //$NON-NLS-1$

			if (TRACE.beLogged(100)) {
				TRACE.debugT(SIGNATURE, "delete BC_MSG_AUDIT sql: {0}", delAuditSql); //$NON-NLS-1$
			}
			delAuditStmt = connection.prepareStatement(delAuditSql);
			
			delAuditStmt.setString(1, messageID);
			delAuditStmt.setString(2, messageID);
			delAuditStmt.setString(3, messageID);
			auditLogEntriesDeleted = delAuditStmt.executeUpdate();
		} catch (Exception e) {
			// Failures are traced but not rethrown, and the method then returns 0.
			TRACE.traceThrowable(500, SIGNATURE, "Failed to delete audit log entries for message with ID {0}. Reason: {1}", new Object[]{messageID, e}, e); //$NON-NLS-1$
		} finally {
			SQLHelper.finalizeDB(connection, delAuditStmt);
		}

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, auditLogEntriesDeleted);
		}
		return auditLogEntriesDeleted;
	}
	

	/**
	 * Retrieves ALL local and remote unassigned adapter audit logs entries (messages that  
	 * are neither in the bc_msg table nor in the bc_msg_log table) from memory across
	 * the cluster.
     *  
	 * @throws MessagingException
	 * @return LinkedList of RecAuditLogEntry objects ordered by creation date
	 */
	public static LinkedList<RecAuditLogEntry> getAllRecAuditLogMemEntries() throws MessagingException {
		final String SIGNATURE = "getRecAuditLogMemEntries()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);

		// get recovered audit log entries from current node
		LinkedList<RecAuditLogEntry> entries = getRecAuditLogMemEntries(); 
	
		try { 	
			ClusterController clusterController = MessagingSystem.getResources().getClusterController();
			// get recovered audit log entries from other nodes 
			LinkedList<RecAuditLogEntry> remoteMemoryEntries = clusterController.getRecoveredAuditLogEntries();
			
			// The remote list is appended to the local one, and the combined list is sorted
			// afterwards. A cluster failure discards the local result and throws.
			TRACE.debugT(SIGNATURE, "Retrieved {0} unassigned in-memory adapter audit log entries from remote cluster nodes.", new Integer(remoteMemoryEntries.size())); //$NON-NLS-1$
			
			// add the remote entries to the local ones
			entries.addAll(remoteMemoryEntries);

		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not retrieve recovered audit log entries from remote cluster nodes. Reason: " + ex.getMessage(); //$NON-NLS-1$
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(error, ex);
			mex.setErrorCode("CLUSTER_COMMUNICATION_ERROR"); //$NON-NLS-1$
			throw mex;
		}	

		Collections.sort(entries);
		
		TRACE.exiting(SIGNATURE, entries);
		return entries;
	}

	
	/**
	 * Retrieves local unassigned adapter audit log entries (messages that are neither 
	 * in the bc_msg table nor in the bc_msg_log table) from memory.
     *  
	 * @throws MessagingException
	 * @return LinkedList of RecAuditLogEntry objects
	 */
	public static LinkedList<RecAuditLogEntry> getRecAuditLogMemEntries() throws MessagingException {
		return getRecAuditLogMemEntries(0);
	}
	
	/**
	 * Retrieves local unassigned adapter audit log entries (messages that are neither 
	 * in the bc_msg table nor in the bc_msg_log table) from memory.
     *  
	 * @param checkTime only entries older than this time in millis are returned; 0 returns all entries
	 * @throws MessagingException
	 * @return LinkedList of RecAuditLogEntry objects
	 */
	public static LinkedList<RecAuditLogEntry> getRecAuditLogMemEntries(long checkTime) throws MessagingException {
		final String SIGNATURE = "getRecAuditLogMemEntries()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE, checkTime);

		LinkedList<RecAuditLogEntry> entries = new LinkedList<RecAuditLogEntry>();
		
		try {
			int nodeId = MessagingSystem.getNodeId();
			
			AuditLogManager auditLogManager = AuditLogManager.getInstance();
			// the list holds message id and timestamp alternately
			LinkedList<Object> auditKeys = auditLogManager.getMemoryEntryKeyList();
			Map strongMessageMap  = MessageStore.getInstance().getStrongMessageMap();
			Map messageCache = MessageStore.getInstance().getMessageCache();
			
			Iterator<Object> ii = auditKeys.iterator();
			
			while (ii.hasNext()) {
				// The list alternates message id and timestamp, so each step reads two elements.
				// An odd-length list would fail on the second next().
				String msgId = (String)ii.next();
				Long timeMillis = (Long)ii.next();
				
			    // exclude messages which are still in memory
				MessageKey inboundKey = new MessageKey(msgId, MessageDirection.INBOUND);
				MessageKey outboundKey = new MessageKey(msgId, MessageDirection.OUTBOUND);
				
				// A message held in either the strong map or the cache, in either direction, still
				// owns its audit entries and is skipped.
				if (strongMessageMap.containsKey(inboundKey) || strongMessageMap.containsKey(outboundKey) || 
					messageCache.containsKey(inboundKey) || messageCache.containsKey(outboundKey)) {
					continue;
				}					
				
				// checkTime 0 means no time filter. Otherwise only entries strictly older than
				// checkTime are returned. Unboxing fails if a stored timestamp is null.
				if (checkTime == 0 || timeMillis < checkTime) {
					RecAuditLogEntryImpl recAuditLogEntry = new RecAuditLogEntryImpl(outboundKey, timeMillis, nodeId);		
			        entries.add(recAuditLogEntry);
				}
		    }
		} finally {
			TRACE.exiting(SIGNATURE, entries.size());
		}
	
		return entries;
	}
	
	/**
	 * Removes local unassigned adapter audit log entries (messages that are 
	 * neither in the bc_msg table nor in the bc_msg_log table) from memory.
	 *  
	 * @param checkTime entries older than this time in millis are removed; 0 removes all entries
	 * @throws MessagingException
	 */
	public static void removeRecAuditLogMemEntries(long checkTime) throws MessagingException {

		final String SIGNATURE = "removeRecAuditLogMemEntries(long)";	 //$NON-NLS-1$
		TRACE.entering(SIGNATURE, checkTime);
		
		List<RecAuditLogEntry> entries = StoreAuditAccess.getRecAuditLogMemEntries(checkTime);

		TRACE.infoT(SIGNATURE, "Found {0} audit log entries with timestamp earlier than {1}.", entries.size(), new Date(checkTime)); //$NON-NLS-1$
		
		int count=0;
		
		Iterator<RecAuditLogEntry> ii = entries.iterator();
		
		while (ii.hasNext()) {
			RecAuditLogEntry currentEntry = ii.next();

			// remove audit log entry (memory only) 		
			audit.removeAuditLogEntries(currentEntry.getMsgKey(), false);
			count++;
		}

		TRACE.infoT(SIGNATURE, "Recovered audit entries removed from memory: {0}", count); //$NON-NLS-1$
		TRACE.exiting(SIGNATURE);
	}
	
	/**
	 * Retrieves the number of adapter audit log entries held in memory across the cluster.
     *  
	 * @throws MessagingException
	 * @return number of audit log entries in memory cluster-wide
	 */
	public static int getAllAuditLogMemCount() throws MessagingException {
		final String SIGNATURE = "getAllAuditLogMemCount()"; //$NON-NLS-1$
		TRACE.entering(SIGNATURE);

		// The local count is read before the cluster call. If the remote count cannot be fetched,
		// the whole call throws, so no partial sum is returned.
		int count = AuditLogManager.getInstance().getMemEntryCount();
		
		try { 	
			ClusterController clusterController = MessagingSystem.getResources().getClusterController();
			// get count of audit entries from other nodes 
			count += clusterController.getMemAuditEntryCount();
			
			TRACE.debugT(SIGNATURE, "Retrieved {0} in-memory adapter audit log entries from local and remote cluster nodes.", new Integer(count)); //$NON-NLS-1$
			
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Could not retrieve memory audit log entries from remote cluster nodes. Reason: " + ex.getMessage(); //$NON-NLS-1$
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(error, ex);
			mex.setErrorCode("CLUSTER_COMMUNICATION_ERROR"); //$NON-NLS-1$
			throw mex;
		}	

		TRACE.exiting(SIGNATURE, new Integer(count));				

		return count;
	}
	
	/**
	 * Retrieves the average duration for writing to the audit log cache in milliseconds.
     *  
	 * @return average duration for puts in milliseconds.
	 */
	public static long getAverageCachePutDuration() {
		return AuditLogManager.getInstance().getAverageCachePutDuration();
	}
	
	/**
	 * Retrieves the average duration for reading from the audit log cache in milliseconds.
     *  
	 * @return average duration for gets in milliseconds.
	 */
	public static long getAverageCacheGetDuration() {
		return AuditLogManager.getInstance().getAverageCacheGetDuration();
	}
}
