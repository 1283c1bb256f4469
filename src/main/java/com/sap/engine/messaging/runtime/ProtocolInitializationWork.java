/*
 * Restores one protocol's held messages at startup, on a background thread, for the protocol named
 * at construction. It loads the protocol's sequencer-loadable entries, inserts each into the
 * message sequencer, restarts held messages whose predecessor was delivered, and then puts
 * messages that waited for the protocol's event handler back into their queues with audit entries.
 * Progress is kept in the stage field and the stageStatus map of counters stored as strings, which
 * getStatus turns into monitoring text. release() only sets a flag; run checks it at fixed points,
 * and when it is set run records the current stage and returns. Failures to load or restart are
 * traced and reported to the StatusCollector, and the later steps still run.
 */
package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.job.executor.RecoverExecutor;
import com.sap.engine.messaging.impl.core.sequencer.MessageSequencer;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorSequencerData;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.container.EventHandlerUnavailableEntry;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class ProtocolInitializationWork extends AbstractMSWork implements
        MonitorableMSWork {
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/ProtocolInitializationWork.java#1 $";

    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Stage codes are kept in stage and also written as decimal strings into stageStatus by
     * switchToStageRelease, so each value must be distinct and must appear in both getStatus and
     * resolveStageName.
     */
    private static final int STAGE_INITIAL = 0;

    private static final int STAGE_RELEASE = 9;

    private static final int STAGE_MSGS_LOADING = 11;

    private static final int STAGE_MSGS_LOADED = 12;

    private static final int STAGE_INSERTING_MSGS = 21;

    private static final int STAGE_INSERTED_MSGS = 22;

    private static final int STAGE_RESTART_HOLD_MSGS = 31;

    private static final int STAGE_QUEUING_MSGS_WAITING_FOR_PROTOCOL = 41;

    /**
     * Keys into stageStatus rather than stage codes; some share numbers with stages, but they live
     * in a separate map, so they only need to be distinct from each other.
     */
    private static final Integer ID_RELEASE_LAST_STAGE = new Integer(9);

    private static final Integer ID_MSGS_LOADED = new Integer(11);

    private static final Integer ID_NUM_MSGS_TO_INSERT = new Integer(21);

    private static final Integer ID_NUM_MSGS_TRAVERSED = new Integer(22);

    private static final Integer ID_NUM_MSGS_INSERTED = new Integer(23);

    private static final Integer ID_NUM_MSGS_TO_QUEUE = new Integer(41);

    /**
     * Set by release(); run reads it before loading, after each inserted message, after the hold
     * restart and after the last waiting entry.
     */
    private boolean release = false;

    private String protocolName;

    private int stage = STAGE_INITIAL;

    /**
     * Maps the ID_ keys to decimal counter strings. switchToStageInitial and
     * switchToStageMsgsLoading replace it with an empty map, and every later stage adds to the
     * current map.
     */
    private HashMap<Integer, String> stageStatus;

    // we have a separate initializationWork for each protocol that registers
    // itself
    public ProtocolInitializationWork(String protocolName) {
        final String SIGNATURE = "ProtocolInitializationWork(String)";
        TRACE.entering(SIGNATURE, protocolName);
        this.protocolName = protocolName;
        // workName is inherited; for a protocol "X" the name is "X_InitializationWork".
        this.workName = protocolName + "_InitializationWork";
        // Starts at stage 0 with an empty map, so getStatus reports "Ready to start..." until run
        // begins.
        switchToStageInitial();
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Does not interrupt the running thread: run stops only at its next check of the flag, so an
     * in-progress load, insert or restart call finishes first.
     */
    public void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        release = true;
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Returns a human readable description for this work.
     * 
     * @return a description for this work
     */
    public String getStatus() {
        // Each counter is read from stageStatus at call time. A key that is absent makes
        // StringBuffer.append of the null String write the text "null".
        StringBuffer buf = new StringBuffer();
        switch (stage) {
        case STAGE_INITIAL:
            buf.append("Ready to start...");
            break;
        case STAGE_RELEASE:
            buf.append("Protocol Initialization thread release prematurely !")
                    .append(" Stage at which the process was interrupted: ")
                    .append(resolveStageName(stageStatus
                            .get(ID_RELEASE_LAST_STAGE)));
            break;
        case STAGE_MSGS_LOADING:
            buf.append("Loading held messages from database...");
            break;
        case STAGE_MSGS_LOADED:
            String loadedMsgsString = stageStatus.get(ID_MSGS_LOADED);
            // -1 stands for a failed load: run passes -1 when the load threw, and a missing key
            // also reads as -1. With 5 loaded entries the text is "Loaded 5 messages to be
            // inserted from the database".
            int numLoadedMsgs = -1;
            if (loadedMsgsString != null) {
                numLoadedMsgs = Integer.parseInt(loadedMsgsString);
            }
            if (numLoadedMsgs == -1) {
                buf.append("Loading messages from the database failed!");
            } else {
                buf.append("Loaded ").append(numLoadedMsgs).append(
                        " messages to be inserted").append(
                        " from the database");
            }
            break;
        case STAGE_INSERTING_MSGS:
            buf.append("Inserting messages to sequencer. ").append("Total: ")
                    .append(stageStatus.get(ID_NUM_MSGS_TO_INSERT)).append(
                            " ; Already inspected: ").append(
                            stageStatus.get(ID_NUM_MSGS_TRAVERSED))
                    .append(" ; already inserted: ").append(
                            stageStatus.get(ID_NUM_MSGS_INSERTED));
            break;
        case STAGE_INSERTED_MSGS:
            buf.append("Finished inserting messages to sequencer. ").append(
                    stageStatus.get(ID_NUM_MSGS_INSERTED)).append(
                    " message were inserted.");
            break;
        case STAGE_RESTART_HOLD_MSGS:
            buf.append("Restarting all held messages with delivered predecessor message...");
            break;
        case STAGE_QUEUING_MSGS_WAITING_FOR_PROTOCOL:
            buf.append("Queuing ").append(
                    stageStatus.get(ID_NUM_MSGS_TO_QUEUE)).append(" messages ")
                    .append("which were waiting for the protocol ").append(
                            protocolName).append(" to be available");
            break;
        default:
            buf.append("Status unknown");
        }
        return buf.toString();
    }

    /**
     * Runs the phases in fixed order: load, insert into sequencer, restart hold messages, queue
     * waiting messages. Each phase sets its stage before doing work, so getStatus and a release
     * record show where the thread is.
     */
    public void run() {
        final String SIGNATURE = "run()";
        TRACE.entering(SIGNATURE);

        if (TRACE.beLogged(100)) {
            TRACE.debugT(SIGNATURE,
                    "starting background thread to initialize sequencer for protocol "
                            + protocolName);
        }

        // Released before any work: the recorded last stage is 0, reported as "Initial".
        if (release) {
            switchToStageRelease();
            TRACE.exiting(SIGNATURE);
            return;
        }

        switchToStageMsgsLoading();
        String fatal = null;
        List<StatusCollectorSequencerData> msgToInsert = null;
        // On failure msgToInsert stays null, so the insert phase is skipped, but the hold restart
        // and the queuing of waiting messages still run.
        try {
            msgToInsert = MessageSequencer.getInstance()
                    .loadSequencerLoadableEntriesForProtocol(protocolName);
        } catch (Exception ex) {
            TRACE.catchingFatal(SIGNATURE, ex);
            fatal = "Failed to load held messages for protocol " + protocolName
                    + ". Reason: " + ex;
            TRACE.fatalT(SIGNATURE, fatal);
            StatusCollector.getInstance().update(
                    MessagingSystem.class.getName(),
                    "MS.PROTOCOL.REGISTRATION",
                    fatal, 3,
                    null, ex);
        }
        // Passes the entry count or -1; an empty list records 0 and the insert loop simply does
        // nothing.
        switchToStageMsgsLoaded((msgToInsert != null) ? (msgToInsert.size())
                : (-1));
        if (msgToInsert != null) {
            if (TRACE.beLogged(100)) {
                TRACE
                        .debugT(
                                SIGNATURE,
                                "{0} messages loaded from db for protocol {1} About to insert them into the sequencer...",
                                new Object[] { Integer.valueOf(msgToInsert.size()),
                                        protocolName });
            }
            int numLoaded = msgToInsert.size();
            int numInserted = 0;
            int numIterated = 0;
            // Resets the traversed and inserted counters to 0 under the total, so monitoring
            // starts the progress display from scratch.
            switchToStageInsertingMsgs(numLoaded);
            for (StatusCollectorSequencerData scsData : msgToInsert) {
                numIterated++;
                boolean inserted = false;
                // A failing insert is only traced and the loop goes on, as does a false return;
                // both count as traversed but not inserted. With 3 entries where the second
                // throws, the counters end at traversed 3, inserted 2.
                try {
                    inserted = MessageSequencer.getInstance()
                            .insertHeldMessageIntoSequencer(scsData);
                } catch (Exception e) {
                    TRACE.catchingFatal(SIGNATURE, e);
                    fatal = "Failed to insert message "
                            + scsData.getSequenceEntry().getMessageKey()
                            + " for protocol " + protocolName + ". Reason: " + e;
                    TRACE.fatalT(SIGNATURE, fatal);
                }
                if (inserted) {
                    numInserted++;
                }
                // Updated after every entry so getStatus can show progress while the loop runs.
                updateStageInsertingMsgs(numIterated, numInserted);
                // Returning here skips the hold restart and the queuing, and the recorded last
                // stage is 21.
                if (release) {
                    switchToStageRelease();
                    TRACE.exiting(SIGNATURE);
                    return;
                }
            }
            // Reached only when the loop finished without a release.
            switchToStageMsgsInserted(numInserted);
        }

        // Runs even when loading failed, because it does not depend on msgToInsert.
        switchToStageRestartHoldMessages();
        try {
            RecoverExecutor.restartHoldMessages("System Job (Startup)",
                    protocolName);
        } catch (Exception ex) {
            TRACE.catchingFatal(SIGNATURE, ex);
            fatal = "Failed restart first messages in HOLD with DLVD predecessor, for protocol "
                    + protocolName + ". Reason: " + ex;
            TRACE.fatalT(SIGNATURE, fatal);
            StatusCollector.getInstance().update(
                    MessagingSystem.class.getName(),
                    "MS.PROTOCOL.REGISTRATION",
                    fatal, 3,
                    null, ex);
        }
        if (release) {
            switchToStageRelease();
            TRACE.exiting(SIGNATURE);
            return;
        }

        // put waiting message back into the request queue
        AuditAccessImpl audit = new AuditAccessImpl();
        MessageStore messageStore = MessageStore.getInstance();
        // The entries are taken out of the store's unavailable-handler map for this protocol; a
        // null result means no message waited, and the method ends without changing stage.
        LinkedList<EventHandlerUnavailableEntry> entries = messageStore
                .removeFromEventHandlerUnavailableMap(protocolName);
        if (entries != null) {
            switchToStageQueuingMessagesWaitedForProtocol(entries.size());
            ListIterator<EventHandlerUnavailableEntry> iter = entries
                    .listIterator();
            try {

                if (entries != null) {
                    TRACE
                            .debugT(
                                    SIGNATURE,
                                    "Putting {0} messages into Queues, that have been waiting for this EventHandler to register.",
                                    Integer.valueOf(entries.size()));
                    // One controller is shared by all entries in the loop.
                    MessageController messageController = new MessageController();

                    while (iter.hasNext()) {
                        EventHandlerUnavailableEntry entry = iter.next();
                        MessageKey messageKey = entry.getMessageKey();
                        MessageType messageType = entry.getMessageType();
                        String connectionName = entry.getConnectionName();
                        // Built only for trace and audit text: the connection name followed by the
                        // message type's text.
                        String queueName = connectionName
                                + messageType.toString();
                        try {
                            // On success a SUCCESS audit entry is written and the entry is removed
                            // from the list through the iterator; on a MessagingException an ERROR
                            // audit entry is written and the entry stays in the list.
                            messageController.putMessageInQueue(messageKey,
                                    connectionName, messageType, entry
                                            .getMessagePriority(), null, entry
                                            .getReceiverData());
                            audit.addAuditLogEntry(messageKey,
                                    AuditLogStatus.SUCCESS,
                                    "QUEUE_PUT_EH_REG",
                                    new Object[] { protocolName });
                            iter.remove();
                        } catch (MessagingException mex) {
                            TRACE.catching(SIGNATURE, mex);
                            TRACE
                                    .errorT(
                                            SIGNATURE,
                                            "Could not put message {0} into Queue {1}. Reason: {2}",
                                            new Object[] {
                                                    entry.getMessageKey(),
                                                    queueName, mex });
                            audit
                                    .addAuditLogEntry(
                                            messageKey,
                                            AuditLogStatus.ERROR,
                                            "QUEUE_PUT_EH_REG_ERROR",
                                            new Object[] { protocolName,
                                                    queueName, mex });

                        }
                        // Audit entries are flushed for each async message type, whether queuing
                        // succeeded or failed.
                        if (messageType.isAsync()) {
                            audit.flushAuditLogEntries(messageKey);
                        }
                        // The release check comes after each message's audit handling, so no
                        // queued message leaves its audit entries unflushed. It takes effect only
                        // after the last entry, since the entries are no longer in the store.
                        if (release && !iter.hasNext()) {
                            switchToStageRelease();
                            TRACE.exiting(SIGNATURE);
                            return;
                        }
                    }
                } else {
                    TRACE
                            .debugT(
                                    SIGNATURE,
                                    "No messages have been waiting for this EventHandler to be registered.");
                }
            } catch (Exception ex) {
                TRACE.catching(SIGNATURE, ex);
                fatal = "Failed to put messages back into the Queue, "
                        + "that were waiting for the EventHandler to be registered for protocol "
                        + protocolName + ". Reason: " + ex.toString();
                TRACE.fatalT(SIGNATURE, fatal);
                StatusCollector.getInstance().update(
                        MessagingSystem.class.getName(),
                        "MS.PROTOCOL.REGISTRATION",
                        fatal,
                        3, null, ex);
            }
        }
        TRACE.exiting(SIGNATURE);
    }

    private void switchToStageInitial() {
        stage = STAGE_INITIAL;
        // A fresh map drops counters from any earlier stage.
        stageStatus = new HashMap<Integer, String>();
    }

    private void switchToStageMsgsLoading() {
        stage = STAGE_MSGS_LOADING;
        // Replaces the map again, so counters from a previous run are not shown during loading.
        stageStatus = new HashMap<Integer, String>();
    }

    private void switchToStageMsgsLoaded(int numMsgLoaded) {
        stage = STAGE_MSGS_LOADED;
        stageStatus.put(ID_MSGS_LOADED, Integer.toString(numMsgLoaded));
    }

    private void switchToStageInsertingMsgs(int numToInsert) {
        stage = STAGE_INSERTING_MSGS;
        stageStatus.put(ID_NUM_MSGS_TO_INSERT, Integer.toString(numToInsert));
        // Traversed and inserted start at 0 and are raised by updateStageInsertingMsgs.
        stageStatus.put(ID_NUM_MSGS_TRAVERSED, Integer.toString(0));
        stageStatus.put(ID_NUM_MSGS_INSERTED, Integer.toString(0));
    }

    private void updateStageInsertingMsgs(int numTraversed, int numInserted) {
        stageStatus.put(ID_NUM_MSGS_TRAVERSED, Integer.toString(numTraversed));
        // Leaves stage at 21; only the counters change.
        stageStatus.put(ID_NUM_MSGS_INSERTED, Integer.toString(numInserted));
    }

    private void switchToStageMsgsInserted(int numInserted) {
        stage = STAGE_INSERTED_MSGS;
        // The final inserted count overwrites the last loop value, which is the same number.
        stageStatus.put(ID_NUM_MSGS_INSERTED, Integer.toString(numInserted));
    }

    private void switchToStageRestartHoldMessages() {
        // Keeps the map, so the loaded and inserted counters stay available.
        stage = STAGE_RESTART_HOLD_MSGS;
    }

    private void switchToStageQueuingMessagesWaitedForProtocol(int numToQueue) {
        stage = STAGE_QUEUING_MSGS_WAITING_FOR_PROTOCOL;
        // The total is recorded once; getStatus does not show how many were queued so far.
        stageStatus.put(ID_NUM_MSGS_TO_QUEUE, Integer.toString(numToQueue));
    }

    private void switchToStageRelease() {
        // The current stage must be saved before stage is overwritten; in the reverse order the
        // recorded stage would always be 9.
        stageStatus.put(ID_RELEASE_LAST_STAGE, Integer.toString(stage));
        stage = STAGE_RELEASE;
    }

    /**
     * Parses the decimal text written by switchToStageRelease; text that is not a number, or null,
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String resolveStageName(String id) {
        String stageName;
        switch (Integer.parseInt(id)) {
        case STAGE_INITIAL:
            stageName = "Initial";
            break;
        case STAGE_RELEASE:
            stageName = "Release";
            break;
        case STAGE_MSGS_LOADING:
            stageName = "Loading messages from DB";
            break;
        case STAGE_MSGS_LOADED:
            stageName = "Messages loaded from DB";
            break;
        case STAGE_INSERTING_MSGS:
            stageName = "Inserting messages into sequencer";
            break;
        case STAGE_INSERTED_MSGS:
            stageName = "All messages inserted into sequencer";
            break;
        case STAGE_RESTART_HOLD_MSGS:
            stageName = "Restarting hold messages with delivered predecessor";
            break;
        case STAGE_QUEUING_MSGS_WAITING_FOR_PROTOCOL:
            stageName = "Queuing messages which were waiting for the "
                    + "protocol to become available";
            break;
        default:
            stageName = "unknown stage";
        }

        return stageName;
    }
}
