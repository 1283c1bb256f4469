/*
 * Checks stage changes of exactly-once-in-order (EOIO) messages before an admin action moves a
 * message or a stored message version is activated. It reads the message's current stage from
 * BC_MSG, takes the target stage either from the caller or from BC_MSG_VERSION, and throws when
 * the change would move a message from an advanced stage back to SI, BI or VI. Both public entry
 * points get a connection from MessagingSystem resources and lend it to private query helpers.
 * Those helpers release only their own statements and result sets, and the entry point hands the
 * connection to SQLHelper.finalizeDB in finally. An SQLException is logged and rethrown, wrapped
 * in the entry point's checked exception type.
 */
package com.sap.engine.messaging.impl.spi.stage;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.version.VersionAccessException;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.container.AdminActionInfo;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.tc.logging.Severity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StageTransitionValidator {
    private static final String VERSION_ID = "$Id //tc/xpi.ms/NW730EXT_SP_COR/src/_service/psrv/api/com/sap/engine/messaging/impl/spi/stage/StageTransitionValidator.java#1 $";
    /**
     * Shared tracer for all static methods; entry and exit are traced only when PATH severity is
     * enabled, so those calls cost nothing otherwise.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);
    
    /**
     * Used when no delivery semantics are given; it also selects DELIVERY_SEMANTICS so the caller
     * learns how the message is stored.
     */
    private static final String GET_STAGE_FOR_MESSAGE =
        "SELECT STAGE, DELIVERY_SEMANTICS FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ?";
    /**
     * Filters on delivery semantics, so a message stored with other semantics yields no row rather
     * than a mismatch.
     */
    private static final String GET_STAGE_FOR_MESSAGE_WITH_QOS =
        "SELECT STAGE FROM BC_MSG WHERE MSG_ID = ? AND DIRECTION = ? AND DELIVERY_SEMANTICS = ?";
    /**
     * Reads the stage recorded for one stored version; VERS_NBR is bound as an int.
     */
    private static final String GET_STAGE_FOR_MESSAGE_VERSION =
        "SELECT STAGE FROM BC_MSG_VERSION WHERE MSG_ID = ? AND DIRECTION = ? AND VERS_NBR = ?";
    
    /**
     * Stage names treated as not yet advanced; isForbiddenStageTransition uses the same list to
     * test both the source and the target.
     */
    private static final String[] FORBIDDEN_TARGET_STAGE_NAMES = new String[] { "SI", "BI", "VI" };
    
    /**
     * Returns quietly for a null action or target, or for any delivery semantics other than EOIO;
     * in those cases no database connection is opened.
     */
    public static void validateStageTransitionForMessage(AdminActionInfo adminActionInfo, String targetStageName)
            throws MessageAccessException {
        final String SIGNATURE = "validateStageTransitionForMessage(AdminActionInfo, String)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, adminActionInfo, targetStageName);
        }
        
        // No stage transition validation will occur if the adminActionInfo is null
        // or if the targetStageName is null.
        if (adminActionInfo != null && targetStageName != null) {
            // Enum constants are compared by identity, so == is enough here.
            if (DeliverySemantics.ExactlyOnceInOrder == adminActionInfo.getDeliverySemantics()) {
                Connection connection = null;

                try {
                    connection = MessagingSystem.getResources().getDBConnection();

                    // Passing EOIO selects the QoS-filtered query, so a stored message whose
                    // semantics differ from what adminActionInfo reports yields null here.
                    TransitionInfo activeMsgInfo = 
                        getTransitionInfoForActiveMessage(connection, adminActionInfo.getMessageKey(),
                                                          DeliverySemantics.ExactlyOnceInOrder);
                    // A missing row is an error for admin actions, whereas version activation
                    // below treats the same null as "nothing to check".
                    if (activeMsgInfo == null) {
                        TRACE.errorT(SIGNATURE, "No information for message with QoS EOIO " +
                                "and message key {0}", adminActionInfo.getMessageKey());

                        throw (MessageAccessException)
                            TRACE.throwing(SIGNATURE,
                                new MessageAccessException("Could not find information with EOIO message " +
                                        "with message key " + adminActionInfo.getMessageKey()));
                    }
                    
                    // The stage compared is the one stored in BC_MSG at this moment, not a stage
                    // carried in adminActionInfo.
                    if (isForbiddenStageTransition(activeMsgInfo.getStage(), targetStageName)) {
                        TRACE.errorT(SIGNATURE, "Message transition form stage {0} " +
                                "to stage {1} is not valid for EOIO message with key {2}",
                                activeMsgInfo.getStage(), targetStageName, adminActionInfo.getMessageKey());

                        throw (MessageAccessException)
                            TRACE.throwing(SIGNATURE,
                                new MessageAccessException("For EOIO messages a stage transition from " +
                                    activeMsgInfo.getStage() + " to " + targetStageName + " is not possible. " +
                                    "(msg:" + adminActionInfo.getMessageKey() + ")"));
                    }
                } catch (SQLException sqle) {
                    // Only SQLException is caught here; the MessageAccessExceptions thrown inside
                    // the try pass straight out, with finally still running.
                    TRACE.errorT(SIGNATURE, "An error occured while trying to query for information " +
                            "for message with key {0}. Reason: {1}", adminActionInfo.getMessageKey(),
                            sqle.getLocalizedMessage());

                    throw (MessageAccessException)
                            TRACE.throwing(SIGNATURE,
                                new MessageAccessException("Could not determine source message, due to: " +
                                                           sqle.getMessage(), sqle));
                } finally {
                    // Runs on success and on every throw; connection is still null if the failure
                    // came before getDBConnection returned.
                    SQLHelper.finalizeDB(connection, null);
                }
            }
        }
        
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE);
        }
    }
    
    /**
     * Unlike the admin-action check, the caller supplies no delivery semantics: the EOIO-filtered
     * lookup decides whether a check applies, and the target stage is read from the stored version
     * rather than passed in.
     */
    public static void validateStageTransitionForActivationOfMessageVersion(MessageKey msgKey, int targetVersionNumber)
            throws VersionAccessException {
        final String SIGNATURE = "validateStageTransitionForActivationOfMessageVersion(MessageKey, int)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, msgKey, targetVersionNumber);
        }

        Connection connection = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();

            TransitionInfo activeMsgInfo = 
                getTransitionInfoForActiveMessage(connection, msgKey, DeliverySemantics.ExactlyOnceInOrder);

            // Null means no EOIO row exists for this key, so activation is allowed without even
            // querying the version table.
            if (activeMsgInfo != null) {
                // A missing version row surfaces as SQLException from the helper and is turned
                // into VersionAccessException by the catch below.
                String targetStageName =
                    getStageNameForMessageVersion(connection, msgKey, targetVersionNumber);

                if (isForbiddenStageTransition(activeMsgInfo.getStage(), targetStageName)) {
                    TRACE.errorT(SIGNATURE, "Message transition form stage {0} " +
                            "to stage {1} is not valid for EOIO message version with key {2}",
                            activeMsgInfo.getStage(), targetStageName, msgKey);

                    throw (VersionAccessException)
                        TRACE.throwing(SIGNATURE, new VersionAccessException(
                            "For EOIO messages a stage transition from " + activeMsgInfo.getStage() +
                            " to " + targetStageName + " is not possible. (msg:" + msgKey + ")"));
                }
            }
        } catch (SQLException sqle) {
            TRACE.errorT(SIGNATURE, "An error occured while trying to query for information " +
                    "for message version {0} with key {1}. Reason: {2}",
                    targetVersionNumber, msgKey, sqle.getLocalizedMessage());

            // Keeps the SQLException as cause so its details survive the wrap.
            throw (VersionAccessException)
                    TRACE.throwing(SIGNATURE, new VersionAccessException("Could not determine source message, due to: " +
                                                                         sqle.getMessage(), sqle));
        } finally {
            SQLHelper.finalizeDB(connection, null);
        }

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Returns null when no row matches, otherwise a TransitionInfo built from the first row. With
     * a non-null qos, the query filters on it and echoes it back. With null, the semantics are
     * read from the row via DeliverySemantics.valueOf, which throws IllegalArgumentException for a
     * column value that names no constant.
     */
    private static TransitionInfo getTransitionInfoForActiveMessage(Connection connection, MessageKey msgKey,
                                                                    DeliverySemantics qos) throws SQLException {
        final String SIGNATURE = "getTransitionInfoForActiveMessage(Connection, MessageKey, DeliverySemantics)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, connection, msgKey, qos);
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sourceStageString = null;
        // Kept apart from sourceStageString because a row may exist with a null STAGE; the result
        // then carries a null stage instead of being treated as "not found".
        boolean messageFound = false;

        try {
            if (qos != null) {
                stmt = connection.prepareStatement(GET_STAGE_FOR_MESSAGE_WITH_QOS);

                stmt.setString(1, msgKey.getMessageId());
                stmt.setString(2, msgKey.getDirection().toString());
                stmt.setString(3, qos.toString());

                rs = stmt.executeQuery();

                // Only the first row is read; any further rows for the same id and direction are
                // ignored.
                if (rs.next()) {
                    sourceStageString = rs.getString("STAGE");
                    messageFound = true;
                } else {
                    TRACE.infoT(SIGNATURE, "No message found for QoS {0} and message key {1}", qos, msgKey);
                }
            } else {
                stmt = connection.prepareStatement(GET_STAGE_FOR_MESSAGE);

                stmt.setString(1, msgKey.getMessageId());
                stmt.setString(2, msgKey.getDirection().toString());

                rs = stmt.executeQuery();

                if (rs.next()) {
                    sourceStageString = rs.getString("STAGE");
                    // Overwrites the null parameter so the returned TransitionInfo reports the
                    // semantics actually stored.
                    qos = DeliverySemantics.valueOf(rs.getString("DELIVERY_SEMANTICS"));

                    messageFound = true;
                } else {
                    TRACE.infoT(SIGNATURE, "No message found for message key {0}", msgKey);
                }
            }
        } finally {
            // Releases only the statement and result set; the connection belongs to the caller and
            // may be reused for the version query.
            SQLHelper.finalizeDB(null, stmt, rs);
        }

        TransitionInfo tranInfo = null;
        if (messageFound) {
            tranInfo = new TransitionInfo(sourceStageString, qos, msgKey);
        }
        
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, tranInfo);
        }

        return tranInfo;
    }

    /**
     * Returns the STAGE of the given version, which may be null if the column is null; a missing
     * row is reported as SQLException so callers handle it like any database failure.
     */
    private static String getStageNameForMessageVersion(Connection connection, MessageKey msgKey, int targetVersionNumber)
        throws SQLException {
        
        final String SIGNATURE = "getStageNameForMessageVersion(Connection, MessageKey, int)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, connection, msgKey, targetVersionNumber);
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String stageName = null;

        try {
            stmt = connection.prepareStatement(GET_STAGE_FOR_MESSAGE_VERSION);

            stmt.setString(1, msgKey.getMessageId());
            stmt.setString(2, msgKey.getDirection().toString());
            stmt.setInt(3, targetVersionNumber);

            rs = stmt.executeQuery();

            if (rs.next()) {
                stageName = rs.getString("STAGE");
            } else {
                // The SQLException is passed through TRACE.throwing before being thrown, so it
                // appears in the trace like the other failures.
                throw (SQLException) 
                    TRACE.throwing(SIGNATURE, 
                        new SQLException("Could not determine message version for message key " + msgKey +
                            "and version number" + targetVersionNumber));
            }
        } finally {
            SQLHelper.finalizeDB(null, stmt, rs);
        }

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, stageName);
        }

        return stageName;
    }
    
    /**
     * Forbidden only when the source is outside the list and the target is inside it. Traced
     * examples: source SI, target VI gives false because the first loop clears srcStageAdvanced.
     * Source null, target SI gives true because null equals no list entry, so a null source counts
     * as advanced. Any null target gives false.
     */
    private static boolean isForbiddenStageTransition(String sourceStage, String targetStage) {
        final String SIGNATURE = "isForbiddenStageEoioTransition(String, String)";
        
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, sourceStage, targetStage);
        }
        
        // A source stage of SI, BI or VI has not advanced yet; only a transition from an
        // advanced stage back to one of these stages is forbidden.
        boolean srcStageAdvanced = true;
        
        // equals is called on the constant, so a null sourceStage is safe and simply matches
        // nothing.
        for (String forbiddenStageName : FORBIDDEN_TARGET_STAGE_NAMES) {
            if (forbiddenStageName.equals(sourceStage)) {
                srcStageAdvanced = false;
                break;
            }
        }
        
        if (srcStageAdvanced) {
            // The source stage is advanced (meaning that it's not SI, BI or VI), let's check if the
            // target stage is one of the forbidden target stages.
            for (String forbiddenStageName : FORBIDDEN_TARGET_STAGE_NAMES) {
                // The first match returns at once; the exit trace is written here because the
                // shared exit at the end is skipped.
                if (forbiddenStageName.equals(targetStage)) {
                    if (TRACE.beLogged(Severity.PATH)) {
                        TRACE.exiting(SIGNATURE, true);
                    }
                
                    return true;
                }
            }
        }
        
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, false);
        }

        return false;
    }
    
    /**
     * Holds one looked-up BC_MSG row: its stage, the delivery semantics used or read for it, and
     * its key; toString feeds the helper's exit trace.
     */
    private static class TransitionInfo {
        private String stage;
        private DeliverySemantics qos;
        private MessageKey messageKey;
        
        public TransitionInfo(String stage, DeliverySemantics qos, MessageKey messageKey) {
            this.stage = stage;
            this.qos = qos;
            this.messageKey = messageKey;
        }
        
        public String getStage() {
            return stage;
        }
        
        public DeliverySemantics getQos() {
            return qos;
        }
        
        public MessageKey getMessageKey() {
            return messageKey;
        }
        
        @Override
        public String toString() {
            // Null fields print as "null", which happens for a row whose STAGE column is null.
            return "Message key: " + messageKey + ", Delivery semantics: " + qos + ", Stage: " + stage;
        }
    }
}
