/*
 * Builds the SQL text for the message log and reads its rows back. The log lives in two places:
 * BC_MSG_LOG, which holds every logged version and location of a message and marks rows with a
 * LAST_VERSION flag, and the BC_MSG_LOG_STAT table with its BC_MSG_LOG_VIEW view, which getters
 * choose when their log-stat flag is true. Fixed statements sit in two nested holders,
 * DBConstnants for the table and DBConstnantsLogStat for the view side. createFilterStatement
 * turns a MessageDataFilter into a WHERE and ORDER BY clause with placeholders, and
 * fillFilterStatement must then bind those placeholders in the very same order. createData maps
 * one result-set row into a MessageData or MessageLogInfo and reads only columns that the matching
 * select variant returns.
 */
package com.sap.engine.messaging.impl.api.logger;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.ProcessingState;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataComparator;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.KeyFields;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.api.message.MessageDataComparatorImpl;
import com.sap.engine.messaging.impl.api.message.MessageDataImpl;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Provides the SQL statements for the message log tables <code>BC_MSG_LOG</code>,
 * <code>BC_MSG_LOG_STAT</code> and the view <code>BC_MSG_LOG_VIEW</code>,
 * and helpers to build filter statements and to create log data from result sets.
 */
public class LogSQLHelper {

    // tracer
    private static final Trace TRACE = new Trace(LogSQLHelper.class.getName());

    /**
     * Two placeholders, bound MSG_ID first and DIRECTION second. Every statement built on it
     * expects the key in that order, including the delete, select and count variants, so swapping
     * the two binds changes which rows match.
     */
    private static final String WHERE_ID = " WHERE MSG_ID = ? AND DIRECTION = ?";
    /**
     * Always appended after WHERE_ID, so its placeholder is the third one and takes the log
     * location name.
     */
    private static final String AND_LOCATION = " AND LOG_LOCATION = ?";
    /**
     * Sorts a message's rows by LOG_NBR, lowest first; createData stores that number as the
     * version, so the oldest logged version comes first.
     */
    private static final String ORDER_BY_NUMBER = " ORDER BY LOG_NBR ASC";

    /**
     * Takes one timestamp cutoff. The comparison is strict, so a row logged exactly at the cutoff
     * is not selected.
     */
    private static final String WHERE_LOG_TIME = " WHERE LOG_TIME < ?";
    /**
     * Strict cutoff on the retention time. Under SQL comparison rules a row whose PERSIST_UNTIL is
     * NULL never satisfies it, so the OLD statements pair LOG_TIME with
     * AND_PERSIST_UNTIL_UNDEFINED to reach such rows instead.
     */
    private static final String WHERE_PERSIST_UNTIL = " WHERE PERSIST_UNTIL < ?";
    /**
     * Keeps rows whose DELIVERY_SEMANTICS is the literal 'BE'. The statements named SYNC and the
     * archive statements use this condition.
     */
    private static final String AND_DELIVERY_SEMANTICS_SYNC = " AND DELIVERY_SEMANTICS = 'BE'";
    /**
     * Complement of the SYNC condition for non-null values only. A row with NULL
     * DELIVERY_SEMANTICS matches neither condition, because '<>' compared with NULL is not true in
     * SQL.
     */
    private static final String AND_DELIVERY_SEMANTICS_ASYNC = " AND DELIVERY_SEMANTICS <> 'BE'";
    /**
     * Matches rows that never received a processing state. The ASYNC deletes combine it with
     * expired retention.
     */
    private static final String AND_PROC_STATE_UNDEFINED = " AND PROC_STATE IS NULL";
    /**
     * These two codes form the final set used by the FINAL key selects, and
     * AND_PROC_STATE_NON_FINAL lists two other codes. Neither statement picks a row with NULL or
     * with a code outside these four.
     */
    private static final String AND_PROC_STATE_FINAL = " AND PROC_STATE IN ('P', 'E')";
    /**
     * Used only by the NON_FINAL key selects, which choose expired asynchronous rows whose
     * processing state is still one of these two codes.
     */
    private static final String AND_PROC_STATE_NON_FINAL = " AND PROC_STATE IN ('R', 'I')";
    /**
     * Used by the OLD statements, which choose rows by LOG_TIME because they have no retention
     * time to compare.
     */
    private static final String AND_PERSIST_UNTIL_UNDEFINED = " AND PERSIST_UNTIL IS NULL";
    /**
     * LAST_VERSION is compared as the character '1', not as a number. Every last-version filter
     * and update in this class uses the same literal, so a writer must store exactly that string
     * for a row to stay visible to unique queries.
     */
    private static final String AND_IS_LAST_VERSION = " AND LAST_VERSION = '1'";

    // --------------------------------------------------------
    // public delete statements

    public static final String DELETE_MESSAGE_LOGS =
            "DELETE FROM BC_MSG_LOG";

    /**
     * Has no LAST_VERSION or LOG_LOCATION condition, so it removes every logged version and
     * location of the message in the bound direction.
     */
    public static final String DELETE_MESSAGE_LOGS_BY_ID =
            "DELETE FROM BC_MSG_LOG"
            + WHERE_ID;

    /**
     * Unconditional delete that empties the whole log-stat table. After it runs, checkLogStat
     * returns false and isLogStatUsed returns false for every key.
     */
    public static final String DELETE_MESSAGE_LOG_STATS =
            "DELETE FROM BC_MSG_LOG_STAT";

    /**
     * Removes the log-stat row of one key. Parameters are MSG_ID, then DIRECTION.
     */
    public static final String DELETE_MESSAGE_LOG_STATS_BY_ID =
            "DELETE FROM BC_MSG_LOG_STAT"
            + WHERE_ID;

    /**
     * Both placeholders take the same message id. Audit rows are removed only when BC_MSG holds no
     * row with that id any more, so the statement deletes nothing while the message itself is
     * still stored.
     */
    public static final String DELETE_AUDIT_LOGS_BY_ID =
        "DELETE FROM BC_MSG_AUDIT WHERE MSG_ID = ?"
         + " AND NOT EXISTS (SELECT MSG_ID FROM BC_MSG WHERE MSG_ID = ?)";

    /**
     * Deletes the log-stat row of one key only if its PROC_STATE is NULL. A row that already has a
     * processing state survives this delete.
     */
    public static final String DELETE_MESSAGE_LOG_STATS_ASYNC =
            "DELETE FROM BC_MSG_LOG_STAT"
            + WHERE_ID
            + AND_PROC_STATE_UNDEFINED;

    /**
     * One placeholder, the message key as text. All columns of the matching archive rows come
     * back.
     */
    public static final String SELECT_ARC_MSGKEYS_SQL_BY_KEY =
        "SELECT * FROM BC_MSG_ARC_MSGKEYS WHERE MSG_KEY = ?";


    /**
     * Statements for the log-stat side. Reads go through the view named below and updates go to
     * BC_MSG_LOG_STAT, and none of them adds a LAST_VERSION filter. Outer getters return these
     * constants when their log-stat flag is true.
     */
    static class DBConstnantsLogStat {

        /**
         * View name concatenated into every read statement of this holder.
         */
        private static final String LOG_VIEW_NAME = "BC_MSG_LOG_VIEW";

        /**
         * Parameters are the new PERSIST_UNTIL, then MSG_ID and DIRECTION. The row is located by
         * the key pair alone.
         */
        private static final String UPDATE_MESSAGE_LOG_STAT_PERS =
                "UPDATE BC_MSG_LOG_STAT SET PERSIST_UNTIL = ? WHERE MSG_ID = ? AND DIRECTION = ?";

        /**
         * Parameters are the processing state code, then the key pair. getUpdateProcessingStateSQL
         * returns it for a non-final state when the log-stat flag is set.
         */
        private static final String UPDATE_MESSAGE_LOG_STAT_PROC =
                "UPDATE BC_MSG_LOG_STAT SET PROC_STATE = ? WHERE MSG_ID = ? AND DIRECTION = ?";

        /**
         * Sets state and retention in one statement for a final state. Parameters are state,
         * PERSIST_UNTIL, MSG_ID and DIRECTION, in that order.
         */
        private static final String UPDATE_MESSAGE_LOG_STAT_PROC_FINAL =
                "UPDATE BC_MSG_LOG_STAT SET PROC_STATE = ?, PERSIST_UNTIL = ? WHERE MSG_ID = ? AND DIRECTION = ?";

        /**
         * Log-info columns including PROC_STATE. createData reads PROC_STATE only when called with
         * unique set, so the primary variants are the ones that fit such a call.
         */
        private static final String SELECT_PRIMARY_MESSAGE_LOGS =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME;

        /**
         * Adds the stored bytes and TRAN_HEADER. createData needs these when checkLoggedPayload is
         * set, because it rebuilds the message to inspect its main payload.
         */
        private static final String SELECT_PRIMARY_MESSAGE_LOGS_WITH_BYTES =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE,"
            + " MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME, TRAN_HEADER"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME;

        /**
         * Bound with MSG_ID and DIRECTION. Unlike the table variant, it has no LAST_VERSION
         * condition.
         */
        private static final String SELECT_PRIMARY_MESSAGE_LOG_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID;

        private static final String SELECT_PRIMARY_MESSAGE_LOG_WITH_BYTES_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE,"
            + " MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME, TRAN_HEADER"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID;

        /**
         * Full data columns, including STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE and
         * TRAN_HEADER, which are the fields createData reads only on unique calls. It has no
         * WHERE, so getFilterStatementMainSQL returns it as the head of a filter query.
         */
        private static final String SELECT_PRIMARY_MESSAGE_DATA =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME,"
            + " BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME;

        /**
         * MSG_BYTES is appended last. createData reads columns by name, so the extra column does
         * not disturb any read.
         */
        private static final String SELECT_PRIMARY_MESSAGE_DATA_WITH_BYTES =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME,"
            + " BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME,"
            + " MSG_BYTES"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME;

        /**
         * getDataSQL returns this for a primary read without bytes when the log-stat flag is set.
         * Parameters are MSG_ID and DIRECTION.
         */
        private static final String SELECT_PRIMARY_MESSAGE_DATA_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME, BYTES_LENGTH,"
            + " BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID;

        /**
         * Bytes variant of the keyed primary read. It takes the same two parameters.
         */
        private static final String SELECT_PRIMARY_MESSAGE_DATA_WITH_BYTES_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME, BYTES_LENGTH,"
            + " BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME, MSG_BYTES"
            + " FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID;

        /**
         * Counts rows of the whole view. getFilterStatementMainSQL uses it for unique counts, and
         * the filter conditions are appended after it.
         */
        private static final String COUNT_PRIMARY_MESSAGES =
                "SELECT COUNT(*) AS MSG_COUNT FROM " + DBConstnantsLogStat.LOG_VIEW_NAME;

        /**
         * One parameter, the retention cutoff. It counts 'BE' rows whose PERSIST_UNTIL has passed.
         */
        static final String COUNT_PRIMARY_MESSAGES_TO_ARCHIVE =
                "SELECT COUNT(*) AS MSG_COUNT FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_PERSIST_UNTIL
                + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC;

        /**
         * Counts rows that have no PERSIST_UNTIL. The single parameter is compared with LOG_TIME
         * instead, so these rows are counted by age.
         */
        static final String COUNT_PRIMARY_MESSAGES_TO_ARCHIVE_OLD =
            "SELECT COUNT(*) AS MSG_COUNT FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_LOG_TIME
            + LogSQLHelper.AND_PERSIST_UNTIL_UNDEFINED;

        /**
         * Built on the full primary column list, so createData can turn each row into MessageData
         * with unique set. Takes one retention cutoff.
         */
        static final String SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE =
            DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_DATA
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC;

        /**
         * Age-based counterpart of the statement above, for rows without PERSIST_UNTIL. Takes one
         * LOG_TIME cutoff.
         */
        static final String SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE_OLD =
            DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_DATA
            + LogSQLHelper.WHERE_LOG_TIME
            + LogSQLHelper.AND_PERSIST_UNTIL_UNDEFINED;

        /**
         * Returns only MSG_ID and DIRECTION, for every row in the view.
         */
        private static final String SELECT_MESSAGE_KEYS =
                "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME;

        /**
         * Reads the key pairs straight from BC_MSG_LOG_STAT instead of the view.
         */
        private static final String SELECT_MESSAGE_KEYS_FROM_LOG_STAT =
                "SELECT MSG_ID, DIRECTION FROM BC_MSG_LOG_STAT";

        /**
         * Key pairs of rows logged before the single timestamp parameter.
         */
        private static final String SELECT_MESSAGE_KEYS_BY_LOG_TIME =
                "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_LOG_TIME;

        /**
         * Key pairs of rows whose retention time lies before the single parameter.
         */
        private static final String SELECT_MESSAGE_KEYS_BY_PERSIST_UNTIL =
                "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_PERSIST_UNTIL;

        /**
         * Keys to archive. Takes one retention cutoff and keeps only 'BE' rows, the same
         * conditions as SELECT_MESSAGE_KEYS_TO_DELETE_SYNC below.
         */
        private static final String SELECT_MESSAGE_KEY_TO_ARCHIVE =
                "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_PERSIST_UNTIL
                + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC;

        /**
         * Selects 'BE' rows by LOG_TIME, without the PERSIST_UNTIL IS NULL condition that the
         * other OLD statements carry. getSelectMessageKeysToArchiveOLDSQL returns it whatever
         * storage the caller uses.
         */
        private static final String SELECT_MESSAGE_KEY_TO_ARCHIVE_OLD =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_LOG_TIME
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC;

        /**
         * The four delete selects starting here each take one retention cutoff. They split the
         * expired rows by delivery semantics and processing state: 'BE' rows here, then non-'BE'
         * rows with no state, a final state and a non-final state.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_SYNC =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC;

        /**
         * Expired non-'BE' keys that have no processing state.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_ASYNC =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_ASYNC
            + LogSQLHelper.AND_PROC_STATE_UNDEFINED;

        /**
         * Expired non-'BE' keys whose state is one of the final codes.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_FINAL =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_ASYNC
            + LogSQLHelper.AND_PROC_STATE_FINAL;

        /**
         * Expired non-'BE' keys whose state is still one of the non-final codes.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_NON_FINAL =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_ASYNC
            + LogSQLHelper.AND_PROC_STATE_NON_FINAL;

        /**
         * Keys of rows without a retention time, chosen by LOG_TIME. getMessageKeysToDeleteOLDSQL
         * returns this view-based form whatever storage is in use.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_OLD =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnantsLogStat.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_LOG_TIME
            + LogSQLHelper.AND_PERSIST_UNTIL_UNDEFINED;

    }


    /**
     * Statements against BC_MSG_LOG itself. The keyed PRIMARY reads add LAST_VERSION = '1'
     * themselves, while the unkeyed primary heads get that condition from createFilterStatement
     * when unique is set and the log-stat flag is off. The remaining reads return every version.
     */
    static class DBConstnants {

        /**
         * Table every read in this holder selects from.
         */
        private static final String LOG_VIEW_NAME = "BC_MSG_LOG";

        /**
         * Values bind by position in the listed column order, from MSG_ID first to CONN_NAME last.
         * LAST_VERSION is written here as well, so the code that inserts a row decides whether it
         * starts out flagged.
         */
        private static final String INSERT_MESSAGE_LOG =
                "INSERT INTO BC_MSG_LOG"
                + " (MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
                + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE,"
                + " REF_TO_MSG_ID, CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS,"
                + " LOG_TIME, LOG_NBR, MSG_BYTES, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE,"
                + " TRAN_HEADER, SCENARIO_ID, MSG_CLASS, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE,"
                + " LAST_VERSION, CONN_NAME)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        /**
         * Rewrites one row found by MSG_ID, DIRECTION and LOG_LOCATION, which are bound last after
         * all SET values. PROC_STATE comes before PERSIST_UNTIL here, the reverse of the insert
         * column order, so the bind order differs from the insert.
         */
        private static final String UPDATE_MESSAGE_LOG =
                "UPDATE BC_MSG_LOG SET"
                + " TO_PARTY_NAME = ?, FROM_PARTY_NAME = ?, TO_SERVICE_NAME = ?, FROM_SERVICE_NAME = ?,"
                + " ACTION_NAME = ?, ACTION_TYPE = ?, REF_TO_MSG_ID = ?, CORRELATION_ID = ?,"
                + " MSG_PROTOCOL = ?, MSG_TYPE = ?, DELIVERY_SEMANTICS = ?,"
                + " LOG_TIME = ?, LOG_NBR = ?, MSG_BYTES = ?, PCI_KEY_NAME = ?, BYTES_LENGTH = ?, BYTES_COMPRESSED = ?, UNCOMPRESSED_SIZE = ?,"
                + " TRAN_HEADER = ?, SCENARIO_ID = ?, MSG_CLASS = ?, STATUS = ?, ERROR_CODE = ?, PROC_STATE = ?,"
                + " PERSIST_UNTIL = ?, LAST_VERSION = ?"
                + " WHERE MSG_ID = ? AND DIRECTION = ? AND LOG_LOCATION = ?";

        /**
         * Parameters are STATUS, ERROR_CODE, MSG_ID and DIRECTION. Only flagged rows change, in
         * every location of that key.
         */
        private static final String UPDATE_MESSAGE_LOG_ONLY =
                "UPDATE BC_MSG_LOG SET STATUS = ?, ERROR_CODE = ?"
                + " WHERE MSG_ID = ? AND DIRECTION = ? AND LAST_VERSION = '1'";

        /**
         * Parameters are the new time, then the key pair. Only rows flagged as last version are
         * touched.
         */
        private static final String UPDATE_MESSAGE_LOG_PERS =
                "UPDATE BC_MSG_LOG SET PERSIST_UNTIL = ? WHERE MSG_ID = ? AND DIRECTION = ? AND LAST_VERSION = '1'";

        /**
         * Parameters are the state code and the key pair, limited to flagged rows.
         * getUpdateProcessingStateSQL returns it for a non-final state without the log-stat flag.
         */
        private static final String UPDATE_MESSAGE_LOG_PROC =
                "UPDATE BC_MSG_LOG SET PROC_STATE = ? WHERE MSG_ID = ? AND DIRECTION = ? AND LAST_VERSION = '1'";

        /**
         * For a final state it sets state and retention together. Parameters are state,
         * PERSIST_UNTIL, MSG_ID and DIRECTION.
         */
        private static final String UPDATE_MESSAGE_LOG_PROC_FINAL =
                "UPDATE BC_MSG_LOG SET PROC_STATE = ?, PERSIST_UNTIL = ?"
                + " WHERE MSG_ID = ? AND DIRECTION = ? AND LAST_VERSION = '1'";

        /**
         * Parameters are the new LAST_VERSION value, MSG_ID, DIRECTION, LOG_LOCATION and LOG_NBR.
         * It rewrites every still-flagged row of that key and location except the one with the
         * bound number, so with a value other than '1' only that row keeps the flag in the
         * location.
         */
        private static final String UPDATE_MESSAGE_LOG_NOT_LAST =
                "UPDATE BC_MSG_LOG SET LAST_VERSION = ?"
                + " WHERE MSG_ID = ? AND DIRECTION = ? AND LOG_LOCATION = ?"
                + " AND LOG_NBR <> ?"
                + " AND LAST_VERSION = '1'";

        /**
         * Columns needed to rebuild a stored message: protocol, bytes, transport header, and the
         * length, compression and key-name columns that go with the bytes.
         */
        private static final String SELECT_MESSAGES =
                "SELECT MSG_PROTOCOL, MSG_BYTES, TRAN_HEADER, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Same columns for every version and location of one key. Parameters are MSG_ID and
         * DIRECTION.
         */
        private static final String SELECT_MESSAGES_BY_ID =
                "SELECT MSG_PROTOCOL, MSG_BYTES, TRAN_HEADER, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME FROM " + DBConstnants.LOG_VIEW_NAME + " WHERE MSG_ID = ? AND DIRECTION = ?";

        /**
         * Single-location read returned by getSelectByMessageIDAndLocation. Parameters are MSG_ID,
         * DIRECTION and LOG_LOCATION.
         */
        private static final String SELECT_MESSAGE_BY_ID_AND_LOCATION =
                "SELECT MSG_PROTOCOL, MSG_BYTES, TRAN_HEADER, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME FROM " + DBConstnants.LOG_VIEW_NAME + " WHERE MSG_ID = ? AND DIRECTION = ? AND LOG_LOCATION = ?";

        /**
         * Same text as SELECT_MESSAGES, with no last-version condition.
         */
        private static final String SELECT_PRIMARY_MESSAGES =
                "SELECT MSG_PROTOCOL, MSG_BYTES, TRAN_HEADER, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Same text as SELECT_MESSAGES_BY_ID, so it returns every version of the key.
         */
        private static final String SELECT_PRIMARY_MESSAGE_BY_ID =
                "SELECT MSG_PROTOCOL, MSG_BYTES, TRAN_HEADER, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME FROM " + DBConstnants.LOG_VIEW_NAME + " WHERE MSG_ID = ? AND DIRECTION = ?";

        /**
         * Log-info columns without PROC_STATE. These rows suit createData only with unique false,
         * and getFilterStatementMainSQL uses this head for non-unique log queries.
         */
        private static final String SELECT_MESSAGE_LOGS =
                "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR"
                + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Adds the bytes and header that createData reads when checking for a logged payload.
         */
        private static final String SELECT_MESSAGE_LOGS_WITH_BYTES =
                "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR,"
                + " MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME, TRAN_HEADER"
                + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Includes PROC_STATE but no LAST_VERSION condition. createFilterStatement adds that
         * condition when unique is set and the log-stat flag is off.
         */
        private static final String SELECT_PRIMARY_MESSAGE_LOGS =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE"
            + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Bytes variant of the unique log head above, needed when createData checks the payload.
         */
        private static final String SELECT_PRIMARY_MESSAGE_LOGS_WITH_BYTES =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE,"
            + " MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME, TRAN_HEADER"
            + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Every version and location of one key, in whatever order the database returns.
         */
        private static final String SELECT_MESSAGE_LOGS_BY_ID =
                "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR"
                + " FROM " + DBConstnants.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_ID;

        private static final String SELECT_MESSAGE_LOGS_WITH_BYTES_BY_ID =
                "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR,"
                + " MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME, TRAN_HEADER"
                + " FROM " + DBConstnants.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_ID;

        /**
         * Same rows as SELECT_MESSAGE_LOGS_BY_ID, sorted by LOG_NBR ascending. getDataOrderedSQL
         * returns it.
         */
        private static final String SELECT_MESSAGE_LOGS_BY_ID_ORDERED =
                DBConstnants.SELECT_MESSAGE_LOGS_BY_ID
                + LogSQLHelper.ORDER_BY_NUMBER;

        /**
         * Ordered bytes variant, returned by getDataOrderedSQL for MessageLogInfo with bytes.
         */
        private static final String SELECT_MESSAGE_LOGS_WITH_BYTES_BY_ID_ORDERED =
                DBConstnants.SELECT_MESSAGE_LOGS_WITH_BYTES_BY_ID
                + LogSQLHelper.ORDER_BY_NUMBER;

        /**
         * Three parameters: MSG_ID, DIRECTION and LOG_LOCATION. Every version logged at that
         * location comes back.
         */
        private static final String SELECT_MESSAGE_LOG_BY_ID_AND_LOCATION =
                "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR"
                + " FROM " + DBConstnants.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_ID
                + LogSQLHelper.AND_LOCATION;

        /**
         * Location read with bytes, returned by getDataSQL for a named location when bytes are
         * wanted.
         */
        private static final String SELECT_MESSAGE_LOG_WITH_BYTES_BY_ID_AND_LOCATION =
                "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR,"
                + " MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME, TRAN_HEADER"
                + " FROM " + DBConstnants.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_ID
                + LogSQLHelper.AND_LOCATION;

        /**
         * Keyed primary read limited to flagged rows. Takes two parameters.
         */
        private static final String SELECT_PRIMARY_MESSAGE_LOG_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Bytes variant of the keyed primary read, also limited to flagged rows.
         */
        private static final String SELECT_PRIMARY_MESSAGE_LOG_WITH_BYTES_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, LOG_TIME, LOG_NBR, PROC_STATE,"
            + " MSG_BYTES, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE, PCI_KEY_NAME, TRAN_HEADER"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Non-primary data columns. It lacks STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE and
         * TRAN_HEADER, so createData must get unique false for these rows, and it then computes
         * retention from retainTime.
         */
        private static final String SELECT_MESSAGE_DATA =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE,"
            + " MSG_CLASS, CONN_NAME"
            + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Adds MSG_BYTES and TRAN_HEADER. getDataListSQL appends its direction and id list to this
         * head.
         */
        private static final String SELECT_MESSAGE_DATA_WITH_BYTES =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE,"
            + " MSG_CLASS, CONN_NAME, MSG_BYTES, TRAN_HEADER"
            + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Full data columns for unique reads. It has no WHERE, so createFilterStatement supplies
         * every condition, including LAST_VERSION when the log-stat flag is off.
         */
        private static final String SELECT_PRIMARY_MESSAGE_DATA =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME, BYTES_LENGTH,"
            + " BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME"
            + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Bytes variant of the unique data head.
         */
        private static final String SELECT_PRIMARY_MESSAGE_DATA_WITH_BYTES =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME, BYTES_LENGTH,"
            + " BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME, MSG_BYTES"
            + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Every version of one key, with non-primary data columns. Takes two parameters.
         */
        private static final String SELECT_MESSAGE_DATA_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE,"
            + " MSG_CLASS, CONN_NAME"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID;

         /**
          * Bytes variant of the keyed non-primary data read.
          */
         private static final String SELECT_MESSAGE_DATA_WITH_BYTES_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE,"
            + " MSG_CLASS, CONN_NAME, MSG_BYTES, TRAN_HEADER"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID;

        /**
         * Same rows sorted by LOG_NBR, returned by getDataOrderedSQL for MessageData without
         * bytes.
         */
        private static final String SELECT_MESSAGE_DATA_BY_ID_ORDERED =
            DBConstnants.SELECT_MESSAGE_DATA_BY_ID
            + LogSQLHelper.ORDER_BY_NUMBER;

        /**
         * Ordered bytes variant for MessageData.
         */
        private static final String SELECT_MESSAGE_DATA_WITH_BYTES_BY_ID_ORDERED =
            DBConstnants.SELECT_MESSAGE_DATA_WITH_BYTES_BY_ID
            + LogSQLHelper.ORDER_BY_NUMBER;

        /**
         * Non-primary data for one location. Parameters are MSG_ID, DIRECTION and LOG_LOCATION.
         */
        private static final String SELECT_MESSAGE_DATA_BY_ID_AND_LOCATION =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE,"
            + " MSG_CLASS, CONN_NAME"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID
            + LogSQLHelper.AND_LOCATION;

        /**
         * Location data read with bytes and header, returned by getDataSQL for a named location.
         */
        private static final String SELECT_MESSAGE_DATA_WITH_BYTES_BY_ID_AND_LOCATION =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, PCI_KEY_NAME, BYTES_LENGTH, BYTES_COMPRESSED, UNCOMPRESSED_SIZE,"
            + " MSG_CLASS, CONN_NAME, MSG_BYTES, TRAN_HEADER"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID
            + LogSQLHelper.AND_LOCATION;

        /**
         * Keyed primary data read on the table. The LAST_VERSION condition keeps only flagged
         * rows, and it takes two parameters.
         */
        private static final String SELECT_PRIMARY_MESSAGE_DATA_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME, BYTES_LENGTH,"
            + " BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Bytes variant of the keyed primary data read. getDataSQL returns it for a primary read
         * with bytes and no log-stat flag.
         */
        private static final String SELECT_PRIMARY_MESSAGE_WITH_BYTES_DATA_BY_ID =
            "SELECT MSG_ID, DIRECTION, LOG_LOCATION, TO_PARTY_NAME, FROM_PARTY_NAME,"
            + " TO_SERVICE_NAME, FROM_SERVICE_NAME, ACTION_NAME, ACTION_TYPE, REF_TO_MSG_ID,"
            + " CORRELATION_ID, MSG_PROTOCOL, MSG_TYPE, DELIVERY_SEMANTICS, LOG_TIME, LOG_NBR,"
            + " SCENARIO_ID, STATUS, ERROR_CODE, PERSIST_UNTIL, PROC_STATE, PCI_KEY_NAME, BYTES_LENGTH,"
            + " BYTES_COMPRESSED, UNCOMPRESSED_SIZE, MSG_CLASS, TRAN_HEADER, CONN_NAME, MSG_BYTES"
            + " FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_ID + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Counts every row of the table, all versions and locations, for non-unique filter counts.
         */
        private static final String COUNT_MESSAGES =
                "SELECT COUNT(*) AS MSG_COUNT FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Parameters are MSG_ID and DIRECTION. The count includes every version and location of
         * the key.
         */
        static final String COUNT_MESSAGES_BY_ID =
                DBConstnants.COUNT_MESSAGES
                + LogSQLHelper.WHERE_ID;

        /**
         * Per-row state columns including the LAST_VERSION flag, so a caller can tell which rows
         * are current.
         */
        private static final String SELECT_LOCATIONS =
                "SELECT LOG_LOCATION, LOG_NBR, STATUS, ERROR_CODE, PROC_STATE, LAST_VERSION"
                + " FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Same columns for one key, bound by MSG_ID and DIRECTION.
         * getSelectLocationAndHeaderByIDSQL returns it.
         */
        private static final String SELECT_LOCATIONS_BY_ID =
                "SELECT LOG_LOCATION, LOG_NBR, STATUS, ERROR_CODE, PROC_STATE, LAST_VERSION"
                + " FROM " + DBConstnants.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_ID;

        /**
         * Same text as the outer DELETE_MESSAGE_LOG_STATS_ASYNC: it removes the log-stat row of
         * one key only when its PROC_STATE is NULL.
         */
        public static final String DELETE_MESSAGE_LOG_STATS_ASYNC =
            "DELETE FROM BC_MSG_LOG_STAT"
            + WHERE_ID
            + AND_PROC_STATE_UNDEFINED;

        /**
         * Counts all table rows. For unique counts, createFilterStatement appends the LAST_VERSION
         * condition.
         */
        private static final String COUNT_PRIMARY_MESSAGES =
            "SELECT COUNT(*) AS MSG_COUNT FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * Carries no LAST_VERSION condition. getCountPrimaryMessageToArchiveSQL appends one, while
         * getCountPromaryMessageToArchiveSQL(false) returns the text unchanged.
         */
        static final String COUNT_PRIMARY_MESSAGES_TO_ARCHIVE =
            "SELECT COUNT(*) AS MSG_COUNT FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC;

        /**
         * Age-based count for rows without PERSIST_UNTIL. Takes one LOG_TIME cutoff.
         */
        static final String COUNT_PRIMARY_MESSAGES_TO_ARCHIVE_OLD =
            "SELECT COUNT(*) AS MSG_COUNT FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_LOG_TIME
            + LogSQLHelper.AND_PERSIST_UNTIL_UNDEFINED;

        /**
         * Unlike the view variant, it also requires LAST_VERSION = '1', so only flagged rows of
         * each key are chosen for archiving.
         */
        static final String SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE =
            DBConstnants.SELECT_PRIMARY_MESSAGE_DATA
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC
            + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Age-based archive data for rows without PERSIST_UNTIL, also limited to flagged rows.
         */
        static final String SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE_OLD =
            DBConstnants.SELECT_PRIMARY_MESSAGE_DATA
            + LogSQLHelper.WHERE_LOG_TIME
            + LogSQLHelper.AND_PERSIST_UNTIL_UNDEFINED
            + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Key pairs of every row, all versions included.
         */
        private static final String SELECT_MESSAGE_KEYS =
                "SELECT MSG_ID, DIRECTION FROM " + DBConstnants.LOG_VIEW_NAME;

        /**
         * One retention cutoff plus the last-version condition.
         */
        private static final String SELECT_MESSAGE_KEYS_BY_PERSIST_UNTIL =
                "SELECT MSG_ID, DIRECTION FROM " + DBConstnants.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_PERSIST_UNTIL
                + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Archive keys from the table: expired 'BE' rows that are flagged as last version.
         */
        private static final String SELECT_MESSAGE_KEY_TO_ARCHIVE =
                "SELECT MSG_ID, DIRECTION FROM " + DBConstnants.LOG_VIEW_NAME
                + LogSQLHelper.WHERE_PERSIST_UNTIL
                + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC
                + LogSQLHelper.AND_IS_LAST_VERSION;

        /**
         * Table counterparts of the view's delete selects. Each adds LAST_VERSION = '1', so only
         * flagged rows are chosen, and the single parameter is still the retention cutoff.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_SYNC =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_IS_LAST_VERSION
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_SYNC;

        /**
         * Expired, flagged, non-'BE' rows with no processing state.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_ASYNC =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_IS_LAST_VERSION
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_ASYNC
            + LogSQLHelper.AND_PROC_STATE_UNDEFINED;

        /**
         * Expired, flagged, non-'BE' rows in a final state.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_FINAL =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_IS_LAST_VERSION
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_ASYNC
            + LogSQLHelper.AND_PROC_STATE_FINAL;

        /**
         * Expired, flagged, non-'BE' rows in a non-final state.
         */
        static final String SELECT_MESSAGE_KEYS_TO_DELETE_NON_FINAL =
            "SELECT MSG_ID, DIRECTION FROM " + DBConstnants.LOG_VIEW_NAME
            + LogSQLHelper.WHERE_PERSIST_UNTIL
            + LogSQLHelper.AND_IS_LAST_VERSION
            + LogSQLHelper.AND_DELIVERY_SEMANTICS_ASYNC
            + LogSQLHelper.AND_PROC_STATE_NON_FINAL;

    }

    /**
     * Returns the SQL statement that updates STATUS and ERROR_CODE of the last
     * version of a message in <code>BC_MSG_LOG</code>.
     *
     * @return  the SQL statement for LOGs updating
     */
    public static String getUpdateMessageLogOnlySQL() {
        // Returns the update that touches STATUS and ERROR_CODE only, leaving bytes and version
        // data as they are.
        return DBConstnants.UPDATE_MESSAGE_LOG_ONLY;
    }

    /**
     * Returns SQL statement used to insert a new record in <code>BC_MSG_LOG</code> table.
     *
     * @return  the SQL statement for LOGs inserting
     */
    public static String getInsertMessageLogSQL() {
        // Callers bind the values in the insert's column order, LAST_VERSION included.
        return DBConstnants.INSERT_MESSAGE_LOG;
    }


    /**
     * Returns SQL statement used to update a record in <code>BC_MSG_LOG</code> table
     * identified by message id, direction and log location.
     *
     * @return  the SQL statement for LOGs updating
     */
    public static String getUpdateMessageLogSQL() {
        // All SET values bind first and the three key columns bind last.
        return DBConstnants.UPDATE_MESSAGE_LOG;
    }


    /**
     * Returns SQL statement used to update the LAST_VERSION flag of the other
     * last-version records of a message at a log location in <code>BC_MSG_LOG</code>.
     *
     * @return the SQL statement for LOGs updating
     */
    public static String getUpdateMessageLogNotLastSQL() {
        // Parameters are the flag value, the key pair, the location, and the LOG_NBR of the row
        // that keeps its flag.
        return DBConstnants.UPDATE_MESSAGE_LOG_NOT_LAST;
    }


    /**
     * Gets whether the <code>BC_MSG_LOG_STAT</code> table contains at least one record.
     *
     * @return <code>false</code> if the table is empty
     * @throws MessageAccessException in the case of error
     */
    public static boolean checkLogStat() throws MessageAccessException {
        // Each call takes its own connection from MessagingSystem resources, and the finally block
        // passes connection, statement and result set to SQLHelper.finalizeDB, even when the query
        // fails.
        final String SIGNATURE = "checkLogStat()";
        boolean check = false;
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            connection = MessagingSystem.getResources().getDBConnection();
            stmt = connection.prepareStatement("SELECT * from BC_MSG_LOG_STAT");
            // Only existence matters, so at most one row is fetched, however large the table is.
            stmt.setMaxRows(1);
            rs = stmt.executeQuery();
            if (rs.next()) {
                check = true;
            }

        } catch (Exception e) {
            // Any failure, including a failed connection lookup, is traced and rethrown as
            // MessageAccessException with the cause attached, so callers handle one checked type.
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to check if BC_MSG_LOG_STAT is empty." + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;

        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        // Stays false when the query returns no row.
        return check;
    }

    /**
     * Returns whether the <code>BC_MSG_LOG_STAT</code> table holds a record for the given message.
     *
     * @param msgKey
     *          the message key represented by <code>MessageKey</code> object
     * @return true if the message has a record in the log-stat table
     * @throws MessageAccessException in the case of error
     */
    public static boolean isLogStatUsed(MessageKey msgKey) throws MessageAccessException {
        // Answers in up to two queries: first whether the table holds any row at all, then whether
        // it holds the key. Both steps use separate connections and release them before returning.
        final String SIGNATURE = "isLogStatUsed(MessageKey)";
        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // an empty log-stat table cannot hold the message
        if (!checkLogStat()) {
            // Returns before this method opens a connection. checkLogStat has already used and
            // released its own connection.
            return false;
        }

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            // Parameters are the message id and the direction's toString text, the same text
            // createData turns back into MessageDirection with valueOf.
            stmt = connection.prepareStatement("SELECT MSG_ID, DIRECTION FROM BC_MSG_LOG_STAT WHERE MSG_ID= ? AND DIRECTION = ?");
            int pos = 1;
            stmt.setString(pos++, msgKey.getMessageId());
            stmt.setString(pos++, msgKey.getDirection().toString());
            rs = stmt.executeQuery();
            if(!rs.next()){
                // Returning inside the try block still runs the finally block, so resources are
                // released on this path too.
                return false ;
            }
        } catch (Exception e) {
            // A failure while querying the key is traced and rethrown as MessageAccessException
            // carrying the key and the cause.
            TRACE.catching(SIGNATURE, e);
            String error = "Failed to update persist_until for the given message key ["
                + msgKey + "]. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessageAccessException ex = new MessageAccessException(error, e);
            throw ex;

        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }

        // Reached only when a row for the key was found.
        return true;
    }


    /**
     * Returns SQL statement used to extract the message content of a log record
     * from <code>BC_MSG_LOG</code> by message id, direction and log location.
     *
     * @return SQL script for message data retrieving
     */
    public static String getSelectByMessageIDAndLocation() {
        // Parameters are MSG_ID, DIRECTION and LOG_LOCATION. It returns every version at that
        // location, since no last-version condition is added.
        return DBConstnants.SELECT_MESSAGE_BY_ID_AND_LOCATION;
    }


    /**
     * Returns SQL statement used to extract LOG_LOCATION, LOG_NBR, STATUS, ERROR_CODE,
     * PROC_STATE and LAST_VERSION of all the log records of a message from <code>BC_MSG_LOG</code>.
     *
     * @return SQL script for message data retrieving
     */
    public static String getSelectLocationAndHeaderByIDSQL() {
        // Parameters are MSG_ID and DIRECTION. One row comes back per logged version and location.
        return DBConstnants.SELECT_LOCATIONS_BY_ID;
    }

    /**
     * Returns SQL statement used to count the last versions of best-effort messages
     * in <code>BC_MSG_LOG</code> to be archived.
     *
     * @return the SQL statement
     */
    public static String getCountPrimaryMessageToArchiveSQL() {
        // Appends the last-version condition to the table count. With one cutoff parameter it
        // counts only flagged 'BE' rows whose retention has passed.
        return DBConstnants.COUNT_PRIMARY_MESSAGES_TO_ARCHIVE + LogSQLHelper.AND_IS_LAST_VERSION;
    }


        /**
         * Builds one (MSG_ID = ? AND DIRECTION = ?) pair per key, joined with OR and wrapped in
         * parentheses. For example, keyCount 2 with logStat false gives SELECT MSG_ID, DIRECTION
         * FROM BC_MSG_LOG WHERE ((MSG_ID = ? AND DIRECTION = ?) OR (MSG_ID = ? AND DIRECTION = ?))
         * AND PROC_STATE IS NULL AND LAST_VERSION = '1'. Each key binds its id and then its
         * direction.
         */
        public static String getSelectKeysToDeleteByKeyAndStateUndefinedStatementSQL(int keyCount, boolean logStat) {
            StringBuilder buffer = new StringBuilder("(");
            for (int i = 0; i < keyCount; i++) {
                // The separator goes before every pair except the first.
                if(i > 0) {
                    buffer.append(" OR ");
                }
                buffer.append("(MSG_ID = ? AND DIRECTION = ?)");
            }
            buffer.append(")");
            // use parentheses around the combined key conditions
            // to ensure correct operator precedence

            String sql = ((logStat) ? "SELECT MSG_ID, DIRECTION FROM BC_MSG_LOG_STAT"
                : "SELECT MSG_ID, DIRECTION FROM BC_MSG_LOG")
                + " WHERE " + buffer.toString() + " AND PROC_STATE IS NULL"
                + ((!logStat) ? " AND LAST_VERSION = '1'" : "");

            // The last-version condition is added only for BC_MSG_LOG. The log-stat table gets
            // none.
            return sql ;
        }

        /**
         * Chooses the PERSIST_UNTIL update. On BC_MSG_LOG_STAT it matches by key pair alone, and
         * on BC_MSG_LOG it touches only flagged rows. Both bind the new time first, then MSG_ID
         * and DIRECTION.
         */
        public static String getUpdatePersistUntilSQL(boolean useLogStat) {
            return (useLogStat) ? DBConstnantsLogStat.UPDATE_MESSAGE_LOG_STAT_PERS
                : DBConstnants.UPDATE_MESSAGE_LOG_PERS;
        }

        /**
         * For a final state the statement also sets PERSIST_UNTIL, which adds a parameter between
         * the state and the key pair, so the caller's bind sequence depends on isFinalState.
         */
        public static String getUpdateProcessingStateSQL(boolean isFinalState, boolean useLogStat) {
            if (isFinalState) {
                return (useLogStat) ? DBConstnantsLogStat.UPDATE_MESSAGE_LOG_STAT_PROC_FINAL
                    : DBConstnants.UPDATE_MESSAGE_LOG_PROC_FINAL;
            } else {
                return (useLogStat) ? DBConstnantsLogStat.UPDATE_MESSAGE_LOG_STAT_PROC
                    : DBConstnants.UPDATE_MESSAGE_LOG_PROC;
            }
        }

    /**
     * Returns the SQL statement selecting the last version of a message from <code>BC_MSG_LOG</code>.
     *
     * @param logStatUsed also select the record whose LOG_NBR is kept in <code>BC_MSG_LOG_STAT</code>
     * @return the SQL statement
     */
    public static String getSelectPrimnaryByMessageIDSQL(boolean logStatUsed) {
        // Returns a query on BC_MSG_LOG aliased as l that selects all columns.
        String select = DBConstnants.SELECT_MESSAGES_BY_ID;

        String extensions = "";
        // With the flag, a row also qualifies when its LOG_NBR equals the number stored in
        // BC_MSG_LOG_STAT for the same key. The correlated subquery matches that row on MSG_ID and
        // DIRECTION.
        if(logStatUsed){
            extensions =  " OR l.LOG_NBR = (SELECT ls.LOG_NBR FROM BC_MSG_LOG_STAT AS ls"
                    + " WHERE l.MSG_ID = ls.MSG_ID AND l.DIRECTION = ls.DIRECTION)" ;
        }

        // The OR sits inside parentheses, so the key conditions apply to both alternatives. With
        // the flag the text ends AND (LAST_VERSION = '1' OR l.LOG_NBR = (SELECT ls.LOG_NBR ...)).
        // It takes two parameters, MSG_ID and DIRECTION.
        select =
            "SELECT * FROM BC_MSG_LOG AS l WHERE l.MSG_ID = ? AND l.DIRECTION = ? AND (LAST_VERSION = '1'" + extensions + ")";

        return select ;
    }


    /**
     * Chooses the SELECT or COUNT head of a filter query. The log-stat flag matters only for
     * unique queries; non-unique queries read BC_MSG_LOG and return every version. For example,
     * countp false, unique true, logonly true and flag false give
     * DBConstnants.SELECT_PRIMARY_MESSAGE_LOGS.
     */
    public static String getFilterStatementMainSQL(boolean countp, boolean unique, boolean logonly, boolean logStatUsed) {
        String sql;
        if (countp) {
            if (unique) { // unique_and_latest_only_msgids, count
                sql = (logStatUsed)? DBConstnantsLogStat.COUNT_PRIMARY_MESSAGES
                    : DBConstnants.COUNT_PRIMARY_MESSAGES;
            } else { // all, count
                // A non-unique count ignores both logonly and the log-stat flag.
                sql = DBConstnants.COUNT_MESSAGES;
            }
        } else {
           if (unique) { // unique_and_latest_only_msgids
                if (logonly) {
                  sql = (logStatUsed)? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_LOGS
                        : DBConstnants.SELECT_PRIMARY_MESSAGE_LOGS;
                } else {
                    sql = (logStatUsed) ? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_DATA
                        : DBConstnants.SELECT_PRIMARY_MESSAGE_DATA;
                }
            } else {
                if (logonly) { // all
                    // Non-unique log rows lack PROC_STATE, which matches createData only when it
                    // is called with unique false.
                    sql =  DBConstnants.SELECT_MESSAGE_LOGS;
                } else {
                    sql = DBConstnants.SELECT_MESSAGE_DATA;
                }
            }
        }

        return sql;
    }


    /**
     * Builds the full statement: the head from getFilterStatementMainSQL, then " WHERE ", then
     * conditions in a fixed order, then ORDER BY unless counting. fillFilterStatement must bind
     * the placeholders in exactly this order, so a new condition has to be added at the same place
     * in both methods. withMessageBytes does not change the text here.
     */
    public static String createFilterStatement(MessageDataFilter filter, boolean unique, boolean logonly, boolean countp, boolean withMessageBytes, boolean logStat) {
        final String SIGNATURE = "createFilterStatement(MessageDataFilter, boolean, boolean, boolean, boolean)";

        // Entry and exit traces are written only when TRACE.beLogged(200) is true, so argument
        // formatting is skipped otherwise.
        if(TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, filter, unique, logonly, countp, logStat);
        }

        // Conditions collect here. The literal conditions below start with " AND ", and one that
        // ends up first has that prefix cut off before use.
        StringBuffer buf = new StringBuffer();

        // PROTOCOL
        List<String> protocols = filter.getProtocol();
        // Skipped when direction is 7, because that direction binds MSG_PROTOCOL itself. The group
        // opens with " (" and no AND, so it only joins correctly as the first condition. Two
        // protocols give " ( MSG_PROTOCOL… OR MSG_PROTOCOL…) ", where each tail comes from
        // checkForWildCard.
        if (protocols != null && protocols.size() > 0 && filter.getDirection() != 7) {
            buf.append(" (");
            boolean itseq = false;
            for (Iterator<String> it = protocols.iterator(); it.hasNext();) {
                // OR goes before every entry except the first, because itseq turns true after the
                // first entry.
                if (itseq) buf.append(" OR");
                else itseq = true;
                buf.append(" MSG_PROTOCOL").append(
                    SQLHelper.checkForWildCard(it.next()));
            }
            buf.append(") ");
        }

        // MESSAGE_IDS
        String[] fvMessageIds = filter.getMessageIds();
        if (fvMessageIds != null && fvMessageIds.length > 0) {
            // fillFilterStatement binds one value for each id that is neither null nor empty, so
            // the placeholders added here must match that count.
            SQLHelper.addIdClause("MSG_ID", fvMessageIds, buf);
        }

        // key fields
        Party fp = filter.getFromParty();
        Party tp = filter.getToParty();
        Service fs = filter.getFromService();
        Service ts = filter.getToService();
        Action action = filter.getAction();
        // Each key field is added only when its name is not null. The binder tests the same name
        // with SQLHelper.isKeyFieldAdded, and the two tests must agree or every later parameter
        // shifts.
        if (fp != null && fp.getName() != null) {
            SQLHelper.addKeyFieldClause("FROM_PARTY_NAME", fp.getName(), buf);
        }
        if (tp != null && tp.getName() != null) {
            SQLHelper.addKeyFieldClause("TO_PARTY_NAME", tp.getName(), buf);
        }
        if (fs != null && fs.getName() != null) {
            SQLHelper.addKeyFieldClause("FROM_SERVICE_NAME", fs.getName(), buf);
        }
        if (ts != null && ts.getName() != null) {
            SQLHelper.addKeyFieldClause("TO_SERVICE_NAME", ts.getName(), buf);
        }
        if (action != null && action.getName() != null) {
            SQLHelper.addKeyFieldClause("ACTION_NAME", action.getName(), buf);
        }
        // Action type is a separate condition from action name, so an action that carries only a
        // type still filters.
        if (action != null && action.getType() != null) {
            SQLHelper.addKeyFieldClause("ACTION_TYPE", action.getType(), buf);
        }

        // REF_TO_MSG_IDS
        String[] fvRefToMsgIds = filter.getRefToMsgIds();
        if (fvRefToMsgIds != null && fvRefToMsgIds.length > 0) {
            SQLHelper.addIdClause("REF_TO_MSG_ID", fvRefToMsgIds, buf);
        }

        // CORRELATION_ID
        String correlationId = filter.getCorrelationId();
        // A null or empty correlation id adds nothing, and the binder skips the same case.
        if (correlationId != null && correlationId.length() > 0) {
            buf.append(" AND CORRELATION_ID").append(
                SQLHelper.checkForWildCard(correlationId));
        }

        // DIRECTION: restricts the message types, or the protocol for exceptions
        int direction = filter.getDirection();
        // Each direction code adds a fixed number of MSG_TYPE placeholders: 1 adds three, 3 adds
        // one, 2 adds two, 4 adds four, 6 adds one and 5 adds three. fillFilterStatement binds the
        // matching MessageType names. Any code not listed adds no condition.
        if (direction == 1) {
            buf.append(" AND (MSG_TYPE=? OR MSG_TYPE=? OR MSG_TYPE=?) ");
        } else if (direction == 3) {
            buf.append(" AND MSG_TYPE=? ");
        } else if (direction == 2) {
            buf.append(" AND (MSG_TYPE=? OR MSG_TYPE=?) ");
        } else if (direction == 4) {
            buf.append(" AND (MSG_TYPE=? OR MSG_TYPE=? OR MSG_TYPE=? OR MSG_TYPE=?) ");
        } else if (direction == 6) {
            buf.append(" AND MSG_TYPE=? ");
        } else if (direction == 5) {
            buf.append(" AND (MSG_TYPE=? OR MSG_TYPE=? OR MSG_TYPE=?) ");
        } else if (direction == 7) {
            // exception
            buf.append(" AND MSG_PROTOCOL=? ");
        }

        // Without the log-stat tables all the logs are in BC_MSG_LOG,
        // so unique queries are restricted to the last version of each message.
        if(!logStat && unique){
            // Takes no parameter, so it does not shift binding. With the log-stat flag nothing is
            // added, because unique rows then come from the view.
            buf.append(" AND LAST_VERSION = '1'");
        }


        // QUALITY OF SERVICE
        List<String> deliverySemantics = filter.getDeliverySemantics();
        if (deliverySemantics != null && deliverySemantics.size() > 0) {
            // The list is converted to an array for addIdClause. fillFilterStatement binds every
            // list element in list order.
            SQLHelper.addIdClause("DELIVERY_SEMANTICS",
                deliverySemantics.toArray(new String[deliverySemantics.size()]), buf);
        }

        // STAGE
        String stage = filter.getStage();
        if (stage != null && stage.length() > 0) {
            // Stage filters on LOG_LOCATION with wildcard handling, and one value is bound.
            buf.append(" AND LOG_LOCATION").append(SQLHelper.checkForWildCard(stage));
        }
        // STATUS
        List<String> states = filter.getStatus();
        if (states != null && states.size() > 0) {
            // Status values go through addIdClause like the delivery semantics, and each list
            // element is bound in order.
            SQLHelper.addIdClause("STATUS", states.toArray(new String[states.size()]), buf);
        }


        // ERRORCODE
        String errorCode = filter.getErrorCode();
        if (errorCode != null && errorCode.length() > 0) {
            // A single error code and the set of codes below can both be given. The two conditions
            // are then joined by AND, so a row must satisfy both.
            buf.append(" AND ERROR_CODE").append(
                SQLHelper.checkForWildCard(errorCode));
        }

        // ERRORCODES
        Set<String> errorCodes = filter.getErrorCodes();
        if (errorCodes != null && errorCodes.size() > 0) {
            // The set's iteration order determines the placeholder order, and fillFilterStatement
            // iterates the same set, so the two stay aligned.
            buf.append(" AND (");
            boolean itseq = false;
            for (Iterator<String> it = errorCodes.iterator(); it.hasNext();) {
                if (itseq) buf.append(" OR");
                else itseq = true;
                buf.append(" ERROR_CODE").append(
                    SQLHelper.checkForWildCard(it.next()));
            }
            buf.append(") ");
        }

        // SCENARIO_IDS
        String[] fvScenarioIds = filter.getScenarioIds();
        if (fvScenarioIds != null && fvScenarioIds.length > 0) {
            // fillFilterStatement binds one value per non-null, non-empty scenario id.
            SQLHelper.addIdClause("SCENARIO_ID", fvScenarioIds, buf);
        }

        // CONNECTION NAMES
        List<String> connNames = filter.getConnection();
        if (connNames != null && connNames.size() > 0) {
            // Connection names form an OR group like the protocols, but this group opens with AND.
            buf.append(" AND (");
            boolean itseq = false;
            for (Iterator<String> it = connNames.iterator(); it.hasNext();) {
                if (itseq) buf.append(" OR");
                else itseq = true;
                buf.append(" CONN_NAME").append(
                    SQLHelper.checkForWildCard(it.next()));
            }
            buf.append(") ");
        }

        // MESSAGE_CLASS
        MessageClass msgClass = filter.getMessageClass();
        if (msgClass != null) {
            // Only the presence of a class matters here. The binder writes its toString text for
            // exact comparison.
            buf.append(" AND MSG_CLASS = ?");
        }


        // DATES
        String start = filter.getStartDateString();
        String end = filter.getEndDateString();
        // Dates are passed as strings to addPeriodClause, while fillFilterStatement binds the Date
        // values, start before end, each only when not null.
        SQLHelper.addPeriodClause("LOG_TIME", start, end, buf);

        // ORDER
        if (!countp) {
            // no ORDER BY together with COUNT(*)
            MessageDataComparator comparator = new MessageDataComparatorImpl(filter.getSortOrder());
            // The filter's sort order goes through MessageDataComparatorImpl, and the resulting
            // code picks the ORDER BY column. Within each listed pair the even code sorts
            // ascending and the odd code descending; for example, 6 gives LOG_TIME ASC and 5 gives
            // LOG_TIME DESC.
            int order = comparator.getSortOrder();
            switch (order) {
                case 2: buf.append(" ORDER BY MSG_ID ASC ");
                    break;
                case 1: buf.append(" ORDER BY MSG_ID DESC ");
                    break;
                case 6: buf.append(" ORDER BY LOG_TIME ASC ");
                    break;
                case 5: buf.append(" ORDER BY LOG_TIME DESC ");
                    break;

                case 30: buf.append(" ORDER BY MSG_PROTOCOL ASC ");
                    break;
                case 29: buf.append(" ORDER BY MSG_PROTOCOL DESC ");
                    break;

                case 12: buf.append(" ORDER BY FROM_PARTY_NAME ASC ");
                    break;
                case 11: buf.append(" ORDER BY FROM_PARTY_NAME DESC ");
                    break;
                case 14: buf.append(" ORDER BY TO_PARTY_NAME ASC ");
                    break;
                case 13: buf.append(" ORDER BY TO_PARTY_NAME DESC ");
                    break;

                case 16: buf.append(" ORDER BY FROM_SERVICE_NAME ASC ");
                    break;
                case 15: buf.append(" ORDER BY FROM_SERVICE_NAME DESC ");
                    break;
                case 18: buf.append(" ORDER BY TO_SERVICE_NAME ASC ");
                    break;
                case 17: buf.append(" ORDER BY TO_SERVICE_NAME DESC ");
                    break;

                case 54: buf.append(" ORDER BY SCENARIO_ID ASC ");
                    break;
                case 53: buf.append(" ORDER BY SCENARIO_ID DESC ");
                    break;

                case 20: buf.append(" ORDER BY ACTION_NAME ASC ");
                    break;
                case 19: buf.append(" ORDER BY ACTION_NAME DESC ");
                    break;

                case 34: buf.append(" ORDER BY DELIVERY_SEMANTICS ASC ");
                    break;
                case 33: buf.append(" ORDER BY DELIVERY_SEMANTICS DESC ");
                    break;

                case 28: buf.append(" ORDER BY STATUS ASC ");
                    break;
                case 27: buf.append(" ORDER BY STATUS DESC ");
                    break;

                case 48: buf.append(" ORDER BY ERROR_CODE ASC ");
                    break;
                case 47: buf.append(" ORDER BY ERROR_CODE DESC ");
                    break;

                // Any code not listed falls back to the oldest rows first by LOG_TIME.
                default: buf.append(" ORDER BY LOG_TIME ASC ");   // default
                    break;
            }
        }

        // ORDER BY already sits at the end of the buffer, so it comes after the conditions once
        // head and " WHERE " are prepended.
        String statement = getFilterStatementMainSQL(countp, unique, logonly, logStat) + " WHERE ";

        // drop a leading " AND " of the first condition
        if (buf.length() > 5 && " AND ".equalsIgnoreCase(buf.substring(0,5))) {
            // A buffer that starts with " AND " loses those five characters, so " AND
            // CORRELATION_ID…" turns the statement into "... WHERE CORRELATION_ID…". A protocol
            // group starts with " (" and is kept as it is.
            statement += buf.substring(5);
        } else {
            statement += buf.toString();
        }

        if(TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE, statement);
        }

        return statement;
    }


    /**
     * Fills the passed parameter statement with data from filter.
     *
     * @param stmt Passed parameter statement
     * @param filter MessageDataFilter instance
     * @throws SQLException when an error occurs on filling the passed parameter statement
     */
    static void fillFilterStatement(PreparedStatement stmt, MessageDataFilter filter, boolean unique) throws SQLException {

        // -- NOTICE -- There are no open DB connection from within this method.

        int pos = 1;

        // protocol
        List<String> protocols = filter.getProtocol();
        // pos starts at 1, following JDBC's one-based indexes, and every set call advances it, so
        // these blocks mirror createFilterStatement block for block. A non-null protocol list is
        // bound element by element, and an empty list binds nothing, matching the clause that was
        // skipped.
        if (protocols != null && filter.getDirection() != 7) {
            for (Iterator<String> it = protocols.iterator(); it.hasNext();) {
                stmt.setString(pos++, SQLHelper.replaceWildCard(it.next()));
            }
        }

        // MESSAGE_IDS
        String[] fvMessageIds = filter.getMessageIds();
        // Null and empty ids get no value, so the id clause must have left them out too.
        if (fvMessageIds != null && fvMessageIds.length > 0) {
            for (String messageId : fvMessageIds) {
                if(messageId != null && !messageId.equals("")) {
                    stmt.setString(pos++, SQLHelper.replaceWildCard(messageId));
                }
            }
        }

        // key fields
        Party fp = filter.getFromParty();
        Party tp = filter.getToParty();
        Service fs = filter.getFromService();
        Service ts = filter.getToService();
        Action action = filter.getAction();
        // Each key field is bound through setStatement only when isKeyFieldAdded accepts its name.
        // This has to agree with the non-null tests in createFilterStatement.
        if (fp != null && SQLHelper.isKeyFieldAdded(fp.getName())) {
            setStatement(pos++, fp.getName(), stmt);
        }
        if (tp != null && SQLHelper.isKeyFieldAdded(tp.getName())) {
            setStatement(pos++, tp.getName(), stmt);
        }
        if (fs != null && SQLHelper.isKeyFieldAdded(fs.getName())) {
            setStatement(pos++, fs.getName(), stmt);
        }
        if (ts != null && SQLHelper.isKeyFieldAdded(ts.getName())) {
            setStatement(pos++, ts.getName(), stmt);
        }
        if (action != null && SQLHelper.isKeyFieldAdded(action.getName())) {
            setStatement(pos++, action.getName(), stmt);
        }
        if (action != null && SQLHelper.isKeyFieldAdded(action.getType())) {
            setStatement(pos++, action.getType(), stmt);
        }

        // REF_TO_MSG_IDS
        String[] fvRefToMsgIds = filter.getRefToMsgIds();
        // Reference ids follow the key fields and skip null or empty entries, like the message
        // ids.
        if (fvRefToMsgIds != null && fvRefToMsgIds.length > 0) {
            for (String refToMsgId : fvRefToMsgIds) {
                if(refToMsgId != null && !refToMsgId.equals("")) {
                    stmt.setString(pos++, SQLHelper.replaceWildCard(refToMsgId));
                }
            }
        }

        // CORRELATION_ID
        String correlationId = filter.getCorrelationId();
        if (correlationId != null && !correlationId.equals("")) {
            stmt.setString(pos++, SQLHelper.replaceWildCard(correlationId));
        }

        // DIRECTION: message types matching the clause built in createFilterStatement
        int direction = filter.getDirection();
        // These names must stay aligned with the placeholder counts in createFilterStatement: 1
        // binds RECEIVE, REQUEST and RETURN, 3 binds RECEIVE, and 2 binds REQUEST and RETURN.
        if (direction == 1) {
            stmt.setString(pos++, MessageType.RECEIVE.toString());
            stmt.setString(pos++, MessageType.REQUEST.toString());
            stmt.setString(pos++, MessageType.RETURN.toString());

        } else if (direction == 3) {
            stmt.setString(pos++, MessageType.RECEIVE.toString());

        } else if (direction == 2) {
            stmt.setString(pos++, MessageType.REQUEST.toString());
            stmt.setString(pos++, MessageType.RETURN.toString());

        } else if (direction == 4) {
            // 4 binds SEND, CALL, RESPONSE and RETURN, 6 binds SEND, and 5 binds CALL, RESPONSE
            // and RETURN. For 7 one fixed protocol literal is bound.
            stmt.setString(pos++, MessageType.SEND.toString());
            stmt.setString(pos++, MessageType.CALL.toString());
            stmt.setString(pos++, MessageType.RESPONSE.toString());
            stmt.setString(pos++, MessageType.RETURN.toString());

        } else if (direction == 6) {
            stmt.setString(pos++, MessageType.SEND.toString());

        } else if (direction == 5) {
            stmt.setString(pos++, MessageType.CALL.toString());
            stmt.setString(pos++, MessageType.RESPONSE.toString());
            stmt.setString(pos++, MessageType.RETURN.toString());

        } else if (direction == 7) {
            // exception
            stmt.setString(pos++, "Exception");
        }

        // QUALITY OF SERVICE
        List<String> deliverySemantics = filter.getDeliverySemantics();
        // No value is bound for LAST_VERSION, because that condition has no placeholder. Delivery
        // semantics follow the direction values directly.
        if (deliverySemantics != null && deliverySemantics.size() > 0) {
            for (String ds : deliverySemantics) {
                stmt.setString(pos++, SQLHelper.replaceWildCard(ds));
            }
        }

        // STAGE
        String stage = filter.getStage();
        // Stage, status, error code and error codes follow in the clause order, each value passed
        // through replaceWildCard.
        if (stage != null && !stage.equals("")) {
            stmt.setString(pos++, SQLHelper.replaceWildCard(stage));
        }
        // STATUS
        List<String> states = filter.getStatus();
        if (states != null && states.size() > 0) {
            for (String status : states) {
                stmt.setString(pos++, SQLHelper.replaceWildCard(status));
            }
        }


        // ERRORCODE
        String errorCode = filter.getErrorCode();
        if (errorCode != null && !errorCode.equals("")) {
            stmt.setString(pos++, SQLHelper.replaceWildCard(errorCode));
        }

        // ERRORCODES
        Set<String> errorCodes = filter.getErrorCodes();
        if (errorCodes != null && errorCodes.size() > 0) {
            for (Iterator<String> it = errorCodes.iterator(); it.hasNext();) {
                stmt.setString(pos++, SQLHelper.replaceWildCard(it.next()));
            }
        }

        // SCENARIO_IDS
        String[] fvScenarioIds = filter.getScenarioIds();
        // Scenario ids skip null or empty entries. Connection names after them are bound for every
        // element.
        if (fvScenarioIds != null && fvScenarioIds.length > 0) {
            for (String scenarioId : fvScenarioIds) {
                if(scenarioId != null && !scenarioId.equals("")) {
                    stmt.setString(pos++, SQLHelper.replaceWildCard(scenarioId));
                }
            }
        }

        // CONNECTION NAMES
        List<String> connNames = filter.getConnection();
        if (connNames != null && connNames.size() > 0) {
            for (Iterator<String> it = connNames.iterator(); it.hasNext();) {
                stmt.setString(pos++, SQLHelper.replaceWildCard(it.next()));
            }
        }

        // MESSAGE_CLASS
        MessageClass msgClass = filter.getMessageClass();
        if (msgClass != null) {
            // The class binds as its toString text.
            stmt.setString(pos++, msgClass.toString());
        }


        // DATES
        Date start = filter.getStartDate();
        Date end = filter.getEndDate();

        // Dates become Timestamps from their millisecond values. A missing bound binds nothing, so
        // each bound that is present must correspond to one placeholder from addPeriodClause,
        // start before end.
        if (start != null) {
            stmt.setTimestamp(pos++, new Timestamp(start.getTime()));
        }
        if (end != null) {
            stmt.setTimestamp(pos++, new Timestamp(end.getTime()));
        }
    }

    /**
     * Shared binder for key fields. It applies replaceWildCard before setting the string, like the
     * other fields that accept wildcards.
     */
    private static void setStatement(int pos, String name, PreparedStatement stmt) throws SQLException {
        stmt.setString(pos, SQLHelper.replaceWildCard(name));
    }


    /**
     * Picks a keyed read by result type, bytes flag and location. A null name asks for the primary
     * row: from the view with the log-stat flag, otherwise from the table limited to LAST_VERSION
     * = '1', and both bind MSG_ID and DIRECTION. A named location always reads BC_MSG_LOG and
     * binds LOG_LOCATION third, whatever the flag. Any other type throws IllegalArgumentException.
     */
    public static <T> String getDataSQL(
            String name, Class<T> type, boolean useLogStat, boolean withMessageBytes) {
        String query;
        if (type.equals(MessageData.class)) {
            if (withMessageBytes) {
                if (name == null) {
                    // get primary
                    query = (useLogStat) ? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_DATA_WITH_BYTES_BY_ID
                        : DBConstnants.SELECT_PRIMARY_MESSAGE_WITH_BYTES_DATA_BY_ID;
                } else {
                    // The location variants have no last-version condition, so every version at
                    // that location comes back.
                    query = DBConstnants.SELECT_MESSAGE_DATA_WITH_BYTES_BY_ID_AND_LOCATION;
                }
            } else {
                if (name == null) {
                    // get primary
                    query = (useLogStat) ? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_DATA_BY_ID
                        : DBConstnants.SELECT_PRIMARY_MESSAGE_DATA_BY_ID;
                } else {
                    query = DBConstnants.SELECT_MESSAGE_DATA_BY_ID_AND_LOCATION;
                }
            }
        } else if (type.equals(MessageLogInfo.class)) {
            if (withMessageBytes) {
                if (name == null) {
                    // get primary
                    query = (useLogStat) ? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_LOG_WITH_BYTES_BY_ID
                            : DBConstnants.SELECT_PRIMARY_MESSAGE_LOG_WITH_BYTES_BY_ID;
                } else {
                    query = DBConstnants.SELECT_MESSAGE_LOG_WITH_BYTES_BY_ID_AND_LOCATION;
                }
            } else {
                if (name == null) {
                    // get primary
                    query = (useLogStat) ? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_LOG_BY_ID
                            : DBConstnants.SELECT_PRIMARY_MESSAGE_LOG_BY_ID;
                } else {
                    query = DBConstnants.SELECT_MESSAGE_LOG_BY_ID_AND_LOCATION;
                }
            }
        } else {
            throw new IllegalArgumentException("invalid type: " + type);
        }

        return query;
     }

     /**
      * Returns every version and location of one key sorted by LOG_NBR. It always reads
      * BC_MSG_LOG, so useLogStat has no effect, and it takes MSG_ID and DIRECTION. Any other type
      * throws IllegalArgumentException.
      */
     public static <T> String getDataOrderedSQL(
             Class<T> type, boolean useLogStat, boolean withMessageBytes) {
         String query;

         // request all locations for a particular message id
         // ordered by location
         if (type.equals(MessageData.class)) { // get message data
             if (withMessageBytes) {
                 query = DBConstnants.SELECT_MESSAGE_DATA_WITH_BYTES_BY_ID_ORDERED;
             } else {
                 query = DBConstnants.SELECT_MESSAGE_DATA_BY_ID_ORDERED;
             }
         } else if (type.equals(MessageLogInfo.class)) { // get location info
             if (withMessageBytes) {
                 query = DBConstnants.SELECT_MESSAGE_LOGS_WITH_BYTES_BY_ID_ORDERED;
             } else {
                 query = DBConstnants.SELECT_MESSAGE_LOGS_BY_ID_ORDERED;
             }
         } else {
             throw new IllegalArgumentException("invalid type: " + type);
         }

         return query;
      }


     /**
      * Builds a multi-id read for one direction. For example, numMessageIds 3 appends " WHERE
      * DIRECTION = ? AND (MSG_ID = ? OR MSG_ID = ? OR MSG_ID = ?)", so the direction binds at
      * index 1 and the ids from index 2 on. No last-version condition is added, so every version
      * of each id comes back.
      */
     public static <T> String getDataListSQL(Class<T> type, int numMessageIds, boolean withMessageBytes) {
         String query;

         if (type.equals(MessageData.class)) { // get message data
             if (withMessageBytes) {
                 query = LogSQLHelper.DBConstnants.SELECT_MESSAGE_DATA_WITH_BYTES;
             } else {
                 query = LogSQLHelper.DBConstnants.SELECT_MESSAGE_DATA;
             }
         } else if (type.equals(MessageLogInfo.class)) { // get location info
             if (withMessageBytes) {
                 query = LogSQLHelper.DBConstnants.SELECT_MESSAGE_LOGS_WITH_BYTES;
             } else {
                 query = LogSQLHelper.DBConstnants.SELECT_MESSAGE_LOGS;
             }
         } else {
             throw new IllegalArgumentException("invalid type: " + type);
         }

         StringBuilder queryBuilder = new StringBuilder(query);
         // The id alternatives sit inside parentheses, so the direction applies to each of them.
         queryBuilder.append(" WHERE DIRECTION = ? AND (");

         for (int i = 0; i < numMessageIds; i++) {
             if (i > 0) queryBuilder.append(" OR ");
             queryBuilder.append("MSG_ID = ?");
         }

         queryBuilder.append(")");

         return queryBuilder.toString();
     }

    /**
     * Converts the current row without moving the cursor, so the caller must already have called
     * next. The unique flag must match the statement: with unique set it reads STATUS, ERROR_CODE,
     * PERSIST_UNTIL and TRAN_HEADER for MessageData, or PROC_STATE for MessageLogInfo, which only
     * the primary selects contain. For any other type it returns null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createData(ResultSet rs, boolean unique, boolean checkLoggedPayload, Class<T> type, long retainTime) throws SQLException {
        final String SIGNATURE = "createData(ResultSet, boolean, boolean, Class<T>, long)";
        // Entry and exit are traced on every call, without the level check that
        // createFilterStatement uses.
        TRACE.entering(SIGNATURE, "SQL ResultSet", unique, checkLoggedPayload, type, retainTime);

        T data = null;

        String msgid = rs.getString("MSG_ID");
        String direction = rs.getString("DIRECTION");
        // DIRECTION is read as text and turned into MessageDirection with valueOf to form the key.
        MessageKey msgKey = new MessageKey(msgid, MessageDirection.valueOf(direction));
        String name = rs.getString("LOG_LOCATION");
        Timestamp ts = rs.getTimestamp("LOG_TIME");
        // LOG_NBR becomes the version number of the data, or the number stored in the log info.
        int lognum = rs.getInt("LOG_NBR");

        if (type.equals(MessageData.class)) {

            // required fields for all levels

            String tparty = rs.getString("TO_PARTY_NAME");
            String fparty = rs.getString("FROM_PARTY_NAME");
            String tservice = rs.getString("TO_SERVICE_NAME");
            String fservice = rs.getString("FROM_SERVICE_NAME");
            String aname = rs.getString("ACTION_NAME");
            String atype = rs.getString("ACTION_TYPE");
            String refmsgid = SQLHelper.getResultString(rs, "REF_TO_MSG_ID");
            String cormsgid = SQLHelper.getResultString(rs, "CORRELATION_ID");
            String protocol = rs.getString("MSG_PROTOCOL");
            String msgType = rs.getString("MSG_TYPE");
            String qos = rs.getString("DELIVERY_SEMANTICS");
            String scenarioid = SQLHelper.getResultString(rs, "SCENARIO_ID");
            String connName = SQLHelper.getResultString(rs, "CONN_NAME");

            // optional fields only for unique and latest only messages
            MessageStatus msgStatus = null;
            String errorCode = null;
            long persistUntil = 0;
            TransportHeaders headers = null;

            // These columns are read only here, because non-primary selects do not return them.
            if (unique) { // unique and latest only messages only
                String status = rs.getString("STATUS");
                msgStatus = (status != null) ? MessageStatus.valueOf(status) : null;
                errorCode = rs.getString("ERROR_CODE");
                Timestamp tstmp = rs.getTimestamp("PERSIST_UNTIL");
                persistUntil = (tstmp!=null)? tstmp.getTime() : 0;
                String headerStr = rs.getString("TRAN_HEADER");
                // A header that fails to parse is only traced. Headers stay null and the row still
                // converts.
                if (headerStr!=null) {
                    try {
                        headers = TransportHeaders.createTransportHeadersFromString(Transport.Internal,headerStr);
                    } catch (Exception e) {
                      TRACE.catching(SIGNATURE, e);
                    }
                }
            }

            // BYTES_LENGTH is the stored size. When BYTES_COMPRESSED is 'Y' or PCI_KEY_NAME is
            // set, UNCOMPRESSED_SIZE is reported instead; for example, 400 stored bytes marked 'Y'
            // with UNCOMPRESSED_SIZE 1200 give 1200.
            int messageSize = rs.getInt("BYTES_LENGTH");
            // Change this to Uncompressed size, if message is compressed
            if("Y".equals(rs.getString("BYTES_COMPRESSED")) || rs.getString("PCI_KEY_NAME")!=null){
                messageSize = rs.getInt("UNCOMPRESSED_SIZE");
            }

            MessageClass msgClass = StoreAccess.readMessageClass(rs);

            MessageProperties props = new MessageProperties();
            props.messageKey = msgKey;
            props.refToMessageId = refmsgid;
            props.correlationId = cormsgid;
            props.stage = name;
            // LOG_TIME in milliseconds serves as both receive and send time.
            props.timeReceived = props.timeSent = ts.getTime();
            props.keyFields = new KeyFields(
                new Party(fparty), new Party(tparty),
                new Service(fservice), new Service(tservice),
                new Action(aname, atype));
            props.versionNumber = lognum;	// the version
            props.deliverySemantics = DeliverySemantics.valueOf(qos);
            props.scenarioIdentifier = scenarioid;
            props.headers = headers;
            // A positive PERSIST_UNTIL is kept. Otherwise, which includes every non-unique read,
            // retention counts from the log time: LOG_TIME 1,000,000 ms with retainTime 86,400,000
            // gives 87,400,000.
            if(persistUntil > 0){
                props.persistUntil = persistUntil;
            }
            else{
                props.persistUntil = props.timeReceived + retainTime;
            }
            // validUntil is set to the receive time.
            props.validUntil = props.timeReceived;

            // the receive time is used as delivery time
            long transDelivTime = props.timeReceived;

            // Fields the log row does not hold are passed as zero, false or null.
            data = (T) new MessageDataImpl(
                    props,
                    MessageType.valueOf(msgType),
                    msgStatus,
                    protocol,
                    connName,
                    0, false,
                    0,
                    transDelivTime,
                    null, null,
                    errorCode, null,
                    messageSize,
                    msgClass
                    );

        } else if (type.equals(MessageLogInfo.class)) {
            // without checking, the payload is assumed to be logged
            boolean payloadAvailable = (!checkLoggedPayload);
            // Payload checking needs the bytes columns and TRAN_HEADER, so it works only with the
            // WITH_BYTES selects. Body and header are rebuilt into a Message through the event
            // handler looked up by name, and only a non-empty main payload counts as available.
            // Any failure in this block is traced and leaves the flag false.
            if(checkLoggedPayload){ // restore the message and check the main payload content
                try{
                    TransportBody body = StoreAccess.readTransportBody(rs);
                    String header = rs.getString("TRAN_HEADER");

                    MessageProperties props = new MessageProperties();
                    props.headers = TransportHeaders.createTransportHeadersFromString(Transport.Internal,header);
                    props.messageKey = msgKey;

                    EventHandler handler = MessagingSystem.lookupEventHandler("XI");
                    Message msg = handler.onRestoreMessage(props, body);
                    Payload mainPayload=msg.getMainPayload();
                    if(mainPayload!=null){
                        byte[] mainPayloadBytes=mainPayload.getContent();
                        if(mainPayloadBytes!=null&&mainPayloadBytes.length>0){
                            payloadAvailable=true;
                        }
                    }
                }catch(Exception e){
                    TRACE.catching(SIGNATURE, e);
                }
            }
            // Built from key, location, log time and LOG_NBR, with the payload flag set right
            // afterwards.
            data = (T) new MessageLogInfoImpl(msgKey,name,ts.getTime(),lognum);
            ((MessageLogInfoImpl) data).setLoggedWithPayload(payloadAvailable);

            // PROC_STATE is read only for unique reads. A NULL state leaves the processing state
            // unset.
            if (unique) { // ProcessingState - unique and latest only messages only
                String procState = rs.getString("PROC_STATE");
                ProcessingState processingState = (procState != null) ? ProcessingState.valueOf(procState) : null;
                if(processingState != null){
                    ((MessageLogInfoImpl) data).setProcessingState(processingState);
                }
            }

        }

        TRACE.exiting(SIGNATURE);

        return data;
     }


    /**
     * Both variants take one retention cutoff; the table variant also requires the last-version
     * flag.
     */
    public static String getMessageKeysToDeleteSyncSQL(boolean useLogStat) {
        return (useLogStat) ? DBConstnantsLogStat.SELECT_MESSAGE_KEYS_TO_DELETE_SYNC
            : DBConstnants.SELECT_MESSAGE_KEYS_TO_DELETE_SYNC;
    }

    public static String getMessageKeysToDeleteOLDSQL() {
        // Returns the view form whatever storage is in use. It takes one LOG_TIME cutoff.
        return DBConstnantsLogStat.SELECT_MESSAGE_KEYS_TO_DELETE_OLD;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement selecting the keys of expired async messages without processing state
     */
    public static String getSelectMessageKeysToDeleteAsyncSQL(boolean useLogStat) {
        // Both variants take one retention cutoff and select non-'BE' rows with no processing
        // state.
        return (useLogStat) ? DBConstnantsLogStat.SELECT_MESSAGE_KEYS_TO_DELETE_ASYNC
            : DBConstnants.SELECT_MESSAGE_KEYS_TO_DELETE_ASYNC;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement selecting the keys of expired async messages in a final processing state
     */
    public static String getSelectMessageKeysToDeleteFinalSQL(boolean useLogStat) {
        // Both variants take one retention cutoff and select non-'BE' rows in a final state.
        return (useLogStat) ? DBConstnantsLogStat.SELECT_MESSAGE_KEYS_TO_DELETE_FINAL
            : DBConstnants.SELECT_MESSAGE_KEYS_TO_DELETE_FINAL;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement selecting the keys of expired async messages in a non-final processing state
     */
    public static String getSelectMessageKeysToDeleteNonFinalSQL(boolean useLogStat) {
        // Both variants take one retention cutoff and select non-'BE' rows in a non-final state.
        return (useLogStat) ? DBConstnantsLogStat.SELECT_MESSAGE_KEYS_TO_DELETE_NON_FINAL
            : DBConstnants.SELECT_MESSAGE_KEYS_TO_DELETE_NON_FINAL;
    }

    /**
     * @return the SQL statement counting the log records of a message
     */
    public static String getCountMessageByIdSQL() {
        // Parameters are MSG_ID and DIRECTION, and every version and location is counted.
        return DBConstnants.COUNT_MESSAGES_BY_ID;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement counting the best-effort messages to archive
     */
    public static String getCountPromaryMessageToArchiveSQL(boolean useLogStat) {
        // Without the flag the table count has no LAST_VERSION condition.
        // getCountPrimaryMessageToArchiveSQL is the variant that adds it.
        return (useLogStat) ? DBConstnantsLogStat.COUNT_PRIMARY_MESSAGES_TO_ARCHIVE
            : DBConstnants.COUNT_PRIMARY_MESSAGES_TO_ARCHIVE;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement counting the messages to archive that have no persist-until time
     */
    public static String getCountPromaryMessageToArchiveOLDSQL(boolean useLogStat) {
        // Both variants take one LOG_TIME cutoff and count rows without PERSIST_UNTIL.
        return (useLogStat) ? DBConstnantsLogStat.COUNT_PRIMARY_MESSAGES_TO_ARCHIVE_OLD
            : DBConstnants.COUNT_PRIMARY_MESSAGES_TO_ARCHIVE_OLD;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement selecting the data of the best-effort messages to archive
     */
    public static String getSelectPromaryMessageDataToArchiveSQL(boolean useLogStat) {
        // The table variant keeps only flagged rows, while the view variant has no such condition.
        return (useLogStat) ? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE
            : DBConstnants.SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement selecting the data of the messages to archive that have no persist-until time
     */
    public static String getSelectPromaryMessageDataToArchiveOLDSQL(boolean useLogStat) {
        // Both variants take one LOG_TIME cutoff, and the table variant also requires the
        // last-version flag.
        return (useLogStat) ? DBConstnantsLogStat.SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE_OLD
            : DBConstnants.SELECT_PRIMARY_MESSAGE_DATA_TO_ARCHIVE_OLD;
    }

    /**
     * @param useLogStat whether the log-stat view is used
     * @return the SQL statement selecting the keys of the best-effort messages to archive
     */
    public static String getSelectMessageKeysToArchiveSQL(boolean useLogStat) {
        // Both variants take one retention cutoff, and the table variant also requires the
        // last-version flag.
        return (useLogStat) ? DBConstnantsLogStat.SELECT_MESSAGE_KEY_TO_ARCHIVE
            : DBConstnants.SELECT_MESSAGE_KEY_TO_ARCHIVE;
    }

    /**
     * @return the SQL statement selecting the keys of best-effort messages by log time
     */
    public static String getSelectMessageKeysToArchiveOLDSQL() {
        // Returns the view form whatever storage is in use, keyed on LOG_TIME and 'BE'.
        return DBConstnantsLogStat.SELECT_MESSAGE_KEY_TO_ARCHIVE_OLD;
    }


    /**
     * Returns a new HashSet of eleven column names on every call, so a caller may change its copy
     * without affecting others. The set has no defined order.
     */
    public static Set<String> getSupportedFieldsForJobRuleFilter() {
        Set<String> fieldNames = new HashSet<String>();
        fieldNames.add("TO_PARTY_NAME");
        fieldNames.add("FROM_PARTY_NAME");
        fieldNames.add("TO_SERVICE_NAME");
        fieldNames.add("FROM_SERVICE_NAME");
        fieldNames.add("ACTION_NAME");
        fieldNames.add("ACTION_TYPE");
        fieldNames.add("DELIVERY_SEMANTICS");
        fieldNames.add("MSG_PROTOCOL");
        fieldNames.add("SCENARIO_ID");
        fieldNames.add("CONN_NAME");
        fieldNames.add("ERROR_CODE");

        return fieldNames;
    }
}
