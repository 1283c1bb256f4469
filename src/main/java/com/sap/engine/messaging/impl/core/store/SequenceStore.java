package com.sap.engine.messaging.impl.core.store;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceData;
import com.sap.engine.interfaces.messaging.api.message.SequenceDataFilter;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.messaging.impl.api.MessageAccessImpl;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.MessageRetryInfo;
import com.sap.engine.messaging.impl.core.store.container.SequenceDataFilterImpl;
import com.sap.engine.messaging.impl.core.store.container.SequenceDataImpl;
import com.sap.engine.messaging.impl.util.CacheMap;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.digest.Digest;
import com.sap.engine.messaging.runtime.ClusterController;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.sql.DuplicateKeyException;
import com.sap.tc.logging.Severity;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Provides access to the sequences data in a message store.<br>
 * 
 */

public class SequenceStore {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/SequenceStore.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	private static DBConnectionProvider dbConnectionProvider = new DefaultDBConnectionProvider();
	private static ClusterControllerProvider clusterControllerProvider = new DefaultClusterControllerProvider();
	private static SequenceCacheConfigurationProvider sequenceCacheConfigurationProvider = new DefaultSequenceCacheConfigurationProvider();
	private static SequenceStore singleton;

	/** Cache for mapping sequence hashes to their status */
	private SequenceStatusCache sequenceStatusCache;

	/**
	 * The cache configuration provider must be set before the first getInstance call to take
	 * effect.
	 */
	private SequenceStore() {
		final String SIGNATURE = "SequenceStore()";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE);
		}
		
		sequenceStatusCache = new SequenceStatusCache();

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Returns the SequenceStore instance of the local node.
	 * 
	 * @return the singleton instance of the SequenceStore
	 */
	public synchronized static SequenceStore getInstance() {
		final String SIGNATURE = "getInstance()";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE);
		}

		// Lazily created under the class lock; after destroy() the next call builds a new instance
		// and so a new cache, reading the cache setting again.
		if (singleton == null) {
			singleton = new SequenceStore();
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, singleton);
		}

		return singleton;
	}

	/**
	 * Destroys the singleton instance.
	 */
	public synchronized static void destroy() {
		final String SIGNATURE = "destroy()";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE);
		}

		// Only the reference is dropped; callers still holding the old instance keep using its
		// cache.
		singleton = null;

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Composes a definition string for a serializable sequence from the given
	 * parameters. The string representations of the parameters are separated by
	 * the underscore character, so e.g. "protocolType_OUTBOUND_sequenceId".
	 * <code>null</code> parameters contribute an empty component.
	 * 
	 * @param params
	 *            the components of the sequence definition
	 * @return the sequence definition built from the given parameters.
	 */
	public String getSequenceDefinition(Object... params) {
		StringBuilder sequenceDefinition = new StringBuilder("");
		for (int i = 0; i < params.length; i++) {
			Object param = params[i];
			String appendStr;
			// A null parameter still gets its separator, e.g. ("P", null, "7") gives "P__7", so
			// component positions stay stable for terminateSequence, which splits on underscores.
			if (param != null && (appendStr = param.toString()) != null) {
				sequenceDefinition.append(appendStr);
			}
			// No separator after the last component: three parameters give two underscores.
			if (i < params.length - 1) {
				sequenceDefinition.append("_");
			}
		}

		return sequenceDefinition.toString();
	}

	/**
	 * Clears the cache of sequence status on the local cluster node.
	 */
	public void clearLocalSequenceStatusCache() {
		final String SIGNATURE = "clearLocalSequenceStatusCache()";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE);
		}
		
		sequenceStatusCache.clearLocalSequenceStatusCache();

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Clears the cache of sequence status on the local cluster node and all
	 * other cluster nodes.
	 */
	public void clearSequenceStatusCache() {
		final String SIGNATURE = "clearSequenceStatusCache()";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE);
		}
		
		sequenceStatusCache.clearSequenceStatusCache();

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Puts sequence status in the local sequence status cache.
	 * 
	 * @param seqHash
	 *            the hash value of the sequence definition
	 * @param sequenceStatus
	 *            the new status of the sequence
	 */

	public void updateLocalSequenceStatusCache(String seqHash, SequenceStatus sequenceStatus) {
		final String SIGNATURE = "updateLocalSequenceStatusCache(String, SequenceStatus)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, seqHash, sequenceStatus);
		}

		sequenceStatusCache.updateLocalSequenceStatusCache(seqHash, sequenceStatus);

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}
	
	/**
	 * Writes the sequence status to the local sequence status cache as well as to the
	 * cache of all other cluster nodes.
	 * 
	 * @param seqHash
	 *            the hash value of the sequence definition
	 * @param sequenceStatus
	 *            the new status of the sequence
	 */
	public void updateSequenceStatusCache(String seqHash, SequenceStatus sequenceStatus) {
		final String SIGNATURE = "updateSequenceStatusCache(String, SequenceStatus)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, seqHash, sequenceStatus);
		}
		
		sequenceStatusCache.updateSequenceStatusCache(seqHash, sequenceStatus);

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Returns a SequenceData object that provides access to all data of the
	 * given sequence. The passed sequence definition string must be equal to the one
	 * returned by {@link #getSequenceDefinition(Object...)} method.
	 * 
	 * @param seqDef
	 *            the sequence definition string
	 * @return the SequenceData object; <code>null</code> if sequence is
	 *         unknown or the definition is <code>null</code> or empty.
	 * @throws MessagingException
	 *             if the sequence data could not be retrieved
	 */
	public SequenceData getSequenceData(String seqDef) throws MessagingException {
		final String SIGNATURE = "getSequenceData(String)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, seqDef);
		}

		SequenceDataImpl seqData = null;

		if (seqDef == null || seqDef.length() == 0) {
			TRACE.errorT(SIGNATURE, "The sequence definition parameter must not be null or empty string.");
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE, seqData);
			}
			return seqData;
		}

		// Rows are keyed by the MD5 of the definition, so the string must match exactly the one
		// used at creation, e.g. as built by getSequenceDefinition.
		String seqHash = Digest.getMD5(seqDef);
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = dbConnectionProvider.getDBConnection();
			String selectSQL = READ_SEQUENCE_DATA_BY_HASH;

			stmt = connection.prepareStatement(selectSQL);
			stmt.setString(1, seqHash);

			if (TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", selectSQL);
				TRACE.debugT(SIGNATURE, "params: {0}", seqHash);
			}
			rs = stmt.executeQuery();
			// Only the first row is read; SEQ_HASH is expected to identify one sequence.
			if (rs.next()) {
				seqData = new SequenceDataImpl();
				seqData.setSequenceDefinition(seqDef);
				seqData.setSequenceHash(seqHash);
				seqData.readFromResultSet(rs);
			}
		} catch (Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);
			String error = "Failed to read sequence status from database.";
			error += " Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error, ex);
		} finally {
			// The ResultSet is not passed here, unlike the other readers.
			SQLHelper.finalizeDB(connection, stmt);
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, seqData);
		}
		return seqData;
	}

	/**
	 * Returns the status of the given sequence. The passed sequence definition
	 * string must be equal to the one returned by
	 * {@link #getSequenceDefinition(Object...)} method.
	 * <p>
	 * 
	 * Passing an empty or null parameter implies MessagingException to be thrown
	 * 
	 * @param seqDef
	 *            the sequence definition string
	 * @return the sequence status; if no status available {@link SequenceStatus#NONE} is returned
	 * @throws MessagingException
	 *             if the sequence status could not be retrieved
	 * @see SequenceStatus
	 */
	public SequenceStatus getSequenceStatus(String seqDef) throws MessagingException {
		final String SIGNATURE = "getSequenceStatus(String)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, seqDef);
		}

		SequenceStatus sequenceStatus = null;

		// Unlike getSequenceData, which returns null for the same input, this method throws.
		if( seqDef == null || seqDef.length() == 0 ) {
			String error = "The sequence definition parameter must not be null or empty string.";
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException( error );
		}

		String seqHash = Digest.getMD5(seqDef);
		// A cached status is returned without touching the database. Cache misses, and a disabled
		// cache, fall through to the query, whose result is then pushed to this and all other
		// cluster nodes.
		if(sequenceStatusCache.isEnabled() && (sequenceStatus = sequenceStatusCache.getSequenceStatusForSequenceHash(seqHash)) != null) {
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE, sequenceStatus);
			}
			return sequenceStatus;
		}
		
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			connection = dbConnectionProvider.getDBConnection();
			String selectSQL = READ_SEQUENCE_STATUS_BY_HASH;

			stmt = connection.prepareStatement(selectSQL);
			stmt.setString(1, seqHash);

			if (TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", selectSQL);
				TRACE.debugT(SIGNATURE, "params: {0}", seqHash);
			}
			rs = stmt.executeQuery();
			if (!rs.next()) {
				// No row yields NONE instead of null, and NONE is cached like any other status, so
				// a later insert must update the cache, as createSequenceData does.
				sequenceStatus = SequenceStatus.NONE;
			} else {
				// valueOf throws for an unknown STATUS value; the handler below wraps that in a
				// MessagingException.
				sequenceStatus = SequenceStatus.valueOf(rs.getString("STATUS"));
			}
		} catch (Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);
			String error = "Failed to read sequence status from database.";
			error += " Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		// Runs only after a successful read; a database failure leaves the cache unchanged.
		updateSequenceStatusCache(seqHash, sequenceStatus);
		
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, sequenceStatus);
		}
		return sequenceStatus;
	}

	/**
	 * Creates a sequence entry with status {@link SequenceStatus#ACTIVE} for the given
	 * serialization context. Data (Status, Last modified) for an existing serialization
	 * context is NOT overwritten, so if you want to change the status, use the
	 * {@link #updateSequenceStatus(String, SequenceStatus, String)} method.<br>
	 * If the sequence already exists in a terminated status, an exception is thrown.
	 * 
	 * @param serializationContext
	 *            the serialization context for which the sequence status is
	 *            created
	 * @throws MessagingException
	 *             if the sequence could not be created
	 */
	public void createSequenceData(SerializationContext serializationContext) throws MessagingException {
		final String SIGNATURE = "createSequenceData(SerializationContext)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, serializationContext);
		}

		if (serializationContext == null) {
			String error = "Sequence data creation failed: The SerializationContext definition parameter must not be null.";
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error);
		}

		String sequenceDefinition = serializationContext.getContextValue();
		String sequenceHash = Digest.getMD5(sequenceDefinition);
		String protocol = serializationContext.getProtocol();
		MessageDirection direction = serializationContext.getDirection();
		String sequenceId = serializationContext.getSequenceId();
		Timestamp currentDate = new Timestamp(System.currentTimeMillis());
		SequenceStatus sequenceStatus = SequenceStatus.ACTIVE;
		boolean statusUpdated = false;

		Connection connection = null;
		PreparedStatement stmt = null;

		try {
			connection = dbConnectionProvider.getDBConnection();
			String insertSQL = INSERT_SEQUENCE_DATA;

			stmt = connection.prepareStatement(insertSQL);
			stmt.setString(1, sequenceHash);
			stmt.setString(2, sequenceDefinition);
			stmt.setString(3, protocol);
			// direction must not be null, otherwise toString raises a NullPointerException that
			// the generic handler turns into a MessagingException.
			stmt.setString(4, direction.toString());
			stmt.setString(5, sequenceId);
			stmt.setTimestamp(6, currentDate);
			stmt.setString(7, sequenceStatus.toString());
			stmt.setTimestamp(8, currentDate);
			if(TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", insertSQL);
				TRACE.debugT(SIGNATURE, "params: {0}", sequenceHash, sequenceDefinition, protocol,
						direction.toString(), sequenceId, currentDate, sequenceStatus.toString(), currentDate);
			}
			stmt.executeUpdate();
			// Set only after a successful insert, so the cache is updated only when this call
			// actually created the row with ACTIVE.
			statusUpdated = true;
		} catch (DuplicateKeyException ex) {
			// suppress exception for duplicate entry
			TRACE.catching(SIGNATURE, ex);

			// A duplicate key means a row for this hash already exists; its current status decides
			// the outcome. ACTIVE is accepted silently, a terminated status is an error, and any
			// other status is left unchanged without an exception.
			SequenceStatus updatedStatus = getSequenceStatus(sequenceDefinition);
			TRACE.warningT(SIGNATURE, "Sequence status {0} already exists for definition {1}",
					updatedStatus, sequenceDefinition);

			if (SequenceStatus.ACTIVE == updatedStatus) {
				TRACE.warningT(SIGNATURE, "Skipping insertion of sequence status ACTIVE for definition {0} as it already exists",
						sequenceDefinition);
			} else if (updatedStatus.isTerminated()) {
				TRACE.errorT(SIGNATURE,
						"Cannot insert sequence status ACTIVE for definition {0} as it is already terminated {1}",
						sequenceDefinition, updatedStatus);
				throw new MessagingException("Cannot insert sequence status ACTIVE for definition " + sequenceDefinition
						+ " as sequence is already terminated");
			}
		} catch (Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);
			String error = "Failed to create sequence status in database for serialization context ";
			error += serializationContext.getContextValue();
			error += ". Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
		}

		if(statusUpdated) {
			updateSequenceStatusCache(sequenceHash, sequenceStatus);
		}
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Updates the status of a sequence identified by the given sequence
	 * definitions string.<br>
	 * If the sequence status is switched to {@link SequenceStatus#FAULTY} a
	 * restart message id must be specified.
	 * 
	 * @param sequenceDefinition
	 *            the sequence definition that identifies the sequence to be
	 *            updated
	 * @param sequenceStatus
	 *            the new sequence status
	 * @param restartMessageId
	 *            the id of the message that must be restarted to continue the
	 *            sequence (only if status is changed to
	 *            {@link SequenceStatus#FAULTY})
	 * 
	 * @throws MessagingException
	 *             if the sequence status could not be updated, if the
	 *             definition or status is <code>null</code>, or if the restart
	 *             message id is <code>null</code> or empty when changing the
	 *             status of the sequence to {@link SequenceStatus#FAULTY}
	 */
	public void updateSequenceStatus(String sequenceDefinition, SequenceStatus sequenceStatus, String restartMessageId)
			throws MessagingException {
		final String SIGNATURE = "updateSequenceStatus(String, SequenceStatus, String)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, sequenceDefinition, sequenceStatus, restartMessageId);
		}

		if (sequenceDefinition == null || sequenceStatus == null) {
			String error = "Sequence status update failed: The sequence definition and sequence status parameters must not be null.";
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error);
		}

		if (sequenceStatus == SequenceStatus.FAULTY && (restartMessageId == null || restartMessageId.length() == 0)) {
			String error = "Sequence status update failed: In case of FAULTY sequence status a restart message Id must be specified.";
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error);
		}

		String sequenceHash = Digest.getMD5(sequenceDefinition);
		Timestamp currentDate = new Timestamp(System.currentTimeMillis());

		Connection connection = null;
		PreparedStatement stmt = null;

		try {
			connection = dbConnectionProvider.getDBConnection();
			String updateSQL = UPDATE_SEQUENCE_STATUS;

			stmt = connection.prepareStatement(updateSQL);
			stmt.setString(1, sequenceStatus.toString());
			stmt.setTimestamp(2, currentDate);
			// A null restart id clears RESTART_MSG_ID; an empty string is stored as it is for
			// non-FAULTY statuses.
			if (restartMessageId == null) {
				stmt.setNull(3, Types.VARCHAR);
			} else {
				stmt.setString(3, restartMessageId);
			}
			stmt.setString(4, sequenceHash);
			if (TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "sql: {0}", updateSQL);
				TRACE.debugT(SIGNATURE, "params: {0}", sequenceStatus.toString(), restartMessageId, sequenceHash);
			}
			// The update count is not checked, so an unknown hash changes no row, yet the cache
			// below still records the new status.
			stmt.executeUpdate();
		} catch (Exception ex) {
			TRACE.catchingFatal(SIGNATURE, ex);
			String error = "Failed to update sequence status to " + sequenceStatus;
			error += " in database for serialization context ";
			error += sequenceDefinition;
			error += ". Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, stmt);
		}

		// Runs only after the database update succeeded, so the cache never gets ahead of the
		// database.
		updateSequenceStatusCache(sequenceHash, sequenceStatus);
		
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	private static final String READ_SEQUENCE_DATA_BY_HASH = "SELECT MSG_PROTOCOL, DIRECTION, SEQUENCE_ID, CREATED_AT, STATUS, LAST_MODIFICATION, RESTART_MSG_ID FROM BC_MSG_SEQ_STAT WHERE SEQ_HASH = ?";
	private static final String READ_SEQUENCE_STATUS_BY_HASH = "SELECT STATUS FROM BC_MSG_SEQ_STAT WHERE SEQ_HASH = ?";
	private static final String INSERT_SEQUENCE_DATA = "INSERT INTO BC_MSG_SEQ_STAT "
			+ "(SEQ_HASH, SEQ_DEF, MSG_PROTOCOL, DIRECTION, SEQUENCE_ID, CREATED_AT, STATUS, LAST_MODIFICATION) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String UPDATE_SEQUENCE_STATUS = "UPDATE BC_MSG_SEQ_STAT SET STATUS = ?, LAST_MODIFICATION = ?,RESTART_MSG_ID = ? WHERE SEQ_HASH = ?";
	private static final String GET_SEQ_DATA_FROM_FILTER = "SELECT SEQ_HASH, SEQ_DEF, MSG_PROTOCOL, DIRECTION,  SEQUENCE_ID, CREATED_AT, STATUS, LAST_MODIFICATION, RESTART_MSG_ID FROM BC_MSG_SEQ_STAT";
	private static final String SEQ_DATA_COUNT = "SEQ_DATA_COUNT";
	private static final String SEQ_DATA_MIN_CREATE_AT = "MINIMUM_CREATE_AT";
	private static final String SEQ_DATA_MIN_SENT_RECV = "MINIMUM_SENT_RECV";
	private static final String SEQ_DATA_MIN_CREATE_TIME_SEQUENCE_AND_MESSAGE_STORE = "MIN(BC_MSG_SEQ_STAT.CREATED_AT) AS "
			+ SEQ_DATA_MIN_CREATE_AT + ", MIN(BC_MSG.SENT_RECV_TIME) AS " + SEQ_DATA_MIN_SENT_RECV;
	private static final String SEQ_DATA_MAIN_FIELDS_SEQUENCE_AND_MESSAGE_STORE = " BC_MSG.DIRECTION , BC_MSG.SEQUENCE_ID, BC_MSG_SEQ_STAT.STATUS , BC_MSG.MSG_PROTOCOL ";
	private static final String SEQ_DATA_ALL_SELECT_FIELDS_SEQUENCE_AND_MESSAGE_STORE = SEQ_DATA_MAIN_FIELDS_SEQUENCE_AND_MESSAGE_STORE
			+ " , "
			+ SEQ_DATA_MIN_CREATE_TIME_SEQUENCE_AND_MESSAGE_STORE;
	private static final String SEQ_DATA_FROM_SEQUENCE_AND_MESSAGE_STORE = " FROM BC_MSG LEFT JOIN BC_MSG_SEQ_STAT "
			+ " ON ( BC_MSG.SEQUENCE_ID = BC_MSG_SEQ_STAT.SEQUENCE_ID AND BC_MSG.DIRECTION = BC_MSG_SEQ_STAT.DIRECTION)";
	private static final String SEQ_DATA_SELECT_FROM_SEQUENCE_AND_MESSAGE_STORE = " SELECT "
			+ SEQ_DATA_ALL_SELECT_FIELDS_SEQUENCE_AND_MESSAGE_STORE + SEQ_DATA_FROM_SEQUENCE_AND_MESSAGE_STORE;
	private static final String SEQ_DATA_GROUP_BY_SEQUENCE_AND_MESSAGE_STORE = " GROUP BY "
			+ SEQ_DATA_MAIN_FIELDS_SEQUENCE_AND_MESSAGE_STORE;
	private static final String SEQ_DATA_ORDER_BY_SEQUENCE_AND_MESSAGE_STORE = " ORDER BY " + SEQ_DATA_MIN_SENT_RECV
			+ " DESC , " + SEQ_DATA_MIN_CREATE_AT + " DESC ";
	private static final String GET_SEQ_DATA_COUNT_FROM_FILTER = "SELECT COUNT(*) AS SEQ_DATA_COUNT FROM BC_MSG_SEQ_STAT";

	/**
	 * Ensures that the filter is valid. If no start date is set we set a start date 1 hour before
	 * the current time.
	 * 
	 * @param filter
	 *            the filter to check
	 * @throws MessagingException
	 *             if the filter is <code>null</code>.
	 */
	private void ensureValidFilter(SequenceDataFilter filter) throws MessagingException {
		final String SIGNATURE = "ensureValidFilter(SequenceDataFilter)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, filter);
		}

		if (filter == null) {
			throw new MessagingException("The given SequenceDataFilter must not be null.");
		}

		Date startDate = filter.getStartDate();
		long current = System.currentTimeMillis();
		if (startDate == null) {
			// one hour in milliseconds
			startDate = new Date(current - 3600000L);
			((SequenceDataFilterImpl) filter).setStartDate(startDate);
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Creates a select query based on the given filter.
	 * 
	 * @param filter
	 *            the filter to use
	 * @param countQuery
	 *            indicates whether a count statement should be created
	 * @return the generated SQL query
	 */
	public String createFilterQuery(SequenceDataFilter filter, boolean countQuery) {
		StringBuilder sql = new StringBuilder();
		if (countQuery) {
			sql.append(GET_SEQ_DATA_COUNT_FROM_FILTER);
		} else {
			sql.append(GET_SEQ_DATA_FROM_FILTER);
		}

		// Both bounds are exclusive, so an entry modified exactly at the start or end time is not
		// returned. The two timestamps are always bound first by fillFilterQuery.
		sql.append(" WHERE LAST_MODIFICATION > ? AND LAST_MODIFICATION < ?");

		if (filter.getProtocol() != null) {
			sql.append(" AND MSG_PROTOCOL = ?");
		}

		if (filter.getDirection() != null) {
			sql.append(" AND DIRECTION = ?");
		}

		if (filter.getSequenceId() != null) {
			// The operator is chosen from the sequence id's wildcard form; fillFilterQuery binds
			// the converted value with replaceWildCard, so both helpers must agree on the pattern.
			sql.append(" AND SEQUENCE_ID").append(SQLHelper.checkForWildCard(filter.getSequenceId()));
		}

		if (filter.getSequenceStatus() != null) {
			sql.append(" AND STATUS = ?");
		}

		if (!countQuery) {
			// order by clause is not needed for the count query
			sql.append(" ORDER BY LAST_MODIFICATION DESC");
		}

		return sql.toString();
	}

	/**
	 * Fills the given statement with the values defined by the given filter.
	 * 
	 * @param stmt
	 *            the statement to fill
	 * @param filter
	 *            the filter that provides the filter criteria
	 * @throws SQLException
	 *             if something goes wrong
	 */
	public void fillFilterQuery(PreparedStatement stmt, SequenceDataFilter filter) throws SQLException {
		Date endDate = filter.getEndDate();
		if (endDate == null) {
			// Without an end date the upper bound is the moment the statement is filled, not the
			// moment the start date was defaulted.
			endDate = new Date();
		}

		int insertPos = 1;

		// Placeholder order here must match the order in which createFilterQuery appends the
		// conditions: dates, protocol, direction, sequence id, status. Each optional value is
		// bound only under the same non-null check that added its condition.
		stmt.setTimestamp(insertPos++, new Timestamp(filter.getStartDate().getTime()));
		stmt.setTimestamp(insertPos++, new Timestamp(endDate.getTime()));

		if (filter.getProtocol() != null) {
			stmt.setString(insertPos++, filter.getProtocol());
		}

		if (filter.getDirection() != null) {
			stmt.setString(insertPos++, filter.getDirection().toString());
		}

		if (filter.getSequenceId() != null) {
			stmt.setString(insertPos++, SQLHelper.replaceWildCard(filter.getSequenceId()));
		}

		if (filter.getSequenceStatus() != null) {
			stmt.setString(insertPos++, filter.getSequenceStatus().toString());
		}
	}

	/**
	 * Returns a list of sequence data entries matching the given filter
	 * definition.<br>
	 * The list will be sorted by last modification date with the newest entry
	 * first.
	 * 
	 * @param filter
	 *            the filter
	 * @return a list of SequenceData objects (list may be empty, but never
	 *         <code>null</code>)
	 * @throws MessagingException
	 *             in case the query could not be executed
	 */
	public List<SequenceData> getSequenceDataList(SequenceDataFilter filter) throws MessagingException {
		final String SIGNATURE = "getSequenceDataList(SequenceDataFilter)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, filter);
		}

		List<SequenceData> sequenceDataList = new ArrayList<SequenceData>();

		ensureValidFilter(filter);

		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		long start = System.currentTimeMillis();
		final int maxResultSize = filter.getMaxResultSize();

		try {
			String sql = createFilterQuery(filter, false);
			if (TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "SQL: {0}", sql);
			}

			connection = dbConnectionProvider.getDBConnection();
			stmt = connection.prepareStatement(sql);
			fillFilterQuery(stmt, filter);

			// setMaxRows is applied only for a positive limit; zero or a negative value reads
			// every matching row.
			if (maxResultSize > 0) {
				// limit select result
				stmt.setMaxRows(maxResultSize);
				StringBuilder maxResultSizeDegubTxt = new StringBuilder();
				maxResultSizeDegubTxt.append(maxResultSize).append(" is the maximum number of rows that will be read from DB.");

				TRACE.debugT(SIGNATURE, maxResultSizeDegubTxt.toString());
			} else {
				TRACE.errorT(SIGNATURE, " Maximum number of rows limit is not set and all data read from DB will be returned.");
			}

			rs = stmt.executeQuery();

			while (rs.next()) {
				SequenceDataImpl seqDataImpl = new SequenceDataImpl(filter);
				seqDataImpl.readFromResultSet(rs);

				sequenceDataList.add(seqDataImpl);
			}

			long duration = System.currentTimeMillis() - start;
			if (TRACE.beLogged(Severity.DEBUG)) {				
				TRACE.debugT(SIGNATURE, "Constructed sequence data list [{0} millis].", Long.valueOf(duration));				
				TRACE.debugT(SIGNATURE, "Retrieved {0} sequence data entries from the database.", Integer.valueOf(sequenceDataList.size()));
			}

		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Faied to read sequence data entries from database, based on given sequence data filter definition.";
			error += " Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, sequenceDataList);
		}
		return sequenceDataList;
	}

	/**
	 * Returns a list of sequence data entries from view by left joining
	 * BC_MSG_SEQ_STAT and BC_MSG tables by fields SEQUENCE_ID and DIRECTION.
	 * Matching the given filter definition. The field STATUS is read from
	 * left join table and represents the status of the sequence entries. The result set
	 * is ordered by decreasing order by column's MINIMUM_SENT_RECV and MINIMUM_CREATE_AT.
	 * 
	 * @return a list of SequenceData objects (list may be empty, but never
	 *         <code>null</code>)
	 * @throws MessagingException
	 *             in case sequences could not be monitored
	 */
	public List<SequenceData> getSequenceDataListFromSequenceAndMessageStore(MessageDataFilter filter,
			SequenceStatus sequenceStatus) throws MessagingException {
		final String SIGNATURE = "getSequenceDataListFromSequenceAndMessageStore(MessageDataFilter ,SequenceStatus )";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, filter, sequenceStatus);
		}

		List<SequenceData> sequenceDataList = new ArrayList<SequenceData>();
		// filter is used here before getWhereSqlFromSequenceAndMessageStore checks it for null, so
		// a null filter raises a NullPointerException, not a MessagingException.
		final int maxResultSize = filter.getNumRows();

		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			connection = dbConnectionProvider.getDBConnection();

			long start = System.currentTimeMillis();
			// compose sql query for data entries with sequenceId
			String sqlWhere = getWhereSqlFromSequenceAndMessageStore(filter, sequenceStatus, true);

			StringBuilder sql = new StringBuilder();
			sql.append(SEQ_DATA_SELECT_FROM_SEQUENCE_AND_MESSAGE_STORE).append(sqlWhere)
					.append(SEQ_DATA_GROUP_BY_SEQUENCE_AND_MESSAGE_STORE)
					.append(SEQ_DATA_ORDER_BY_SEQUENCE_AND_MESSAGE_STORE);

			TRACE.debugT(SIGNATURE, "SQL: {0}", sql.toString());
			stmt = connection.prepareStatement(sql.toString());
			fillQueryForDataFromSequenceAndMessageStore(stmt, filter, sequenceStatus);
			if (maxResultSize > 0) {
				// set maximum number of rows to be read from DB
				stmt.setMaxRows(maxResultSize);
				StringBuilder maxResultSizeDegubTxt = new StringBuilder();
				maxResultSizeDegubTxt.append(" maximum number of rows read from DB : ").append(maxResultSize);

				TRACE.debugT(SIGNATURE, maxResultSizeDegubTxt.toString());
			} else {
				TRACE.errorT(SIGNATURE, " Maximum number of rows limit is not set and all data read from DB will be returned.");
			}
			rs = stmt.executeQuery();
			long duration = System.currentTimeMillis() - start;
			TRACE.debugT(SIGNATURE, "SQL executed [{0} millis].", new Long(duration));

			start = System.currentTimeMillis();
			int i = 0;
			// The bound is i <= maxResultSize, checked before i is incremented, so up to
			// maxResultSize + 1 rows could pass; setMaxRows above already caps the rows the driver
			// returns when maxResultSize is positive. A value of zero or less means no limit on
			// either side.
			for (boolean haveNext = rs.next(); haveNext && (maxResultSize <= 0 || i <= maxResultSize); haveNext = rs.next()) {
				TRACE.debugT(SIGNATURE, "Getting sequence {0} for monitor.", new Integer(i));
				i++;
				// read from query result join of message and sequence store
				String protocol = SQLHelper.getResultString(rs, "MSG_PROTOCOL");
				MessageDirection msgDirection = MessageDirection.valueOf(rs.getString("DIRECTION"));
				String sequenceId = SQLHelper.getResultString(rs, "SEQUENCE_ID");
				// STATUS is null when the left join finds no sequence row, i.e. messages whose
				// sequence was never stored.
				SequenceStatus sequenceStatusFromDB = null;  // not null only if sequence data entries exists.
				String seqStatus = rs.getString("STATUS");
				if (seqStatus != null) {
					sequenceStatusFromDB = SequenceStatus.valueOf(seqStatus);
				}

				SequenceDataFilter sequenceFilter = new SequenceDataFilterImpl();
				sequenceFilter.setProtocol(protocol);
				sequenceFilter.setDirection(msgDirection);
				sequenceFilter.setSequenceId(sequenceId);
				sequenceFilter.setSequenceStatus(sequenceStatusFromDB);
				SequenceDataImpl seqDataImpl = new SequenceDataImpl(sequenceFilter);

				// NOTE : sequence does not exist in sequence storage if date is null !
				Date creationDate = null;
				Timestamp tmCreationDate = rs.getTimestamp(SEQ_DATA_MIN_CREATE_AT);
				// Without a sequence row the earliest message time stands in for the creation
				// date.
				if (tmCreationDate == null) {
					// sequence does not exist in sequence storage, use the message time instead
					tmCreationDate = rs.getTimestamp(SEQ_DATA_MIN_SENT_RECV);
				}

				if (tmCreationDate != null) {
					creationDate = new Date(tmCreationDate.getTime());
					if (creationDate != null) {
						seqDataImpl.setCreationDate(creationDate);
					}

				} else {
					TRACE.warningT(SIGNATURE, "Can't read CREATE_AT and MINIMUM_SENT_RECV dates from database.");
				}

				sequenceDataList.add(seqDataImpl);
			}

			duration = System.currentTimeMillis() - start;
			TRACE.debugT(SIGNATURE, "Constructed sequence data list [{0} millis].", new Long(duration));
			TRACE.debugT(SIGNATURE, "Retrieved {0} sequences from the database for monitoring.", new Integer(
					sequenceDataList.size()));
		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Faied to read sequence data entries from database, based on given sequence data filter definition.";
			error += " Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, sequenceDataList);
		}
		return sequenceDataList;
	}

	/**
	 * Returns sql WHERE for getting sequence data entries from
	 * getSequenceDataListFromSequenceAndMessageStore method.
	 * 
	 * @param filter
	 *            -object that collects parameters of selection.
	 * @param isAddSequenceStatus
	 *            - whether sequence status is required in WHERE clause
	 * @throws MessagingException
	 *             -throws messaging exception if filter is null.
	 * @return Returns sql WHERE clause.
	 */
	private String getWhereSqlFromSequenceAndMessageStore(MessageDataFilter filter, SequenceStatus sequenceStatus,
			boolean isAddSequenceStatus) throws MessagingException {
		final String SIGNATURE = "getSelectSqlFromSequenceAndMessageStore(MessageDataFilter , SequenceStatus )";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, filter, sequenceStatus);
		}
		String sql;
		if (filter == null) {
			throw new MessagingException("Parameter filter is null!");
		}
		StringBuilder sqlWhereClause = new StringBuilder();
		sqlWhereClause.append(SQLHelper.createMonitorWhereQuery(filter));

		// append sequence status when sequenceStatus parameter is not null
		// except when isAddSequenceStatus is false
		if (sequenceStatus != null && isAddSequenceStatus) {
			// Added only when a status is given, and it must stay the final placeholder of the
			// query because fillQueryForDataFromSequenceAndMessageStore binds it at the last
			// parameter index.
			sqlWhereClause.append(" AND BC_MSG_SEQ_STAT.STATUS =? ");
		}

		sql = sqlWhereClause.toString();

		TRACE.debugT(SIGNATURE, "SQL: {0}", sql);
		return sql;
	}

	/**
	 * fills sql query for getting sequence data entries from
	 * getSequenceDataListFromSequenceAndMessageStore method.
	 * 
	 * @throws MessagingException
	 *             throws messaging exception when filter parameter is null
	 * @throws SQLException
	 *             when the statement is null or cannot be filled
	 */
	private void fillQueryForDataFromSequenceAndMessageStore(PreparedStatement stmt, MessageDataFilter filter,
			SequenceStatus sequenceStatus) throws MessagingException, SQLException {
		if (stmt == null) {
			throw new SQLException(" PrepatedStatement parameter stmt is null !");
		}
		if (filter == null) {
			throw new MessagingException("Parameter filter is null!");
		}
		// add to prepare statement filter criteria
		SQLHelper.fillMonitorQuery(stmt, filter);
		if (sequenceStatus != null) {
			// sequence status is the last parameter of the statement
			ParameterMetaData paramInfo = stmt.getParameterMetaData();
			int lastParemeterIndex = paramInfo.getParameterCount();

			// The status placeholder is appended last by getWhereSqlFromSequenceAndMessageStore,
			// so its index equals the total parameter count; this relies on the driver supporting
			// getParameterMetaData and on no placeholder being added after the status condition.
			stmt.setString(lastParemeterIndex++, sequenceStatus.toString());
		}
	}

	/**
	 * Returns the amount of sequence data entries matching the given filter
	 * definition.
	 * 
	 * @param filter
	 *            the filter
	 * @return the number of matching sequence data entries
	 */
	public int getSequenceDataCount(SequenceDataFilter filter) throws MessagingException {
		final String SIGNATURE = "getSequenceDataCount(SequenceDataFilter)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, filter);
		}

		int sequenceDataEntryCount = 0;

		ensureValidFilter(filter);

		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			long start = System.currentTimeMillis();

			String sql = createFilterQuery(filter, true);
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.debugT(SIGNATURE, "SQL: {0}", sql);
			}

			connection = dbConnectionProvider.getDBConnection();
			stmt = connection.prepareStatement(sql);
			fillFilterQuery(stmt, filter);

			rs = stmt.executeQuery();

			long duration = System.currentTimeMillis() - start;
			if(TRACE.beLogged(Severity.PATH)) {
				TRACE.debugT(SIGNATURE, "SQL executed [{0} millis].", Long.valueOf(duration));
			}

			// A COUNT(*) query always returns one row, so the result of next() is not checked.
			rs.next();
			sequenceDataEntryCount = rs.getInt(SEQ_DATA_COUNT);

			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.debugT(SIGNATURE, "The sequence data query will return {0} messages.",
						Integer.valueOf(sequenceDataEntryCount));
			}

		} catch (Exception ex) {
			TRACE.catching(SIGNATURE, ex);
			String error = "Failed to determine the amount of sequence data entries, that fit the given filter critera.";
			error += " Reason: " + ex;
			TRACE.errorT(SIGNATURE, error);
			throw new MessagingException(error, ex);
		} finally {
			SQLHelper.finalizeDB(connection, stmt, rs);
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE, Integer.valueOf(sequenceDataEntryCount));
		}
		return sequenceDataEntryCount;
	}

	/**
	 * Terminates the given sequence. On a hard termination, performs a fail for all
	 * messages of this sequence which are not in a finite state yet.
	 * Nothing is done if the sequence is already terminated.
	 * <p>
	 * Requires for the protocol specified by <code>sequenceDefinition</code> to
	 * be registered.
	 * 
	 * @param sequenceDefinition
	 *            the sequence which should be terminated based on its
	 *            {@link SequenceData#getSequenceDefinition()} value
	 * @param soft
	 *            <code>true</code> indicates a soft terminate, which only
	 *            allows for acknowledgments to be sent. For an inbound sequence
	 *            this requires the protocol handler to permit provider side
	 *            soft termination. When set to
	 *            <code>false</code> a hard termination of the sequence is
	 *            performed. All unfinished messages of this sequence are set to
	 *            status FAILED
	 * @throws MessagingException
	 *             if <code>sequenceDefinition</code> is null, soft termination is
	 *             not permitted, the state query failed or the status update failed
	 * @see StoreStatus#getMessageRetryInfoForSequence(SerializationContext)
	 * @see MessageAccessImpl#failMessage(MessageKey, boolean)
	 */
	public void terminateSequence(String sequenceDefinition, boolean soft) throws MessagingException {
		final String SIGNATURE = "terminateSequence(String, boolean)";
		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, sequenceDefinition, Boolean.valueOf(soft));
		}

		if (sequenceDefinition == null) {
			String error = "Could not terminate sequence, because the given sequenceDefinition is null.";
			TRACE.errorT(SIGNATURE, error);
			MessagingException mex = new MessagingException(error);
			throw mex;
		}

		// Already terminated covers every status for which isTerminated is true; then nothing,
		// including the status update, is done.
		SequenceStatus sequenceStatus = SequenceStore.getInstance().getSequenceStatus(sequenceDefinition);
		if (sequenceStatus.isTerminated()) {
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.debugT(SIGNATURE, "Sequence is already terminated.");
			}
		} else {
			String protocol = "";
			// The protocol is the text before the first underscore, or the whole definition if
			// there is none, matching the layout of getSequenceDefinition.
			int delimiterPos = sequenceDefinition.indexOf("_");
			if (delimiterPos == -1)
				protocol = sequenceDefinition;
			else
				protocol = sequenceDefinition.substring(0, delimiterPos);

			// A hard termination calls methods on ph and an inbound soft one checks it, so the
			// protocol must be registered; an outbound soft termination does not use it.
			EventHandler ph = MessagingSystem.lookupEventHandler(protocol);

			if (soft) {
				// The direction is the second component. If the definition has no underscore,
				// delimiterPos is -1 and the substring starts at 0, and valueOf throws for a name
				// that is not a MessageDirection.
				int nextDelimPos = sequenceDefinition.indexOf("_", delimiterPos + 1);
				if (nextDelimPos == -1)
					nextDelimPos = sequenceDefinition.length();

				MessageDirection direction = MessageDirection.valueOf(sequenceDefinition.substring(delimiterPos + 1,
						nextDelimPos));

				// check constraints regarding soft termination
				if (direction == MessageDirection.INBOUND) {
					// check if inbound soft termination is permitted
					if (!ph.providerSideSoftTerminationPermitted()) {
						String error = "Protocol handler " + protocol
								+ " does not permit provider side soft termination.";
						TRACE.warningT(SIGNATURE, error);
						throw new MessagingException(error);
					}
				}
			} else {
				// create serialization context defined by the protocol handler
				SerializationContext sc = ph.getSerializationContextDefinition();
				sc.parseFromString(sequenceDefinition);

				AuditAccessImpl audit = new AuditAccessImpl();
				MessageRetryInfo[] retryInfos = StoreStatus.getMessageRetryInfoForSequence(sc);
				MessageAccessImpl messageAccess = new MessageAccessImpl();
				for (MessageRetryInfo retryInfo : retryInfos) {
					MessageKey msgKey = retryInfo.getMessageKey();

					// Audit log
					audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "MS_TERMINATE_SEQ");
					audit.flushAuditLogEntries(msgKey);

					MessageStatus status = retryInfo.getMessageStatus();
					// Messages already DELIVERED, FAILED or DELIVERING are left alone; all others
					// are failed. Every message still receives the audit entry, whatever its
					// status.
					if (status != MessageStatus.DELIVERED &&
							status != MessageStatus.FAILED &&
							status != MessageStatus.DELIVERING) {
						try {
							messageAccess.failMessage(msgKey, false);
						} catch (MessageAccessException maex) {
							// ignore exception: either the status was defined wrong or the message is already in an admin action
							if (TRACE.beLogged(Severity.PATH)) {
								TRACE.debugT(SIGNATURE, "Message {0} cannot be failed by terminate sequence event, either because of wrong status or already in admin action.", msgKey);
							}
						}
					}
				}
			}

			// The status is written only after all messages were processed, so a failure on the
			// way leaves the sequence non-terminated and the call can be repeated.
			SequenceStore.getInstance().updateSequenceStatus(
					sequenceDefinition,
					soft ? SequenceStatus.SOFT_TERMINATED : SequenceStatus.TERMINATED, null);
		}

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.exiting(SIGNATURE);
		}
	}

	/**
	 * Sets a custom DBConnectionProvider.
	 * 
	 * @param dbcp
	 *            the new DBConnectionProvider to use.
	 */
	public static void setDBConnectionProvider(DBConnectionProvider dbcp) {
		// The providers are static and read at each use, so replacing one affects every instance.
		// The cache provider is read only when a store is constructed.
		dbConnectionProvider = dbcp;
	}
	
	/**
	 * Sets a custom ClusterControllerProvider.
	 * 
	 * @param ccp
	 *            the new ClusterControllerProvider to use.
	 */
	public static void setClusterControllerProvider(ClusterControllerProvider ccp) {
		clusterControllerProvider = ccp;
	}

    public static void setSequenceCacheConfigurationProvider(
            SequenceCacheConfigurationProvider sccp) {
        sequenceCacheConfigurationProvider = sccp;
    }
    
	/**
	 * This class maps sequence hashes for local sequences to their respective
	 * sequence status.
	 * 
	 */
	private class SequenceStatusCache {
		/**
		 * Map containing cache for local sequences, if enabled. Key is md5 hash string of the sequence
		 * definition, value a single-element array holding the SequenceStatus.
		 */
		private Map<String, SequenceStatus[]> sequenceStatusCache;
		
		/** Caching enabled per default */
		private boolean enabled = true;
		
		SequenceStatusCache() {
			final String SIGNATURE = "SequenceStatusCache.SequenceStatusCache()";
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE);
			}
			
            enabled = sequenceCacheConfigurationProvider.getSequenceCacheEnabled();
			if (TRACE.beLogged(Severity.DEBUG)) {
				TRACE.debugT(SIGNATURE, "SequenceStatusCache enabled: {0}", Boolean.valueOf(enabled));
			}
			if (enabled) {
				// The map exists only when the cache is enabled; every accessor checks enabled
				// before using it. The flag is read once, when the store is created, so a
				// configuration change takes effect only for a new instance, e.g. after destroy().
				sequenceStatusCache = Collections.synchronizedMap(new CacheMap<String, SequenceStatus[]>());
			}
			
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE);
			}
		}
		
		/**
		 * Returns whether the cache is enabled
		 * @return whether the cache is enabled
		 */
		boolean isEnabled() {
			return enabled;
		}
		
		/**
		 * Returns the SequenceStatus for the given sequence hash.
		 * @param seqHash the sequence hash
		 * 
		 * @return the SequenceStatus for the given sequence hash, or <code>null</code>, if the
		 * hash is unknown in this cache.
		 */
		SequenceStatus getSequenceStatusForSequenceHash(String seqHash) {
			final String SIGNATURE = "SequenceStatusCache.getSequenceStatusForSequenceHash(String seqHash)";
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE, seqHash);
			}

			if(!enabled) {
				String error = "Illegal access to disabled sequence status cache";
				TRACE.errorT(SIGNATURE, error);
				// Callers must check isEnabled first, as getSequenceStatus does, because the map
				// is null when caching is off.
				throw new IllegalStateException(error);
			}
			
			SequenceStatus[] sequenceStatusArr = sequenceStatusCache.get(seqHash);
			// Each value is a single-element array; anything else is treated as a miss.
			SequenceStatus seqStat = (sequenceStatusArr != null && sequenceStatusArr.length == 1) ? sequenceStatusArr[0] : null; 

			return TRACE.beLogged(Severity.PATH) ? TRACE.exiting(SIGNATURE, seqStat) : seqStat;		
		}
		
		/**
		 * Clears the cache of the local node
		 */
		void clearLocalSequenceStatusCache() {
			final String SIGNATURE = "SequenceStatusCache.clearLocalSequenceStatusCache()";
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE);
			}

			if(enabled) {
				sequenceStatusCache.clear();
			} else {
				TRACE.infoT(SIGNATURE, "Omitting local cache clearance as sequence caching is disabled");
			}
			
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE);
			}
		}

		/**
		 * Clears the cache of the local node and all other nodes.
		 */
		void clearSequenceStatusCache() {
			final String SIGNATURE = "SequenceStatusCache.clearSequenceStatusCache()";
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE);
			}

			if(enabled ) {
				// The local cache is cleared before the cluster call, so a failing cluster call
				// still leaves this node cleared; the error is only logged.
				clearLocalSequenceStatusCache();
				
				try {
					clusterControllerProvider.getClusterController().clearSequenceStatusCache();
				} catch (Exception ex) {
					TRACE.catchingFatal(SIGNATURE, ex);
					String error = "Failed to clear sequences status in cluster.";
					error += " Reason: " + ex;
					TRACE.errorT(SIGNATURE, error);
				}
			} else {
				TRACE.infoT(SIGNATURE, "Omitting cache clearance as sequence caching is disabled");
			}
			
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE);
			}
		}

		/**
		 * Writes the sequence status to the local sequence status cache.
		 * 
		 * @param seqHash
		 *            the hash value of the sequence definition
		 * @param sequenceStatus
		 *            the new status of the sequence
		 */
		void updateLocalSequenceStatusCache(String seqHash, SequenceStatus sequenceStatus) {
			final String SIGNATURE = "SequenceStatusCache.updateLocalSequenceStatusCache(String, SequenceStatus)";
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE, seqHash, sequenceStatus);
			}

			if(enabled) {
				sequenceStatusCache.put(seqHash, new SequenceStatus[] {sequenceStatus});
			} else {
				TRACE.infoT(SIGNATURE, "Omitting local cache update as sequence caching is disabled");
			}
			
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE);
			}
		}

		/**
		 * Writes the sequence status to the local sequence status cache as well as to the
		 * cache of all other cluster nodes.
		 * 
		 * @param seqHash
		 *            the hash value of the sequence definition
		 * @param sequenceStatus
		 *            the new status of the sequence
		 */
		void updateSequenceStatusCache(String seqHash, SequenceStatus sequenceStatus) {
			final String SIGNATURE = "SequenceStatusCache.updateSequenceStatusCache(String, SequenceStatus)";
			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.entering(SIGNATURE, seqHash, sequenceStatus);
			}
			
			if (enabled) {
				// update local cache
				updateLocalSequenceStatusCache(seqHash, sequenceStatus);

				// write cache update to cluster
				try {
					// A cluster failure is logged but not thrown, so the database change that
					// caused the update stands and other nodes may keep a stale status until their
					// cache is cleared.
					clusterControllerProvider.getClusterController().updateSequenceStatusCache(seqHash, sequenceStatus);
				} catch (Exception ex) {
					TRACE.catchingFatal(SIGNATURE, ex);
					String error = "Failed to update sequences status cache for " + seqHash + " to " + sequenceStatus + " in cluster.";
					error += " Reason: " + ex;
					TRACE.errorT(SIGNATURE, error);
				}
			} else {
				TRACE.infoT(SIGNATURE, "Omitting cache update as sequence caching is disabled");				
			}

			if (TRACE.beLogged(Severity.PATH)) {
				TRACE.exiting(SIGNATURE);
			}
		}
	}
	
	/**
	 * Provides access to database.
	 */
	public interface DBConnectionProvider {
		Connection getDBConnection() throws SQLException;
	}

	/**
	 * Default implementation of the {@link DBConnectionProvider}.
	 * 
	 */
	private static class DefaultDBConnectionProvider implements DBConnectionProvider {

		public Connection getDBConnection() throws SQLException {
			return MessagingSystem.getResources().getDBConnection();
		}

	}

	/**
	 * Provides access to the ClusterController.
	 */
	public interface ClusterControllerProvider {
		ClusterController getClusterController();
	}

	/**
	 * Default implementation of the {@link ClusterControllerProvider}.
	 * 
	 */
	private static class DefaultClusterControllerProvider implements ClusterControllerProvider {

		public ClusterController getClusterController() {
			return MessagingSystem.getResources().getClusterController();
		}

	}

    public interface SequenceCacheConfigurationProvider {
        boolean getSequenceCacheEnabled();
    }
    
    /**
     * Default implementation of {@link SequenceCacheConfigurationProvider}
     *
     */
    public static class DefaultSequenceCacheConfigurationProvider implements SequenceCacheConfigurationProvider {
        private static final String ENABLED_PROP_NAME = "sequenceStore.cache.enabled";
        /** Caching enabled per default */
        private static final boolean ENABLED_PROP_DEFAULT_VALUE = true;
        
        @Override
        public boolean getSequenceCacheEnabled() {
            // get from configuration and fall back to default value if not set
            return ConfigHandler.getPropertyAsBoolean(ENABLED_PROP_NAME, ENABLED_PROP_DEFAULT_VALUE);
        }
        
    }
}
