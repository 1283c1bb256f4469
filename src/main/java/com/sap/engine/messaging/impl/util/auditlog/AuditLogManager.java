package com.sap.engine.messaging.impl.util.auditlog;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.HashQueue;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.SimpleLogger;
import com.sap.util.cache.CacheFacade;
import com.sap.util.cache.CacheRegion;
import com.sap.util.cache.CacheRegionFactory;
import com.sap.util.cache.exception.CacheException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.WeakHashMap;

public final class AuditLogManager implements Serializable, ConfigHandlerCallback {

	public final static String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/auditlog/AuditLogManager.java#1 $";
	private final static Trace TRACE = new Trace(VERSION_ID);

	private final static long serialVersionUID = 42;

	private static AuditLogManager singleton;

	private Map<String, LinkedList<AuditLogEntry>> auditStore;

	private HashMap<String, AuditKeyCategoryInfo> auditKeysCategoryInfo;
	
	private CacheFacade memoryCache;

	private Set<String> flaggedKeys;

	private ThreadLocal<AuditLogEntry> cachedAuditLogEntry;

	/**
	 * Counts flushes that found entries in memory; it is incremented under the store lock.
	 */
	private int flushCount = 0;

	private boolean useMemoryCache;
	
	private int auditEntriesPerMsgLimit = 10000;
	
	/**
	 * Timing totals for cache calls; the increments are not atomic, so the averages are
	 * approximate under concurrency.
	 */
	private volatile long cachePutTime, cacheGetTime;
	private volatile int cachePutCount, cacheGetCount;

	/**
	 * MSG_EXISTS flag value if the message to which the audit entry refers
	 * does still exist.
	 */
	public final static String MSG_EXISTS = "Y";

	/**
	 * MSG_EXISTS flag value if the message to which the audit entry refers
	 * already has been deleted. The literal is a single whitespace, not an
	 * empty string.
	 */
	public final static String MSG_DOES_NOT_EXIST = " ";

	/**
	 * Statement for persisting AuditLogEntries for a message in the DB.
	 */
	private static String insertAuditSQL = "INSERT INTO BC_MSG_AUDIT (MSG_ID, MSG_EXISTS, TIME_STAMP, AUDIT_DATA) VALUES (?, ?, ?, ?)";

	/**
	 * Completed once in the static initializer with the parameter columns, the table and the
	 * newest-first order.
	 */
	private static String selectAuditSQL = "SELECT TIME_STAMP, STATUS, TEXT_KEY, AUDIT_DATA ";

	/**
	 * Statement for checking the number of audit log entries in the DB.
	 */
	private final static String hasAuditSQL = "SELECT COUNT(*) AS ROW_COUNT FROM BC_MSG_AUDIT WHERE MSG_ID = ?";

	/**
	 * SQL Statement for deleting audit log entries of a message from DB.
	 */
	private final static String removeAuditSQL = "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ?";

	private final static Category ROOT = Category.getCategory(Category.getRoot(), "Applications/ExchangeInfrastructure/AdapterFramework");

	/**
	 * Default max. number of audit log entries kept and read per message.
	 */
	private final static int AUDIT_ENTRIES_READ_LIMIT = 10000;

	static {
		// Adds columns PARAM_0 to PARAM_4, matching the five parameters read for plain rows.
		for (int i = 0; i < 5; i++) {
			AuditLogManager.selectAuditSQL += ", PARAM_" + i;
		}
		AuditLogManager.selectAuditSQL += " FROM BC_MSG_AUDIT WHERE MSG_ID = ? ORDER BY TIME_STAMP DESC";

	}

	private AuditLogManager() {
		final String SIGNATURE = "AuditLogManager()";
		TRACE.entering(SIGNATURE);

		String type = ConfigHandler.getProperty("auditLog.storeType", "strong").trim();
		TRACE.infoT(SIGNATURE, "Audit log manager store type is '{0}'", type);
		
		// A weak map lets entries go once no one else holds the message id string; any other value
		// falls back to the strong map.
		if ("weak".equalsIgnoreCase(type)) {
			this.auditStore = new WeakHashMap<String, LinkedList<AuditLogEntry>>();
		} else {
			this.auditStore = new HashMap<String, LinkedList<AuditLogEntry>>();
			if (!("strong".equalsIgnoreCase(type))) {
				TRACE.warningT(SIGNATURE, "Invalid store type value '{0}'. Expected '{1}' or '{2}'.",
					type, "strong", "weak");
			}
		}
		this.flaggedKeys = new HashSet<String>();
		this.cachedAuditLogEntry = new ThreadLocal<AuditLogEntry>();
		
		this.auditEntriesPerMsgLimit = ConfigHandler.getPropertyAsInteger("auditLog.entriesPerMsgLimit", AuditLogManager.AUDIT_ENTRIES_READ_LIMIT);

		//cache initialization
		readAndCacheConfig();
		
		//config callback after the cache is initialized
		ConfigHandler.registerConfigCallback(this, new String[] {"auditLog.memoryCache", "auditLog.entriesPerMsgLimit"});
		
		this.auditKeysCategoryInfo = AuditKeyCategoryInfo.getAuditKeysCategoryInfo();

		TRACE.exiting(SIGNATURE);
	}

	public void propertyChanged(String propName) {
		final String SIGNATURE = "propertyChanged(String)";
		
		TRACE.entering(SIGNATURE, propName);
		if (propName.equals("auditLog.memoryCache")) {
			readAndCacheConfig();
		} else if (propName.equals("auditLog.entriesPerMsgLimit")) {
			this.auditEntriesPerMsgLimit = ConfigHandler.getPropertyAsInteger("auditLog.entriesPerMsgLimit", AuditLogManager.AUDIT_ENTRIES_READ_LIMIT);
		}
		TRACE.exiting(SIGNATURE);
	}
	
	private void readAndCacheConfig() {
		final String SIGNATURE = "readAndCacheConfig()";
		TRACE.entering(SIGNATURE);

		useMemoryCache = ConfigHandler.getPropertyAsBoolean("auditLog.memoryCache", false);
		
		if (useMemoryCache) {
			CacheRegionFactory crf = CacheRegionFactory.getInstance();
			CacheRegion myRegion = crf.getCacheRegion("XIMSAuditLog");
					
			if (myRegion != null) {
				this.memoryCache = myRegion.getCacheFacade();
			} else {
				// A missing cache region turns the cache off instead of failing.
				useMemoryCache = false;
			}
			
		} else if (memoryCache != null) {
			// Turning the cache off clears the cached entries, so they are neither read nor
			// flushed later.
			memoryCache.clear();
		}
		TRACE.exiting(SIGNATURE);
	}
	
	public static synchronized AuditLogManager getInstance() {
		final String SIGNATURE = "getInstance()";
		TRACE.entering(SIGNATURE);

		if (AuditLogManager.singleton == null) {
			AuditLogManager.singleton = new AuditLogManager();
		}

		TRACE.exiting(SIGNATURE, AuditLogManager.singleton);
		return AuditLogManager.singleton;
	}

	public static synchronized void destroy() {
		final String SIGNATURE = "destroy()";
		TRACE.entering(SIGNATURE);


		// The singleton is reset only when a memory cache exists; otherwise the same instance
		// stays in place.
		if (AuditLogManager.singleton != null) {
			if (AuditLogManager.singleton.memoryCache != null) {
				AuditLogManager.singleton.memoryCache.clear();
				AuditLogManager.singleton = null;
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	public int getFlushCount() {
		return this.flushCount;
	}

	public int getMemEntryCount() {
		final String SIGNATURE = "getMemEntryCount()";
		TRACE.entering(SIGNATURE);

		int memCount = this.auditStore.size();

		TRACE.exiting(SIGNATURE, new Integer(memCount));
		return memCount;
	}

	/**
	 * Returns a list with audit log entries for a given msg id. The entries will 
	 * be sorted by time stamp.
	 *
	 * @param msgKey
	 */
	public ArrayList<AuditLogEntry> getAuditEntryList(MessageKey msgKey) throws SQLException {
		final String SIGNATURE = "getAuditEntryList(MessageKey)";
		TRACE.entering(SIGNATURE, msgKey);

		LinkedList<AuditLogEntry> entries = new LinkedList<AuditLogEntry>();
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		LinkedList<AuditLogEntry> list = null, cacheList = null;

		synchronized (this.auditStore) {
			list = this.auditStore.get(msgKey.getMessageId());
		}

		if (list == null) {
			list = new LinkedList<AuditLogEntry>();
		}

		if (useMemoryCache) {
			cacheList = this.getFromCache(msgKey);
		}

		if (cacheList == null) {
			cacheList = new LinkedList<AuditLogEntry>();
		}

		// Locks are always taken in the order memory list, then cache list, in both read methods;
		// keeping that order avoids lock-order deadlocks between them.
		synchronized (list) {
			synchronized (cacheList) {
			try {
				connection = MessagingSystem.getResources().getNoTXDBConnection();

			    stmt = connection.prepareStatement(AuditLogManager.selectAuditSQL);
			    stmt.setString(1, msgKey.getMessageId());

			    if (TRACE.beLogged(100)) {
				 	TRACE.debugT(SIGNATURE, "sql: {0}", AuditLogManager.selectAuditSQL);
				}

				rs = stmt.executeQuery();
				Timestamp timestamp;
				AuditLogStatus status;
				String textKey;
				String[] params;
				InputStream in;

				int limit = this.auditEntriesPerMsgLimit;

				// The limit counts entries, not rows: a serialized row can add many entries at
				// once, so the result may exceed the limit by up to one row's batch. A limit of 0
				// or less reads no rows.
				while (entries.size() < limit && rs.next()) {
					AuditLogEntryImpl entry;

					in = rs.getBinaryStream("AUDIT_DATA");
					if (!rs.wasNull()) {
					 	//--> Serialized entries

					 	AuditEntry[] auditEntries;

					 	try {
							ObjectInputStream ois = new ObjectInputStream(in);
							auditEntries = (AuditEntry[])ois.readObject();
		 				} catch (Exception e) {
		 					TRACE.catching(SIGNATURE, e);
							TRACE.errorT(SIGNATURE, "Unable to de-serialize some audit log entries for message key {0}: {1}", msgKey, e);
							// A row that cannot be deserialized is skipped without counting toward
							// the limit; the other rows are still read.
							continue;
		 				}

						// Rows arrive newest first (ORDER BY TIME_STAMP DESC), so each
						// deserialized batch is placed before the first already read entry that is
						// not older than the batch's last entry; the full list is sorted again
						// below anyway.
						int pos = this.findPosition(auditEntries, entries);

					 	// Walks the deserialized array backwards while always inserting at the
					 	// same index, so the entries end up at pos in their original array order.
					 	for(int jj = auditEntries.length - 1; jj >= 0; jj--) {
					 		entry = auditEntries[jj].toAuditLogEntry(msgKey);
					 		entries.add(pos, entry);
					 	}
					} else {

						//<-- Normal entry
						timestamp = rs.getTimestamp("TIME_STAMP");
						status = AuditLogStatus.valueOf(rs.getString("STATUS"));
						textKey = rs.getString("TEXT_KEY");

						params = new String[5];

						for(int i = 0; i < 5; i++) {
							params[i] = rs.getString("PARAM_" + i);
						}

						entry = new AuditLogEntryImpl(msgKey, timestamp, status, textKey, params);

						// A plain row is prepended because rows are read newest first, which keeps
						// entries oldest first.
						entries.add(0, entry);
					}
				}//while
			} finally {
				SQLHelper.finalizeDB(connection, stmt, rs);
			}

			// Cache and memory entries are added after the DB entries and are not limited here;
			// the sort below interleaves all three sources by time stamp.
			entries.addAll(cacheList);
			}

			entries.addAll(list);

		}

		ArrayList<AuditLogEntry> result = new ArrayList<AuditLogEntry>(entries);

		if (result.size() > 0) {
			Collections.sort(result, new AuditLogEntryComparator());
		}

		TRACE.exiting(SIGNATURE, new Integer(result.size()));
		return result;
	}

	/**
	 * Finds position in a sorted list where first entry from auditEntries array should be added.
	 * @param auditEntries sorted array
	 * @param allEntries list where to check position
	 * @return position index
	 */
	private int findPosition(AuditEntry[] auditEntries, List<AuditLogEntry> allEntries) {
		final String SIGNATURE = "findPosition(AuditEntry[], List<AuditLogEntry>)";
		TRACE.entering(SIGNATURE, new Integer(auditEntries.length), new Integer(allEntries.size()));
		int pos = 0;

		if (allEntries.size() > 0 && auditEntries.length > 0) {

			// Only the last array element is converted, with a null key, because just its time
			// stamp is needed for the position search.
			AuditLogEntry lastEntry = auditEntries[auditEntries.length - 1].toAuditLogEntry(null);

			for (AuditLogEntry entry : allEntries) {
				// The count stops at the first entry that is not older, so pos is the number of
				// leading entries strictly older than the batch's last entry. For example, with
				// list times 10, 20, 30 and a last entry at 25, pos is 2.
				if (entry.getTimestamp().getTime() < lastEntry.getTimestamp().getTime()) {
					pos++;
				} else {
					break;
				}
			}
		}
		TRACE.exiting(SIGNATURE, new Integer(pos));
		return pos;

	}

	/**
	 * Returns a list with audit log entries for a given msg id. Retrieved only from
	 * memory. The entries will be sorted by time stamp (older < newer).
	 *
	 * @param msgKey
	 */
	public ArrayList<AuditLogEntry> getAuditEntryListMem(MessageKey msgKey) {
		final String SIGNATURE = "getAuditEntryListMem(MessageKey)";
		TRACE.entering(SIGNATURE, msgKey);

		ArrayList<AuditLogEntry> entries = null;
		LinkedList<AuditLogEntry> list = null, cacheList = null;

		synchronized (this.auditStore) {
			list = this.auditStore.get(msgKey.getMessageId());
		}

		if (list == null) {
			list = new LinkedList<AuditLogEntry>();
		}

		if (useMemoryCache) {
			cacheList = this.getFromCache(msgKey);
		}

		if (cacheList == null) {
			cacheList = new LinkedList<AuditLogEntry>();
		}

		synchronized (list) {
			synchronized (cacheList) {
				entries = new ArrayList<AuditLogEntry>(list.size() + cacheList.size());
				entries.addAll(cacheList);
			}
			entries.addAll(list);
		}

		if (entries.size() > 0) {
			Collections.sort(entries, new AuditLogEntryComparator());
		}

		TRACE.exiting(SIGNATURE, new Integer(entries.size()));
		return entries;
	}



	/**
	 * Writes audit log entries from an array to DB.
	 * The entries are serialized together into a single row.
	 *
	 * @param entries
	 */
	private void writeEntriesToDB(AuditLogEntry entries[], PreparedStatement prst) {
		final String SIGNATURE = "writeEntriesToDB(AuditLogEntry[], PreparedStatement)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, entries, prst);
		}

		if (entries.length > 0) {
			boolean wasPrepared = false;
			//gets no-TX connection.
			Connection connection = null;

			//msgExists flag. If a single entry has value MSG_EXISTS,
			//then the whole row will get marked as MSG_EXISTS.
			boolean msgExists;

			try {
				if (prst != null) {
					wasPrepared = true;

					//prepared statement can be passed, so that it can be reused
				} else {
					connection = MessagingSystem.getResources().getNoTXDBConnection();

				    //prepares the statement
					prst = connection.prepareStatement(AuditLogManager.insertAuditSQL);
				}

				msgExists = false;
				// The row time stamp is that of the first array element, which is the oldest when
				// the list was filled in insertion order.
				Timestamp timestamp = entries[0].getTimestamp();
				AuditLogEntryImpl entry;

				AuditEntry[] auditEntries = new AuditEntry[entries.length];
				
				for (int ii=0; ii<entries.length; ii++) {
					entry = (AuditLogEntryImpl) entries[ii];

					auditEntries[ii] = new AuditEntry(entry);

					// One entry with the flag set is enough to mark the whole row as MSG_EXISTS.
					msgExists |= entry.getMsgExists(); 
				}
				
				int pos = 1;
				prst.setString(pos++, entries[0].getMsgKey().getMessageId().trim());
				prst.setString(pos++, msgExists ? MSG_EXISTS : MSG_DOES_NOT_EXIST);
				prst.setTimestamp(pos++, timestamp);
					
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(auditEntries);
				oos.flush();
				oos.close();
				prst.setBytes(pos++, baos.toByteArray());
			
				prst.executeUpdate();
				
			} catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
				TRACE.errorT(SIGNATURE, "Failed to add an audit log entry to table BC_MSG_AUDIT. Reason: {0}.", ex);

				//Gets reinserted in HashMap with AuditEntries.
				synchronized (this.auditStore) {
					LinkedList<AuditLogEntry> newList = this.auditStore.get(entries[0].getMsgKey().getMessageId());
					if (newList == null) {
						newList = new LinkedList<AuditLogEntry>();
						this.auditStore.put(entries[0].getMsgKey().getMessageId(), newList);
					}
					synchronized (newList) {
						for (int jj = entries.length - 1; jj >= 0; jj--) {
							newList.addFirst(entries[jj]);
						}
					}
				}
			} finally {
				// A statement passed in by the caller is left open for the caller to close; only a
				// statement created here is finalized here.
				if (!wasPrepared) {
					SQLHelper.finalizeDB(connection, prst);
				}
			}
		}//if (entries.length)

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}//writeEntriesToDB

	/**
	 * Checks if there is a log anyhow for the message <code>msgKey</code>.
	 *
	 * @param msgKey
	 * @return boolean
	 * @throws SQLException
	 */
	public boolean hasAuditLog(final MessageKey msgKey) throws SQLException {
		final String SIGNATURE = "hasAuditLog(MessageKey)";
		TRACE.entering(SIGNATURE, msgKey);

		boolean hasLog = false;

		// Search in-memory hash map first
		synchronized (this.auditStore) {
			hasLog = this.auditStore.containsKey(msgKey.getMessageId());
		}

		// Search in-memory cache
		if (!hasLog && useMemoryCache) {
			hasLog = getFromCache(msgKey) != null;
		}

		// If somebody checks an old message, then there easily may not be something
		// in memory or cache
		if (!hasLog)
		{
			//gets no-TX connection.
			Connection connection = null;
			PreparedStatement stmt = null;
		    ResultSet rs = null;

		    try {
		    	connection = MessagingSystem.getResources().getNoTXDBConnection();
		    	stmt = connection.prepareStatement(AuditLogManager.hasAuditSQL);
		    	stmt.setString(1, msgKey.getMessageId());

			    TRACE.debugT(SIGNATURE, "sql: {0}", AuditLogManager.hasAuditSQL);

			    rs = stmt.executeQuery();

			    //finds out how many rows the query found
			    rs.next();
			    hasLog = rs.getLong("ROW_COUNT") > 0;
		    } finally {
		    	SQLHelper.finalizeDB(connection, stmt, rs);
		    }
		}

		TRACE.exiting(SIGNATURE, new Boolean(hasLog));
		return hasLog;
	}

	/**
	 * Keys of messages for which errors were recorded. When the memory cache
	 * is used, the audit entries of these messages are written to the DB
	 * instead of the cache.
	 */
	private HashQueue<MessageKey> messagesWithErrors = new HashQueue<MessageKey>(5000, 0.9f);

	/**
	 * Writes all in-memory Audit Log entries for a message identified by msgKey
	 * in the DB.
	 *
	 * @param msgKey
	 */
    public void flushEntries(MessageKey msgKey) {
		flushEntries(msgKey, false);
	}

	/**
	 * Writes all in-memory Audit Log entries for a message identified by msgKey
	 * in the DB.
	 *
	 * @param msgKey
	 * @param forcePersist force to write to db even if there were no errors
	 */
	public void flushEntries(MessageKey msgKey, boolean forcePersist) {
		final String SIGNATURE = "flushEntries(MessageKey)";
		TRACE.entering(SIGNATURE, msgKey);

		LinkedList<AuditLogEntry> list = null;

		synchronized (this.auditStore) {
			// Removing the list under the store lock hands it to this thread alone; writers that
			// arrive later start a new list for the same message id.
			if (this.auditStore.containsKey(msgKey.getMessageId())) {
				list = this.auditStore.remove(msgKey.getMessageId());

				this.flushCount++;
			}
		}

		if (list != null) {

			synchronized (list) {
				if (list.size() > 0) {

					boolean hasErrors = false;

					Iterator<AuditLogEntry> ii = list.iterator();
					AuditLogEntry entry;

					//checks for status error
					while(ii.hasNext() && !hasErrors) {
						entry = ii.next();
						// Any status other than SUCCESS, warnings included, counts as an error and
						// sends the entries to the DB instead of the cache.
						if (entry.getStatus() != AuditLogStatus.SUCCESS) {
							hasErrors = true;
						}
					}

					//when using memory cache, check if message had errors
					if (useMemoryCache)
					{
						if (!hasErrors)
						{
							if (messagesWithErrors.contains(msgKey))
								hasErrors = true;
						}

						if (!hasErrors)
						{
							/* Checks via the MessageStore whether the message is in the memory cache
							and whether it has failed before. */
							int timesFailed = -1;
							// Try to read from in-memory store
							try {
								QueueMessage message = MessageStore.getInstance().getQueueMessage(msgKey, false);
								if (message != null)
									timesFailed = message.getTimesFailed();
							}
							catch (Exception e) { TRACE.debugT(SIGNATURE, "Message " + msgKey.toString() + " not found in memory cache. Details: " + e.toString()); timesFailed = -1; }
							if (timesFailed >= 0)
							{
								TRACE.debugT(SIGNATURE, "Message " + msgKey.toString() + " found in memory cache. Number of times failed: " + timesFailed);
								hasErrors = timesFailed > 0;
							}
							else
								TRACE.debugT(SIGNATURE, "Message " + msgKey.toString() + " not found in memory cache.");

							TRACE.infoT(SIGNATURE, "Error entries in Audit Log for message " + msgKey + " found: " + hasErrors);
						}

						if (hasErrors) {
							synchronized (messagesWithErrors) {
								// Re-adding a known key moves it to the end of the queue, so the
								// most recently failing messages survive trimming.
								if (messagesWithErrors.contains(msgKey)) {
									TRACE.debugT(SIGNATURE, "Found message " + msgKey.toString() + " in memory error cache.");
									messagesWithErrors.remove(msgKey);
									messagesWithErrors.add(msgKey);
								}
								else {
										while (messagesWithErrors.size() > 5000) messagesWithErrors.removeFirst();
										messagesWithErrors.add(msgKey);
									TRACE.debugT(SIGNATURE, "Add message " + msgKey.toString() + " to memory error cache.");
								}
							}
						}
					}

					// The cache is used only for error-free messages that are not forced to
					// persist; everything else goes to the DB.
					if (useMemoryCache && !hasErrors && !forcePersist) {
						synchronized (this.memoryCache) {

							LinkedList<AuditLogEntry> oldList = this.getFromCache(msgKey);

							if (oldList != null) {

								synchronized (oldList) {
									oldList.addAll(list);

									int limit = this.auditEntriesPerMsgLimit;


									// Removing from the front drops the oldest entries first. For
									// example, with a limit of 10000, 9990 cached entries plus 20
									// new ones leave the newest 10000.
									while(oldList.size() > limit) {
										oldList.removeFirst();
									}
									list = oldList;
								}
							}

							try {
								this.putToCache(msgKey, list);
							} catch (CacheException e) {
								TRACE.catching(SIGNATURE, e);
							}
						}

					} else {

						//gets no-TX connection.
						Connection connection = null;

						PreparedStatement prst = null;

						try {
							if (useMemoryCache) {
								synchronized (this.memoryCache) {
									LinkedList<AuditLogEntry> oldList = this.getFromCache(msgKey);

									if (oldList != null) {

										synchronized (oldList) {
											oldList.addAll(list);
											int limit = this.auditEntriesPerMsgLimit;

											while(oldList.size() > limit) {
												oldList.removeFirst();
											}
											list = oldList;
										}
										//clear old cache entry
										this.memoryCache.remove(msgKey.getMessageId());
									}
								}
							}

							connection = MessagingSystem.getResources().getNoTXDBConnection();

							prst = connection.prepareStatement(AuditLogManager.insertAuditSQL);

							TRACE.debugT(SIGNATURE, "Prepared statement for writing audit log entries from memory to DB: {0}", AuditLogManager.insertAuditSQL);

							AuditLogEntry[] entries = list.toArray(new AuditLogEntry[list.size()]);

							this.writeEntriesToDB(entries, prst);
						} catch (SQLException e) {
							TRACE.catching(SIGNATURE, e);
							TRACE.errorT(SIGNATURE, "Exception while getting DB connection or preparing statement: {0}.", e);

							//Gets reinserted in HashMap with AuditEntries.
							synchronized (this.auditStore) {
								if (!this.auditStore.containsKey(msgKey.getMessageId())) {
									this.auditStore.put(msgKey.getMessageId(), list);
								} else {
									LinkedList<AuditLogEntry> newList = this.auditStore.get(msgKey.getMessageId());
									// This runs under the store lock and the lock of newList,
									// like other writers of the lists.
									synchronized (newList) {
										newList.addAll(0, list);
									}
								}
							}
						} finally {
							SQLHelper.finalizeDB(connection, prst);
						}
					}
				}//if (list.length)
			}//synchronized (list)


		}//if (list != null)
		TRACE.exiting(SIGNATURE);
	}//flushEntries(MessageKey)

	/**
	 * Inserts an audit log entry in memory hash map.
	 *
	 * @param entry
	 */
	private void putAuditLogEntry(AuditLogEntry entry) {
		final String SIGNATURE = "putAuditLogEntry(AuditLogEntry)";
		TRACE.entering(SIGNATURE, entry);

		MessageKey msgKey = entry.getMsgKey();
		boolean flagEntry;

		synchronized (this.flaggedKeys) {
			// A flag set earlier by msgExistsForAuditEntry, when no entries were in memory, is
			// consumed by the next entry of that message.
			flagEntry = this.flaggedKeys.remove(msgKey.getMessageId());
		}

		if (flagEntry) {
			((AuditLogEntryImpl)entry).setMsgExists(true);
		}

		LinkedList<AuditLogEntry> list = null;

		synchronized (this.auditStore) {
			if (this.auditStore.containsKey(msgKey.getMessageId())) {
				list = this.auditStore.get(msgKey.getMessageId());
			} else {
				list = new LinkedList<AuditLogEntry>();

				this.auditStore.put(msgKey.getMessageId(), list);
			}
		}

		synchronized (list) {
			list.add(entry);

			int limit = this.auditEntriesPerMsgLimit;

			// The oldest entries are dropped first once the per-message limit is exceeded.
			while(list.size() > limit) {
				list.removeFirst();
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Inserts an audit log entry in memory hash map.
	 *
	 * @param entry
	 * @param persist whether the entries of the message are flushed right away
	 */
	private void putAuditLogEntry(AuditLogEntry entry, boolean persist) {
		final String SIGNATURE = "putAuditLogEntry(AuditLogEntry, boolean)";
		TRACE.entering(SIGNATURE, entry, new Boolean(persist));

		MessageKey msgKey = entry.getMsgKey();

		if (!persist) {
			this.putAuditLogEntry(entry);
		} else {
			this.putAuditLogEntry(entry);
			this.flushEntries(msgKey);
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Removes Audit Log information about {@code msgKey}
	 *
	 * @param msgKey
	 */
	public void removeAuditLogEntries(MessageKey msgKey, boolean removePersisted) {
		final String SIGNATURE = "removeAuditLogEntries(MessageKey, boolean)";
		TRACE.entering(SIGNATURE, msgKey, new Boolean(removePersisted));

		synchronized (this.auditStore) {
			this.auditStore.remove(msgKey.getMessageId());
		}

		if (this.memoryCache != null) {
			this.memoryCache.remove(msgKey.getMessageId());
		}

		if (removePersisted) {
			Connection connection = null;
			PreparedStatement stmt = null;

			try {
				connection = MessagingSystem.getResources().getNoTXDBConnection();
				stmt = connection.prepareStatement(AuditLogManager.removeAuditSQL);
				stmt.setString(1, msgKey.getMessageId());

				TRACE.debugT(SIGNATURE, "sql: {0}", AuditLogManager.removeAuditSQL);

				stmt.executeUpdate();
			} catch (SQLException ex) {
				TRACE.catching(SIGNATURE, ex);
				TRACE.errorT(SIGNATURE, "Could not delete audit log entries from DB. Reason: {0}", ex);

			} finally {
				SQLHelper.finalizeDB(connection, stmt);
			}
		}

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * Writes an entry for message with localization.
	 *
	 * @param msgKey 	msg id to log for
	 * @param status 	status of the entry
	 * @param textKey	key for translation. This key must exist in some
	 * 					<em>rb_audit*</em> resource bundle under
	 * 					<em>com.sap.engine.interfaces.messaging.api.i18n</em>
	 * @param params	parameters as <em>String</em>s
	 *
	 * @see com.sap.engine.interfaces.messaging.api.i18n
	 */
	public void writeEntry(MessageKey msgKey, AuditLogStatus status, String textKey, Object[] params, boolean persist) {
		final String SIGNATURE = "writeEntry(MessageKey, String, String, Object[], boolean)";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, msgKey, status, textKey, params, new Boolean(persist));
		}

		AuditLogEntryImpl cached =(AuditLogEntryImpl) this.cachedAuditLogEntry.get();

		// A pending entry from the key-less writeEntry on this thread is first bound to this
		// message and stored, so it precedes the new entry.
		if (cached != null) {
			cached.setMsgKey(msgKey);
			TRACE.debugT(SIGNATURE, "Writing a cached AuditEntry Object for msgKey {0}.", msgKey);
			this.putAuditLogEntry(cached, persist);
			this.cachedAuditLogEntry.set(null);
		}

		AuditLogEntryImpl entry = new AuditLogEntryImpl(msgKey, status, textKey, params);

		TRACE.infoT(SIGNATURE, "Audit: {0}", entry);

		this.putAuditLogEntry(entry, persist);
		this.logToCategory(status,textKey, params);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE);
		}
	}//writeEntry(MessageKey, String, String, Object[], boolean)

	/**
	 * Writes an entry for message with localization. Entry is cached in thread
	 * local environment and has to be explicitly assigned with a MessageKey.
	 *
	 * @param status
	 * @param textKey	key for translation. This key must exist in some
	 * 					<em>rb_audit*</em> resource bundle under
	 * 					<em>com.sap.engine.interfaces.messaging.api.i18n</em>
	 * @param params	parameters as <em>String</em>s
	 *
	 * @see AuditLogEntryImpl#setMsgKey(MessageKey)
	 */
	public AuditLogEntry writeEntry(AuditLogStatus status, String textKey, Object[] params) {
		final String SIGNATURE = "writeEntry(String, String, Object[])";

		if (TRACE.beLogged(200)) {
			TRACE.entering(SIGNATURE, status, textKey, params);
		}

		AuditLogEntryImpl entry = new AuditLogEntryImpl(null, status, textKey, params);

		AuditLogEntryImpl cached = (AuditLogEntryImpl) this.cachedAuditLogEntry.get();

		if (cached != null) {
			// Only one pending entry per thread is kept; an earlier one that was never bound to a
			// key is replaced and lost.
			TRACE.warningT(SIGNATURE, "Overwriting cached AuditEntry: {0}", cached.toString());
		}

		this.cachedAuditLogEntry.set(entry);

		TRACE.infoT(SIGNATURE, "Audit: {0}", entry);

		this.logToCategory(status, textKey, params);

		if (TRACE.beLogged(200)) {
			TRACE.exiting(SIGNATURE, entry);
		}
		return entry;
	}//writeEntry(String, String, Object[])

	/**
	 * Returns, for each message currently in memory, its message id followed
	 * by a <em>Long</em> object with the timestamp of the last audit log entry
	 * of that message (0 if there is none).
	 */
	public LinkedList<Object> getMemoryEntryKeyList() {
		final String SIGNATURE = "getMemoryEntryKeyList()";
		TRACE.entering(SIGNATURE);

		LinkedList<Object> entries = new LinkedList<Object>();
		String key;
		LinkedList<AuditLogEntry> list;
		Map.Entry<String, LinkedList<AuditLogEntry>> entry;
		Iterator<Map.Entry<String, LinkedList<AuditLogEntry>>> ii;

		synchronized (this.auditStore) {
			ii = this.auditStore.entrySet().iterator();

			while(ii.hasNext()) {
				entry = ii.next();

				key = entry.getKey();
				list = entry.getValue();

				entries.add(key);

				if (list == null) {
					entries.add(new Long(0));
				} else {
					synchronized (list) {
						if (list.size() > 0) {
							entries.add(new Long(list.getLast().getTimestamp().getTime()));
						} else {
							entries.add(new Long(0));
						}
					}//synchronized (list)
				}
			}//while
		}

		TRACE.exiting(SIGNATURE, new Integer(entries.size()));
		return entries;
	}//getMemoryEntryKeyList()

	/**
	 * Sets the flag on all entries of the message with id <code>msgKey</code>
	 * as true.
	 *
	 * @param msgKey message id which owns the entries to mark
	 *
	 * @see AuditLogEntryImpl#setMsgExists(boolean)
	 */
	public void msgExistsForAuditEntry(MessageKey msgKey) {
		final String SIGNATURE = "msgExistsForAuditEntry(MessageKey)";
		TRACE.entering(SIGNATURE, msgKey);

		int count = 0;
		LinkedList<AuditLogEntry> list = null;

		synchronized (this.auditStore) {
			if (this.auditStore.containsKey(msgKey.getMessageId())) {
				list = this.auditStore.get(msgKey.getMessageId());
			}
		}

		if (list != null) {
			synchronized (list) {
				Iterator<AuditLogEntry> ii = list.iterator();
				AuditLogEntry entry;

				while(ii.hasNext()) {
					entry = ii.next();

					((AuditLogEntryImpl)entry).setMsgExists(true);
				}

				count = list.size();
			}
		}

		TRACE.debugT(SIGNATURE, "Marked {0} audit entries in memory for existing message with given key: {1}", new Integer(count), msgKey);

		// When no entries are in memory yet, the id is remembered so the next stored entry for it
		// gets the flag.
		if (count == 0) {
			synchronized (this.flaggedKeys) {
				this.flaggedKeys.add(msgKey.getMessageId());
			}
		}

		TRACE.exiting(SIGNATURE);
	}


	/**
	 * Compares AuditLogEntries by their timestamps.
	 */
	protected static class AuditLogEntryComparator implements Comparator<AuditLogEntry> {

		public int compare(AuditLogEntry entry1, AuditLogEntry entry2) {

			// Compares on milliseconds; equal time stamps compare as 0, so the stable sort keeps
			// their existing order.
			return new Long(entry1.getTimestamp().getTime()).compareTo(new Long(entry2.getTimestamp().getTime()));
		}
	}//AuditLogEntryComparator


	/**
	 * Puts the audit log entries of a message into the memory cache and
	 * records the time it took.
	 *
	 * @param msgKey key of the message
	 * @param list audit log entries of the message
	 */
	private void putToCache(MessageKey msgKey, LinkedList<AuditLogEntry> list) throws CacheException {
		long start = System.nanoTime();
		memoryCache.put(msgKey.getMessageId(), list);
		long end = System.nanoTime();
		cachePutTime += (end - start);
		cachePutCount++;
	}//putToCache(MessageKey, LinkedList)

	/**
	 * Retrieves the audit log entries of a message from the memory cache and
	 * records the time it took.
	 *
	 * @param msgKey key of the message
	 *
	 * @return the cached entries or <code>null</code>
	 */
	private LinkedList<AuditLogEntry> getFromCache(MessageKey msgKey) {
		long start = System.nanoTime();
		LinkedList<AuditLogEntry> result = (LinkedList<AuditLogEntry>) memoryCache.get(msgKey.getMessageId());
		long end = System.nanoTime();
		cacheGetTime += (end - start);
		cacheGetCount++;
		return result;
	}//getFromCache(MessageKey)
	
	public long getAverageCachePutDuration() {
		// Totals are in nanoseconds, so dividing by 1000 gives microseconds per call; -1 means no
		// call was timed yet.
		return (cachePutCount == 0) ? -1 : (long) (((double) (cachePutTime)) / cachePutCount / 1000.0);
	}

	public long getAverageCacheGetDuration() {
		return (cacheGetCount == 0) ? -1 : (long) (((double) (cacheGetTime)) / cacheGetCount / 1000.0);
	}

	/**
	 * Copy audit log entries on one AuditLogKey to other messages with given number of entries from the old one.
	 *
	 * @param originKey msg key whose entries are copied
	 * @param targetKeys keys of messages, to which the entries should be copied
	 * @param maxNum number of entries to copy, 0 - no one, -1 - all of entries
	 * @param createUnknown whether to create entries for target keys not known yet
	 * @throws SQLException
	 */
	public void copyAuditEntries(MessageKey originKey, List<MessageKey> targetKeys, int maxNum, boolean createUnknown) throws SQLException {
		final String SIGNATURE = "copyAuditEntries(MessageKey, List<MessageKey>, int, boolean)";
		TRACE.entering(SIGNATURE, originKey, targetKeys, Integer.valueOf(maxNum), Boolean.valueOf(createUnknown));

		if (targetKeys==null || originKey==null) {
			TRACE.errorT(SIGNATURE, "OriginKey and List of target keys must not be null");
			return;
		}

		List<AuditLogEntry> listOfEntriesToBeCopied;
		// With the memory cache enabled, only memory and cache entries are copied; DB rows are not
		// read.
		if (useMemoryCache)
			listOfEntriesToBeCopied = this.getAuditEntryListMem(originKey);
		else
			listOfEntriesToBeCopied = this.getAuditEntryList(originKey);

		// Don't copy anything if the list is empty
		if (listOfEntriesToBeCopied.isEmpty() || maxNum == 0 || targetKeys.isEmpty()) {
			TRACE.infoT(SIGNATURE, "List of AuditLogEntries for MsgKey {0} was not copied to any other MsgKey. EntryList for origin MsgKey is empty: {1} ; Parameter MaxNum is set to 0: {2} ; List of target keys is empty: {3}",
					originKey, listOfEntriesToBeCopied.isEmpty()?"<true>":"<false>", maxNum==0?"<true>":"<false>", targetKeys.isEmpty()?"<true>":"<false>");
			TRACE.exiting(SIGNATURE);
			return;
		}

		// Only keep latest maxNum entries in list
		if (maxNum!=-1 && listOfEntriesToBeCopied.size() > maxNum) {
			int size = listOfEntriesToBeCopied.size();
			if (TRACE.beLogged(100))
				TRACE.debugT(SIGNATURE, "List of entries to be copied is too long. Cutting it. Actual length: {0} ; configured maximum length: {1}", Integer.valueOf(size), Integer.valueOf(maxNum));
			// The source list is sorted oldest first, so the tail keeps the newest maxNum entries;
			// values below -1 behave like "all" only when the list is not longer than them.
			listOfEntriesToBeCopied = listOfEntriesToBeCopied.subList(size-maxNum, size);
		}

		AuditLogEntryComparator comparator = new AuditLogEntryComparator();

		if (TRACE.beLogged(100))
			TRACE.debugT(SIGNATURE, "About to copy {0} audit log entries for msg key {1} to {2} other msg keys", Integer.valueOf(listOfEntriesToBeCopied.size()), originKey, Integer.valueOf(targetKeys.size()));

		// Iterate over all messages for which to copy audit log list.
		LinkedList<AuditLogEntry> list;
		for (MessageKey messageKey : targetKeys) {
			list = null;
			synchronized (this.auditStore) {
				if (this.auditStore.containsKey(messageKey.getMessageId())) {
					list = this.auditStore.get(messageKey.getMessageId());
				} else if (createUnknown){
					if (TRACE.beLogged(100)) TRACE.debugT(SIGNATURE, "Msg id {0} is not known yet. Creating entry for it.", messageKey);
					list = new LinkedList<AuditLogEntry>();
					this.auditStore.put(messageKey.getMessageId(), list);
				} else {
					if (TRACE.beLogged(100)) TRACE.debugT(SIGNATURE, "Msg id {0} is not known yet. Skipping copying the entries for this key.", messageKey);
				}

				if (list!=null) {
					synchronized (list) {
						Iterator<AuditLogEntry> iterator = listOfEntriesToBeCopied.iterator();
	        			while (iterator.hasNext()) {
	        				list.add(copyAuditLogEntry(messageKey, iterator.next()));
						}
						// Copied entries keep their original time stamps, so the target list is
						// re-sorted to stay in time order.
						Collections.sort(list, comparator);
					}
					if (TRACE.beLogged(100)) TRACE.debugT(SIGNATURE, "Audit log entries successfully copied to msg key {0}", messageKey);
				}
			}
		}

		TRACE.exiting(SIGNATURE);
	}


	/**
	 * Create a new entry with same parameters as copyEntry, but having only a different msgKey (shifted from copyEntry)
	 * @param toKey of a message the entry will belong to
	 * @param copyEntry originating entry
	 * @return new instance of AuditLogEntry with same semantics
	 */
	private AuditLogEntry copyAuditLogEntry(MessageKey toKey, AuditLogEntry copyEntry) {
		return new AuditLogEntryImpl(toKey,
					copyEntry.getTimestamp(),
					copyEntry.getStatus(),
					copyEntry.getTextKey(),
					copyEntry.getParams()
				);
	}


	/**
	 * Log audit trails to a sub category of <code>"Applications/ExchangeInfrastructure/AdapterFramework"</code>.
	 * @param status of the audit trail
	 * @param textKey for the audit trail
	 * @param params to be included in text
	 */
	private void logToCategory(AuditLogStatus status, String textKey, Object[] params)
	{
		final String SIGNATURE = "logToCategory(String textKey, Object[] params)";
		TRACE.entering(SIGNATURE, params);

		AuditKeyCategoryInfo categoryInfo = auditKeysCategoryInfo.get(textKey);
		if (categoryInfo == null)
		{
			TRACE.warningT(SIGNATURE, "No Information Available for Audit Key : " + textKey);
			return;
		}

		Category category = Category.getCategory(ROOT,categoryInfo.getCategoryName());

		// Statuses other than SUCCESS, ERROR and WARNING keep the default severity of 300 and are
		// always logged.
		int severity = 300;
		boolean tracingNotNeeded = false;
		if (status.equals(AuditLogStatus.SUCCESS))
		{
			if (category.beInfo()) severity = 300;
			else tracingNotNeeded = true;
		}
		else if (status.equals(AuditLogStatus.ERROR))
		{
			if (category.beError()) severity = 500;
			else tracingNotNeeded = true;
		}
		else if (status.equals(AuditLogStatus.WARNING))
		{
			if (category.beWarning()) severity = 400;
			else tracingNotNeeded = true;
		}

		if (tracingNotNeeded)
		{
			if (TRACE.beLogged(100))
			{
					TRACE.debugT(SIGNATURE, "Log for category {0} and text key {1} will not be traced because severity for category is {2}", categoryInfo.getCategoryName(),textKey,Integer.valueOf(category.getEffectiveSeverity()));
			}
			return;
		}

		ResourceBundle rbAuditLog = ResourceBundle.getBundle("com.sap.engine.interfaces.messaging.api.i18n.rb_AuditLogResource", Locale.ENGLISH);
		String sText = rbAuditLog.getString(textKey);
		// ResourceBundle.getString throws MissingResourceException for an unknown key instead of
		// returning null.
		if (sText == null ) sText = textKey;


		SimpleLogger.log(
				severity,
				category,
				TRACE.getLocation(),
				categoryInfo.getMessageID(),
				sText,
				params
		);
		TRACE.exiting(SIGNATURE);
	}



	public boolean isUseMemoryCache() {
		return this.useMemoryCache;
	}

	public static ArrayList<AuditLogEntry> mergeAndLimitAuditLogEnties(ArrayList<AuditLogEntry> list1, ArrayList<AuditLogEntry> list2) {
		ArrayList<AuditLogEntry> result = new ArrayList<AuditLogEntry>(list1.size() + list2.size());

		int i = 0;
		int j = 0;

		while (i < list1.size() && j < list2.size()) {

			// On equal time stamps the entry of list2 is taken first.
			if (list1.get(i).getTimestamp().getTime() < list2.get(j).getTimestamp().getTime()) {
				result.add(list1.get(i++));
			} else {
				result.add(list2.get(j++));
			}
		}

		while (i < list1.size()) {
			result.add(list1.get(i++));
		}

		while (j < list2.size()) {
			result.add(list2.get(j++));
		}

		// The limit of the singleton applies, so this creates the manager if it does not exist
		// yet.
		int limit = AuditLogManager.getInstance().auditEntriesPerMsgLimit;

		if (result.size() > limit) {
			//cut first n-elements
			result = new ArrayList<AuditLogEntry>(result.subList(result.size() - limit, result.size()));
		}
		return result;

	}

	public static ArrayList<AuditLogEntry> limitAuditLogEnties(ArrayList<AuditLogEntry> list) {
		int limit = AuditLogManager.getInstance().auditEntriesPerMsgLimit;
		if (list.size() > limit) {
			//cut first n-elements
			list = new ArrayList<AuditLogEntry>(list.subList(list.size() - limit, list.size()));
		}
		return list;
	}
}//class AuditLogManager
