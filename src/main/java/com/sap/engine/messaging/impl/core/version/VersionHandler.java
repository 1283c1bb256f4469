/*
 * Stores and restores versions of messages, keeping the active copy in the BC_MSG table and
 * earlier copies in BC_MSG_VERSION, using JDBC connections taken from the MessagingSystem
 * resources. Read methods turn query rows into MessageVersionInfo, MessageVersion or raw version
 * objects, and each opens its own connection and hands it back to SQLHelper.finalizeDB. Editing
 * needs a fixed call order: openMessageForEdit checks that the message is NON_DELIVERED and takes
 * a MESSAGE_VERSION lock, submitAsNewVersion copies the active row into BC_MSG_VERSION and
 * overwrites the active row with the merged edits under the next number in one transaction, and
 * releaseVersion frees the lock. activateMessageVersion reuses the same copy step to bring a
 * stored version back into BC_MSG under a new number. Methods that accept a Connection work inside
 * the caller's transaction and leave that connection open; otherwise they fetch and close their
 * own.
 */
package com.sap.engine.messaging.impl.core.version;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.lock.LockAccessException;
import com.sap.engine.interfaces.messaging.api.lock.LockType;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.version.CreationType;
import com.sap.engine.interfaces.messaging.api.version.EditSection;
import com.sap.engine.interfaces.messaging.api.version.MessageHeader;
import com.sap.engine.interfaces.messaging.api.version.MessageVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.interfaces.messaging.api.version.VersionAccessException;
import com.sap.engine.interfaces.messaging.api.version.VersionAlreadyLockedException;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.messaging.impl.api.version.MessageVersionImpl;
import com.sap.engine.messaging.impl.api.version.MessageVersionInfoImpl;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.CompressionResult;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;
import com.sap.engine.messaging.impl.core.store.pci.PCIHandler;
import com.sap.engine.messaging.impl.spi.stage.StageTransitionValidator;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.lock.LockController;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Keeps no per-message state between calls; the only instance field is the audit writer. Audit
 * entries are written only from instance methods, while the static query and activation methods
 * write none, so callers that need an audit trail must go through an instance.
 */
public class VersionHandler {
    public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/version/VersionHandler.java#1 $";
    /**
     * Shared trace for every method; each method builds a local SIGNATURE string and passes it to
     * the entering, exiting and error calls.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Reads the active table, including STATUS and SENT_RECV_TIME, so rows from it can be read
     * with the status-reading variant of readMessageVersionInfoFromResultSet. The text ends at the
     * table name and each caller appends its own WHERE clause.
     */
    private static final String SELECT_MSG_VERSION_INFO = "SELECT MSG_ID, DIRECTION, STAGE, STATUS, SENT_RECV_TIME, VERS_NBR, VERS_CREATE_USER, "
            + "VERS_CREATE_DATE, VERS_CREATE_TYPE, VERS_CREATE_SOURCE FROM BC_MSG";

    /**
     * The version table query selects neither STATUS nor SENT_RECV_TIME, so its rows must be read
     * with readStatus set to false, and the returned info carries a null status.
     */
    private static final String SELECT_MESSAGE_VERSION_INFO = "SELECT MSG_ID, DIRECTION, STAGE, VERS_NBR, VERS_CREATE_USER, "
            + "VERS_CREATE_DATE, VERS_CREATE_TYPE, VERS_CREATE_SOURCE FROM BC_MSG_VERSION";

    /**
     * Pulls the whole active row for one message key, body and size columns included, so
     * createVersionForMsg can copy it column by column into the version table.
     */
    private static final String SELECT_MSG_FOR_COPY = "SELECT MSG_ID, DIRECTION, STATUS, SENT_RECV_TIME, VERS_NBR, VERS_CREATE_USER, "
            + "VERS_CREATE_DATE, VERS_CREATE_TYPE, VERS_CREATE_SOURCE, MSG_PROTOCOL, TRAN_HEADER, MSG_BYTES, BYTES_LENGTH, "
            + "BYTES_COMPRESSED, UNCOMPRESSED_SIZE, STAGE, PCI_KEY_NAME FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";

    /**
     * Fifteen placeholders; createVersionForMsg binds them strictly in this order, and
     * PCI_KEY_NAME sits between MSG_BYTES and BYTES_LENGTH, so any column change here must be
     * mirrored in the setter sequence there.
     */
    private static final String INSERT_MESSAGE_VERSION = "INSERT INTO BC_MSG_VERSION (MSG_ID, DIRECTION, STAGE, VERS_NBR, VERS_CREATE_USER, "
            + "VERS_CREATE_DATE, VERS_CREATE_TYPE, VERS_CREATE_SOURCE, MSG_PROTOCOL, TRAN_HEADER, MSG_BYTES, PCI_KEY_NAME, BYTES_LENGTH, "
            + "BYTES_COMPRESSED, UNCOMPRESSED_SIZE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Thirteen placeholders ending with the two key values. It always flags VERS_WAS_EDITED as
     * 'Y', which is the flag the time-interval query filters on.
     */
    private static final String UPDATE_ACTIVE_VERSION = "UPDATE BC_MSG SET VERS_WAS_EDITED = 'Y', VERS_NBR = ?, VERS_CREATE_USER = ?, "
            + "VERS_CREATE_DATE = ?, VERS_CREATE_TYPE = ?, VERS_CREATE_SOURCE = ?, TRAN_HEADER = ?, MSG_BYTES = ?, PCI_KEY_NAME = ?, " + "BYTES_LENGTH = ?, BYTES_COMPRESSED = ?, UNCOMPRESSED_SIZE = ? "
            + "WHERE MSG_ID = ? AND DIRECTION = ?";

    /**
     * Same as the plain update plus six header columns, nineteen placeholders in all; only party
     * and service names and the action name and type are written, not the party or service types.
     */
    private static final String UPDATE_ACTIVE_VERSION_WITH_HEADER = "UPDATE BC_MSG SET VERS_WAS_EDITED = 'Y', VERS_NBR = ?, VERS_CREATE_USER = ?, "
            + "VERS_CREATE_DATE = ?, VERS_CREATE_TYPE = ?, VERS_CREATE_SOURCE = ?, TRAN_HEADER = ?, MSG_BYTES = ?, PCI_KEY_NAME = ?, "
            + "BYTES_LENGTH = ?, BYTES_COMPRESSED = ?, UNCOMPRESSED_SIZE = ?, FROM_PARTY_NAME = ?, TO_PARTY_NAME = ?, "
            + "FROM_SERVICE_NAME = ?, TO_SERVICE_NAME = ?, ACTION_NAME = ?, ACTION_TYPE = ? WHERE MSG_ID = ? AND DIRECTION = ?";
    
    /**
     * Twenty-five placeholders. Unlike the editor updates it also rewrites STAGE, sets
     * VERS_WAS_EDITED from a parameter, and writes both name and type for each party and service.
     */
    private static final String UPDATE_MSG_FOR_ACTIVATION= "UPDATE BC_MSG SET STAGE = ?, "
    	+ "VERS_NBR = ?, VERS_WAS_EDITED = ?, VERS_CREATE_USER = ?, VERS_CREATE_DATE = ?, VERS_CREATE_TYPE = ?, VERS_CREATE_SOURCE = ?, "
    	+ "TRAN_HEADER = ?, MSG_BYTES = ?, PCI_KEY_NAME = ?, BYTES_LENGTH = ?, BYTES_COMPRESSED = ?, UNCOMPRESSED_SIZE = ?, "
    	+ "FROM_PARTY_NAME = ?, FROM_PARTY_TYPE = ?, TO_PARTY_NAME = ?, TO_PARTY_TYPE = ?, FROM_SERVICE_NAME = ?, FROM_SERVICE_TYPE = ?, "
    	+ "TO_SERVICE_NAME = ?, TO_SERVICE_TYPE = ?, ACTION_NAME = ?, ACTION_TYPE = ? "
    	+ "WHERE MSG_ID = ? AND DIRECTION = ?";
    
    /**
     * Full version row for one message key; the text already ends with a WHERE clause, so callers
     * append further conditions starting with AND.
     */
    private static final String SELECT_MESSAGE_VERSION = "SELECT MSG_ID, DIRECTION, STAGE, VERS_NBR, VERS_CREATE_USER, VERS_CREATE_DATE, "
            + "VERS_CREATE_TYPE, VERS_CREATE_SOURCE, MSG_PROTOCOL, TRAN_HEADER, MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, "
            + "UNCOMPRESSED_SIZE, PCI_KEY_NAME FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ?";

    /**
     * A parenthesised subquery used as the right-hand side of "VERS_NBR =". It brings three
     * placeholders of its own, so wherever it is appended every later parameter moves three
     * positions along.
     */
    private static final String SELECT_MOST_RECENT_AT_STAGE = "(SELECT MAX(VERS_NBR) FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ? AND STAGE = ?)";

    /**
     * Removes every stored version of one message from the version table and leaves the active
     * BC_MSG row untouched.
     */
    public static final String DELETE_VERSIONS = "DELETE FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ?";
    
    /**
     * Set once in the constructor and used for all audit entries of this instance.
     */
    private AuditAccessImpl audit = null;

    /**
     * Constructor
     */
    public VersionHandler() {
        String SIGNATURE = "VersionHandler()";
        TRACE.entering(SIGNATURE);
        this.audit = new AuditAccessImpl();
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Retrieves the current user from the sec context
     */
    private static String getCurrentUser() {
        // Reads the user from the security context at call time; callers capture it once so the
        // audit entry and the stored version carry the same name.
        String currentUser = MessagingSystem.getResources().getSecurityContext().getCurrentUser();

        return currentUser;
    }

    /**
     * Get all message versions edited in the given time interval
     * 
     * @param start
     *            start of time interval; may be null
     * @param end
     *            end of time interval; may be null
     * @return array of MessageVersionInfo objects
     * @throws VersionAccessException
     */
    public MessageVersionInfo[] getMessageVersionInfo(Date start, Date end) throws VersionAccessException {
        String SIGNATURE = "getMessageVersionInfo(Date, Date)";
        TRACE.entering(SIGNATURE, start, end);

        // Starts as an empty array so a query with no matching rows returns a zero-length result
        // rather than null.
        MessageVersionInfo[] msgVersionInfo = new MessageVersionInfo[0];

        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();

            // Only rows whose active version was edited are listed; both editor update statements
            // set this flag to 'Y'.
            String sql = SELECT_MSG_VERSION_INFO + " WHERE VERS_WAS_EDITED = 'Y'";

            // Each bound is inclusive, and a null bound leaves that side open; with both null
            // every edited message is returned.
            if (start != null) {
                sql += " AND SENT_RECV_TIME >= ?";
            }

            if (end != null) {
                sql += " AND SENT_RECV_TIME <= ?";
            }

            stmt = connection.prepareStatement(sql);

            // Placeholders are numbered in the order the conditions were appended. For example,
            // with start null and end set, the end timestamp binds to position 1.
            int i = 1;

            if (start != null) {
                stmt.setTimestamp(i++, new Timestamp(start.getTime()));
            }

            if (end != null) {
                stmt.setTimestamp(i++, new Timestamp(end.getTime()));
            }

            rs = stmt.executeQuery();

            List<MessageVersionInfo> versionInfos = new LinkedList<MessageVersionInfo>();

            while (rs.next()) {
                // The status-reading variant works here because the base query includes STATUS and
                // SENT_RECV_TIME.
                MessageVersionInfo versInfo = readMessageVersionInfoFromResultSet(rs);
                versionInfos.add(versInfo);
            }

            if (versionInfos.size() > 0) {
                msgVersionInfo = new MessageVersionInfo[versionInfos.size()];
                versionInfos.toArray(msgVersionInfo);
            }
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to retrieve MessageVersionInfo from database for the given time interval [" + start + "/" + end + "]. Reason: "
                    + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            // Runs on both the success and the error path, so the connection obtained above is
            // always handed back.
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, msgVersionInfo);

        return msgVersionInfo;
    }

    /**
     * Get the version info of all messages in status non delivered
     * 
     * @return array of MessageVersionInfo objects
     * @throws VersionAccessException
     */
    public MessageVersionInfo[] getMessageVersionInfoForNDLV() throws VersionAccessException {
        String SIGNATURE = "getMessageVersionInfoForNDLV()";
        TRACE.entering(SIGNATURE);

        // No time bound applies here; every message currently in the non-delivered status is
        // listed, and none gives an empty array.
        MessageVersionInfo[] msgVersionInfo = new MessageVersionInfo[0];

        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();

            // The status is written into the SQL text through its string form, so this statement
            // binds no parameters.
            String sql = SELECT_MSG_VERSION_INFO + " WHERE STATUS='" + MessageStatus.NON_DELIVERED + "'";

            stmt = connection.prepareStatement(sql);

            rs = stmt.executeQuery();

            List<MessageVersionInfo> versionInfos = new LinkedList<MessageVersionInfo>();

            while (rs.next()) {
                MessageVersionInfo versInfo = readMessageVersionInfoFromResultSet(rs);
                versionInfos.add(versInfo);
            }

            if (versionInfos.size() > 0) {
                msgVersionInfo = new MessageVersionInfo[versionInfos.size()];
                versionInfos.toArray(msgVersionInfo);
            }
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to retrieve MessageVersionInfo from database for messages in status NLDV. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, msgVersionInfo);

        return msgVersionInfo;
    }

    /**
     * Retrieves the current message status, stage, version and creation date for this message
     * 
     * @param msgKey
     *            unique message key
     * @return MessageVersionInfo record
     * @throws VersionAccessException
     */
    public static MessageVersionInfo getMessageVersionInfo(MessageKey msgKey) throws VersionAccessException {
        String SIGNATURE = "getMessageVersionInfo(MessageKey)";
        TRACE.entering(SIGNATURE, msgKey);

        MessageVersionInfo msgVersionInfo = null;
        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // A null key is raised as a plain Exception so the catch block below wraps it into a
            // VersionAccessException just like a database error.
            if (msgKey == null) {
                String error = "The given MessageKey is null.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // retrieve the message information from the database
            connection = MessagingSystem.getResources().getDBConnection();

            // A message is identified by its id together with its direction; only the first
            // matching row is read.
            String sql = SELECT_MSG_VERSION_INFO + " WHERE MSG_ID = ? AND DIRECTION = ?";
            stmt = connection.prepareStatement(sql);

            stmt.setString(1, msgKey.getMessageId());
            // The direction is stored as the text of getDirection().toString(), the same form
            // every statement in this class binds.
            stmt.setString(2, msgKey.getDirection().toString());

            rs = stmt.executeQuery();

            // A missing row is an error here, not a null result, so a normal return always carries
            // an info object.
            if (!rs.next()) {
                String error = "The requested message " + msgKey + " is not available in the database.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // create the new versionInfo object
            msgVersionInfo = readMessageVersionInfoFromResultSet(rs);
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to retrieve the MessageVersionInfo from database for the given message key [" + msgKey + "]. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, msgVersionInfo);

        return msgVersionInfo;
    }

    /**
     * Retrieves the message versions at the specified stage for this message versions for this message
     * 
     * @param msgKey
     *            unique message key
     * @param stage,
     *            optional, or null
     * @param mostRecentOnly
     *            - whether to include only the most recent version available at the specified stage
     * @return MessageVersionInfo[] records
     * @throws VersionAccessException
     */
    public static MessageVersionInfo[] getInactiveMessageVersionInfo(MessageKey msgKey, String stage, boolean mostRecentOnly) throws VersionAccessException {
        // Returns info for stored versions only, never for the active BC_MSG row.
        String SIGNATURE = "getInactiveMessageVersionInfo(MessageKey, String)";

        MessageVersionInfo[] verinfos = null;
        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (msgKey == null) {
                String error = "The given MessageKey is null.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // retrieve the message information from the database
            connection = MessagingSystem.getResources().getDBConnection();

            String sql;

            // Three query shapes: no stage lists every stored version and ignores mostRecentOnly;
            // a stage with mostRecentOnly keeps only the highest number at that stage; a stage
            // alone keeps all versions at that stage.
            if (stage == null) {
                sql = SELECT_MESSAGE_VERSION_INFO + " WHERE MSG_ID = ? AND DIRECTION = ?";
            }
            else {
                if (mostRecentOnly) {
                    // For example, if versions 1, 2 and 4 were stored at stage S, the subquery
                    // yields 4 and only that row is returned.
                    sql = SELECT_MESSAGE_VERSION_INFO + " WHERE MSG_ID = ? AND DIRECTION = ? AND VERS_NBR = " + SELECT_MOST_RECENT_AT_STAGE;
                }
                else {
                    sql = SELECT_MESSAGE_VERSION_INFO + " WHERE MSG_ID = ? AND DIRECTION = ? AND STAGE = ?";
                }
            }

            stmt = connection.prepareStatement(sql);

            stmt.setString(1, msgKey.getMessageId());
            stmt.setString(2, msgKey.getDirection().toString());

            // The stage parameters follow the two key parameters. With mostRecentOnly the subquery
            // needs the key again, so positions 3, 4 and 5 take id, direction and stage; otherwise
            // the stage goes to position 3.
            if (stage != null) {
                if (mostRecentOnly) {
                    stmt.setString(3, msgKey.getMessageId());
                    stmt.setString(4, msgKey.getDirection().toString());
                    stmt.setString(5, stage.toString());
                }
                else {
                    stmt.setString(3, stage.toString());
                }
            }

            rs = stmt.executeQuery();

            List<MessageVersionInfo> versionInfos = new ArrayList<MessageVersionInfo>();

            while (rs.next()) {
                // Status is not read because the version table has no STATUS column.
                MessageVersionInfo versInfo = readMessageVersionInfoFromResultSet(rs, false);
                versionInfos.add(versInfo);
            }

            // Unlike the time-interval query, this method returns null rather than an empty array
            // when no row matches.
            if (versionInfos.size() > 0) {
                verinfos = versionInfos.toArray(new MessageVersionInfo[versionInfos.size()]);
            }
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to retrieve the MessageVersionInfo from database for the given message key [" + msgKey + "]. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, verinfos);

        return verinfos;
    }

    /**
     * Retrieves all the message versions for this message versions for this message
     * 
     * @param msgKey
     *            unique message key
     * @return MessageVersionInfo[] records
     * @throws VersionAccessException
     */
    public static MessageVersionInfo[] getInactiveMessageVersionInfo(MessageKey msgKey) throws VersionAccessException {
        // Every stored version of the message at any stage.
        return getInactiveMessageVersionInfo(msgKey, null, false);
    }

    /**
     * Retrieves the version with the given number for this message versions for this message
     * 
     * @param msgKey
     *            unique message key
     * @param vernum
     *            > 0
     * @return MessageVersionInfo record
     * @throws VersionAccessException
     */
    public static MessageVersionInfo getInactiveMessageVersionInfo(MessageKey msgKey, int vernum) throws VersionAccessException {
        String SIGNATURE = "getInactiveMessageVersionInfo(MessageKey, int)";

        MessageVersionInfo verinfo = null;
        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (msgKey == null) {
                String error = "The given MessageKey is null.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // retrieve the message information from the database
            connection = MessagingSystem.getResources().getDBConnection();

            // Matches exactly one stored version number; the active version lives in BC_MSG and is
            // not found here.
            String sql = SELECT_MESSAGE_VERSION_INFO + " WHERE MSG_ID = ? AND DIRECTION = ? AND VERS_NBR = ?";

            stmt = connection.prepareStatement(sql);

            stmt.setString(1, msgKey.getMessageId());
            stmt.setString(2, msgKey.getDirection().toString());
            stmt.setInt(3, vernum);

            rs = stmt.executeQuery();

            // A number with no stored row yields null, not an exception.
            if (rs.next()) {
                // create the MessageVersionInfo
                verinfo = readMessageVersionInfoFromResultSet(rs, false);
            }
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to retrieve the MessageVersionInfo from database for the given message key [" + msgKey + "] with version number "
                    + vernum + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, verinfo);

        return verinfo;
    }

    /**
     * Method to read the MessageVersionInfo from the ResultSet
     * 
     * @param rs
     *            the result set
     * @return MessageVersionInfo
     */
    private static MessageVersionInfo readMessageVersionInfoFromResultSet(ResultSet rs) throws SQLException {
        String SIGNATURE = "readMessageVersionInfoFromResultSet(ResultSet)";
        TRACE.entering(SIGNATURE, rs);

        // For rows from BC_MSG queries, which select STATUS; version table rows must use the
        // two-argument form with false.
        MessageVersionInfo msgVersionInfo = readMessageVersionInfoFromResultSet(rs, true);

        TRACE.exiting(SIGNATURE, msgVersionInfo);

        return msgVersionInfo;
    }

    /**
     * Builds an immutable-looking info object from the current row without moving the cursor;
     * callers own the positioning. The readStatus flag decides whether a STATUS column is
     * expected.
     */
    private static MessageVersionInfo readMessageVersionInfoFromResultSet(ResultSet rs, boolean readStatus) throws SQLException {
        String SIGNATURE = "readMessageVersionInfoFromResultSet(ResultSet, boolean)";
        TRACE.entering(SIGNATURE, rs, new Boolean(readStatus));

        // create the MessageKey
        String msgId = rs.getString("MSG_ID");
        // Turns the stored direction text back into a MessageDirection for the key.
        MessageDirection direction = MessageDirection.valueOf(rs.getString("DIRECTION"));

        // read the stage
        String stage = rs.getString("STAGE");

        // read the status, if requested
        MessageStatus status = null;
        // When status is not read it stays null in the returned info.
        if (readStatus) {
            status = MessageStatus.valueOf(rs.getString("STATUS"));
        }

        // read the versionNumber, creation date, user and type
        int versionNumber = rs.getInt("VERS_NBR");

        Date creationDate = null;

        // VERS_CREATE_DATE
        Timestamp ts = rs.getTimestamp("VERS_CREATE_DATE");
        if (ts != null) {
            creationDate = new Date(ts.getTime());
        }
        else {
            // or SENT_RECV_TIME as fallback
            ts = rs.getTimestamp("SENT_RECV_TIME");
            if (ts != null) {
                creationDate = new Date(ts.getTime());
            }
        }

        String creationUser = rs.getString("VERS_CREATE_USER");
        // The creation type is rebuilt from its stored text with valueOf, while the write paths
        // store it through toDBConstant.
        CreationType creationType = CreationType.valueOf(rs.getString("VERS_CREATE_TYPE"));
        String creationSource = rs.getString("VERS_CREATE_SOURCE");

        MessageKey msgKey = new MessageKey(msgId, direction);
        // Combines the key, optional status, stage, number, date, user, type and source read
        // above.
        MessageVersionInfo msgVersionInfo = new MessageVersionInfoImpl(msgKey, status, stage, versionNumber, creationDate, creationUser, creationType,
                creationSource);

        TRACE.exiting(SIGNATURE, msgVersionInfo);

        return msgVersionInfo;
    }

    /**
     * Opens the active version for editing.
     * 
     * @param msgKey
     *            unique key of the message
     * @param editSections -
     *            which parts of the message will be edited
     * @return MessageVersion - an instance of MessageVersion is returned to the user for editing
     * @throws VersionAccessException
     * @throws VersionAlreadyLockedException
     */
    public MessageVersion openMessageForEdit(MessageKey msgKey, Set<EditSection> editSections) throws VersionAccessException, VersionAlreadyLockedException {
        String SIGNATURE = "openMessageForEdit(MessageKey, Set)";
        TRACE.entering(SIGNATURE, msgKey, editSections);

        MessageVersionImpl msgVersion = null;
        boolean locked = false;

        try {
            // check status
            MessageVersionInfo msgVersionInfo = getMessageVersionInfo(msgKey);
            MessageStatus status = msgVersionInfo.getMessageStatus();
            // Only NON_DELIVERED messages can be opened; any other status, including null, is
            // rejected.
            if (status != MessageStatus.NON_DELIVERED) {
                String error = "Wrong status " + status + ". Must be NDLV.";
                throw new Exception(error);
            }

            // The queued message is loaded before locking and later used to fill the editable
            // version.
            QueueMessage queueMsg = MessageStore.getInstance().getQueueMessage(msgKey);

            // acquire a lock for editing
            locked = LockController.acquireLock(LockType.MESSAGE_VERSION, msgKey.toString());
            if (locked == false) {
                String error = "Version " + msgVersionInfo.getVersionNumber() + " of message " + msgKey + " is already locked for editing.";
                TRACE.debugT(SIGNATURE, error);
                throw new VersionAlreadyLockedException(error);
            }

            // open message for edit
            String currentUser = getCurrentUser();

            // Records who opened the message, using the user read just before.
            this.audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "MS_VERS_EDIT_OPEN", new Object[] { currentUser });

            // Builds the editable object from the current version info and the requested sections,
            // then fills it from the queued message.
            msgVersion = new MessageVersionImpl(msgVersionInfo, editSections);
            msgVersion.populate(queueMsg);

            queueMsg = null;
        }
        catch (VersionAlreadyLockedException valex) {
            throw valex;
        }
        catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Failed to open message for edit. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);
            // The lock is released only if this call acquired it; a failure to release is only
            // traced, so the original cause is what reaches the caller.
            if (locked) {
                try {
                    LockController.releaseLock(LockType.MESSAGE_VERSION, msgKey.toString());
                }
                catch (Exception lex) {
                    TRACE.catching(SIGNATURE, lex);
                }
            }
            throw new VersionAccessException(error, ex);
        }

        // On success the lock stays held; the caller must end the edit with submitAsNewVersion or
        // releaseVersion.
        TRACE.exiting(SIGNATURE, msgVersion);

        return msgVersion;
    }

    /**
     * Release this version for edit.
     * 
     * @param msgVersion -
     *            the MessageVersion instance that was previously opened for edit
     * @throws VersionAccessException
     */
    public void releaseVersion(MessageVersion msgVersion) throws VersionAccessException {
        String SIGNATURE = "releaseVersion(MessageVersion)";
        TRACE.entering(SIGNATURE, msgVersion);

        // The lock key is taken from the version's own info, so the object passed in must be the
        // one returned by openMessageForEdit or derived from it.
        MessageVersionInfo msgVersionInfo = msgVersion.getMessageVersionInfo();
        MessageKey msgKey = msgVersionInfo.getMessageKey();

        try {
            // Any failure while releasing is wrapped into a VersionAccessException, and then no
            // release audit entry is written.
            LockController.releaseLock(LockType.MESSAGE_VERSION, msgKey.toString());
            TRACE.debugT(SIGNATURE, "Version for message " + msgKey + " successfully released.");
            this.audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "MS_VERS_LOCK_RELEASE");
        }
        catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Failed to release version for message " + msgKey + ". Reason: " + ex.getMessage();
            throw new VersionAccessException(error, ex);
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Submit the new version.
     * 
     * @param msgVersion -
     *            the MessageVersion instance that was previously opened for edit
     * @throws VersionAccessException
     * @return int - the new version number of the active/newly created version
     */
    public int submitAsNewVersion(MessageVersion msgVersion) throws VersionAccessException {
        String SIGNATURE = "submitAsNewVersion(MessageVersion)";
        TRACE.entering(SIGNATURE, msgVersion);

        int newVersion = 0;
        // User and time are captured once and used for both the new version info and the audit
        // entries.
        String currentUser = getCurrentUser();
        Date currentTime = new Date();
        CreationType creationType = CreationType.EDITOR;
        MessageKey msgKey = null;
        Connection connection = null;

        try {
            // only allowed after open for edit
            // only for the version that is 'opened for edit'
            MessageVersionInfo msgVersionInfo = msgVersion.getMessageVersionInfo();
            msgKey = msgVersionInfo.getMessageKey();

            // Submission requires the MESSAGE_VERSION lock for this key to be in place, as
            // openMessageForEdit leaves it.
            boolean isLocked = LockController.isLocked(LockType.MESSAGE_VERSION, msgKey.toString());
            if (!isLocked) {
                throw new Exception("Version must be opened for edit first.");
            }

            // Use a separate connection outside the SAP transaction!!!
            connection = MessagingSystem.getResources().getNoTXDBConnection();
            connection.setAutoCommit(false);

            // copy the active version into the version table
            createVersionForMsg(connection, msgKey);

            // create a new version
            newVersion = msgVersionInfo.getVersionNumber() + 1;

            MessageVersionInfo newVersionInfo = new MessageVersionInfoImpl(msgKey, newVersion, currentTime, currentUser, creationType);

            // Wraps the edited content with the new number, time, user and EDITOR type so the
            // update writes those values.
            msgVersion = new MessageVersionImpl(msgVersion, newVersionInfo);

            // merge UI data into the message
            updateActiveVersion(connection, msgVersion);

            // commit
            connection.commit();

            // The submit audit entry is written only after the commit succeeded.
            this.audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "MS_VERS_EDIT_SUBMIT", new Object[] { new Integer(newVersion), currentUser });

            // release
            releaseVersion(msgVersion);
        }
        catch (Exception ex) {
            TRACE.catching(SIGNATURE, ex);
            String error = "Failed to submit new message version. Reason: " + ex;
            TRACE.errorT(SIGNATURE, error);

            // add error to audit log
            if (msgKey != null) {
                this.audit.addAuditLogEntry(msgKey, AuditLogStatus.ERROR, "MS_VERS_EDIT_SUBMIT_ERROR", new Object[] { currentUser, ex });
            }

            // rollback transaction
            if (connection != null) {
                try {
                    TRACE.debugT(SIGNATURE, "Rolling back transaction.");
                    // Undoes the copy and the update together; a failed rollback is only traced so
                    // the submit failure is still thrown.
                    connection.rollback();
                }
                catch (Exception excp) {
                    TRACE.catching(SIGNATURE, excp);
                    TRACE.errorT(SIGNATURE, "Failed to rollback transaction. Reason: {0}", excp);
                }
            }

            throw new VersionAccessException(error, ex);
        }
        finally {
            // This method obtained the connection itself, so it always closes it here.
            if (connection != null) {
                try {
                    TRACE.debugT(SIGNATURE, "Closing connection.");
                    connection.close();
                }
                catch (Exception excp) {
                    TRACE.catching(SIGNATURE, excp);
                    TRACE.errorT(SIGNATURE, "Failed to close connection. Reason: {0}", excp);
                }
            }
        }

        TRACE.exiting(SIGNATURE, new Integer(newVersion));

        return newVersion;
    }

    // connection != null => caller's transaction is used and the connection is left open
    public static int createVersionForMsg(Connection connection, MessageKey msgKey) throws VersionAccessException {
        // Copies the active BC_MSG row into BC_MSG_VERSION under its current number and returns
        // that number; the active row itself is not changed.
        String SIGNATURE = "createVersionForMsg(MessageKey)";
        TRACE.entering(SIGNATURE, msgKey);

        int currentVersion = 0;

        PreparedStatement stmt = null;
        PreparedStatement insertStmt = null;
        ResultSet rs = null;

        boolean transactional = false;

        try {
            // Without a caller connection a pooled one is fetched and closed at the end; with one,
            // the transactional flag keeps it open.
            if (connection == null) {
                connection = MessagingSystem.getResources().getDBConnection();
            }
            else {
                transactional = true;
            }

            // read the active version
            stmt = connection.prepareStatement(SELECT_MSG_FOR_COPY);

            stmt.setString(1, msgKey.getMessageId());
            stmt.setString(2, msgKey.getDirection().toString());

            rs = stmt.executeQuery();

            // A missing active row aborts the copy before anything is inserted.
            if (!rs.next()) {
                String error = "Message " + msgKey + " not available in database.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // read message version info from result-set
            MessageVersionInfo versInfo = readMessageVersionInfoFromResultSet(rs);

            if (versInfo.getCreationDate() == null) {
                Date sendRecvTime = new Date(rs.getTimestamp("SENT_RECV_TIME").getTime());
                ((MessageVersionInfoImpl) versInfo).setCreationDate(sendRecvTime);
            }

            String protcol = rs.getString("MSG_PROTOCOL");

            String header = rs.getString("TRAN_HEADER");

            // message bytes
            Blob bytes = rs.getBlob("MSG_BYTES");

            int bytesLength = rs.getInt("BYTES_LENGTH");
            // BYTES_COMPRESSED
            String compressedFlag = rs.getString("BYTES_COMPRESSED");
            int uncompressedSize = rs.getInt("UNCOMPRESSED_SIZE");

            String pciKeyName = rs.getString("PCI_KEY_NAME");

            // The stage of the active row is kept with the copy; activation later writes it back
            // into BC_MSG.
            String stage = rs.getString("STAGE");

            // create a new entry in BC_MSG_VERSION
            String insertSQL = INSERT_MESSAGE_VERSION;
            insertStmt = connection.prepareStatement(insertSQL);

            int i = 1;

            // MSG_ID, DIRECTION
            insertStmt.setString(i++, msgKey.getMessageId());
            insertStmt.setString(i++, msgKey.getDirection().toString());

            // STAGE
            insertStmt.setString(i++, stage);

            // VERS_NBR, VERS_CREATE_USER, VERS_CREATE_DATE, VERS_CREATE_TYPE, VERS_CREATE_SOURCE
            currentVersion = versInfo.getVersionNumber();
            insertStmt.setInt(i++, currentVersion);
            insertStmt.setString(i++, versInfo.getCreationUser());
            insertStmt.setTimestamp(i++, new Timestamp(versInfo.getCreationDate().getTime()));
            // The creation type is stored in its database form, the text later read back with
            // valueOf.
            insertStmt.setString(i++, versInfo.getCreationType().toDBConstant());
            insertStmt.setString(i++, versInfo.getCreationSource());

            // MSG_PROTOCOL, TRAN_HEADER, MSG_BYTES
            insertStmt.setString(i++, protcol);
            insertStmt.setString(i++, header);
            insertStmt.setBlob(i++, bytes);

            // PCI_KEY_NAME
            insertStmt.setString(i++, pciKeyName);

            // BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE
            insertStmt.setInt(i++, bytesLength);
            insertStmt.setString(i++, compressedFlag);
            insertStmt.setInt(i++, uncompressedSize);

            insertStmt.executeUpdate();
            insertStmt.close();
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to create version for msg " + msgKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;

        }
        finally {
            // The insert statement is finalized without a connection; the select's connection is
            // closed only when this method obtained it.
            SQLHelper.finalizeDB(null, insertStmt);
            SQLHelper.finalizeDB(transactional ? null : connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, new Integer(currentVersion));

        return currentVersion;
    }

    /**
     * Writes the merged edit into the active BC_MSG row: version fields, transport header, body
     * and size columns, and, when header editing was requested, the party, service and action
     * names.
     */
    private void updateActiveVersion(Connection connection, MessageVersion msgVersion) throws VersionAccessException {
        String SIGNATURE = "updateActiveVersion(Connection, MessageVersion)";
        TRACE.entering(SIGNATURE, connection, msgVersion);

        MessageKey msgKey = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        InputStream is = null;

        MessageVersionInfo msgVersionInfo = msgVersion.getMessageVersionInfo();

        Set<EditSection> editSections = msgVersion.getEditSections();

        // ALL implies the header section, so either choice selects the wider update.
        boolean updateHeader = editSections.contains(EditSection.ALL) || editSections.contains(EditSection.HEADER);

        boolean transactional = false;

        try {
            if (connection == null) {
                connection = MessagingSystem.getResources().getDBConnection();
            }
            else {
                transactional = true;
            }

            // merge the UI data with the messages
            msgKey = msgVersionInfo.getMessageKey();
            // The current queued message is the base; only the sections chosen for editing are
            // overwritten by mergeMessage.
            QueueMessage queueMsg = MessageStore.getInstance().getQueueMessage(msgKey);
            TransportableMessage tMsg = queueMsg.getTransportableMessage();

            mergeMessage(tMsg, msgVersion);

            // update the entry in BC_MSG
            if (updateHeader == true) {
                // UPDATE BC_MSG SET VERS_WAS_EDITED = 'Y', VERS_NBR = ?, VERS_CREATE_USER = ?,
                // VERS_CREATE_DATE = ?, VERS_CREATE_TYPE = ?, VERS_CREATE_SOURCE = ?,
                // TRAN_HEADER = ?, MSG_BYTES = ?, PCI_KEY_NAME = ?,
                // BYTES_LENGTH = ?, BYTES_COMPRESSED = ?, UNCOMPRESSED_SIZE = ?
                // FROM_PARTY_NAME = ?, TO_PARTY_NAME = ?, FROM_SERVICE_NAME = ?,
                // TO_SERVICE_NAME = ?, ACTION_NAME = ?, ACTION_TYPE = ?
                // WHERE MSG_ID = ? AND DIRECTION = ?
                stmt = connection.prepareStatement(UPDATE_ACTIVE_VERSION_WITH_HEADER);
            }
            else {
                // UPDATE BC_MSG SET VERS_WAS_EDITED = 'Y', VERS_NBR = ?, VERS_CREATE_USER = ?,
                // VERS_CREATE_DATE = ?, VERS_CREATE_TYPE = ?, VERS_CREATE_SOURCE = ?,
                // TRAN_HEADER = ?, MSG_BYTES = ?, PCI_KEY_NAME = ?,
                // BYTES_LENGTH = ?, BYTES_COMPRESSED = ?, UNCOMPRESSED_SIZE = ?
                // WHERE MSG_ID = ? AND DIRECTION = ?
                stmt = connection.prepareStatement(UPDATE_ACTIVE_VERSION);
            }

            // Placeholders are filled in statement order by counting up from 1; adding or moving a
            // column requires the same change in both SQL texts and here.
            int i = 1;

            // VERS_NBR, VERS_CREATE_USER, VERS_CREATE_DATE, VERS_CREATE_TYPE, VERS_CREATE_SOURCE
            stmt.setInt(i++, msgVersionInfo.getVersionNumber());
            stmt.setString(i++, msgVersionInfo.getCreationUser());
            // A missing creation date is stored as a typed NULL.
            Date creationDate = msgVersionInfo.getCreationDate();
            if (creationDate != null) {
                stmt.setTimestamp(i++, new Timestamp(creationDate.getTime()));
            }
            else {
                stmt.setNull(i++, Types.TIMESTAMP);
            }
            stmt.setString(i++, msgVersionInfo.getCreationType().toDBConstant());
            stmt.setString(i++, msgVersionInfo.getCreationSource());

            // TRAN_HEADER
            tMsg.getTransportHeaders().setHeader("content-length", null); // force re-calculation
            // An empty header string is stored as NULL instead of an empty value.
            String transportHeader = tMsg.getTransportHeaders().getTransportHeadersAsString();
            if (transportHeader.length() > 0) {
                stmt.setString(i++, transportHeader);
                TRACE.debugT(SIGNATURE, "Header set: {0} ", transportHeader);
            }
            else {
                stmt.setNull(i++, Types.VARCHAR);
                TRACE.debugT(SIGNATURE, "Header set: <null>");
            }

            // MSG_BYTES
            TransportBody transportBody = tMsg.getTransportBody();

            int bytesLength = 0;
            int unchangedBytesLength = 0;
            boolean bytesCompressed = false;
            EncryptionResult encryptionResult = null;

            // encrypted bodies are stored as they are, all others may be compressed
            encryptionResult = PCIHandler.encryptTransportBody(tMsg);

            if (encryptionResult.isBytesEncrypted()) {
                is = encryptionResult.getDataStream();
                bytesLength = encryptionResult.getBytesLength();
                unchangedBytesLength = encryptionResult.getClearTextSize();
            }
            else {
                // Compression may or may not shrink the body; the result reports whether it did
                // and both sizes.
                CompressionResult compressionResult = MessageStore.getInstance().compressTransportBody(msgKey, transportBody);

                is = compressionResult.getDataStream();
                bytesLength = compressionResult.getBytesLength();
                unchangedBytesLength = compressionResult.getUncompressedSize();
                bytesCompressed = compressionResult.getBytesCompressed();
            }

            // The statement reads the body from the stream with the given length; the stream is
            // closed in the finally block after the statement is finalized.
            stmt.setBinaryStream(i++, is, bytesLength);
            TRACE.debugT(SIGNATURE, "Body set.");

            // The key alias is stored only for encrypted bodies; a NULL PCI_KEY_NAME marks a plain
            // or compressed body, which the size filters of the raw readers depend on.
            if (encryptionResult.isBytesEncrypted()) {
                stmt.setString(i++, encryptionResult.getKeyAlias());
            }
            else {
                stmt.setNull(i++, Types.VARCHAR);
            }

            // BYTES_LENGTH
            stmt.setInt(i++, bytesLength);
            TRACE.debugT(SIGNATURE, "Message bytes length: {0}", new Integer(bytesLength));

            // BYTES_COMPRESSED
            String compressedFlag = bytesCompressed ? "Y" : "N";
            stmt.setString(i++, compressedFlag);
            TRACE.debugT(SIGNATURE, "Message bytes compressed: {0}", compressedFlag);

            // UNCOMPRESSED_SIZE
            int uncompressedSize = unchangedBytesLength;
            stmt.setInt(i++, uncompressedSize);
            TRACE.debugT(SIGNATURE, "Uncompressed size: {0}", new Integer(uncompressedSize));

            // Empty names are passed through SQLHelper.escapeEmptyString before storing.
            if (updateHeader == true) {
                // FROM_PARTY_NAME, TO_PARTY_NAME, FROM_SERVICE_NAME
                stmt.setString(i++, SQLHelper.escapeEmptyString(tMsg.getFromParty().getName()));
                stmt.setString(i++, SQLHelper.escapeEmptyString(tMsg.getToParty().getName()));
                stmt.setString(i++, SQLHelper.escapeEmptyString(tMsg.getFromService().getName()));

                // TO_SERVICE_NAME, ACTION_NAME, ACTION_TYPE
                stmt.setString(i++, SQLHelper.escapeEmptyString(tMsg.getToService().getName()));
                stmt.setString(i++, SQLHelper.escapeEmptyString(tMsg.getAction().getName()));
                stmt.setString(i++, SQLHelper.escapeEmptyString(tMsg.getAction().getType()));
            }

            // MSG_ID, DIRECTION
            stmt.setString(i++, msgKey.getMessageId());
            stmt.setString(i++, msgKey.getDirection().toString());

            // Zero updated rows means the active row is gone; this is raised as an error so the
            // caller's transaction is rolled back.
            int count = stmt.executeUpdate();
            if (count <= 0) {
                String error = "Message " + msgKey + " not available in database for update.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            TRACE.debugT(SIGNATURE, "Updating active version in DB was successful.");
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to upate active version for msg " + msgKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;

        }
        finally {
            // A caller's connection is left open for its commit or rollback; only a connection
            // fetched here is closed.
            SQLHelper.finalizeDB(transactional ? null : connection, stmt, rs);

            if (is != null) {
                try {
                    is.close();
                }
                catch (Exception ex) {
                    // should never happen
                    TRACE.catchingFatal(SIGNATURE, ex);
                    TRACE.fatalT(SIGNATURE, "Failed to close InputStream. Reason: {0}", ex);
                }
            }
        }

        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Makes the given stored version the active one under a new version number.
     * 
     * @param msgKey
     * @param vernum
     * @throws VersionAccessException
     */
    public static void activateMessageVersion(MessageKey msgKey, int vernum) throws VersionAccessException {
    	// Requests for the active number change nothing, requests above it fail, and lower numbers
    	// are restored as a new active version.
    	final String SIGNATURE = "activateMessageVersion(MessageKey, int)";
    	boolean beDebug = TRACE.beLogged(100);
    	if (TRACE.beLogged(200)) {
        TRACE.entering(SIGNATURE, msgKey, Integer.valueOf(vernum));
    	}

        ResultSet rs = null;
        Connection connection = null;
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        InputStream is = null;
        
        boolean locked = false;

        try {
            MessageVersionInfo curverinfo = getMessageVersionInfo(msgKey);
            // Example with active version 3: asking for 3 only logs, asking for 5 fails, asking
            // for 1 activates.
            if (curverinfo.getVersionNumber() == vernum) {
                TRACE.debugT(SIGNATURE, "The specified message already in active");
            } else if (curverinfo.getVersionNumber() < vernum) {
        			String error = "Message cannot be activated, because the specified version does not exist.";
        			TRACE.warningT(SIGNATURE, error);
        			throw new MessageAccessException(error);
        	} else {
            	// Stage checks run before locking, so a rejected transition never holds the lock.
            	StageTransitionValidator.validateStageTransitionForActivationOfMessageVersion(msgKey, vernum);
            	
            	// acquire lock for message
            	locked = LockController.acquireLock(LockType.MESSAGE_VERSION, msgKey.toString());
            	if (locked == false) {
                    String error = "Version " + curverinfo.getVersionNumber() + 
                    				" of message " + msgKey + " is already locked for editing.";
                    TRACE.debugT(SIGNATURE, error);
                    throw new VersionAlreadyLockedException(error);
            	}
            	
            	// separate connection outside the current transaction
                connection = MessagingSystem.getResources().getNoTXDBConnection();
                connection.setAutoCommit(false);
            	
                // keep the current active version in the version table
                createVersionForMsg(connection, msgKey);
                
                MessageVersionImpl srcver = null;
                
                // Reads the requested version through the same connection that already holds the
                // uncommitted copy.
                String sql = SELECT_MESSAGE_VERSION + " AND VERS_NBR = ?";
                stmt = connection.prepareStatement(sql);
                
                stmt.setString(1, msgKey.getMessageId());
                stmt.setString(2, msgKey.getDirection().toString());
                stmt.setInt(3, vernum);
                
                rs = stmt.executeQuery();

                // A number at or below the active one that has no stored row ends here and rolls
                // back the copy.
                if (!rs.next()) {
                    String error = "Message " + msgKey + " not available in database.";
                    TRACE.errorT(SIGNATURE, error);
                    throw new Exception(error);
                }
                
                // read the version to activate
                MessageVersionInfoImpl srcverinfo = 
                	(MessageVersionInfoImpl)readMessageVersionInfoFromResultSet(rs, false);
                srcver = new com.sap.engine.messaging.impl.api.version.MessageVersionImpl(srcverinfo, null);
                // Rebuilds the transportable message from the stored row; its header and body are
                // what get written back.
                TransportableMessage srcmsg = srcver.populate(rs);
                
            	String currentUser = getCurrentUser();
            	java.util.Date currentTime = new java.util.Date();
            	CreationType creationType = CreationType.EDITOR;

            	// Activation never reuses the old number. Activating version 1 while version 3 is
            	// active makes version 4 active, and both 1 and 3 remain stored.
            	int targetvernum = curverinfo.getVersionNumber() + 1;

            	// make sure no messageCache entry prevents the update
            	MessageStore.getInstance().getMessageCache().
                	remove(msgKey);
            	
                // write version to BC_MSG under the new version number
                String sql2 = UPDATE_MSG_FOR_ACTIVATION;
                stmt2 = connection.prepareStatement(sql2);

                // Placeholders are bound in the order of UPDATE_MSG_FOR_ACTIVATION, twenty-five in
                // all, ending with the two key values.
                int i = 1;

                // STAGE set to the stage of the activated version
                String strval = null;
                // The stage is restored from the stored version, which is why the stage transition
                // was validated before.
                stmt2.setString(i++, strval = srcverinfo.getStage());
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "Stage set: {0}", strval);
                }

                // VERS_NBR set to new version number
                stmt2.setInt(i++, targetvernum);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "VerNum set: {0}", Integer.valueOf(targetvernum));
                }
                
                // VERS_WAS_EDITED always set to Y
                strval = "Y";
                stmt2.setString(i++, "Y");
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "WasEdited set: {0}", strval);
                }

                // VERS_CREATE_USER always set to the current user
                strval = currentUser;
                stmt2.setString(i++, currentUser);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "CreationUser set: {0}", strval);
                }

                // VERS_CREATE_DATE always set to the current time
                stmt2.setTimestamp(i++, new Timestamp(currentTime.getTime()));
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "CreationDate set: {0}", currentTime);
                }

                // VERS_CREATE_TYPE always set to EDITOR
                stmt2.setString(i++, strval = creationType.toDBConstant());
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "CreationType set: {0}", strval);
                }

                // VERS_CREATE_SOURCE
                stmt2.setString(i++, strval = srcverinfo.getCreationSource());
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "CreationSource set: {0}", strval);
                }

                // TRAN_HEADER
                stmt2.setString(i++, strval = srcmsg.getTransportHeaders().getTransportHeadersAsString());
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "TranHeader set: {0}", strval);
                }

                // MSG_BYTES
                TransportBody transportBody = srcmsg.getTransportBody();

                int bytesLength = 0;
                int unchangedBytesLength = 0;
                boolean bytesCompressed = false;
                EncryptionResult encryptionResult = null;

                // Same encrypt-or-compress choice as in updateActiveVersion, so the size columns
                // follow the same rules.
                encryptionResult = PCIHandler.encryptTransportBody(srcmsg);
                if (encryptionResult.isBytesEncrypted()) {
                    is = encryptionResult.getDataStream();
                    bytesLength = encryptionResult.getBytesLength();
                    unchangedBytesLength = encryptionResult.getClearTextSize();
                }
                else {
                    CompressionResult compressionResult = MessageStore.getInstance().compressTransportBody(msgKey, transportBody);
                    is = compressionResult.getDataStream();
                    bytesLength = compressionResult.getBytesLength();
                    unchangedBytesLength = compressionResult.getUncompressedSize();
                    bytesCompressed = compressionResult.getBytesCompressed();
                }

                stmt2.setBinaryStream(i++, is, bytesLength);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "MsgBytes set");
                }

                // As in the editor path, the key alias is stored only for encrypted bodies.
                if (encryptionResult.isBytesEncrypted()) {
                    stmt2.setString(i++, encryptionResult.getKeyAlias());
                }
                else {
                    stmt2.setNull(i++, Types.VARCHAR);
                }

                // BYTES_LENGTH
                stmt2.setInt(i++, bytesLength);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "BytesLength set: {0}", Integer.valueOf(bytesLength));
                }

                // BYTES_COMPRESSED
                stmt2.setString(i++, strval = bytesCompressed ? "Y" : "N");
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "BytesCompressed set: {0}", strval);
                }

                // UNCOMPRESSED_SIZE
                stmt2.setInt(i++, unchangedBytesLength);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "UncompressedSize set: {0}", Integer.valueOf(unchangedBytesLength));
                }

                // set mheader elements to version header
                MessageHeader mheader = srcver.getMessageHeader();

                // FROM_PARTY_NAME, FROM_PARTY_TYPE
                Party fp = mheader.getFromParty();
                String cname, ctype;
                // A missing party is stored as a single blank for both name and type rather than
                // NULL.
                if (fp != null) {
                    cname = SQLHelper.escapeEmptyString(fp.getName());
                    ctype = SQLHelper.escapeEmptyString(fp.getType());
                }
                else {
                	// no party set: store blanks
                    cname = " ";
                    ctype = " ";
                }
                strval = cname;
                stmt2.setString(i++, cname);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "FromPartyName set: {0}", strval);
                }
                strval = ctype;
                stmt2.setString(i++, ctype);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "FromPartyType set: {0}", strval);
                }

                // TO_PARTY_NAME, TO_PARTY_TYPE
                Party tp = mheader.getToParty();
                // Same blank handling for the receiving party.
                if (tp != null) {
                    cname = SQLHelper.escapeEmptyString(tp.getName());
                    ctype = SQLHelper.escapeEmptyString(tp.getType());
                }
                else {
                    cname = " ";
                    ctype = " ";
                }
                strval = cname;
                stmt2.setString(i++, cname);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "ToPartyName set: {0}", strval);
                }
                strval = ctype;
                stmt2.setString(i++, ctype);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "FromPartyType set: {0}", strval);
                }

                // FROM_SERVICE_NAME, FROM_SERVICE_TYPE
                Service fs = mheader.getFromService();
                // Same blank handling for the sending service.
                if (fs != null) {
                    cname = SQLHelper.escapeEmptyString(fs.getName());
                    ctype = SQLHelper.escapeEmptyString(fs.getType());
                }
                else {
                    cname = " ";
                    ctype = " ";
                }
                strval = cname;
                stmt2.setString(i++, cname);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "FromServiceName set: {0}", strval);
                }
                strval = ctype;
                stmt2.setString(i++, ctype);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "FromServiceType set: {0}", strval);
                }

                // TO_SERVICE_NAME, TO_SERVICE_TYPE
                Service ts = mheader.getToService();
                // Same blank handling for the receiving service.
                if (ts != null) {
                    cname = SQLHelper.escapeEmptyString(ts.getName());
                    ctype = SQLHelper.escapeEmptyString(ts.getType());
                }
                else {
                    cname = " ";
                    ctype = " ";
                }
                strval = cname;
                stmt2.setString(i++, cname);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "ToServiceName set: {0}", strval);
                }
                strval = ctype;
                stmt2.setString(i++, ctype);
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "ToServiceType set: {0}", strval);
                }

                // ACTION_NAME, ACTION_TYPE
                stmt2.setString(i++, strval = SQLHelper.escapeEmptyString(mheader.getAction().getName()));
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "ActionName set: {0}", strval);
                }
                stmt2.setString(i++, strval = SQLHelper.escapeEmptyString(mheader.getAction().getType()));
                if (TRACE.beLogged(100)) {
                	TRACE.debugT(SIGNATURE, "ActionType set: {0}", strval);
                }

                // MSG_ID, DIRECTION
                stmt2.setString(i++, msgKey.getMessageId());
                stmt2.setString(i++, msgKey.getDirection().toString());

                // execute
                stmt2.executeUpdate();
                stmt2.close();
                
                // commit
                connection.commit();
            }
        }
        catch (Exception e) {
            // Every failure here, including the missing-version check above, rolls back the copy
            // and the update and is rethrown as a VersionAccessException.
            TRACE.catching(SIGNATURE, e);

            // rollback transaction
            if (connection != null) {
                try {
                    TRACE.debugT(SIGNATURE, "Rolling back transaction.");
                    connection.rollback();
                }
                catch (Exception excp) {
                    TRACE.catching(SIGNATURE, excp);
                    TRACE.errorT(SIGNATURE, "Failed to rollback transaction. Reason: {0}", excp);
                }
            }
            
            String error = "Failed to activate msg " + msgKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        
        }
        finally {
        	// close statements and all other resources
            SQLHelper.finalizeDB(null, stmt2);
            SQLHelper.finalizeDB(connection, stmt, rs);

            if (is != null) {
                try {
                    is.close();
                }
                catch (Exception ex) {
                    TRACE.catching(SIGNATURE, ex);
                    TRACE.errorT(SIGNATURE, "Failed to close InputStream. Reason: {0}", ex);
                }
            }
            
            // release lock
            try {
            	// The lock is released whenever this call acquired it, on success and on failure;
            	// a release error is thrown as a VersionAccessException.
            	if (locked == true) {
                    LockController.releaseLock(LockType.MESSAGE_VERSION, msgKey.toString());
                    TRACE.debugT(SIGNATURE, "Version for message " + msgKey + " successfully released.");
                }
            } catch (LockAccessException e) {
                String error = "Failed to release version for message " + msgKey + ". Reason: " + e.getMessage();
                TRACE.traceThrowable(500, error, e);
                throw new VersionAccessException(error, e);
            }
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Copies the edited sections from the version into the queued message; the result is what
     * updateActiveVersion stores.
     */
    private void mergeMessage(TransportableMessage tMsg, MessageVersion msgVersion) throws Exception {
    	final String SIGNATURE = "mergeMessage(TransportableMessage, MessageVersion)";
    	if (TRACE.beLogged(200)) {
    	TRACE.entering(SIGNATURE, tMsg, msgVersion);
    	}

    	Set<EditSection> editSections = msgVersion.getEditSections();

    	// update version number
    	tMsg.setVersionNumber(msgVersion.getMessageVersionInfo().getVersionNumber());

    	// Each section is checked separately and ALL switches on all of them; several sections can
    	// be combined.
    	if (editSections.contains(EditSection.ALL) || editSections.contains(EditSection.HEADER)) {
    		MessageHeader msgHeader = msgVersion.getMessageHeader();
    		tMsg.setFromParty(msgHeader.getFromParty());
    		tMsg.setToParty(msgHeader.getToParty());
    		tMsg.setFromService(msgHeader.getFromService());
    		tMsg.setToService(msgHeader.getToService());
    		tMsg.setAction(msgHeader.getAction());
    	}

    	if (editSections.contains(EditSection.ALL) || editSections.contains(EditSection.PROPERTIES)) {
    		tMsg.setMessagePropertyMap(msgVersion.getMessageProperties());
    	}

    	if (editSections.contains(EditSection.ALL) || editSections.contains(EditSection.MAIN_PAYLOAD)) {
    		tMsg.setDocument(msgVersion.getMainPayload());
    	}

    	// No branch here writes attachments, so ALL covers header, properties and main payload
    	// only.
    	if (!editSections.contains(EditSection.ALL) && editSections.contains(EditSection.ATTACHMENTS)) {
    		// attachments are not merged
    	}

    	if (TRACE.beLogged(200)) {
    	TRACE.exiting(SIGNATURE);
    	}
    }

    /**
     * Deletes all versions of this message
     * 
     * @param msgKey
     * @return - the number of deleted versions
     * @throws VersionAccessException
     */
    protected int deleteVersions(Connection connection, MessageKey msgKey) throws VersionAccessException {
        // Returns the number of deleted rows, zero when the message had no stored versions.
        String SIGNATURE = "deleteVersions(MessageKey)";
        TRACE.entering(SIGNATURE, msgKey);

        int deletedVersions = 0;

        PreparedStatement stmt = null;

        boolean transactional = false;

        // A caller's connection keeps the delete inside that caller's transaction and is not
        // closed here.
        try {
            if (connection == null) {
                connection = MessagingSystem.getResources().getDBConnection();
            }
            else {
                transactional = true;
            }

            stmt = connection.prepareStatement(VersionHandler.DELETE_VERSIONS);

            stmt.setString(1, msgKey.getMessageId());
            stmt.setString(2, msgKey.getDirection().toString());

            deletedVersions = stmt.executeUpdate();

        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to delete versions for msg " + msgKey + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;

        }
        finally {
            // Only a connection fetched by this method is closed; the statement is always
            // finalized.
            SQLHelper.finalizeDB(transactional ? null : connection, stmt);
        }

        TRACE.exiting(SIGNATURE, new Integer(deletedVersions));

        return deletedVersions;
    }

    /**
     * Retrieve the specified version from DB
     * 
     * @param msgKey
     *            unique message key
     * @param versNumber
     *            >= 0
     * @return MessageVersion record
     * @throws VersionAccessException
     */
    public static MessageVersion readMessageVersion(MessageKey msgKey, int versNumber) throws VersionAccessException {
        String SIGNATURE = "readMessageVersion(MessageKey, int)";
        TRACE.entering(SIGNATURE, msgKey, new Integer(versNumber));

        MessageVersionImpl msgVersion = null;
        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (msgKey == null) {
                String error = "The given MessageKey is null.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // retrieve the message information from the database
            connection = MessagingSystem.getResources().getDBConnection();

            // Selects exactly one stored version by number; the active BC_MSG row is never read
            // here.
            String sql = SELECT_MESSAGE_VERSION + " AND VERS_NBR = ?";

            stmt = connection.prepareStatement(sql);

            stmt.setString(1, msgKey.getMessageId());
            stmt.setString(2, msgKey.getDirection().toString());
            stmt.setInt(3, versNumber);

            rs = stmt.executeQuery();

            // A missing version is an error here, while readRawMessageVersion returns null for the
            // same case.
            if (!rs.next()) {
                String error = "The requested message " + msgKey + "/" + versNumber + "is not available in the database.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // create the new versionInfo object
            MessageVersionInfo msgVersionInfo = readMessageVersionInfoFromResultSet(rs, false);

            // create the new version object
            msgVersion = new MessageVersionImpl(msgVersionInfo, null);
            msgVersion.populate(rs);
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to read the MessageVersion from database for the given message key [" + msgKey + "] and version number [" + versNumber
                    + "]. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, msgVersion);

        return msgVersion;
    }

    /**
     * Retrieve all versions of the given message
     * 
     * @param msgKey
     *            unique message key
     * @return RawVersion[]
     * @throws VersionAccessException
     */
    public RawVersion[] readRawMessageVersions(MessageKey msgKey) throws VersionAccessException {
        // Every stored version at any stage, with no size limit.
        return readRawMessageVersions(msgKey, null, false);
    }

    /**
     * All stages, only the size limit applied.
     */
    public RawVersion[] readRawMessageVersions(MessageKey msgKey, int bytesLengthLimit) throws VersionAccessException {
        return readRawMessageVersions(msgKey, null, false, bytesLengthLimit);
    }

    /**
     * Retrieve all versions of the given message, eventually reading only the versions smaller than the given size bytes under specified length.
     * 
     * @param msgKey
     *            unique message id
     * @param bytesLengthLimit
     *            <= 0 for unconstrained length
     * @return RawArchiveVersion[]
     * @throws VersionAccessException
     */
    public RawArchiveVersion[] readRawMessageVersionsForArchiving(MessageKey msgKey, int bytesLengthLimit) throws VersionAccessException {
        String SIGNATURE = "readRawMessageVersionsForArchiving(MessageKey,int)";
        TRACE.entering(SIGNATURE, msgKey, Integer.valueOf(bytesLengthLimit));

        // Starts empty so no matching rows gives a zero-length array.
        RawArchiveVersion[] msgVersions = new RawArchiveVersion[0];
        ArrayList<RawArchiveVersion> versionList = new ArrayList<RawArchiveVersion>();

        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (msgKey == null) {
                String error = "The given MessageKey is null.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // retrieve the message information from the database
            connection = MessagingSystem.getResources().getDBConnection();

            String sql = SELECT_MESSAGE_VERSION;

            // compressed or encrypted bytes are limited by their uncompressed size
            if (bytesLengthLimit > 0) {
                sql += " AND (BYTES_COMPRESSED = 'N' AND PCI_KEY_NAME IS NULL AND BYTES_LENGTH < ?" +
                		" OR (BYTES_COMPRESSED = 'Y' OR PCI_KEY_NAME IS NOT NULL) AND UNCOMPRESSED_SIZE < ?)";
            }
            stmt = connection.prepareStatement(sql);

            // Pre-increment numbering: key values take 1 and 2, the two limit values 3 and 4.
            int pos = 0;

            stmt.setString(++pos, msgKey.getMessageId());
            stmt.setString(++pos, msgKey.getDirection().toString());
            if (bytesLengthLimit > 0) {
                stmt.setInt(++pos, bytesLengthLimit);
                stmt.setInt(++pos, bytesLengthLimit);
            }

            rs = stmt.executeQuery();

            while (rs.next()) {
                MessageVersionInfo msgVersionInfo = readMessageVersionInfoFromResultSet(rs, false);

                // Each archive version is built from the info and the same row while the cursor is
                // on it.
                RawArchiveVersion msgVersion = new RawArchiveVersion(msgVersionInfo, rs);

                versionList.add(msgVersion);
            }
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to read raw MessageArchiveVersions from database for the given message key (" + msgKey + "). Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.debugT(SIGNATURE, "{0} raw message versions have been read from DB.", new Integer(versionList.size()));

        // The list is copied only when it has entries; otherwise the empty array from the start is
        // returned.
        if (versionList.size() > 0) {
            msgVersions = new RawArchiveVersion[versionList.size()];
            versionList.toArray(msgVersions);
        }

        TRACE.exiting(SIGNATURE, msgVersions);

        return msgVersions;
    }

    /**
     * Retrieve all versions of the given message and the specified stage
     * 
     * @param msgKey
     *            unique message id
     * @param stage,
     *            optional, or null
     * @param mostRecentOnly -
     *            include only the most recent version at the specified stage
     * @return RawVersion[]
     * @throws VersionAccessException
     */
    public static RawVersion[] readRawMessageVersions(MessageKey msgKey, String stage, boolean mostRecentOnly) throws VersionAccessException {
        // A limit of -1 turns the size filter off.
        return readRawMessageVersions(msgKey, stage, mostRecentOnly, -1);
    }

    /**
     * Retrieve all versions of the given message and the specified stage, eventually reading only the versions smaller than the given size bytes under
     * specified length.
     * 
     * @param msgKey
     *            unique message id
     * @param stage,
     *            optional, or null
     * @param mostRecentOnly -
     *            include only the most recent version at the specified stage
     * @param bytesLengthLimit
     *            <= 0 for unconstrained length
     * @return RawVersion[]
     * @throws VersionAccessException
     */
    private static RawVersion[] readRawMessageVersions(MessageKey msgKey, String stage, boolean mostRecentOnly, int bytesLengthLimit)
            throws VersionAccessException {
        String SIGNATURE = "readRawMessageVersions(MessageKey,String,boolean,int)";
        TRACE.entering(SIGNATURE, msgKey, stage, Boolean.valueOf(mostRecentOnly), Integer.valueOf(bytesLengthLimit));

        RawVersion[] msgVersions = new RawVersion[0];
        ArrayList<RawVersion> versionList = new ArrayList<RawVersion>();

        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (msgKey == null) {
                String error = "The given MessageKey is null.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // retrieve the message information from the database
            connection = MessagingSystem.getResources().getDBConnection();

            String sql;

            // Same three stage shapes as getInactiveMessageVersionInfo: no stage returns
            // everything, mostRecentOnly picks the highest number at the stage, otherwise all
            // versions at the stage.
            if (stage == null) {
                sql = SELECT_MESSAGE_VERSION;
            }
            else {
                if (mostRecentOnly) {
                    sql = SELECT_MESSAGE_VERSION + " AND VERS_NBR = " + SELECT_MOST_RECENT_AT_STAGE;
                }
                else {
                    sql = SELECT_MESSAGE_VERSION + " AND STAGE = ?";
                }
            }

            // compressed or encrypted bytes are limited by their uncompressed size
            if (bytesLengthLimit > 0) {
            	// The size filter is appended last, so its two values bind after any stage
            	// parameters; with a stage, mostRecentOnly and a limit, positions 1 and 2 take the
            	// key, 3 to 5 the subquery and 6 and 7 the limit.
            	sql += " AND (BYTES_COMPRESSED = 'N' AND PCI_KEY_NAME IS NULL AND BYTES_LENGTH < ?" +
				" OR (BYTES_COMPRESSED = 'Y' OR PCI_KEY_NAME IS NOT NULL) AND UNCOMPRESSED_SIZE < ?)";
            }

            stmt = connection.prepareStatement(sql);

            int pos = 0;

            stmt.setString(++pos, msgKey.getMessageId());
            stmt.setString(++pos, msgKey.getDirection().toString());

            if (stage != null) {
                if (mostRecentOnly) {
                    stmt.setString(++pos, msgKey.getMessageId());
                    stmt.setString(++pos, msgKey.getDirection().toString());
                    stmt.setString(++pos, stage.toString());
                }
                else {
                    stmt.setString(++pos, stage.toString());
                }
            }

            if (bytesLengthLimit > 0) {
                stmt.setInt(++pos, bytesLengthLimit);
                stmt.setInt(++pos, bytesLengthLimit);
            }

            rs = stmt.executeQuery();

            while (rs.next()) {
                MessageVersionInfo msgVersionInfo = readMessageVersionInfoFromResultSet(rs, false);

                // Each raw version is built from the info and the current row before the cursor
                // moves on.
                RawVersion msgVersion = new RawVersionImpl(msgVersionInfo, rs);

                versionList.add(msgVersion);
            }
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to read raw MessageVersions from database for the given message key (" + msgKey + ") at stage "
                    + (stage == null ? "*" : stage) + ". Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.debugT(SIGNATURE, "{0} raw message versions have been read from DB.", new Integer(versionList.size()));

        // Zero rows leaves the initial empty array as the result.
        if (versionList.size() > 0) {
            msgVersions = new RawVersion[versionList.size()];
            versionList.toArray(msgVersions);
        }

        TRACE.exiting(SIGNATURE, msgVersions);

        return msgVersions;
    }

    /**
     * Retrieve the specified version of the given message. <b>IMPORTANT NOTE: </b>This method does not decompress or decrypt the data.
     * 
     * @param msgKey -
     *            unique message id
     * @param versionNumber
     *            a positive integer
     * @return RawVersion, or null if the version does not exist
     * @throws VersionAccessException
     */
    public static RawVersion readRawMessageVersion(MessageKey msgKey, int versionNumber) throws VersionAccessException {
        String SIGNATURE = "readRawMessageVersion(MessageKey, int)";
        TRACE.entering(SIGNATURE, msgKey, new Integer(versionNumber));

        RawVersion rawVersion = null;

        Connection connection = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (msgKey == null) {
                String error = "The given MessageKey is null.";
                TRACE.errorT(SIGNATURE, error);
                throw new Exception(error);
            }

            // retrieve the message information from the database
            connection = MessagingSystem.getResources().getDBConnection();

            // Matches exactly one stored version number of the message.
            String sql = SELECT_MESSAGE_VERSION + " AND VERS_NBR = ?";

            stmt = connection.prepareStatement(sql);

            stmt.setString(1, msgKey.getMessageId());
            stmt.setString(2, msgKey.getDirection().toString());
            stmt.setInt(3, versionNumber);

            rs = stmt.executeQuery();

            // A missing version is only traced and the method returns null.
            if (rs.next()) {
                // get version info
                MessageVersionInfo msgVersionInfo = readMessageVersionInfoFromResultSet(rs, false);

                // create version with field set
                rawVersion = new RawVersionImpl(msgVersionInfo, rs);
            }
            else {
                // version does not exist
                TRACE.debugT(SIGNATURE, "Version {0} not available in DB for message {1}.", new Integer(versionNumber), msgKey);
            }
        }
        catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Failed to read raw MessageVersion from database for the given message key (" + msgKey + "). Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            VersionAccessException mex = new VersionAccessException(error, e);
            TRACE.throwing(SIGNATURE, mex);
            throw mex;
        }
        finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        TRACE.exiting(SIGNATURE, rawVersion);

        return rawVersion;
    }

}
