/*
 * Removes rows from BC_MSG_SEQ_STAT whose status is ACTIVE, FAULTY or NONE and whose hash has no
 * row in BC_MSG_SEQ_NBR, optionally only for configured protocols. removeUnterminatedSequences
 * first reads the settings and builds the candidate query, then runs rounds. In each round,
 * determineEntriesToBeRemoved runs the query, fillEntries2DeleteSetUntilLimit checks each
 * candidate against the number table until the per-round maximum is collected, and removeEntries
 * hands the set to a new BatchDeletionTask. Rounds repeat while the previous one stopped at the
 * maximum. Query and delete failures surface as a MessagingException with code
 * REMOVING_SEQ_DATA_FAILED.
 */
package com.sap.engine.messaging.impl.core.store.util;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

public class UnterminatedSequenceRemover {
    
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/util/UnterminatedSequenceRemover.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * The status values are concatenated into the text. Any protocol filter is appended later by
     * buildSelectCandidatesSQL as bind parameters.
     */
    private static final String SELECT_CANDIDATES = "SELECT SEQ_HASH FROM BC_MSG_SEQ_STAT " +
                                                    "WHERE (STATUS = '" + SequenceStatus.ACTIVE + "' " +
                                                           "OR STATUS = '" + SequenceStatus.FAULTY + "' " +
                                                           "OR STATUS = '" + SequenceStatus.NONE + "')";
    private static final String DELETE_FROM_STAT_TBL_SQL = "DELETE FROM BC_MSG_SEQ_STAT WHERE SEQ_HASH = ?";
    /**
     * Used only as an existence check: any row for the hash disqualifies that candidate.
     */
    private static final String SELECT_SEQHASH_FROM_NBR_TBL_SQL = "SELECT CTX_HASH FROM BC_MSG_SEQ_NBR WHERE CTX_HASH = ?";
    private static final String COLUMN_SEQHASH = "SEQ_HASH";
    /**
     * Caps how many entries one round collects.
     */
    private static final String PARAM_NAME_MAX_COUNT = "cleanupSession.maxCount";
    @SuppressWarnings("nls")
    private static final String PARAM_NAME_UNTERM_SEQ_PROTS = "sequenceStore.unterminatedSequenceCleanup.protocols";
    @SuppressWarnings("nls")
    private static final String PARAM_NAME_UNTERM_SEQ_PROTS_DEFAULT = "XI";

    private ConfigurationValueProvider configProvider = null;
    private int deleteMaxCount;
    /**
     * These fields and deleteMaxCount are filled at the start of removeUnterminatedSequences and
     * then read by the helpers, so the helpers depend on that order.
     */
    private Set<String> relevantProtocols = null;
    private boolean narrowByProtocols = false;
    private String selectCandidatesSQL = null;
    
    /**
     * The provider may be null, in which case settings are read from ConfigHandler without the
     * messaging. prefix.
     */
    public UnterminatedSequenceRemover(ConfigurationValueProvider configProvider) {
        this.configProvider = configProvider;
    }

    public int removeUnterminatedSequences() throws MessagingException {
        final String SIGNATURE = "removeUnterminatedSequences()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        // The filter flag must be set before the SQL is built, because both
        // buildSelectCandidatesSQL and the later parameter binding depend on it.
        this.relevantProtocols = determineRelevantProtocols();
        this.narrowByProtocols = this.relevantProtocols != null && !this.relevantProtocols.isEmpty();
        this.selectCandidatesSQL = buildSelectCandidatesSQL();
        this.deleteMaxCount = retrieveDeleteMaxCount();
        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Using delete max count: {0}", this.deleteMaxCount);
        }
        
        int numRemoved = 0;
        boolean limitHasBeenReached = false;
        // Each round runs a fresh query, so rows deleted in the previous round no longer appear.
        // Example with a max count of 100000 and 250000 eligible rows: the rounds remove 100000,
        // 100000 and 50000. The third round ends the loop because its query runs out before the
        // limit is reached.
        do {
            Set<String> entriesToDelete = new HashSet<String>();
            limitHasBeenReached = determineEntriesToBeRemoved(entriesToDelete);

            if (entriesToDelete.size() > 0) {
                numRemoved += removeEntries(entriesToDelete);
            } else {
                if (TRACE.beLogged(100)) {
                    TRACE.debugT(SIGNATURE, "There are no unterminated sequences relevant for deletion.");
                }
            }
        } while (limitHasBeenReached);
        
        TRACE.infoT(SIGNATURE, "Removed {0} unterminated sequence stat entries for protocols {1}.", numRemoved, this.relevantProtocols);

        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE,
                                                   Integer.valueOf(numRemoved))
                                   : numRemoved;
    }

    /**
     * Values below 1, such as 0 or negatives, fall back to 100000. A non-numeric provider value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private int retrieveDeleteMaxCount() {
        int max;
        if (this.configProvider == null) {
            max = ConfigHandler.getPropertyAsInteger(PARAM_NAME_MAX_COUNT,
                                                     100000);
        } else {
            max = Integer.parseInt(this.configProvider
                    .getConfigurationValue("messaging." + PARAM_NAME_MAX_COUNT,
                                           Integer.toString(100000)));
        }

        if (max < 1) {
          max = 100000;
        }

        return max;
    }

    /**
     * Fills the caller's set and returns whether the limit cut the scan short. The connection,
     * statement and result set are closed in finally whatever the outcome.
     */
    private boolean determineEntriesToBeRemoved(Set<String> entriesToDelete) throws MessagingException {
        final String SIGNATURE = "determineEntriesToBeRemoved(Set<String>)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, getSetSizeForLogging(entriesToDelete));
        }

        boolean limitHasBeenReached = false;
        Connection selectConnection = null;
        PreparedStatement selectStmt = null;
        ResultSet selectResultSet = null;
        try {
            selectConnection = MessagingSystem.getResources().getDBConnection();
            selectStmt = selectConnection.prepareStatement(this.selectCandidatesSQL);
            // Binds one value per placeholder, starting at index 1. All placeholders have the same
            // form, so only the number of protocols has to match the SQL, not their order.
            if (this.narrowByProtocols) {
                int i = 1;
                for (String relevantProtocol : this.relevantProtocols) {
                    selectStmt.setString(i++, relevantProtocol);
                }
            }
            selectResultSet = selectStmt.executeQuery();

            limitHasBeenReached = fillEntries2DeleteSetUntilLimit(entriesToDelete,
                                                                  selectConnection,
                                                                  selectResultSet,
                                                                  this.deleteMaxCount);
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Error removing unterminated sequence stat entries. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(error, e);
            me.setErrorCode("REMOVING_SEQ_DATA_FAILED"); //$NON-NLS-1$
            throw TRACE.throwing(SIGNATURE, me);
        } finally {
            SQLHelper.finalizeDB(selectConnection, selectStmt, selectResultSet);
        }
        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE,
                                                   Boolean.valueOf(limitHasBeenReached))
                                   : limitHasBeenReached;
    }

    private int removeEntries(Set<String> entriesToDelete) throws MessagingException {
        final String SIGNATURE = "removeEntries(Set<String>)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, getSetSizeForLogging(entriesToDelete));
        }

        int numRemoved = 0;
        try {
            // A new task per round keeps its key set and counters from carrying over between
            // rounds. The returned count covers the keys whose commit succeeded.
            numRemoved += new BatchDeletionTask(this.configProvider).executeBatchDeletion(entriesToDelete,
                                                                                          DELETE_FROM_STAT_TBL_SQL);
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "Error removing unterminated sequence stat entries. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(error, e);
            me.setErrorCode("REMOVING_SEQ_DATA_FAILED"); //$NON-NLS-1$
            throw TRACE.throwing(SIGNATURE, me);
        }

        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE,
                                                   Integer.valueOf(numRemoved))
                                   : numRemoved;
    }

    /**
     * Example with protocols XI and WS: the builder appends " AND (MSG_PROTOCOL = ? OR
     * MSG_PROTOCOL = ? )". Without a filter, the base query matches every protocol.
     */
    private String buildSelectCandidatesSQL() {
        final String SIGNATURE = "buildSelectCandidatesSQL()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        StringBuilder selectCandidatesSQL = new StringBuilder(SELECT_CANDIDATES);
        if (this.narrowByProtocols) {
            selectCandidatesSQL.append(" AND (");

            ListIterator<String> lIter = new ArrayList<String>(this.relevantProtocols).listIterator();
            while (lIter.hasNext()) {
                // hasPrevious is false only before the first next(), so OR is placed before every
                // placeholder except the first.
                if (lIter.hasPrevious()) {
                    selectCandidatesSQL.append(" OR ");
                }
                selectCandidatesSQL.append("MSG_PROTOCOL").append(" = ?");

                lIter.next();
            }

            selectCandidatesSQL.append(" )");
        }

        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE,
                                                   selectCandidatesSQL.toString())
                                   : selectCandidatesSQL.toString();
    }

    /**
     * Iterates over the select result and fills entriesToDelete until the result set is exhausted
     * or deleteLimit is reached.
     * 
     * @param entriesToDelete the set of entriesToDelete to fill
     * @param selectConnection the connection to use
     * @param selectResultSet the result set to iterate over
     * @param deleteLimit the maximum amount of entries to select in total.
     * @return true if deleteLimit was reached, false otherwise.
     * @throws SQLException if a database access fails
     */
    private boolean fillEntries2DeleteSetUntilLimit(Set<String> entriesToDelete,
                                                    Connection selectConnection,
                                                    ResultSet selectResultSet,
                                                    int deleteLimit) throws SQLException {
        final String SIGNATURE = "fillEntries2DeleteSetUntilLimit(Set<String>, Connection, ResultSet, int";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, getSetSizeForLogging(entriesToDelete), selectConnection, selectResultSet, Integer.valueOf(deleteLimit));
        }

        boolean limitReached = false;
        PreparedStatement checkInNbrTableStmt = null;
        ResultSet checkInNbrTableResultSet = null;
        int numCandidates = 0;
        try {
            // The check statement is prepared once on the caller's connection and rebound for each
            // candidate.
            checkInNbrTableStmt = selectConnection.prepareStatement(SELECT_SEQHASH_FROM_NBR_TBL_SQL);
            while (selectResultSet.next()) {
                // The check comes before the row is read, so the limit counts as reached only when
                // at least one more candidate remains after the set is full. A result with exactly
                // deleteLimit eligible rows and nothing after them returns false.
                if (entriesToDelete.size() >= deleteLimit) {
                    limitReached = true;
                    break;
                }

                String seqHash = selectResultSet.getString(COLUMN_SEQHASH);
                checkInNbrTableStmt.setString(1, seqHash);
                checkInNbrTableResultSet = checkInNbrTableStmt.executeQuery();
                // Counts every candidate checked, eligible or not, for the debug log.
                numCandidates++;

                // A candidate is kept only when the number table has no row for it.
                if (!checkInNbrTableResultSet.next()) {
                    entriesToDelete.add(seqHash);
                }
            }
        } finally {
            // Passes null for the connection, because the caller owns that connection and closes
            // it.
            SQLHelper.finalizeDB(null, checkInNbrTableStmt, checkInNbrTableResultSet);
        }

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Out of {0} candidates, a total of {1} were determined to be eligible for deletion.", numCandidates, entriesToDelete.size());
        }

        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE,
                                                   Boolean.valueOf(limitReached))
                                   : limitReached;
    }

    /**
     * Determines the list of protocols whose unterminated sequences are to be removed.
     * <p>
     * The user can configure a comma-separated list of protocols in the unterminated sequences setting.
     * By default, only XI sequences will be deleted.
     * 
     * @return the set of relevant protocols.
     */
    private Set<String> determineRelevantProtocols() {
        final String SIGNATURE = "determineRelevantProtocols()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        String commaSeparatedListOfProtocols = null;
        commaSeparatedListOfProtocols = retrieveCommaSeparatedListOfProtocols();

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE, "Using comma-separated list of protocols {0}", commaSeparatedListOfProtocols);
        }
        
        // Example: " XI, ,WS,XI" yields {XI, WS}, since blanks are dropped and duplicates
        // collapse. A null or empty setting yields an empty set, which disables the protocol
        // filter.
        Set<String> relevantProtocols = new HashSet<String>();
        if (commaSeparatedListOfProtocols != null && commaSeparatedListOfProtocols.length() > 0) {
            String[] rawProtocolStrings = commaSeparatedListOfProtocols.split(","); //$NON-NLS-1$
            for (String rawProtocolString : rawProtocolStrings) {
                String checkProtString = rawProtocolString.trim();
                if (checkProtString != null && !checkProtString.isEmpty()) {
                    relevantProtocols.add(checkProtString);
                }
            }
        }

        return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE,
                                                   relevantProtocols)
                                   : relevantProtocols;
    }

    /**
     * Without a provider, the plain key is read from ConfigHandler; otherwise the provider gets
     * the key with the messaging. prefix. Both default to XI.
     */
    private String retrieveCommaSeparatedListOfProtocols() {
        String commaSeparatedListOfProtocols;
        if (this.configProvider == null) {
            commaSeparatedListOfProtocols = ConfigHandler.getProperty(PARAM_NAME_UNTERM_SEQ_PROTS,
                                                                      PARAM_NAME_UNTERM_SEQ_PROTS_DEFAULT);
        } else {
            commaSeparatedListOfProtocols = this.configProvider.getConfigurationValue("messaging." + PARAM_NAME_UNTERM_SEQ_PROTS,
                                                                                      PARAM_NAME_UNTERM_SEQ_PROTS_DEFAULT);
        }
        return commaSeparatedListOfProtocols;
    }
    
    private String getSetSizeForLogging(Set<String> set) {
        return set != null ? "nbr of entries:" + set.size() : "<null>"; //$NON-NLS-1$ //$NON-NLS-2$
    }
    
}
