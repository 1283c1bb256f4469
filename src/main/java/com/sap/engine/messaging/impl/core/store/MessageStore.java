/*
 * Keeps messages in memory and in the BC_MSG table, and turns each change into a TxOperation that
 * the caller's transaction later commits or rolls back. A persistent put writes a BC_MSG_DUP_CHECK
 * row and then inserts or version-updates the BC_MSG row at once. The returned operation then
 * places the message in the cache, or in the strong map when it is non-persistent. Lookups try the
 * strong map, then the cache, then the database. Status and stage updates run SQL only for
 * messages outside the strong map and change the in-memory copy at commit.
 */
package com.sap.engine.messaging.impl.core.store;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeature;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusEvent;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.EventHandlerUnavailableException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.RestartableEntity;
import com.sap.engine.interfaces.messaging.spi.RootAware;
import com.sap.engine.interfaces.messaging.spi.ScenarioAware;
import com.sap.engine.interfaces.messaging.spi.SubSequenceHandler;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.ChunkedByteArrayOutputStream;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.api.message.MessageDataImpl;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.core.event.EventTrigger;
import com.sap.engine.messaging.impl.core.queue.QueueMessage;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.core.store.container.CompressionResult;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;
import com.sap.engine.messaging.impl.core.store.container.EventHandlerUnavailableEntry;
import com.sap.engine.messaging.impl.core.store.pci.PCIHandler;
import com.sap.engine.messaging.impl.core.version.VersionHandler;
import com.sap.engine.messaging.impl.util.CacheMap;
import com.sap.engine.messaging.impl.util.TheadLocalContainer;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.auditlog.AuditLogManager;
import com.sap.engine.messaging.impl.util.io.ChunkedByteArrayOutputStreamImpl;
import com.sap.engine.messaging.impl.util.optimization.ICOHandler;
import com.sap.engine.messaging.impl.util.tx.TxController;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.ConfigHandlerCallback;
import com.sap.engine.messaging.runtime.MSTransactionManager;
import com.sap.engine.messaging.runtime.MSTransactionTicket;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.sql.DuplicateKeyException;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * The <code>MessageStore</code> manages all messages being processed by the
 * XI Runtime.
 *
 */
public class MessageStore implements ConfigHandlerCallback {

    private static final String VERSION_ID =
        "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/MessageStore.java#1 $";

    /**
     * Shared by the whole class and its nested operations; each method passes its own SIGNATURE
     * text. Several of the costlier PATH and DEBUG entries are guarded by beLogged, so their
     * argument objects are built only when that level is switched on.
     */
    private static final Trace TRACE =
        new Trace("$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/store/MessageStore.java#1 $");

    /**
     * Volatile so that the double-checked test in getInstance sees either null or a fully
     * constructed store, never a half-built one. destroy sets it back to null, and the next
     * getInstance builds a fresh store.
     */
    private static volatile MessageStore singleton;

    /**
     * Cache of persistent messages keyed by MessageKey. It is filled when a put commits or a
     * forced read hits the database. A key is removed when UpdateStatusOperation commits
     * NON_DELIVERED, DELIVERED, FAILED or WAITING for it. A miss here is not an error, because the
     * BC_MSG row still holds the message.
     */
    private Map messageCache;
    /**
     * A key found in this map is what updateMessageStatus and updateMessageStage test to decide
     * that no BC_MSG row exists, so they skip the SQL. A persistent message placed here would have
     * its row's status and stage left unchanged by later updates.
     */
    private Map<MessageKey, QueueMessage> strongMessageMap;
    /**
     * Maps a protocol name to the entries waiting for that protocol's event handler, in the order
     * they were added. Every read and write synchronizes on this map object.
     */
    private Map<String, LinkedList<EventHandlerUnavailableEntry>> eventHandlerUnavailableMap;
    /**
     * Maps a dynamic queue name to the keys of messages waiting for that queue. Three states
     * matter: no entry means nothing has been registered yet. A non-empty set means messages are
     * waiting. An empty set means the waiters were already consumed, so later adds are refused.
     */
    private Map<String, HashSet<MessageKey>> queueUnavailableMap;
    /**
     * Holds the keys of sync messages that reached DELIVERED or FAILED while held in the strong
     * map. UpdateStatusOperation.commit appends to it while holding a lock on the list.
     * getFinalSyncMessageList hands out this same list, so its users must lock on it in the same
     * way.
     */
    private LinkedList<MessageKey> finalSyncMessageList = null;

    /**
     * Public, and refreshed from syncMessageRemover.messageCount with its current value (1000 at
     * start) passed as the default. A later change of the property replaces it in place.
     */
    public int maxSyncMessageCount = 1000;

    /**
     * When true, UpdateStatusOperation.commit clears the body of a sync message entering DELIVERED
     * or FAILED and keeps only its key for the remover. When false, the message body stays with
     * the QueueMessage in the strong map.
     */
    private boolean removeBody = true;

    /**
     * Both values are read by compressTransportBody. Nothing is zipped unless compressionEnabled
     * is true and the body size is strictly above compressionThreshold. Both are refreshed through
     * readAndCacheConfig.
     */
    private boolean compressionEnabled = false;
    private int compressionThreshold = 0;

    /**
    * Property to activate sequence number tracing in log.
    */
    private boolean traceSeqNo = false;

    /**
     * If true, the DSR passport bytes are stored in the message table.
     */
    private boolean persistDSRPassport = true;

    /**
     * Used only by compressTransportBody, to write the MS_COMPRESS audit entry with the original
     * size, the zipped size and the time taken.
     */
    private AuditAccess audit = null;

    /**
     * Hidden constructor for <code>MessageStore</code>.
     */
    private MessageStore() {
        // Every method defines a SIGNATURE string like this one only to label its trace entries;
        // changing it has no effect on behavior.
        final String SIGNATURE = "MessageStore()";
        TRACE.entering(SIGNATURE);

        // The cache is a synchronized CacheMap for persistent messages; the strong map holds
        // non-persistent messages, which have no database copy, so losing an entry loses the
        // message.
        this.messageCache =
            Collections.synchronizedMap(new CacheMap());

        // A ConcurrentHashMap lets put commits, lookups and removals from different threads run
        // without an outside lock. It rejects null keys and values, so every key and message
        // placed in it must be non-null.
        this.strongMessageMap = new ConcurrentHashMap<MessageKey, QueueMessage>();
        // Plain HashMaps; every access synchronizes on the map itself.
        this.eventHandlerUnavailableMap = new HashMap<String, LinkedList<EventHandlerUnavailableEntry>>();
        this.queueUnavailableMap = new HashMap<String, HashSet<MessageKey>>();
        // All containers are created before any property is read, so none of these fields is null
        // once the constructor returns.
        this.finalSyncMessageList = new LinkedList<MessageKey>();
        audit = new AuditAccessImpl();

        // Every property is read once at construction and again whenever ConfigHandler reports a
        // change for one of these names.
        final String[] propNames = new String[] {
            "syncMessageRemover.messageCount",
            "syncMessageRemover.removeBody",
            "compression.enabled",
            "compression.threshold",
            "debug",
            "dsr.persistPassport"};

        // Each name is read through the same method that propertyChanged uses, so start-up and
        // later changes apply identical defaults and parsing.
        for (String propName : propNames) {
            readAndCacheConfig(propName);
        }

        // Registered after the initial reads. From now on, each change to one of these six names
        // reaches propertyChanged, which rereads only that one property.
        ConfigHandler.registerConfigCallback(this, propNames);

        TRACE.exiting(SIGNATURE);
    }


    /**
     * Updates the cached properties.
     *
     * @param propName The name of the property to update.
     */
    public void propertyChanged(String propName) {
        // This is the ConfigHandlerCallback entry point. ConfigHandler calls it with the changed
        // property's name. Only the six names registered in the constructor have any effect; any
        // other name falls through readAndCacheConfig without changing a field.
        final String SIGNATURE = "propertyChanged(String)";
        TRACE.entering(SIGNATURE, propName);

        readAndCacheConfig(propName);

        TRACE.exiting(SIGNATURE);
    }


    /**
     * Reads and caches the config.
     *
     * @param propName The name of the property to read and cache.
     */
    private void readAndCacheConfig(final String propName) {

        final String SIGNATURE = "readAndCacheConfig(String)";
        TRACE.entering(SIGNATURE, propName);


        // Each block compares propName with one fixed name, so at most one block runs per call and
        // only the matching field is reassigned. Blocks do not depend on each other's results.
        if (propName.equals("syncMessageRemover.messageCount")) {
            maxSyncMessageCount = ConfigHandler.getPropertyAsInteger(
                "syncMessageRemover.messageCount",
                maxSyncMessageCount);
            TRACE.debugT(SIGNATURE,
            "Property syncMessageRemover.messageCount: {0}",
            new Integer(maxSyncMessageCount));
        }

        if (propName.equals("syncMessageRemover.removeBody")) {
            removeBody = ConfigHandler.getPropertyAsBoolean(
                "syncMessageRemover.removeBody",
                removeBody);
            TRACE.debugT(SIGNATURE,
            "Property syncMessageRemover.removeBody: {0}",
            new Boolean(removeBody));
        }

        if (propName.equals("compression.enabled")) {
            // Defaults differ: compression and passport default to false when read from config
            // even though the fields start otherwise, while count and removeBody keep their
            // current value as default.
            compressionEnabled =
                ConfigHandler.getPropertyAsBoolean("compression.enabled", false);
            TRACE.infoT(
                SIGNATURE,
                "compression.enabled: " + compressionEnabled);
        }

        if (propName.equals("compression.threshold")) {
            // Example: with compression.threshold set to 2048 this stores 2048, and only bodies of
            // 2049 bytes or more are zipped. With 0 passed as the default, any non-empty body
            // passes the size test once compression is on.
            compressionThreshold =
                ConfigHandler.getPropertyAsInteger("compression.threshold", 0);
            TRACE.infoT(
                SIGNATURE,
                "compression.threshold: " + compressionThreshold);
        }

        if (propName.equals("debug")) {
            String debug =
                ConfigHandler.getProperty("debug", "");
            // A null result leaves traceSeqNo at its previous value. Example: a debug value of
            // "Queue,SeqNo" switches tracing on. A value of "seqno" leaves it off, because indexOf
            // compares case-sensitively.
            if (debug != null) {
                // Sequence number tracing is on whenever the debug property contains "SeqNo"
                // anywhere.
                traceSeqNo = debug.indexOf("SeqNo") >= 0;
            }
            TRACE.debugT(SIGNATURE,
                "Trace EOIO sequence numbers: {0}",
                new Boolean(traceSeqNo));

        }

        if (propName.equals("dsr.persistPassport")) {
            persistDSRPassport =
                ConfigHandler.getPropertyAsBoolean("dsr.persistPassport", false);
            TRACE.infoT(
                SIGNATURE,
                "dsr.persistPassport: " + persistDSRPassport);
        }

        TRACE.exiting(SIGNATURE);
    }


    /**
     * Checks whether monitoring is switched on.
     */
    private boolean isStatusCollectorActive() {
        // Asks StatusCollector on every call instead of caching the answer. Switching monitoring
        // on or off therefore affects the next status update or rollback without a restart.
        final String SIGNATURE = "isStatusCollectorActive()";
        TRACE.entering(SIGNATURE);

        boolean statusCollectorActive =
            StatusCollector.getInstance().isAnyMessageMatrixActive();

        TRACE.debugT(SIGNATURE, "StatusCollector active: {0}", new Boolean(statusCollectorActive));
        TRACE.exiting(SIGNATURE, statusCollectorActive);
        return statusCollectorActive;
    }


    /**
     * Return the singleton instance of <code>MessageStore</code>.
     *
     * @return the singleton instance.
     */
    public static MessageStore getInstance() {
        final String SIGNATURE = "MessageStore()";
        TRACE.entering(SIGNATURE);

        // Double-checked creation on the volatile singleton; destroy() only clears the
        // reference, so a later getInstance() builds a new store and registers its config callback
        // again.
        if (singleton == null) {
            synchronized (MessageStore.class) {
                if (singleton == null) {
                    singleton = new MessageStore();
                }
            }
        }
        TRACE.exiting(SIGNATURE, singleton);
        return singleton;
    }


    /**
     * Notifies the MessageStore on Undeploy.
     */
    public static synchronized void destroy() {
        // Static synchronized, so it holds the same MessageStore.class monitor as the creation
        // block in getInstance. It cannot clear the reference while a new store is being built.
        // Code still holding the old instance keeps using it, and its maps are not emptied here.
        final String SIGNATURE = "destroy()";
        TRACE.entering(SIGNATURE);

        singleton = null;

        TRACE.exiting(SIGNATURE);
    }


    /**
     * Returns the flag that indicated whether sequence number logging is switched on or not.
     *
     * @return the flag that indicates whether sequence number logging is switched on.
     */
    public boolean isTraceSeqNo() {
        // Plain read of a field that readAndCacheConfig rewrites whenever the debug property
        // changes.
        return traceSeqNo;
    }


    /**
     * Returns the Map of all 'strong references' to QueueMessage objects.
     * This Map holds the non-persistent messages in memory.
     *
     * @return The Map of all strong references to QueueMessage objects.
     */
    public Map getStrongMessageMap() {
        // Returns the live ConcurrentHashMap, not a copy. A caller that adds or removes entries
        // changes which keys updateMessageStatus and updateMessageStage treat as memory-only.
        final String SIGNATURE = "getStrongMessageMap()";
        TRACE.entering(SIGNATURE);
        if (strongMessageMap != null) {
            TRACE.exiting(SIGNATURE, new Integer(strongMessageMap.size()));
        } else {
            TRACE.exiting(SIGNATURE, strongMessageMap);
        }
        return strongMessageMap;
    }


    /**
     * Returns the map that caches persistent messages in memory.
     *
     * @return A map of cached persistent messages.
     */
    public Map getMessageCache() {
        // Returns the live synchronized map. Single calls are locked, but iterating over it
        // requires holding the returned map's lock, as with any Collections.synchronizedMap.
        final String SIGNATURE = "getMessageCache()";
        TRACE.entering(SIGNATURE);
        if (messageCache != null) {
            TRACE.exiting(SIGNATURE, new Integer(messageCache.size()));
        } else {
            TRACE.exiting(SIGNATURE, messageCache);
        }
        return messageCache;
    }


    /**
     * Returns the list of keys of sync(!) messages that went into a final state
     * and are to be handled by the sync message remover.
     *
     * @return A LinkedList of keys of sync messages in final state.
     */
    public LinkedList<MessageKey> getFinalSyncMessageList() {
        // Returns the live list, not a snapshot. UpdateStatusOperation.commit adds to it while
        // synchronized on the list, so readers and removers must synchronize on the same object.
        final String SIGNATURE = "getFinalSyncMessageList()";
        TRACE.entering(SIGNATURE);
        if (finalSyncMessageList != null) {
            TRACE.exiting(SIGNATURE, new Integer(finalSyncMessageList.size()));
        } else {
            TRACE.exiting(SIGNATURE, finalSyncMessageList);
        }
        return finalSyncMessageList;
    }


    /**
     * Adds the entry to the list of entries for the protocol whose
     * EventHandler is not available.
     *
     * @param protocol The protocol name.
     * @param eventHandlerUnavailableEntry The EventHandlerUnavailableEntry
     */
    public void addToEventHandlerUnavailableMap(String protocol,
                                                EventHandlerUnavailableEntry eventHandlerUnavailableEntry) {
        final String SIGNATURE =
            "addToEventHandlerUnavailableList(String, EventHandlerUnavailableEntry)";
        TRACE.entering(SIGNATURE, protocol, eventHandlerUnavailableEntry);

        // Entries accumulate per protocol until removeFromEventHandlerUnavailableMap takes the
        // whole list.
        synchronized (eventHandlerUnavailableMap) {
            // The check and the update run under one lock. Two threads adding for a new protocol
            // therefore cannot each create a list and lose one of them.
            if (eventHandlerUnavailableMap.containsKey(protocol)) {
                LinkedList<EventHandlerUnavailableEntry> entries =
                    eventHandlerUnavailableMap.get(protocol);
                entries.add(eventHandlerUnavailableEntry);
            } else {
                LinkedList<EventHandlerUnavailableEntry> entries =
                    new LinkedList<EventHandlerUnavailableEntry>();
                entries.add(eventHandlerUnavailableEntry);
                eventHandlerUnavailableMap.put(protocol, entries);
            }
        }

        TRACE.exiting(SIGNATURE);
    }


    /**
     * Removes the LinkedList containing entries for the passed protocol
     * from the eventHandlerUnavailableMap.
     *
     * @param protocol The protocol for which the LinkedList should
     * be retrieved
     */
    public LinkedList<EventHandlerUnavailableEntry>
    removeFromEventHandlerUnavailableMap(String protocol) {
        final String SIGNATURE = "removeFromEventHandlerUnavailableMap(String)";
        TRACE.entering(SIGNATURE, protocol);

        LinkedList<EventHandlerUnavailableEntry> entries = null;

        synchronized (eventHandlerUnavailableMap) {
            // Taking the list out under the lock hands it to the caller alone. An add for the same
            // protocol afterwards starts a fresh list instead of extending the returned one.
            entries = eventHandlerUnavailableMap.remove(protocol);
        }

        // Null, not an empty list, is returned when nothing was queued for the protocol.
        if (entries == null) {
            TRACE.debugT(SIGNATURE, "No entries in the list for protocol {0}", protocol);
        }

        TRACE.exiting(SIGNATURE, entries);
        return entries;
    }


    /**
     * Adds the MessageKey of a message from a dynamic queue to the queueUnavailableMap.
     *
     * @param queueName The dynamic queue name.
     * @param messageKey The MessageKey of the message which has the queue as destination and
     * needs to wait until the queue is created.
     * @return false if the entries for the queue have already been consumed.
     */
    public boolean addToQueueUnavailableMap(String queueName, MessageKey messageKey) {
        final String SIGNATURE = "addToQueueUnavailableMap(String, MessageKey)";
        TRACE.entering(SIGNATURE, queueName, messageKey);

        boolean result = true;

        // The lookup, the empty-set test and the add happen under one lock. A key is either
        // registered before consumeFromQueueUnavailableMap takes the set, or refused with false;
        // it is never lost in between.
        synchronized (queueUnavailableMap) {
            HashSet<MessageKey> set = queueUnavailableMap.get(queueName);

            // An empty set marks a queue whose waiting messages were already consumed; false then
            // tells the caller not to wait, and the key is not added.
            if (set == null) {
                set = new HashSet<MessageKey>();

                set.add(messageKey);
                queueUnavailableMap.put(queueName, set);
            } else {
                if (set.size() == 0) {
                    result = false;
                } else {
                    set.add(messageKey);
                }
            }
        }

        TRACE.exiting(SIGNATURE, new Boolean(result));
        return result;
    }


    /**
     * Removes the HashSet containing entries for the passed queueName
     * from the queueUnavailableMap.
     * The key stays in the map; its value becomes an empty set instead of null.
     *
     * @param queueName The queue for which the HashSet of wait_queue messages should be retrieved.
     */
    public HashSet<MessageKey> consumeFromQueueUnavailableMap(String queueName) {
        final String SIGNATURE = "consumeFromQueueUnavailableMap(String, MessageKey)";
        TRACE.entering(SIGNATURE, queueName);

        // Example: add(q, k1) creates {k1} and returns true, and add(q, k2) makes {k1, k2}.
        // consume(q) returns that set and leaves q mapped to {}, so add(q, k3) then returns false.
        // Consuming a queue that was never registered returns null but still stores the empty set.
        HashSet<MessageKey> set = null;

        synchronized (queueUnavailableMap) {
            // Replacing with an empty set rather than removing turns later add calls for this
            // queue into false. Returns null if nothing was ever registered.
            set = queueUnavailableMap.put(queueName, new HashSet<MessageKey>());
        }

        TRACE.exiting(SIGNATURE, set == null ? null : new Integer(set.size()));
        return set;

    }


    /**
     * Creates and returns an operation for transactionally putting
     * the given <code>QueueMessage</code> into the store.
     *
     * @param qmsg The QueueMessage to put into the store.
     * @param isSyncResp The flag that indicates whether the message is a synchronous
     *                   response message
     */
    public PutMessageInStoreOperation putMessage(final QueueMessage qmsg, final boolean isSyncResp)
              throws MessagingException {

        // For persistent messages, all database work happens here inside the caller's transaction,
        // before the operation is built. The returned PutMessageInStoreOperation only touches
        // memory when it commits. A failure marks the transaction rollback-only and throws, so no
        // operation is returned for it.
        final String SIGNATURE = "putMessage(QueueMessage,boolean)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, qmsg, new Boolean(isSyncResp));
        }

        if (qmsg.isPersistent()) {
            // Length checks run before the transaction is opened, so an oversized field fails
            // without touching the database.
            SQLHelper.checkDataLengths(qmsg);

            MSTransactionManager txManager = MessagingSystem.getResources().getMSTransactionManager();
            MSTransactionTicket txTicket = null;
            try {
                TRACE.debugT(SIGNATURE, "Taking part in active transaction.");
                // Joins the caller's transaction if one is active; commitLevel only commits this
                // level, and on failure the whole transaction is marked rollback-only so the
                // duplicate-check row and the BC_MSG row are undone together.
                txTicket = txManager.required();

                final TransportableMessage tmsg = qmsg.getTransportableMessage();
                // A sticky restartable message already has its BC_MSG row and duplicate-check
                // entry, so only a new version is written; running the duplicate check again would
                // reject the message's own key.
                if (tmsg instanceof RestartableEntity &&
                    ((RestartableEntity) tmsg).isSticky()) {
                    // the message row already exists, only a new version is written
                    TRACE.debugT(SIGNATURE, "Omitting the duplicate check for the staged message");
                    updateMessageVersion(qmsg);
                } else {
                    // The duplicate check must come before the insert: the unique index makes a
                    // second arrival of the same id and direction fail here with
                    // DuplicateMessageException before any BC_MSG row is written.
                    checkForDuplicate(qmsg);
                    insertMessage(qmsg);
                }

                // Marks the message sticky only after the write succeeded in this transaction, so
                // a later put of the same message takes the version-update path.
                if (qmsg.getTransportableMessage() instanceof RestartableEntity) {
                    ((RestartableEntity) qmsg.getTransportableMessage()).setSticky(true);
                }

                TRACE.debugT(SIGNATURE, "Commit transaction.");
                txManager.commitLevel(txTicket);
            } catch (Exception ex) {
                // Catches database errors as well as the length-check and duplicate exceptions
                // thrown above. Each of them dooms the surrounding transaction, not just this
                // level.
                TRACE.catching(SIGNATURE, ex);

                try {
                    TRACE.debugT(SIGNATURE, "Marking duplicate check transaction for " +
                                                "rollback for message {0}.", qmsg.getMessageKey());
                    // If marking the rollback fails, the failure is only traced. The original
                    // exception is still thrown below, so the caller always receives the first
                    // cause.
                    txManager.setRollbackOnly();
                    TRACE.debugT(SIGNATURE, "Successfully marked transaction for rollback.");
                } catch (Exception jtae) {
                    TRACE.catching(SIGNATURE, jtae);
                    TRACE.errorT(SIGNATURE, "Failed to mark transaction for rollback. Reason: {0}",
                                            jtae.getMessage());
                }

                // MessagingExceptions, including DuplicateMessageException, are passed through
                // unchanged so callers can tell a duplicate from a storage failure.
                if (ex instanceof MessagingException) {
                    throw (MessagingException) ex;
                }

                // Any other exception, such as a runtime error from the message objects, is
                // wrapped with code PERSISTING_MESSAGE_FAILED and carries the original as its
                // cause.
                String error = "Failed to put message into DB store. Reason: " + ex;
                TRACE.errorT(SIGNATURE, error);

                MessagingException mex = new MessagingException(error, ex);
                mex.setErrorCode("PERSISTING_MESSAGE_FAILED");

                TRACE.throwing(SIGNATURE, mex);
                throw mex;
            } finally {
                // Always leaves the transaction level, also after rollback marking or a rethrow,
                // so the level count stays balanced.
                TxController.leaveTxLevel(txTicket);
            }
        }

        // Non-persistent messages skip the database entirely; they reach memory only when the
        // returned operation is committed.
        PutMessageInStoreOperation op = new PutMessageInStoreOperation(qmsg, isSyncResp);
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, op);
        }
        return op;
    }


    /**
     * Checks the specified message key to make sure it does not exist
     * in the store yet.
     *
     * The database must contain a UNIQUE INDEX for the table
     * 'BC_MSG_DUP_CHECK' for the columns (MSG_ID,DIRECTION)
     */
    private void checkForDuplicate(QueueMessage qmsg) throws MessagingException {
        // The INSERT itself is the check. It does not select first; it relies on the unique index,
        // so two concurrent arrivals of the same key cannot both succeed. The inserted row stays
        // behind as the record that this id and direction were seen.
        final String SIGNATURE = "checkForDuplicate(QueueMessage)";

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, qmsg);
        }

        Connection connection = null;
        PreparedStatement st = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            TRACE.debugT(SIGNATURE, "Preparing statement for connection: {0}", connection);
            st = connection.prepareStatement("INSERT INTO BC_MSG_DUP_CHECK (MSG_ID, DIRECTION, PERSISTED_AT) VALUES (?, ?, ?)");
            TRACE.debugT(SIGNATURE, "Populating the prepared statement...");

            int insertPos = 1;

            // Only the id and the direction form the key here, so the same message id can be
            // stored once for each direction.
            st.setString(insertPos++, qmsg.getMessageKey().getMessageId());
            TRACE.debugT(SIGNATURE, "Message id set: {0} ", qmsg.getMessageKey().getMessageId());

            st.setString(insertPos++, qmsg.getMessageKey().getDirection().toString());
            TRACE.debugT(SIGNATURE, "Message direction set: {0} ", qmsg.getMessageKey().getDirection());

            // One millisecond value feeds both the row and the trace, so the traced PERSISTED_AT
            // equals the stored one.
            final long currentMillis = System.currentTimeMillis();
            st.setTimestamp(insertPos++, new Timestamp(currentMillis));
            TRACE.debugT(SIGNATURE, "PersistedAt time set: {0}", new Timestamp(currentMillis));

            TRACE.debugT(SIGNATURE, "Statement populated, executing the prepared statement...");
            st.executeUpdate();
            TRACE.debugT(SIGNATURE, "Successfully put message key {0} into table BC_MSG_DUP_CHECK.", qmsg.getMessageKey());
        } catch (DuplicateKeyException dke) {
            // DuplicateKeyException is caught ahead of the general Exception catch, so a second
            // arrival is reported as DuplicateMessageException rather than as an ordinary storage
            // error.
            TRACE.catching(SIGNATURE, dke);

            String error = "Message Id " + qmsg.getMessageKey() + " already exists in duplicate check table: " + dke;
            TRACE.errorT(SIGNATURE, error);

            DuplicateMessageException dme = new DuplicateMessageException(error, dke);

            TRACE.throwing(SIGNATURE, dme);
            throw dme;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Could not insert message " + qmsg.getMessageKey() +
                " into duplicate check table. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);

            MessagingException me = new MessagingException(error, e);
            me.setErrorCode("PERSISTING_MESSAGE_FAILED");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            // Runs on every path, success or failure, with whatever was opened. Either value may
            // still be null if getting the connection or preparing the statement failed.
            SQLHelper.finalizeDB(connection, st);
        }
    }


    /**
     * Updates the BC_MSG row for a given QueueMessage.
     * This method is typically used if an entity row already exists for this
     * Message.
     */
    private void updateMessageVersion(QueueMessage qmsg) throws MessagingException {
        // Rewrites an existing BC_MSG row for a sticky message instead of inserting one.
        // VersionHandler first creates a version on the same connection; then the row gets the new
        // version number, body and routing data. Columns written only at insert keep their first
        // values: MSG_TYPE, CONN_NAME, CREDENTIAL, NODE, DSR_PASSPORT, MSG_CLASS, SCENARIO_ID and
        // ROOT_MSG_ID.
        final String SIGNATURE = "updateMessageVersion(QueueMessage)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, qmsg);
        }

        Connection connection = null;
        PreparedStatement st = null;
        InputStream is = null;

        MessageKey msgKey = qmsg.getMessageKey();

        try {
            connection = MessagingSystem.getResources().getDBConnection();

            // Runs before the UPDATE, on the same connection. Its return value is the base for the
            // VERS_NBR value bound first below.
            int vernum = VersionHandler.createVersionForMsg(
                connection,
                qmsg.getMessageKey());

            TRACE.debugT(SIGNATURE, "Preparing statement for connection: {0}", connection);
            // 36 SET columns plus MSG_ID and DIRECTION make 38 parameters. The bindings below
            // follow this exact order, so adding or moving a column means moving its set call to
            // the matching position.
            st = connection.prepareStatement("UPDATE BC_MSG SET " +
                "VERS_NBR = ?, " +
                "MSG_BYTES = ?, " +
                "PCI_KEY_NAME = ?, " +
                "STATUS = ?, " +
                "REF_TO_MSG_ID = ?, " +
                "ADDRESS = ?, " +
                "TRANSPORT = ?, " +
                "TRAN_HEADER = ?, " +
                "CORRELATION_ID = ?, " +
                "SCHEDULE_TIME = ?, " +
                "PERSIST_UNTIL = ?, " +
                "FROM_PARTY_NAME = ?, " +
                "FROM_PARTY_TYPE = ?, " +
                "TO_PARTY_NAME = ?, " +
                "TO_PARTY_TYPE = ?, " +
                "FROM_SERVICE_NAME = ?, " +
                "FROM_SERVICE_TYPE = ?, " +
                "TO_SERVICE_NAME = ?, " +
                "TO_SERVICE_TYPE = ?, " +
                "ACTION_NAME = ?, " +
                "ACTION_TYPE = ?, " +
                "VALID_UNTIL = ?, " +
                "RETRIES = ?, " +
                "RETRY_INTERVAL = ?, " +
                "BYTES_LENGTH = ?, " +
                "BYTES_COMPRESSED = ?, " +
                "UNCOMPRESSED_SIZE = ?, " +
                "STAGE = ?, " +
                "RECV_ACTION_NAME = ?, " +
                "RECV_ACTION_TYPE = ?, " +
                "SEQUENCE_NBR = ?, " +
                "SUB_SEQ = ?, " +
                "SEQUENCE_ID = ?, " +
                "DELIVERY_SEMANTICS = ?, " +
                "PRIORITY_TYPE = ?, " +
                "PRIORITY = ? " +
                "WHERE " +
                "MSG_ID = ? AND " +
                "DIRECTION = ?");

            TRACE.debugT(SIGNATURE, "Populating the prepared statement...");

            int insertPos = 1;

            // The stored version is one above the value createVersionForMsg returned; the row
            // keeps the incremented number, so a caller re-reading VERS_NBR sees vernum + 1.
            st.setInt(insertPos++, ++vernum);
            TRACE.debugT(SIGNATURE, "Version number set: {0}", new Integer(vernum));

            final TransportableMessage tmsg = qmsg.getTransportableMessage();
            final TransportHeaders theaders = tmsg.getTransportHeaders();

            int bytesLength = 0;
            int unchangedBytesLength = 0;
            boolean bytesCompressed = false;
            boolean bytesEncrypted = false;

            // Encrypt if enabled
            EncryptionResult encryptionResult = PCIHandler.encryptTransportBody(tmsg);
            // Encryption takes precedence, and compressTransportBody runs only when PCIHandler
            // left the body in clear. A stored body is therefore encrypted, compressed or plain,
            // never both encrypted and compressed. BYTES_COMPRESSED stays N for an encrypted body.
            if (encryptionResult.isBytesEncrypted()) {
                is = encryptionResult.getDataStream();
                bytesLength = encryptionResult.getBytesLength();
                unchangedBytesLength = encryptionResult.getClearTextSize();
                bytesEncrypted = true;
            } else {
                CompressionResult compressionResult =
                    compressTransportBody(msgKey, tmsg.getTransportBody());
                is = compressionResult.getDataStream();
                bytesLength = compressionResult.getBytesLength();
                unchangedBytesLength = compressionResult.getUncompressedSize();
                bytesCompressed = compressionResult.getBytesCompressed();
            }
            // The stream is bound with the stored length, which is the encrypted or zipped size
            // when either applies. The stream is closed in the finally block after the statement.
            st.setBinaryStream(insertPos++, is, bytesLength);
            TRACE.debugT(SIGNATURE, "Body set.");

            // Same rule as on insert: content-length must carry the clear size, not the stored
            // size, whenever the body was encrypted or compressed.
            int msgsize = !bytesEncrypted && !bytesCompressed ? bytesLength : unchangedBytesLength;
            // Example: a plain 500-byte body gives content-length 500. An encrypted body whose
            // clear text is 4000 bytes gives 4000, whatever size the encrypted bytes have.
            if (msgsize > 0) {
                theaders.setHeader("content-length", "" + msgsize);
            }

            // Set key alias to be used for decryption
            if (encryptionResult.isBytesEncrypted()) {
                // PCI_KEY_NAME records which key alias decrypts MSG_BYTES. NULL marks a body
                // stored in clear or zipped form.
                st.setString(insertPos++, encryptionResult.getKeyAlias());
            } else {
                st.setNull(insertPos++, Types.VARCHAR);
            }

            st.setString(insertPos++, qmsg.getMessageStatus().toString());
            TRACE.debugT(SIGNATURE, "Status set: {0}", qmsg.getMessageStatus().toString());

            st.setString(insertPos++, SQLHelper.escapeEmptyString(tmsg.getRefToMessageId()));
            TRACE.debugT(SIGNATURE, "RefToMsgId set: {0}", tmsg.getRefToMessageId());

            final Endpoint endp = tmsg.getEndpoint();
            // A message without an endpoint stores NULL in both ADDRESS and TRANSPORT rather than
            // blanks, unlike the party, service and action columns.
            st.setString(insertPos++, endp == null ?
                null : SQLHelper.escapeEmptyString(endp.getAddress()));
            TRACE.debugT(SIGNATURE, "Endpoint set: {0}", endp);

            st.setString(insertPos++, endp == null ?
                null : endp.getTransport().toString());
            TRACE.debugT(SIGNATURE, "Transport set: {0}", endp == null ? null : endp.getTransport().toString());

            String transportHeader = tmsg.getTransportHeaders().getTransportHeadersAsString();
            // An empty header string is stored as NULL, so the column never holds an empty value.
            if (transportHeader.length() > 0) {
                st.setString(insertPos++, transportHeader);
                TRACE.debugT(SIGNATURE, "Header set: {0} ", transportHeader);
            } else {
                st.setNull(insertPos++, Types.VARCHAR);
                TRACE.debugT(SIGNATURE, "Header set: <null>");
            }

            st.setString(insertPos++, SQLHelper.escapeEmptyString(tmsg.getCorrelationId()));
            TRACE.debugT(SIGNATURE, "Correlation set: {0}", tmsg.getCorrelationId());

            // Schedule time and persist-until are stored as given. A value of 0 becomes the epoch
            // start rather than NULL, unlike VALID_UNTIL below.
            long schedTime = qmsg.getScheduleTime();
            st.setTimestamp(insertPos++, new Timestamp(schedTime));
            TRACE.debugT(SIGNATURE, "Schedule time set: {0}", new Timestamp(schedTime));

            final long pedur = tmsg.getPersistUntil();
            st.setTimestamp(insertPos++, new Timestamp(pedur));
            TRACE.debugT(SIGNATURE, "Persist until set: {0}",
                new Timestamp(tmsg.getPersistUntil()));

            // Absent parties, services and actions are stored as a single blank rather than null;
            // name and type are reused for each pair, so each branch must reset both.
            String name = " ";
            String type = " ";

            final Party fp = tmsg.getFromParty();
            if (fp != null) {
                name = SQLHelper.escapeEmptyString(fp.getName());
                type = SQLHelper.escapeEmptyString(fp.getType());
            }
            // Each name and type pair goes through the matching SQLHelper length check before it
            // is bound. Any exception raised there lands in the catch below and is reported as
            // PERSISTING_MESSAGE_FAILED.
            SQLHelper.checkPartyLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set from party name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set from party type: {0}", type);

            final Party tp = tmsg.getToParty();
            if (tp != null) {
                name = SQLHelper.escapeEmptyString(tp.getName());
                type = SQLHelper.escapeEmptyString(tp.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkPartyLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set to party name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set to party type: {0}", type);

            final Service fs = tmsg.getFromService();
            if (fs != null) {
                name = SQLHelper.escapeEmptyString(fs.getName());
                type = SQLHelper.escapeEmptyString(fs.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkServiceLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set from service name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set from service type: {0}", type);

            final Service ts = tmsg.getToService();
            if (ts != null) {
                name = SQLHelper.escapeEmptyString(ts.getName());
                type = SQLHelper.escapeEmptyString(ts.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkServiceLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set to service name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set to service type: {0}", type);

            final Action action = tmsg.getAction();
            if (action != null) {
                name = SQLHelper.escapeEmptyString(action.getName());
                type = SQLHelper.escapeEmptyString(action.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkActionLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set action name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set action type: {0}", type);

            // A valid-until of 0 or less means no expiry and is stored as NULL.
            if (tmsg.getValidUntil() > 0) {
                st.setTimestamp(insertPos++, new Timestamp(tmsg.getValidUntil()));
                TRACE.debugT(SIGNATURE, "Set valid until: {0}",
                    new Timestamp(tmsg.getValidUntil()));
            } else {
                st.setNull(insertPos++, Types.TIMESTAMP);
                TRACE.debugT(SIGNATURE, "Set valid until: <null>");
            }

            st.setInt(insertPos++, tmsg.getRetries());
            TRACE.debugT(SIGNATURE, "Set retries: {0}", new Integer(tmsg.getRetries()));

            st.setLong(insertPos++, tmsg.getRetryInterval());
            TRACE.debugT(SIGNATURE, "Set retryInterval: {0}",
                new Long(tmsg.getRetryInterval()));

            st.setInt(insertPos++, bytesLength);
            TRACE.debugT(SIGNATURE, "Message bytes length: {0}",
                new Integer(bytesLength));

            String compressedFlag = bytesCompressed ? "Y" : "N";
            st.setString(insertPos++, compressedFlag);
            TRACE.debugT(SIGNATURE,
                "Message bytes compressed: {0}", compressedFlag);

            int uncompressedSize = unchangedBytesLength;
            st.setInt(insertPos++, uncompressedSize);

            TRACE.debugT(SIGNATURE, "Uncompressed size: {0}", new Integer(uncompressedSize));

            String stage = null;
            // The stage comes only from RestartableEntity messages; every other message binds NULL
            // to STAGE.
            if (tmsg instanceof RestartableEntity) {
                stage = ((RestartableEntity) tmsg).getStage();
            }
            st.setString(insertPos++, stage);
            TRACE.debugT(SIGNATURE, "Set stage: {0}", stage);

            // Setting the receiver action name and type for ICO messages
            if (ICOHandler.isICOMessage(tmsg)) {
                // ICOHandler decides whether the message qualifies. A qualifying message without a
                // receiver action stores NULLs, as other messages do, never blanks like the main
                // action columns.
                final Action recvAction = ICOHandler.getReceiverAction(tmsg);

                if (recvAction != null) {
                    name = SQLHelper.escapeEmptyString(recvAction.getName());
                    type = SQLHelper.escapeEmptyString(recvAction.getType());
                    SQLHelper.checkActionLengths(msgKey, name, type);
                } else {
                    name = null;
                    type = null;
                }
            } else {
                name = null;
                type = null;
            }

            // Receiver action columns are only filled for ICO messages with a receiver action; all
            // other cases write NULL.
            if (name == null) {
                st.setNull(insertPos++, Types.VARCHAR);
            } else {
                st.setString(insertPos++, name);
            }
            TRACE.debugT(SIGNATURE, "Set recv action name: {0}", name);

            if (type == null) {
                st.setNull(insertPos++, Types.VARCHAR);
            } else {
                st.setString(insertPos++, type);
            }
            TRACE.debugT(SIGNATURE, "Set recv action type: {0}", type);

            // Messages that do not support sequence numbers throw UnsupportedOperationException;
            // they are stored with sequence number 0.
            long sequenceNbr = 0L;
            try {
                sequenceNbr = qmsg.getTransportableMessage().getSequenceNumber();
            } catch (UnsupportedOperationException uoe) {
                // SWALLOWED, the sequence number stays 0
            }
            st.setLong(insertPos++, sequenceNbr);
            TRACE.debugT(SIGNATURE, "Set sequence number: {0}", new Long(sequenceNbr));

            // Determine the message's subsequence handling flag
            int subSeqHandling = 0;
            // Messages that are not SubSequenceHandler store 0 in SUB_SEQ; others store the
            // database value of their subsequence handling.
            if (tmsg instanceof SubSequenceHandler) {
                subSeqHandling =
                    ((SubSequenceHandler) tmsg).
                        getSubSequenceHandling().getDatabaseValue();
            }

            st.setInt(insertPos++, subSeqHandling);
            TRACE.debugT(SIGNATURE, "Set subseq handling: {0}", subSeqHandling);

            final String sequenceId = tmsg.getSequenceId();
            // The unescaped sequenceId feeds the delivery-semantics decision below. A null id
            // keeps the message at ExactlyOnce even when a sequence number is set.
            st.setString(insertPos++, SQLHelper.escapeEmptyString(sequenceId));
            TRACE.debugT(SIGNATURE, "Set SequenceId: {0}", sequenceId);

            DeliverySemantics delSem = tmsg.getDeliverySemantics();
            // Unlike insertMessage, an unset or BestEffort value is rewritten: a positive sequence
            // number together with a sequence id means ExactlyOnceInOrder, anything else
            // ExactlyOnce.
            if (delSem == null || delSem == DeliverySemantics.BestEffort) {
                // no BAS Deliver-Semantics => set to EO or EOIO based on sequence information
                if (sequenceNbr > 0 && sequenceId != null) {
                    // delivery semantics not set and sequenceNbr and sequenceId not null
                    // => EOIO
                    delSem = DeliverySemantics.ExactlyOnceInOrder;
                } else {
                    delSem = DeliverySemantics.ExactlyOnce;
                }
            }
            // Example: a BestEffort message with sequence number 7 and a sequence id is stored as
            // ExactlyOnceInOrder. The same message with number 0, or with no sequence id, is
            // stored as ExactlyOnce. An explicit ExactlyOnce or ExactlyOnceInOrder is written
            // unchanged.
            st.setString(insertPos++, delSem.toString());
            TRACE.debugT(SIGNATURE, "Set Delivery Semantics: {0}", delSem);

            // The priority object is used without a null check, so the message must carry one; a
            // null ends in the catch below. Its type and value go into separate columns.
            final MessagePriority messagePriority = tmsg.getMessagePriority();
            final char priorityType = messagePriority.getType();
            st.setString(insertPos++, String.valueOf(priorityType));
            TRACE.debugT(SIGNATURE, "Set priority type: {0}", new Character(priorityType));

            final int priority = messagePriority.getValue();
            st.setInt(insertPos++, priority);
            TRACE.debugT(SIGNATURE, "Set priority: {0}", new Integer(priority));

            // The key is bound last, to fill the WHERE clause, so the update changes only the row
            // with this id and direction.
            st.setString(insertPos++, msgKey.getMessageId());
            st.setString(insertPos++, msgKey.getDirection().toString());

            TRACE.debugT(SIGNATURE, "Statement populated, executing the prepared statement...");
            st.executeUpdate();
            TRACE.debugT(SIGNATURE, "Successfully put message {0} in database.",
                tmsg.getMessageKey());
        } catch (Exception e) {
            // Wraps every failure as PERSISTING_MESSAGE_FAILED with the cause attached, including
            // the length checks and the version creation. putMessage passes it on unchanged
            // because it is a MessagingException.
            TRACE.catching(SIGNATURE, e);
            String error =
                "Could not insert message " + qmsg.getMessageKey() +
                " into version table. Reason: " + e;
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(error, e);
            me.setErrorCode("PERSISTING_MESSAGE_FAILED");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } catch (OutOfMemoryError ooe) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. It
            // becomes a MessagingException that carries the key but no cause, which lets
            // putMessage mark the transaction rollback-only as for any other failure.
            TRACE.catching(SIGNATURE, ooe);
            String error =
                "Could not insert message " + qmsg.getMessageKey() +
                " into version table. Reason: not enough air";
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(msgKey, error);
            me.setErrorCode("PERSISTING_MESSAGE_FAILED");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            // The statement and connection are released before the body stream is closed. A
            // failure to close the stream is only traced, so it cannot replace the result or the
            // exception of the update.
            SQLHelper.finalizeDB(connection, st);

            if (is != null) try {
                is.close();
            } catch (Exception ex) {
                TRACE.catchingFatal(SIGNATURE, ex);
                TRACE.fatalT(SIGNATURE, "Failed to close InputStream. Reason: {0}", ex);
            }
        }
    }


    /**
     * Helper method to perform a SQL INSERT for a given message.
     */
    private void insertMessage(final QueueMessage qmsg) throws MessagingException {

        // Writes the full BC_MSG row for a message seen for the first time; putMessage calls it
        // right after the duplicate-check row is written. It shares the body, party, service and
        // action rules with updateMessageVersion. It also stores the values written only once:
        // type, connection, credential, principal propagation data, protocol, node, DSR passport,
        // class, parent, scenario and root id.
        final String SIGNATURE = "insertMessage(QueueMessage)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, qmsg);
        }

        Connection connection = null;
        PreparedStatement st = null;
        InputStream is = null;

        MessageKey msgKey = qmsg.getMessageKey();

        try {
            connection = MessagingSystem.getResources().getDBConnection();
            TRACE.debugT(SIGNATURE, "Preparing statement for connection: {0}", connection);
            // TIMES_FAILED is written as the literal 0 in VALUES, so it takes no parameter. The
            // bindings below follow the column list with that one column skipped.
            st = connection.prepareStatement("INSERT INTO BC_MSG (" +
                "MSG_ID, " +
                "DIRECTION, " +
                "MSG_BYTES, " +
                "PCI_KEY_NAME, " +
                "TIMES_FAILED, " +
                "SENT_RECV_TIME, " +
                "STATUS, " +
                "CONN_NAME, " +
                "MSG_TYPE, " +
                "REF_TO_MSG_ID, " +
                "ADDRESS, " +
                "TRANSPORT, " +
                "CREDENTIAL, " +
                "PP_USER, " +
                "PP_HASH," +
                "TRAN_HEADER, " +
                "MSG_PROTOCOL, " +
                "CORRELATION_ID, " +
                "SEQUENCE_ID, " +
                "SCHEDULE_TIME, " +
                "PERSIST_UNTIL, " +
                "FROM_PARTY_NAME, " +
                "FROM_PARTY_TYPE, " +
                "TO_PARTY_NAME, " +
                "TO_PARTY_TYPE, " +
                "FROM_SERVICE_NAME, " +
                "FROM_SERVICE_TYPE, " +
                "TO_SERVICE_NAME, " +
                "TO_SERVICE_TYPE, " +
                "ACTION_NAME, " +
                "ACTION_TYPE, " +
                "SEQUENCE_NBR, " +
                "DELIVERY_SEMANTICS, " +
                "VALID_UNTIL, " +
                "NODE, " +
                "DSR_PASSPORT, " +
                "RETRIES, " +
                "RETRY_INTERVAL, " +
                "BYTES_LENGTH, " +
                "BYTES_COMPRESSED, " +
                "UNCOMPRESSED_SIZE, " +
                "PRIORITY_TYPE, " +
                "PRIORITY, " +
                "STAGE, " +
                "MSG_CLASS, " +
                "PARENT_MSG_ID," +
                "RECV_ACTION_NAME, " +
                "RECV_ACTION_TYPE, " +
                "SCENARIO_ID, " +
                "SUB_SEQ, " +
                "ROOT_MSG_ID" +
                ") " +
                "VALUES (?, ?, ?, ?, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            TRACE.debugT(SIGNATURE, "Populating the prepared statement...");
            int insertPos = 1;

            st.setString(insertPos++, msgKey.getMessageId());
            TRACE.debugT(SIGNATURE, "Message id set: {0} ", msgKey.getMessageId());

            st.setString(insertPos++, msgKey.getDirection().toString());
            TRACE.debugT(SIGNATURE, "Message direction set: {0} ", msgKey.getDirection());

            final TransportableMessage tmsg = qmsg.getTransportableMessage();
            final TransportHeaders theaders = tmsg.getTransportHeaders();

            int bytesLength = 0;
            int unchangedBytesLength = 0;
            boolean bytesCompressed = false;
            boolean bytesEncrypted = false;

            // Encrypt if enabled
            EncryptionResult encryptionResult = PCIHandler.encryptTransportBody(tmsg);
            // Same precedence as in updateMessageVersion: the body is encrypted first, and
            // compressed only when it is left in clear.
            if (encryptionResult.isBytesEncrypted()) {
                is = encryptionResult.getDataStream();
                bytesLength = encryptionResult.getBytesLength();
                unchangedBytesLength = encryptionResult.getClearTextSize();
                bytesEncrypted = true;
            } else {
                CompressionResult compressionResult =
                    compressTransportBody(msgKey, tmsg.getTransportBody());
                is = compressionResult.getDataStream();
                bytesLength = compressionResult.getBytesLength();
                unchangedBytesLength = compressionResult.getUncompressedSize();
                bytesCompressed = compressionResult.getBytesCompressed();
            }

            st.setBinaryStream(insertPos++, is, bytesLength);
            TRACE.debugT(SIGNATURE, "Body set.");

            // content-length reports the clear size: for a plain body the stored length, for an
            // encrypted or compressed body the original size. Example: 10000 bytes zipped to 1200
            // gives BYTES_LENGTH 1200 and content-length 10000. A size of 0 leaves the header
            // untouched.
            int msgsize = !bytesEncrypted && !bytesCompressed ? bytesLength : unchangedBytesLength;
            if (msgsize > 0) {
                theaders.setHeader("content-length", "" + msgsize);
            }

            // Set key alias to be used for decryption
            if (encryptionResult.isBytesEncrypted()) {
                st.setString(insertPos++, encryptionResult.getKeyAlias());
            } else {
                st.setNull(insertPos++, Types.VARCHAR);
            }

            final MessageType mtype = qmsg.getMessageType();

            long sentRecv;
            // Outbound message types record the send time, all others the receive time, in the
            // same SENT_RECV_TIME column.
            if (mtype == MessageType.SEND ||
                mtype == MessageType.CALL ||
                mtype == MessageType.RESPONSE) {
                sentRecv = tmsg.getTimeSent();
            } else {
                sentRecv = tmsg.getTimeReceived();
            }

            // Example: a CALL message stores its send time. A message of any type other than SEND,
            // CALL and RESPONSE stores the time it was received.
            st.setTimestamp(insertPos++, new Timestamp(sentRecv));
            TRACE.debugT(SIGNATURE, "Sent/Receive time set: {0}", new Timestamp(sentRecv));

            st.setString(insertPos++, qmsg.getMessageStatus().toString());
            TRACE.debugT(SIGNATURE, "Status set: {0}", qmsg.getMessageStatus().toString());

            // Connection name and message type are written as given, without escaping.
            // updateMessageVersion does not touch them, so they keep their inserted values.
            st.setString(insertPos++, qmsg.getConnectionName());
            TRACE.debugT(SIGNATURE, "Connection name set: {0}", qmsg.getConnectionName());

            st.setString(insertPos++, qmsg.getMessageType().toString());
            TRACE.debugT(SIGNATURE, "Message type set: {0}", qmsg.getMessageType());

            st.setString(insertPos++, SQLHelper.escapeEmptyString(tmsg.getRefToMessageId()));
            TRACE.debugT(SIGNATURE, "RefToMsgId set: {0}", tmsg.getRefToMessageId());

            final Endpoint endp = tmsg.getEndpoint();
            st.setString(insertPos++, endp == null ?
                null : SQLHelper.escapeEmptyString(endp.getAddress()));
            TRACE.debugT(SIGNATURE, "Endpoint set: {0}", endp);

            st.setString(insertPos++, endp == null ?
                null : endp.getTransport().toString());
            TRACE.debugT(SIGNATURE, "Transport set: {0}", endp == null ? null : endp.getTransport().toString());

            Credential credential = tmsg.getCredential();
            if (credential != null) {
                // The credential string is stored as is but never traced.
                String cred = tmsg.getCredential().getCredentialAsString();
                st.setString(insertPos++, cred);
                // The password must not be written to the trace file!
                TRACE.debugT(SIGNATURE, "Credential set: {0}", "********");
            } else {
                st.setNull(insertPos++, Types.VARCHAR);
                TRACE.debugT(SIGNATURE, "Credential set: <null>");
            }

            // Principal propagation user name
            String ppUser = tmsg.getPrincipalPropagationUserName();
            // A missing user or hash is bound as a typed NULL. A present hash is streamed as
            // binary with its exact byte length.
            if (ppUser != null) {
                st.setString(insertPos++, ppUser);

                TRACE.debugT(SIGNATURE,
                    "Set principal propagation user: {0}", ppUser);
            } else {
                st.setNull(insertPos++, Types.VARCHAR);
                TRACE.debugT(SIGNATURE, "Set principal propagation user: <null>");
            }

            // Principal propagation hash
            byte[] ppHash = tmsg.getPrincipalPropagationHash();
            if (ppHash != null) {
                final InputStream bis = new ByteArrayInputStream(ppHash);
                st.setBinaryStream(insertPos++, bis, ppHash.length);
                TRACE.debugT(SIGNATURE, "Principal Propagation Hash set.");
            } else {
                st.setNull(insertPos++, Types.BINARY);
                TRACE.debugT(SIGNATURE, "Principal Propagation Hash set: <null>");
            }

            String transportHeader = tmsg.getTransportHeaders().getTransportHeadersAsString();
            if (transportHeader.length() > 0) {
                st.setString(insertPos++, transportHeader);
                TRACE.debugT(SIGNATURE, "Header set: {0} ", transportHeader);
            } else {
                st.setNull(insertPos++, Types.VARCHAR);
                TRACE.debugT(SIGNATURE, "Header set: <null>");
            }

            // The protocol is taken from the QueueMessage.
            st.setString(insertPos++, qmsg.getProtocol());
            // The stored MSG_PROTOCOL later selects, in readMessageFromDB, the event handler that
            // rebuilds the message from its row.
            TRACE.debugT(SIGNATURE, "Protocol set: {0}", qmsg.getProtocol());

            st.setString(insertPos++, SQLHelper.escapeEmptyString(tmsg.getCorrelationId()));
            TRACE.debugT(SIGNATURE, "Correlation set: {0}", tmsg.getCorrelationId());

            // SEQUENCE_ID is bound here, between correlation id and schedule time, following this
            // statement's column order, which differs from the order in the UPDATE.
            st.setString(insertPos++, SQLHelper.escapeEmptyString(tmsg.getSequenceId()));
            TRACE.debugT(SIGNATURE, "SequenceId set: {0}", tmsg.getSequenceId());

            long schedTime = qmsg.getScheduleTime();
            st.setTimestamp(insertPos++, new Timestamp(schedTime));
            TRACE.debugT(SIGNATURE, "Schedule time set: {0}", new Timestamp(schedTime));

            final long pedur = tmsg.getPersistUntil();
            st.setTimestamp(insertPos++, new Timestamp(pedur));
            TRACE.debugT(SIGNATURE, "Persist until set: {0}",
                new Timestamp(tmsg.getPersistUntil()));

            String name = " ";
            String type = " ";
            Party fp = tmsg.getFromParty();
            if (fp != null) {
                name = SQLHelper.escapeEmptyString(fp.getName());
                type = SQLHelper.escapeEmptyString(fp.getType());
            }
            SQLHelper.checkPartyLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set from party name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set from party type: {0}", type);

            Party tp = tmsg.getToParty();
            if (tp != null) {
                name = SQLHelper.escapeEmptyString(tp.getName());
                type = SQLHelper.escapeEmptyString(tp.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkPartyLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set to party name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set to party type: {0}", type);

            Service fs = tmsg.getFromService();
            if (fs != null) {
                name = SQLHelper.escapeEmptyString(fs.getName());
                type = SQLHelper.escapeEmptyString(fs.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkServiceLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set from service name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set from service type: {0}", type);

            Service ts = tmsg.getToService();
            if (ts != null) {
                name = SQLHelper.escapeEmptyString(ts.getName());
                type = SQLHelper.escapeEmptyString(ts.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkServiceLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set to service name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set to service type: {0}", type);

            final Action action = tmsg.getAction();
            if (action != null) {
                name = SQLHelper.escapeEmptyString(action.getName());
                type = SQLHelper.escapeEmptyString(action.getType());
            } else {
                name = " ";
                type = " ";
            }
            SQLHelper.checkActionLengths(msgKey, name, type);
            st.setString(insertPos++, name);
            TRACE.debugT(SIGNATURE, "Set action name: {0}", name);
            st.setString(insertPos++, type);
            TRACE.debugT(SIGNATURE, "Set action type: {0}", type);

            // Same handling as on update: an unsupported sequence number is stored as 0.
            long sequenceNbr = 0L;
            try {
                sequenceNbr = qmsg.getTransportableMessage().getSequenceNumber();
            } catch (UnsupportedOperationException uoe) {
                // SWALLOWED, the sequence number stays 0
            }
            st.setLong(insertPos++, sequenceNbr);
            TRACE.debugT(SIGNATURE, "Set sequence number: {0}", new Long(sequenceNbr));

            DeliverySemantics delSem = tmsg.getDeliverySemantics();
            // On insert, a missing delivery semantics is stored as BestEffort; no sequence-based
            // derivation happens here.
            if (delSem == null) {
                delSem = DeliverySemantics.BestEffort;
            }
            // Example: a message arriving without delivery semantics is stored as BestEffort. If
            // its row is later rewritten through updateMessageVersion, that BestEffort becomes
            // ExactlyOnce or ExactlyOnceInOrder.
            st.setString(insertPos++, delSem.toString());
            TRACE.debugT(SIGNATURE, "Set delivery Semantics: {0}", delSem);

            // A valid-until of 0 or less is stored as NULL, meaning no expiry.
            if (tmsg.getValidUntil() > 0) {
                st.setTimestamp(insertPos++, new Timestamp(tmsg.getValidUntil()));
                TRACE.debugT(SIGNATURE, "Set valid until: {0}",
                    new Timestamp(tmsg.getValidUntil()));
            } else {
                st.setNull(insertPos++, Types.TIMESTAMP);
                TRACE.debugT(SIGNATURE, "Set valid until: <null>");
            }

            // Records the configured node, 0 when system.node is not set.
            int node = ConfigHandler.getPropertyAsInteger("system.node", 0);
            st.setInt(insertPos++, node);
            TRACE.debugT(SIGNATURE, "Set node: {0}", new Integer(node));

            // When passport persistence is off, null is stored and also set on the QueueMessage,
            // so the in-memory copy matches the row.
            final byte[] dsrPassportBytes = persistDSRPassport ?
                tmsg.getMessageProperties().dsrPassportBytes : null;

            if (dsrPassportBytes != null) {
                final InputStream bis = new ByteArrayInputStream(dsrPassportBytes);
                st.setBinaryStream(insertPos++, bis, dsrPassportBytes.length);
                TRACE.debugT(SIGNATURE,
                    "DSR Passport bytes set (length={0}).", dsrPassportBytes.length);
            } else {
                st.setNull(insertPos++, Types.BINARY);
                TRACE.debugT(SIGNATURE, "DSR Passport bytes set: <null>");
            }

            qmsg.setDsrPassportBytes(dsrPassportBytes);

            st.setInt(insertPos++, tmsg.getRetries());
            TRACE.debugT(SIGNATURE, "Set retries: {0}", new Integer(tmsg.getRetries()));

            st.setLong(insertPos++, tmsg.getRetryInterval());
            TRACE.debugT(SIGNATURE, "Set retryInterval: {0}",
                new Long(tmsg.getRetryInterval()));

            st.setInt(insertPos++, bytesLength);
            TRACE.debugT(SIGNATURE, "Message bytes length: {0}",
                new Integer(bytesLength));

            String compressedFlag = bytesCompressed ? "Y" : "N";
            st.setString(insertPos++, compressedFlag);
            TRACE.debugT(SIGNATURE, "Message bytes compressed: {0}", compressedFlag);

            int uncompressedSize = unchangedBytesLength;
            st.setInt(insertPos++, uncompressedSize);

            TRACE.debugT(SIGNATURE, "Uncompressed size: {0}", new Integer(uncompressedSize));

            final MessagePriority messagePriority = tmsg.getMessagePriority();
            final char priorityType = messagePriority.getType();
            st.setString(insertPos++, String.valueOf(priorityType));
            TRACE.debugT(SIGNATURE, "Set priority type: {0}", new Character(priorityType));

            final int priority = messagePriority.getValue();
            st.setInt(insertPos++, priority);
            TRACE.debugT(SIGNATURE, "Set priority: {0}", new Integer(priority));

            String stage = null;
            if (tmsg instanceof RestartableEntity) {
                stage = ((RestartableEntity) tmsg).getStage();
            }
            st.setString(insertPos++, stage);
            TRACE.debugT(SIGNATURE, "Set stage: {0}", stage);

            final MessageClass msgclass = tmsg.getMessageClass();
            // MSG_CLASS and PARENT_MSG_ID are set only at insert. A null class is stored as NULL.
            st.setString(insertPos++, msgclass == null ? null : msgclass.toString());
            TRACE.debugT(SIGNATURE, "Set message class: {0}", msgclass);

            st.setString(insertPos++, SQLHelper.escapeEmptyString(tmsg.getParentId()));
            TRACE.debugT(SIGNATURE, "Set parent: {0}", tmsg.getParentId());

            // Setting the receiver action name and type for ICO messages
            if (ICOHandler.isICOMessage(tmsg)) {
                final Action recvAction = ICOHandler.getReceiverAction(tmsg);

                if (recvAction != null) {
                    name = SQLHelper.escapeEmptyString(recvAction.getName());
                    type = SQLHelper.escapeEmptyString(recvAction.getType());
                    SQLHelper.checkActionLengths(msgKey, name, type);
                } else {
                    name = null;
                    type = null;
                }
            } else {
                name = null;
                type = null;
            }

            if (name == null) {
                st.setNull(insertPos++, Types.VARCHAR);
            } else {
                st.setString(insertPos++, name);
            }
            TRACE.debugT(SIGNATURE, "Set recv action name: {0}", name);

            if (type == null) {
                st.setNull(insertPos++, Types.VARCHAR);
            } else {
                st.setString(insertPos++, type);
            }
            TRACE.debugT(SIGNATURE, "Set recv action type: {0}", type);

            // Setting the scenario ID
            String scenarioId = null;

            if (tmsg instanceof ScenarioAware) {
                scenarioId = SQLHelper.escapeEmptyString(((ScenarioAware) tmsg).getScenarioIdentifier());
                SQLHelper.checkScenarioIdLength(tmsg.getMessageKey(), scenarioId);
            }

            // The scenario id is only written for ScenarioAware messages and is length-checked
            // before binding.
            if (scenarioId == null) {
                st.setNull(insertPos++, Types.VARCHAR);
            } else {
                st.setString(insertPos++, scenarioId);
            }

            TRACE.debugT(SIGNATURE, "Set scnearioId: {0}", scenarioId);

            // Determine the message's subsequence handling flag
            int subSeqHandling = 0;
            if (tmsg instanceof SubSequenceHandler) {
                subSeqHandling =
                    ((SubSequenceHandler) tmsg).
                        getSubSequenceHandling().getDatabaseValue();
            }

            st.setInt(insertPos++, subSeqHandling);
            TRACE.debugT(SIGNATURE, "Set subseq handling: {0}", subSeqHandling);

            // Root message id
            String rootId = null;
            if (tmsg instanceof RootAware) {
                // ROOT_MSG_ID is filled only for RootAware messages; all other messages bind NULL.
                rootId = SQLHelper.escapeEmptyString(((RootAware) tmsg).getRootId());
            }

            if (rootId == null) {
                st.setNull(insertPos++, Types.VARCHAR);
            } else {
                st.setString(insertPos++, rootId);
            }
            TRACE.debugT(SIGNATURE, "Set root: {0}", rootId);

            TRACE.debugT(SIGNATURE, "Statement populated, executing the prepared statement...");
            // Reached only after checkForDuplicate succeeded for this key, so a second arrival of
            // the same id and direction is stopped there before this statement runs.
            st.executeUpdate();
            TRACE.debugT(SIGNATURE, "Successfully put message {0} in database.",
                tmsg.getMessageKey());
        } catch (Exception e) {
            // Same wrapping and error code as updateMessageVersion, with its own message text, so
            // the trace shows which write failed.
            TRACE.catching(SIGNATURE, e);
            String error = "Could not insert message " +
                qmsg.getMessageKey() + " into database. " +
                "Reason: " + e.toString();
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(error, e);
            me.setErrorCode("PERSISTING_MESSAGE_FAILED");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } catch (OutOfMemoryError ooe) {
            TRACE.catching(SIGNATURE, ooe);
            String error =
                "Could not insert message " + qmsg.getMessageKey() +
                " into database. Reason: not enough air";
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(msgKey, error);
            me.setErrorCode("PERSISTING_MESSAGE_FAILED");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            SQLHelper.finalizeDB(connection, st);

            if (is != null) try {
                is.close();
            } catch (Exception ex) {
                TRACE.catchingFatal(SIGNATURE, ex);
                TRACE.fatalT(SIGNATURE, "Failed to close InputStream. Reason: {0}", ex);
            }
        }
    }


    /**
     * Helper method to perform compression of the specified transport
     * body if compression is enabled.
     */
    public CompressionResult compressTransportBody(MessageKey msgKey,
                                                   TransportBody transportBody) throws IOException {
        // Returns the stream to store, its length, the compressed flag and the original size.
        // Example: compression is on with threshold 1024. A 5000-byte body is zipped, and the
        // result reports the zipped length, true and 5000. An 800-byte body returns its own stream
        // with length 800, false and an uncompressedSize of 0.
        final String SIGNATURE = "compressTransportBody(TransportBody)";
        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.entering(SIGNATURE, transportBody);
        }

        TRACE.infoT(SIGNATURE, "compression.enabled: " + compressionEnabled);
        TRACE.infoT(SIGNATURE, "compression.threshold: " + compressionThreshold);

        int bytesLength = 0;
        int uncompressedSize = 0;
        boolean bytesCompressed = false;

        // The length is read before any decision. When nothing is zipped, the returned length
        // stays at this value and uncompressedSize stays 0; callers then use the length as the
        // clear size.
        bytesLength = transportBody.getSize();
        InputStream is = null;

        // Only bodies strictly larger than the threshold are zipped; with the default threshold of
        // 0 every non-empty body is compressed once compression is enabled, and an empty body
        // never is.
        if (compressionEnabled && bytesLength > compressionThreshold) {
            final long startTime = System.currentTimeMillis();

            TRACE.debugT(SIGNATURE, "Compression enabled. Zipping message...");

            uncompressedSize = bytesLength;

            // Collects the zipped bytes in an in-memory chunked buffer. Its input stream later
            // feeds setBinaryStream in insertMessage or updateMessageVersion.
            ChunkedByteArrayOutputStream cbaos = new ChunkedByteArrayOutputStreamImpl();
            // finish() also releases the deflater; close() would close cbaos and drop its bytes.
            GZIPOutputStream gzos = new GZIPOutputStream(cbaos.getOutputStream()) {
                @Override
                public void finish() throws IOException {
                    super.finish();
                    def.end();
                }
            };

            // finish() must run before cbaos.size() is read, otherwise the GZIP trailer is missing
            // and the stored length would not match the bytes read back.
            gzos.write(transportBody.toByteArray());
            gzos.flush();
            gzos.finish();

            // From here bytesLength is the compressed size, while uncompressedSize keeps the
            // original; readers use BYTES_COMPRESSED to pick which one is the message size.
            bytesLength = cbaos.size();
            is = cbaos.getInputStream();

            bytesCompressed = true;

            final long duration = System.currentTimeMillis() - startTime;
            TRACE.debugT(SIGNATURE,
                "Zipped the transport body from {0} to {1} bytes in {2} milliseconds.",
                new Integer(uncompressedSize),
                new Integer(bytesLength),
                new Long(duration));

            // The audit entry is keyed by msgKey and records, in this order, the original size,
            // the zipped size and the milliseconds taken, under the MS_COMPRESS text key.
            audit.addAuditLogEntry(msgKey, AuditLogStatus.SUCCESS, "MS_COMPRESS",
                new Object[]{
                    new Integer(uncompressedSize),
                    new Integer(bytesLength),
                    new Long(duration)});
        } else {
            // Example: compression on, threshold 1024 and a body of exactly 1024 bytes lands here,
            // since the test is strictly greater. The body's own stream is returned unchanged.
            if (compressionEnabled) {
                TRACE.debugT(SIGNATURE,
                    "Message compression is enabled, but the actual message size " +
                    "({0}) is smaller than the configured compression threshold " +
                    "({1}).",
                    new Integer(bytesLength),
                    new Integer(compressionThreshold));
            }
            is = transportBody.getInputStream();
        }

        CompressionResult compressionResult =
            new CompressionResult(is, bytesLength, bytesCompressed, uncompressedSize);

        if (TRACE.beLogged(Severity.PATH)) {
            TRACE.exiting(SIGNATURE, compressionResult);
        }
        return compressionResult;
    }


    /**
     * Returns the <code>TransportableMessage</code> identified by the
     * provided <code>MessageKey</code> from the store.
     */
    public TransportableMessage getMessage(final MessageKey messageKey)
              throws MessagingException {
        // Returns null when the key is found neither in memory nor in the database. Otherwise it
        // returns the transportable part of the QueueMessage; a database hit is also cached by
        // getQueueMessage.
        final String SIGNATURE = "getMessage(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);

        TransportableMessage tmsg = null;
        QueueMessage queueMsg = getQueueMessage(messageKey);

        if (queueMsg != null) {
            tmsg = queueMsg.getTransportableMessage();
        }
        TRACE.exiting(SIGNATURE, tmsg);
        return tmsg;
    }


    /**
     * Returns the QueueMessage object identified by the
     * provided MessageKey.
     */
    public QueueMessage getQueueMessage(final MessageKey messageKey)
              throws MessagingException {
        // Forced lookup: a miss in both memory maps reads the row and caches the result.
        return getQueueMessage(messageKey, true);
    }


    /**
     * Returns the QueueMessage object identified by the
     * provided MessageKey.
     */
    public QueueMessage getQueueMessage(final MessageKey messageKey, boolean forced)
              throws MessagingException {
        final String SIGNATURE = "getQueueMessage(MessageKey, boolean)";
        TRACE.entering(SIGNATURE, messageKey, new Boolean(forced));

        QueueMessage queueMessage = null;

        // Lookup order is strong map, then cache, then database; only a forced lookup reaches the
        // database, and a hit there is cached.
        if (strongMessageMap.containsKey(messageKey)) {
            TRACE.debugT(SIGNATURE,
                "Getting message {0} from memory store.", messageKey);

            queueMessage = strongMessageMap.get(messageKey);
        } else if (messageCache.containsKey(messageKey)) {
            TRACE.debugT(SIGNATURE,
                "Getting message {0} from database store''s memory cache.", messageKey);

            queueMessage = (QueueMessage) messageCache.get(messageKey);
        }

        // With forced false, a miss in both maps returns null without any database access.
        // getMessageData relies on this to decide whether to run its metadata-only query.
        if (queueMessage == null && forced) {
            TRACE.debugT(SIGNATURE,
                "Getting message {0} from database store.", messageKey);
            queueMessage = readMessageFromDB(messageKey);

            if (queueMessage != null) {
                TRACE.debugT(SIGNATURE,
                    "Got message {0} from database store, adding to memory cache..", messageKey);

                // The cache key is taken from the restored message rather than from the argument.
                // It must equal the requested key for later lookups to hit.
                messageCache.put(queueMessage.getMessageKey(), queueMessage);

                TRACE.debugT(SIGNATURE,
                    "Successfully cached message {0} in memory.",
                    messageKey);
            }
        }

        TRACE.exiting(SIGNATURE, queueMessage);
        return queueMessage;
    }


    /**
     * Returns the QueueMessage object identified by the
     * provided MessageKey.
     */
    public QueueMessage getQueueMessageNoMemCacheUpdate(
            final MessageKey messageKey,
            boolean forced)
            throws MessagingException {

        // PutMessageInStoreOperation.commit uses this for messages with DISABLE_CACHING.
        // Re-reading them to fire an event therefore does not place them in the cache after all.
        final String SIGNATURE = "getMessageWithoutMemCacheUpdate(MessageKey, boolean)";
        TRACE.entering(SIGNATURE, messageKey, new Boolean(forced));

        QueueMessage queueMessage = null;

        if (strongMessageMap.containsKey(messageKey)) {
            TRACE.debugT(SIGNATURE,
                "Getting message {0} from memory store.", messageKey);

            queueMessage = strongMessageMap.get(messageKey);
        } else if (messageCache.containsKey(messageKey)) {
            TRACE.debugT(SIGNATURE,
                "Getting message {0} from database store''s memory cache.", messageKey);

            queueMessage = (QueueMessage) messageCache.get(messageKey);
        }

        // Same lookup as getQueueMessage, but a database hit is not added to the cache.
        if (queueMessage == null && forced) {
            TRACE.debugT(SIGNATURE,
                "Getting message {0} from database store.", messageKey);
            queueMessage = readMessageFromDB(messageKey);
        }

        TRACE.exiting(SIGNATURE, queueMessage);
        return queueMessage;
    }


    /**
     * Reads a message from database store.
     */
    private QueueMessage readMessageFromDB(final MessageKey messageKey)
              throws MessagingException {
        // Reads one BC_MSG row and rebuilds the message. Metadata comes from getMessageData, the
        // body from StoreAccess.readTransportBody, and the message object from the protocol's
        // event handler. Returns null when no row matches, and touches neither memory map.
        final String SIGNATURE = "readMessageFromDB(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);
        QueueMessage queueMessage = null;

        Connection connection = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        MessageDataImpl messageData = null;

        try {
            connection = MessagingSystem.getResources().getDBConnection();

            // This column list must cover everything that getMessageData, the StoreAccess readers
            // and the QueueMessage constructor read from the row, including MSG_BYTES and
            // PCI_KEY_NAME for the body.
            final String sql =
                "SELECT " +
                    "MSG_ID, " +
                    "DIRECTION, " +
                    "MSG_BYTES, " +
                    "PCI_KEY_NAME, " +
                    "REF_TO_MSG_ID, " +
                    "CORRELATION_ID, " +
                    "SEQUENCE_ID, " +
                    "SEQUENCE_NBR, " +
                    "CONN_NAME, " +
                    "MSG_TYPE, " +
                    "STATUS, " +
                    "TO_PARTY_NAME, " +
                    "TO_PARTY_TYPE, " +
                    "FROM_PARTY_NAME, " +
                    "FROM_PARTY_TYPE, " +
                    "TO_SERVICE_NAME, " +
                    "TO_SERVICE_TYPE, " +
                    "FROM_SERVICE_NAME, " +
                    "FROM_SERVICE_TYPE, " +
                    "ACTION_NAME, " +
                    "ACTION_TYPE, " +
                    "DELIVERY_SEMANTICS, " +
                    "SENT_RECV_TIME, " +
                    "TRAN_DELV_TIME, " +
                    "SCHEDULE_TIME, " +
                    "PERSIST_UNTIL, " +
                    "TIMES_FAILED, " +
                    "RETRIES, " +
                    "RETRY_INTERVAL, " +
                    "MSG_PROTOCOL, " +
                    "TRANSPORT, " +
                    "ADDRESS, " +
                    "CREDENTIAL, " +
                    "TRAN_HEADER, " +
                    "VALID_UNTIL, " +
                    "NODE, " +
                    "DSR_PASSPORT, " +
                    "ERROR_CODE, " +
                    "ERROR_CATEGORY, " +
                    "BYTES_LENGTH, " +
                    "BYTES_COMPRESSED, " +
                    "UNCOMPRESSED_SIZE, " +
                    "PP_USER, " +
                    "PP_HASH, " +
                    "VERS_NBR, " +
                    "VERS_WAS_EDITED, " +
                    "PRIORITY_TYPE, " +
                    "PRIORITY, " +
                    "STAGE, " +
                    "MSG_CLASS, " +
                    "PARENT_MSG_ID," +
                    "RECV_ACTION_NAME, " +
                    "RECV_ACTION_TYPE, " +
                    "SCENARIO_ID, " +
                    "SUB_SEQ, " +
                    "ROOT_MSG_ID " +
                    "FROM BC_MSG " +
                    "WHERE MSG_ID=? AND DIRECTION=?";
            stmt = connection.prepareStatement(sql);
            stmt.setString(1, messageKey.getMessageId());
            stmt.setString(2, messageKey.getDirection().toString());

            if (TRACE.beLogged(Severity.DEBUG)) {
                TRACE.debugT(SIGNATURE, "sql: {0}", sql);
                TRACE.debugT(SIGNATURE, "params: {0}; {1}",
                    messageKey.getMessageId(),
                    messageKey.getDirection());
            }

            rs = stmt.executeQuery();
            // MSG_ID and DIRECTION identify a single row, so only the first row is read.
            if (rs.next()) {
                messageData = getMessageData(rs);
                TransportBody transportBody =
                    StoreAccess.readTransportBody(rs, false);

                MessageProperties messageProperties = messageData.getMessageProperties();
                String protocol = messageData.getProtocol();
                // The protocol stored with the message selects the event handler that rebuilds the
                // message; an unavailable handler is rethrown unchanged.
                EventHandler handler = MessagingSystem.lookupEventHandler(protocol);

                TransportableMessage transportableMessage =
                    handler.onRestoreMessage(messageProperties, transportBody);

                // The priority read from the row is set on the restored message explicitly after
                // onRestoreMessage.
                MessagePriority messagePrio = messageData.getMessagePriority();
                transportableMessage.setMessagePriority(messagePrio);

                // The QueueMessage constructor reads its remaining fields from the same current
                // row, so the result set must still be positioned on it.
                queueMessage = new QueueMessage(transportableMessage, rs);
                queueMessage.setDsrPassportBytes(
                    messageProperties.dsrPassportBytes);
            } else {
                TRACE.debugT(SIGNATURE, "Message {0} not available in database.", messageKey);
            }
        } catch (EventHandlerUnavailableException ehue) {
            // Listed before the general catch, so a missing event handler reaches the caller as
            // itself and is not wrapped as MESSAGE_STORE_ACCESS_ERROR.
            TRACE.catching(SIGNATURE, ehue);
            TRACE.throwing(SIGNATURE, ehue);
            throw ehue;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error =
                "Error retrieving message from database store. " +
                "Reason: " + e.getMessage();
            TRACE.errorT(SIGNATURE, error);
            // Any other failure becomes MESSAGE_STORE_ACCESS_ERROR, carrying the key and the
            // original exception as its nested exception.
            MessagingException me = new MessagingException(messageKey, error);
            me.setNestedException(e);
            me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } catch (OutOfMemoryError ooe) {
            TRACE.catching(SIGNATURE, ooe);
            String error =
                "Error retrieving message from database store. " +
                "Reason: not enough air";
            TRACE.errorT(SIGNATURE, error);
            MessagingException me = new MessagingException(messageKey, error);
            me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            SQLHelper.finalizeDB(connection, stmt, rs);
        }
        TRACE.exiting(SIGNATURE, queueMessage);
        return queueMessage;
    }


    /**
     * Returns the meta data of an <code>TransportableMessage</code> identified by the
     * provided <code>MessageKey</code> from the message store.
     */
    public MessageData getMessageData(final MessageKey messageKey)
              throws MessagingException {
        // Returns a MessageData snapshot without loading the body where possible. A message in
        // either memory map is copied from its QueueMessage; otherwise a metadata-only SELECT
        // runs. Returns null when the key is neither in memory nor in the table.
        final String SIGNATURE = "getMessageData(MessageKey)";
        MessageData messageData = null;
        QueueMessage queueMsg = null;
        // Memory is checked without forcing a read; a miss queries metadata only, without the
        // body.
        queueMsg = getQueueMessage(messageKey, false);

        if (queueMsg != null) {
            // this is the case for messages in 'strongMessageMap' and 'messageCache'!!
            messageData = new MessageDataImpl(
                queueMsg.getTransportableMessage().getMessageProperties(),
                queueMsg.getMessageType(),
                queueMsg.getMessageStatus(),
                queueMsg.getProtocol(),
                queueMsg.getConnectionName(),
                queueMsg.getNodeId(),
                queueMsg.isPersistent(),
                queueMsg.getTimesFailed(),
                queueMsg.getTransDelivTime(),
                new Long(queueMsg.getScheduleTime()),
                queueMsg.getErrorCategory(),
                queueMsg.getErrorCode(),
                queueMsg.getTransportableMessage().getMessagePriority(),
                queueMsg.getMessageSize(),
                queueMsg.getTransportableMessage().getMessageClass());

            // MessageData meant for external use
            ((MessageDataImpl) messageData).initSerializationContext();

        } else {
            Connection connection = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                connection = MessagingSystem.getResources().getDBConnection();

                // Unlike readMessageFromDB, this query leaves out MSG_BYTES, PCI_KEY_NAME and the
                // receiver action columns, so the body is never read on this path.
                final String sql =
                    "SELECT " +
                        "MSG_ID, " +
                        "DIRECTION, " +
                        "REF_TO_MSG_ID, " +
                        "CORRELATION_ID, " +
                        "SEQUENCE_ID, " +
                        "SEQUENCE_NBR, " +
                        "CONN_NAME, " +
                        "MSG_TYPE, " +
                        "STATUS, " +
                        "TO_PARTY_NAME, " +
                        "TO_PARTY_TYPE, " +
                        "FROM_PARTY_NAME, " +
                        "FROM_PARTY_TYPE, " +
                        "TO_SERVICE_NAME, " +
                        "TO_SERVICE_TYPE, " +
                        "FROM_SERVICE_NAME, " +
                        "FROM_SERVICE_TYPE, " +
                        "ACTION_NAME, " +
                        "ACTION_TYPE, " +
                        "DELIVERY_SEMANTICS, " +
                        "SENT_RECV_TIME, " +
                        "TRAN_DELV_TIME, " +
                        "SCHEDULE_TIME, " +
                        "PERSIST_UNTIL, " +
                        "TIMES_FAILED, " +
                        "RETRIES, " +
                        "RETRY_INTERVAL, " +
                        "MSG_PROTOCOL, " +
                        "TRANSPORT, " +
                        "ADDRESS, " +
                        "CREDENTIAL, " +
                        "TRAN_HEADER, " +
                        "VALID_UNTIL, " +
                        "NODE, " +
                        "DSR_PASSPORT, " +
                        "ERROR_CODE, " +
                        "ERROR_CATEGORY, " +
                        "PP_USER, " +
                        "PP_HASH, " +
                        "VERS_NBR, " +
                        "VERS_WAS_EDITED, " +
                        "PRIORITY_TYPE, " +
                        "PRIORITY, " +
                        "STAGE, " +
                        "MSG_CLASS, " +
                        "PARENT_MSG_ID," +
                        "SCENARIO_ID, " +
                        "SUB_SEQ, " +
                        "ROOT_MSG_ID, " +
                        "BYTES_LENGTH, " +
                        "BYTES_COMPRESSED, " +
                        "UNCOMPRESSED_SIZE " +
                        "FROM BC_MSG " +
                        "WHERE MSG_ID=? AND DIRECTION=?";
                stmt = connection.prepareStatement(sql);
                stmt.setString(1, messageKey.getMessageId());
                stmt.setString(2, messageKey.getDirection().toString());

                if (TRACE.beLogged(Severity.DEBUG)) {
                    TRACE.debugT(SIGNATURE, "sql={0}; params {1} {2}",
                        sql,
                        messageKey.getMessageId(),
                        messageKey.getDirection());
                }

                rs = stmt.executeQuery();
                if (rs.next()) {
                    // Same row-to-MessageData conversion as readMessageFromDB, but no event
                    // handler is looked up and nothing is cached.
                    messageData = getMessageData(rs);

                    // MessageData meant for external use
                    ((MessageDataImpl) messageData).initSerializationContext();

                } else if (TRACE.beLogged(Severity.DEBUG)) {
                    TRACE.debugT(SIGNATURE, "Message {0} not available in database.", messageKey);
                }
            } catch (Exception e) {
                TRACE.catching(SIGNATURE, e);

                String error =
                    "Error retrieving message from database store. " +
                        "Reason: " + e.getMessage();
                TRACE.errorT(SIGNATURE, error);

                MessagingException me = new MessagingException(messageKey, error);
                me.setNestedException(e);
                me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");

                TRACE.throwing(SIGNATURE, me);
                throw me;
            } finally {
                SQLHelper.finalizeDB(connection, stmt, rs);
            }
        }
        return messageData;
    }


    /**
     * Returns the MessageData object for the current row of the passed
     * ResultSet.
     */
    private static MessageDataImpl getMessageData(ResultSet rs) throws Exception {
        // Create MessageProperties
        final MessageProperties messageProperties =
            StoreAccess.readMessageProperties(rs);

        // Builds MessageDataImpl from the current row. Every column read here, or by the
        // StoreAccess readers, must appear in both SELECT lists that call this method.
        String protocol = SQLHelper.getResultString(rs, "MSG_PROTOCOL");

        // Create MessagePriority
        final MessagePriority messagePrio = StoreAccess.readMessagePriority(rs);

        MessageStatus messageStatus =
            MessageStatus.valueOf(SQLHelper.getResultString(rs, "STATUS"));
        MessageType messageType =
            MessageType.valueOf(SQLHelper.getResultString(rs, "MSG_TYPE"));
        String connectionName = SQLHelper.getResultString(rs, "CONN_NAME");

        // JDBC getInt returns 0 for a NULL column, so a missing NODE or TIMES_FAILED reads as 0.
        int nodeId = rs.getInt("NODE");
        int timesFailed = rs.getInt("TIMES_FAILED");

        // A null SCHEDULE_TIME or TRAN_DELV_TIME becomes 0.
        Long scheduleTime = new Long(0);
        Timestamp schedTimeTS = rs.getTimestamp("SCHEDULE_TIME");
        if (schedTimeTS != null) {
            scheduleTime = new Long(schedTimeTS.getTime());
        }

        Long transDelivTime = new Long(0);
        Timestamp transDelvTimeTS = rs.getTimestamp("TRAN_DELV_TIME");
        if (transDelvTimeTS != null) {
            transDelivTime = new Long(transDelvTimeTS.getTime());
        }

        String errorCategory =
            SQLHelper.getResultString(rs, "ERROR_CATEGORY");
        String errorCode =
            SQLHelper.getResultString(rs, "ERROR_CODE");

        // The message size reported is the clear size: UNCOMPRESSED_SIZE when the body was zipped,
        // BYTES_LENGTH otherwise.
        boolean bytesCompressed = "Y".equalsIgnoreCase(rs.getString("BYTES_COMPRESSED"));
        // Example: a row with BYTES_COMPRESSED 'y', UNCOMPRESSED_SIZE 8192 and BYTES_LENGTH 900
        // reports 8192, because the flag test ignores case. With 'N' it would report 900.
        int messageSize = bytesCompressed ? rs.getInt("UNCOMPRESSED_SIZE") : rs.getInt("BYTES_LENGTH");

        final MessageClass msgClass = StoreAccess.readMessageClass(rs);

        // A message counts as persistent when its persist-until time is positive.
        return new MessageDataImpl(
            messageProperties,
            messageType,
            messageStatus,
            protocol,
            connectionName,
            nodeId,
            messageProperties.persistUntil > 0,
            timesFailed,
            transDelivTime,
            scheduleTime,
            errorCategory,
            errorCode,
            messagePrio,
            messageSize,
            msgClass);
    }


    /**
     * Retrieves the protocol stored for a given message.
     */
    public String getMessageProtocol(final MessageKey messageKey) throws MessagingException {

        // Delegates entirely to StoreAccess and does not consult either memory map.
        final String SIGNATURE = "getMessageProtocol(MessageKey)";
        TRACE.entering(SIGNATURE, messageKey);

        String protocol = StoreAccess.getMessageProtocol(messageKey);

        TRACE.exiting(SIGNATURE, protocol);
        return protocol;
    }


    /**
     * Creates and returns an operation for transactionally updating
     * the status of a given message in the store.
     */
    public UpdateStatusOperation updateMessageStatus(
            final MessageKey messageKey,
            final MessageStatusTuple statusTuple,
            final FinalMessageStatusData fmsd,
            final Integer timesFailed,
            final Date transDelivTime,
            final Date scheduleTime,
            final Exception ex)
            throws MessagingException {

        // Writes the status change to BC_MSG at once, unless the message sits in the strong map.
        // Returns an UpdateStatusOperation whose commit mirrors the change in memory. Arguments
        // left null are neither written nor changed in memory, so callers pass only what changed.
        final String SIGNATURE =
            "updateMessageStatus(MessageKey, MessageStatus, " +
                "FinalMessageStatusData, Integer, Date, Date, Exception";

        TRACE.entering(SIGNATURE,
            messageKey,
            statusTuple,
            fmsd,
            timesFailed,
            transDelivTime,
            scheduleTime,
            ex);

        // The new status of the tuple is what gets written. The old status is used only for the
        // status collector and for rollback.
        MessageStatus status = statusTuple.getNewStatus();

        Connection connection = null;
        PreparedStatement prst = null;
        UpdateStatusOperation op = null;

        try {
            // Messages held in the strong map are non-persistent and have no row, so the database
            // update is skipped and only the returned operation changes them.
            if (!strongMessageMap.containsKey(messageKey)) {
                String osql = "UPDATE BC_MSG SET";

                // Columns are appended only for non-null arguments, and parameters are bound below
                // in exactly the same order; both blocks must be kept in step.
                if (messageKey != null) {

                    // first decides whether a comma goes before the next column. Each optional
                    // column sets it to false on first use.
                    boolean first = true;

                    if (status != null) {
                        if (!first) osql += ",";
                        else first = false;

                        osql += " STATUS = ?";
                    }

                    if (timesFailed != null) {
                        if (!first) osql += ",";
                        else first = false;

                        osql += " TIMES_FAILED = ?";
                    }

                    if (transDelivTime != null) {
                        if (!first) osql += ",";
                        else first = false;

                        osql += " TRAN_DELV_TIME = ?";
                    }

                    if (scheduleTime != null) {
                        if (!first) osql += ",";
                        else first = false;

                        osql += " SCHEDULE_TIME = ?";
                    }

                    String errorCategory = null;
                    String errorCode = null;

                    // Exceptions that are not MessagingException get fixed default category and
                    // code.
                    if (ex != null) {
                        // the default values for exceptions other than MessagingException
                        errorCategory = "XI_J2EE_MESSAGING_SYSTEM";
                        errorCode = "GENERAL_ERROR";

                        if (ex instanceof MessagingException) {
                            MessagingException mex = (MessagingException) ex;

                            errorCategory = mex.getErrorCategory();
                            // Error category is cut to 64 and error code to 127 characters before
                            // writing, e.g. a 200-character code keeps its first 127 characters.
                            if (errorCategory != null &&
                                errorCategory.length() > 64) {

                                if (TRACE.beLogged(Severity.WARNING)) {
                                    TRACE.warningT(SIGNATURE,
                                        "Error category ({0}) exceeds length limit (64) and will be truncated.",
                                        errorCategory);
                                }

                                errorCategory =
                                    errorCategory.substring(0, 64);
                            }

                            // A MessagingException without a category or code leaves that column
                            // out of the SET list, so the value already in the row remains.
                            errorCode = mex.getErrorCode();
                            if (errorCode != null &&
                                errorCode.length() > 127) {

                                if (TRACE.beLogged(Severity.WARNING)) {
                                    TRACE.warningT(SIGNATURE,
                                        "Error code ({0}) exceeds length limit (127) and will be truncated.",
                                        errorCode);
                                }

                                errorCode =
                                    errorCode.substring(0, 127);
                            }
                        }
                    } else if (status == MessageStatus.DELIVERED) {
                        if (!first) osql += ",";
                        else first = false;

                        // DELIVERED without an exception clears both error columns with literal
                        // NULLs, which take no parameter and so leave the binding order below
                        // unaffected.
                        osql += " ERROR_CODE = NULL, ERROR_CATEGORY = NULL";

                        if (TRACE.beLogged(Severity.DEBUG)) {
                            TRACE.debugT(SIGNATURE, "ErrorCategory/Code will be cleared in DB.");
                        }
                    }

                    if (errorCode != null) {
                        if (!first) osql += ",";
                        else first = false;

                        osql += " ERROR_CODE = ?";
                    }

                    if (errorCategory != null) {
                        if (!first) osql += ",";
                        else first = false;

                        osql += " ERROR_CATEGORY = ?";
                    }

                    // Example: status FAILED, timesFailed 3 and a MessagingException with code and
                    // category build "UPDATE BC_MSG SET STATUS = ?, TIMES_FAILED = ?, ERROR_CODE =
                    // ?, ERROR_CATEGORY = ? WHERE MSG_ID=? AND DIRECTION=?" with six parameters.
                    osql += " WHERE MSG_ID=? AND DIRECTION=?";

                    if (TRACE.beLogged(Severity.DEBUG)) {
                        TRACE.debugT(SIGNATURE, "Sql: {0}", osql);
                        TRACE.debugT(SIGNATURE, "msgID: {0}", messageKey.getMessageId());
                        TRACE.debugT(SIGNATURE, "direction: {0}", messageKey.getDirection());
                        TRACE.debugT(SIGNATURE, "status: {0}", status);
                        TRACE.debugT(SIGNATURE, "timesfailed: {0}", timesFailed);
                        TRACE.debugT(SIGNATURE, "Trans: {0}", transDelivTime);
                        TRACE.debugT(SIGNATURE, "Sched: {0}", scheduleTime);
                        TRACE.debugT(SIGNATURE, "Exception: {0}", ex);
                    }

                    // The connection is obtained only once the statement text is complete. The
                    // binding below repeats the append order: status, times failed, delivery time,
                    // schedule time, error code, error category, then the key.
                    connection = MessagingSystem.getResources().getDBConnection();
                    prst = connection.prepareStatement(osql);

                    int j = 1;

                    if (status != null) {
                        prst.setString(j++, status.toString());
                    }

                    if (timesFailed != null) {
                        prst.setInt(j++, timesFailed.intValue());
                    }

                    if (transDelivTime != null) {
                        prst.setTimestamp(j++, new java.sql.Timestamp(transDelivTime.getTime()));
                    }

                    if (scheduleTime != null) {
                        prst.setTimestamp(j++, new java.sql.Timestamp(scheduleTime.getTime()));
                    }

                    if (errorCode != null) {
                        prst.setString(j++, errorCode);
                    }

                    if (errorCategory != null) {
                        prst.setString(j++, errorCategory);
                    }

                    prst.setString(j++, messageKey.getMessageId());
                    prst.setString(j++, messageKey.getDirection().toString());

                    prst.executeUpdate();

                    if (TRACE.beLogged(Severity.DEBUG)) {
                        TRACE.debugT(SIGNATURE,
                            "Updated status for message {0} in database.",
                            messageKey.toString());
                    }
                }
            }

            // The operation is returned even when no SQL ran, so memory state is still updated at
            // commit.
            op = new UpdateStatusOperation(messageKey,
                                           statusTuple,
                                           fmsd,
                                           timesFailed,
                                           transDelivTime,
                                           scheduleTime,
                                           ex);

            // The status collector is updated before commit; rollback reverses it with the old and
            // new status swapped.
            if (isStatusCollectorActive()) {
                // Passes the new status, the old status and the exception, in that order.
                // traceStatus then logs the same transition with a fixed reason text.
                StatusCollector.getInstance().update(
                    messageKey,
                    statusTuple.getNewStatus(),
                    statusTuple.getOldStatus(),
                    ex);
                StatusCollector.getInstance().traceStatus(
                    messageKey,
                    statusTuple.getNewStatus(),
                    statusTuple.getOldStatus(),
                    "MessageStatus update");
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            // Any failure, including one raised by the status collector, is wrapped as
            // MESSAGE_STORE_ACCESS_ERROR, and no operation is returned.
            String error = "Error updating message status. Reason: " + e;
            MessagingException me = new MessagingException(error, e);

            me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            SQLHelper.finalizeDB(connection, prst);
        }

        TRACE.exiting(SIGNATURE, op);

        return op;
    }


    /**
     * Creates and returns an operation for transactionally updating
     * the <code>stage</code> attribute of a given message in the store.
     */
    public UpdateStageOperation updateMessageStage(final MessageKey messageKey, String stage)
              throws MessagingException {

        // Follows the pattern of updateMessageStatus for the STAGE column alone: one UPDATE for
        // rows outside the strong map, then an UpdateStageOperation for memory.
        final String SIGNATURE = "updateMessageStage(MessageKey, String)";
        TRACE.entering(SIGNATURE, messageKey, stage);

        Connection connection = null;
        PreparedStatement prst = null;
        UpdateStageOperation op = null;

        try {
            // As for status, in-memory messages get no SQL; the stage is set on the cached message
            // only at commit.
            if (!strongMessageMap.containsKey(messageKey)) {
                String osql = "UPDATE BC_MSG SET STAGE = ? WHERE MSG_ID = ? AND DIRECTION = ?";

                if (messageKey != null) {
                    if (TRACE.beLogged(Severity.DEBUG)) {
                        TRACE.debugT(SIGNATURE, "Sql: {0}", osql);
                        TRACE.debugT(SIGNATURE, "msgID: {0}", messageKey.getMessageId());
                        TRACE.debugT(SIGNATURE, "direction: {0}", messageKey.getDirection());
                        TRACE.debugT(SIGNATURE, "stage: {0}", stage);
                    }

                    connection = MessagingSystem.getResources().getDBConnection();
                    prst = connection.prepareStatement(osql);

                    int j = 1;

                    // The statement has three fixed parameters, bound in order: the stage, the
                    // message id and the direction.
                    prst.setString(j++, stage);
                    prst.setString(j++, messageKey.getMessageId());
                    prst.setString(j++, messageKey.getDirection().toString());

                    prst.executeUpdate();

                    TRACE.debugT(SIGNATURE,
                        "Updated stage for message {0} in database.",
                        messageKey.toString());
                }
            }

            op = new UpdateStageOperation(messageKey, stage);

        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);

            String error = "Error updating message stage. Reason: " + e;
            MessagingException me = new MessagingException(error, e);

            me.setErrorCode("MESSAGE_STORE_ACCESS_ERROR");
            TRACE.throwing(SIGNATURE, me);
            throw me;
        } finally {
            SQLHelper.finalizeDB(connection, prst);
        }

        TRACE.exiting(SIGNATURE, op);

        return op;
    }


    /**
     * TxOperation for updating the status of a given messageKey in
     * the message store.
     */
    public class UpdateStatusOperation implements TxOperation {
        /**
         * Copies of the updateMessageStatus arguments. commit applies the non-null ones to the
         * in-memory message; rollback uses only the key, the status tuple and the exception.
         */
        private MessageKey messageKey;
        private MessageStatusTuple statusTuple;
        private Integer timesFailed;
        private Date transDelivTime;
        private Date scheduleTime;
        private Exception ex;
        private FinalMessageStatusData fmsd;


        /**
         * Constructor.
         */
        public UpdateStatusOperation(
                final MessageKey messageKey,
                final MessageStatusTuple statusTuple,
                final FinalMessageStatusData fmsd,
                final Integer timesFailed,
                final Date transDelivTime,
                final Date scheduleTime,
                final Exception ex) {

            final String SIGNATURE = "MessageStore.UpdateStatusOperation("
                    + "MessageKey, MessageStatus, FinalMessageStatusData, "
                    + "Integer, Date, "
                    + "Date, Exception)"
                    ;

            TRACE.entering(SIGNATURE,
                messageKey,
                statusTuple,
                fmsd,
                timesFailed,
                transDelivTime,
                scheduleTime,
                ex);

            // Only stores the arguments; nothing in memory changes until commit.
            this.messageKey = messageKey;
            this.statusTuple = statusTuple;
            this.timesFailed = timesFailed;
            this.transDelivTime = transDelivTime;
            this.scheduleTime = scheduleTime;
            this.ex = ex;
            this.fmsd = fmsd;

            TRACE.exiting(SIGNATURE);
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#commit(boolean)
         */
        public void commit(boolean txSyncCallback) {
            // Applies the committed status change to memory in three steps. It fires the
            // final-status event, then decides whether the message leaves the cache or goes to the
            // sync remover. Finally, it copies the non-null fields onto the QueueMessage it found.
            final String SIGNATURE = "MessageStore$UpdateStatusOperation.commit(boolean)";
            TRACE.entering(SIGNATURE, new Boolean(txSyncCallback));

            MessageStatus status = statusTuple.getNewStatus();

            // Callback if status is DELIVERED or FAILED and the delivery semantics is not BestEffort
            if ((status == MessageStatus.DELIVERED || status == MessageStatus.FAILED)
                    && fmsd != null
                    && fmsd.getDeliverySemantics() != DeliverySemantics.BestEffort) {
                // Event failures are traced and swallowed, so the memory update below always runs
                // after a committed status change.
                try {
                    CallbackManager.getInstance().invokeEventCallback(
                        FinalMessageStatusEvent.class, new Object[]{fmsd});
                } catch (Exception ex) {
                    TRACE.catchingFatal(SIGNATURE, ex);
                    TRACE.errorT(SIGNATURE,
                        "Failed to trigger FinalMessageStatusEvent event. Reason: " + ex);
                }
            }

            // The cache is checked first; the strong map is consulted only when the key is not
            // cached.
            QueueMessage queueMessage = (QueueMessage) messageCache.get(messageKey);

            if (queueMessage != null) {
                // Cached persistent messages leave the cache on these statuses; the object is
                // still updated below, but later reads go to the database.
                if (status == MessageStatus.NON_DELIVERED ||
                    status == MessageStatus.DELIVERED ||
                    status == MessageStatus.FAILED ||
                    status == MessageStatus.WAITING) {

                    TRACE.debugT(SIGNATURE,
                        "Removing final message {0} from memory cache...",
                        queueMessage.getMessageKey());
                    messageCache.remove(messageKey);
                    TRACE.debugT(SIGNATURE, "Successfully removed message from memory cache.");
                }

            } else {
                // Check to see if it is sync message
                queueMessage = strongMessageMap.get(messageKey);

                // Sync messages in the strong map stay there in final state; only their key is
                // queued for the sync message remover, and the body is dropped first when
                // removeBody is set.
                if (queueMessage != null &&
                    (status == MessageStatus.DELIVERED ||
                        status == MessageStatus.FAILED)) {

                    TRACE.infoT(SIGNATURE,
                        "Sync message {0} is going into final state {1}.",
                        messageKey,
                        status.toString());

                    // Example: with removeBody true, a sync message set to DELIVERED stays in the
                    // strong map with an empty body, and its key goes to the end of
                    // finalSyncMessageList. A WAITING update on the same message does neither.
                    try {
                        if (!removeBody) {
                            TRACE.debugT(SIGNATURE,
                            "MS is configured to keep the message body " +
                            "in memory for sync messages in final state.");
                        } else {
                            TRACE.debugT(SIGNATURE,
                            "MS is configured to remove the message body " +
                            "from memory for sync messages in final state.");

                            // Remove the body from the message.
                            queueMessage.getTransportableMessage().clearBytes();
                            TRACE.debugT(SIGNATURE, "Removed message body from strong map.");
                        }

                        // Hold only key
                        TRACE.debugT(SIGNATURE,
                            "Storing message key for sync message remover thread: {0}.",
                            messageKey);

                        // The list is locked for the add because other code reaches the same list
                        // through getFinalSyncMessageList.
                        synchronized (finalSyncMessageList) {
                            finalSyncMessageList.add(messageKey);
                        }
                    } catch (Exception e) {
                        // If removing the body fails, the whole message is removed from memory.
                        TRACE.catching(SIGNATURE, e);
                        // On failure the message is dropped from the strong map instead, and its
                        // key is not queued. The state below is still applied to the local
                        // reference.
                        strongMessageMap.remove(messageKey);


                        TRACE.debugT(SIGNATURE,
                            "Could not remove the message body, " +
                            "removed complete message from memory instead. Reason: " + e.getMessage());
                    }
                }
            }

            // queueMessage may be a message just removed from the cache; updating it still keeps
            // callers holding that object consistent.
            if (queueMessage != null) {
                TRACE.debugT(SIGNATURE,
                    "Retrieved message {0} from memory, updating its state.",
                    queueMessage.getMessageKey());

                // Each field is set only when it was given, matching the columns that
                // updateMessageStatus wrote.
                if (status != null) {
                    queueMessage.setMessageStatus(status);
                    TRACE.debugT(SIGNATURE,
                        "Set message {0} to status {1} in memory.",
                        queueMessage.getMessageKey(),
                        status);
                }

                if (timesFailed != null) {
                    queueMessage.setTimesFailed(timesFailed.intValue());
                    TRACE.debugT(SIGNATURE,
                        "Set times failed for message {0} to {1} in memory.",
                        queueMessage.getMessageKey(),
                        timesFailed);
                }

                if (transDelivTime != null) {
                    queueMessage.setTransDelivTime(transDelivTime.getTime());

                    TRACE.debugT(SIGNATURE,
                        "Set transDeliver time for message {0} to {1} in memory.",
                        queueMessage.getMessageKey(),
                        transDelivTime);
                }

                if (scheduleTime != null) {
                    queueMessage.setScheduleTime(scheduleTime.getTime());
                    TRACE.debugT(SIGNATURE,
                        "Set schedule time for message {0} to {1} in memory.",
                        queueMessage.getMessageKey(),
                        scheduleTime);
                }

                // Mirrors the database rules. A non-MessagingException sets the fixed default
                // category and code, and DELIVERED without an exception clears both values.
                if (ex != null) {
                    if (ex instanceof MessagingException) {
                        MessagingException mex = (MessagingException) ex;
                        String errorCategory = mex.getErrorCategory();
                        String errorCode = mex.getErrorCode();
                        queueMessage.setErrorCategory(errorCategory);
                        queueMessage.setErrorCode(errorCode);

                        TRACE.debugT(SIGNATURE,
                            "Set errorCategory/Code for message {0} to {1}/{2} in memory.",
                            queueMessage.getMessageKey(),
                            errorCategory,
                            errorCode);
                    } else {
                        queueMessage.setErrorCategory("XI_J2EE_MESSAGING_SYSTEM");
                        queueMessage.setErrorCode("GENERAL_ERROR");
                        TRACE.debugT(SIGNATURE,
                            "Set errorCategory/Code for message {0} to {1}/{2} in memory.",
                            queueMessage.getMessageKey(),
                            "XI_J2EE_MESSAGING_SYSTEM",
                            "GENERAL_ERROR");
                    }
                } else if (status == MessageStatus.DELIVERED) {
                    queueMessage.setErrorCategory(null);
                    queueMessage.setErrorCode(null);

                    TRACE.debugT(SIGNATURE, "Cleared errorCategory/Code in memory.");
                }

                TRACE.debugT(SIGNATURE,
                    "Successfully updated state for message {0} in memory.",
                    queueMessage.getMessageKey());
            }
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#rollback()
         */
        public void rollback() {
            final String SIGNATURE = "rollback()";
            TRACE.entering(SIGNATURE);

            // Rollback only undoes the status collector update; no database or memory state
            // changed before commit needs reverting here.
            if (isStatusCollectorActive()) {
                try {
                    // Old and new status are swapped relative to the forward update, to reverse
                    // the earlier transition; no exception is passed this time.
                    StatusCollector.getInstance().update(
                        messageKey,
                        statusTuple.getOldStatus(),
                        statusTuple.getNewStatus());
                } catch (Exception e) {
                    TRACE.catching(SIGNATURE, e);
                    TRACE.debugT(SIGNATURE, "MS message matrix status " +
                        "update raised an exception. This is ignored since a rollback is processed anyway.");
                }

                // Stays null without an exception, and the trace text then shows null.
                String errorDetails = null;
                if (ex != null) {
                    errorDetails = ex.getMessage();
                }

                StatusCollector.getInstance().traceStatus(
                    messageKey,
                    statusTuple.getOldStatus(),
                    statusTuple.getNewStatus(),
                    "Rollback UpdateStatusOperation, caused by exception '" + errorDetails + "'.");

                TRACE.debugT(SIGNATURE, "Rolling back status from " + statusTuple.getOldStatus() +
                    " to " + statusTuple.getNewStatus() + ".");
            }
            TRACE.exiting(SIGNATURE);
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#beforeCompletion()
         */
        public void beforeCompletion() {
            // nothing to do
        }
    }


    /**
     * TxOperation for inserting a given QueueMessage into the
     * message store.
     */
    public class PutMessageInStoreOperation implements TxOperation {

        /**
         * queueMessage stays null for persistent messages flagged DISABLE_CACHING. msgKey is kept
         * separately so commit can still find and report such a message.
         */
        private QueueMessage queueMessage;
        private MessageKey msgKey;

        /**
         * Constructor, preparing the TxOperation to insert the
         * given <code>QueueMessage</code> into the message store at
         * time of commit().
         */
        public PutMessageInStoreOperation(QueueMessage qMsg, boolean isSyncResp) {
            final String SIGNATURE = "MessageStore$PutMessageInStoreOperation(QueueMessage, boolean)";
            if (TRACE.beLogged(Severity.PATH)) {
                TRACE.entering(SIGNATURE, qMsg, new Boolean(isSyncResp));
            }

            this.msgKey = qMsg.getMessageKey();

            // A persistent message with DISABLE_CACHING is not held; commit then re-reads it from
            // the database just to fire the persisted event, and that read does not place it in
            // the cache.
            if (!qMsg.isPersistent()) {
                // non-persistent messages are kept in memory only
                this.queueMessage = qMsg;
            } else {
                // MessageProcessingFeature DISABLE_CACHING on the message signals
                // that the QueueMessage must not be kept in memory.

                TransportableMessage tMsg = qMsg.getTransportableMessage();
                // All three conditions must hold: a message, a feature set, and the
                // DISABLE_CACHING flag in it. Otherwise the message is kept for the cache.
                if (tMsg != null
                    && tMsg.getMessageProcessingFeatures() != null
                    && tMsg.getMessageProcessingFeatures().isFeatureSet(MessageProcessingFeature.DISABLE_CACHING)) {
                    TRACE.debugT(SIGNATURE,
                    "MessageProcessingFeature DISABLE_CACHING " +
                    "set for async message. Releasing QueueMessage from Memory.");

                    // leave queueMessage null => release QueueMessage at commit() time
                } else {
                    this.queueMessage = qMsg;
                }
            }

            if (TRACE.beLogged(Severity.PATH)) {
                TRACE.exiting(SIGNATURE);
            }
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#commit(boolean)
         */
        public void commit(boolean txSyncCallback) {
            // Runs after the transaction has committed. It places the message in the right memory
            // map or re-reads it, fires MessagePersistedEvent for persistent messages, and tells
            // the audit log manager the message now exists. It also records the key for sync
            // performance measurement.
            final String SIGNATURE = "MessageStore$PutMessageInStoreOperation.commit(boolean)";
            TRACE.entering(SIGNATURE, new Boolean(txSyncCallback));

            // The re-read happens after commit, so the row is visible; if it fails, only the event
            // is lost.
            if (queueMessage == null) {
                // QueueMessage was not kept in memory, re-read it to trigger the event
                TRACE.debugT(SIGNATURE,
                    "MessageProcessingFeature DISABLE_CACHING was set. " +
                    "QueueMessage already released from Memory.");

                try {
                    // Forced read that does not update the cache. The row is expected because
                    // putMessage wrote it before this operation was created.
                    queueMessage = getQueueMessageNoMemCacheUpdate(msgKey, true);
                } catch (Exception ex) {
                    TRACE.catchingFatal(SIGNATURE, ex);
                    TRACE.errorT(SIGNATURE,
                        "Failed to re-read msg from DB to trigger MessagePersistedEvent. Reason: {0}",
                        ex);
                }

                if (queueMessage != null) {
                    triggerMessagePersistedEvent(queueMessage);
                } else {
                    TRACE.errorT(SIGNATURE,
                        "Failed to re-read msg from DB to trigger MessagePersistedEvent.");
                }
            } else {

                if (TRACE.beLogged(Severity.DEBUG)) {
                    TRACE.debugT(SIGNATURE,
                        "Putting {0} message into the message store''s memory.",
                        queueMessage.getTransportableMessage());
                }

                // Persistent messages go to the cache and fire the persisted event; non-persistent
                // ones go to the strong map without an event.
                if (queueMessage.isPersistent()) {
                    TRACE.debugT(SIGNATURE,
                        "Message {0} is persistent, putting message in memory cache.");

                    messageCache.put(queueMessage.getMessageKey(), queueMessage);

                    TRACE.debugT(SIGNATURE,
                        "Successfully stored message {0} " +
                        "in the message store''s cache.",
                        queueMessage.getMessageKey());

                    triggerMessagePersistedEvent(queueMessage);

                } else {
                    TRACE.debugT(SIGNATURE,
                        "Message {0} is not persistent, putting message in memory store.",
                        queueMessage.getMessageKey());

                    // Non-persistent messages have no row. From here on, status and stage updates
                    // for this key run without SQL.
                    strongMessageMap.put(queueMessage.getMessageKey(), queueMessage);

                    TRACE.debugT(SIGNATURE,
                        "Successfully stored message {0} " +
                        "in the message store's memory.");
                }
            }

            // Tell the AuditLogManager that a message has been inserted now
            AuditLogManager.getInstance().msgExistsForAuditEntry(msgKey);

            // for performance measurement save key in thread local
            Long servletMicros =
                (Long) TheadLocalContainer.THREAD_LOCAL_PERFORMANCE_START_TIME.get();
            // The sync stop key is recorded only for BestEffort messages while a start time is set
            // in this thread.
            if (servletMicros != null &&
                queueMessage != null &&
                queueMessage.getTransportableMessage().getDeliverySemantics() == DeliverySemantics.BestEffort) {
                // If the DISABLE_CACHING re-read failed, queueMessage is null and nothing is
                // recorded, because the delivery semantics cannot be checked.
                TheadLocalContainer.THREAD_LOCAL_PERFORMANCE_SYNC_STOP_KEY.set(msgKey);
            }

            TRACE.exiting(SIGNATURE);
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#rollback()
         */
        public void rollback() {
            // nothing to do
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#beforeCompletion()
         */
        public void beforeCompletion() {
            // nothing to do
        }


         /**
         * Triggers the message persisted event if message is configured.
         *
         * @param qMsg The QueueMessage.
         */
        private void triggerMessagePersistedEvent(QueueMessage qMsg) {
            final String SIGNATURE =
                "MessageStore$PutMessageInStoreOperation.triggerMessagePersistedEvent(QueueMessage)";

            if (TRACE.beLogged(Severity.PATH)) {
                TRACE.entering(SIGNATURE, qMsg);
            }

            // Errors from the event must not escape, since the store has already committed.
            try {
                EventTrigger.triggerMessagePersistedEvent(qMsg);
            } catch (Exception ex) {
                // Do not throw out of this method. An error during the firing of the
                // MessagePersistedEvent must not lead to an inconsistent
                // message store.
                TRACE.catchingFatal(SIGNATURE, ex);
                TRACE.errorT(SIGNATURE,
                    "Triggering the MessagePersistedEvent failed. Reason: {0}",
                    ex);
            }

            if (TRACE.beLogged(Severity.PATH)) {
                TRACE.exiting(SIGNATURE);
            }
        }
    }


    /**
     * TxOperation for updating the stage attribute of a given messageKey in
     * the message store.
     */
    public class UpdateStageOperation implements TxOperation {
        /**
         * The key and the new stage from updateMessageStage, applied at commit to the cached
         * message if there is one.
         */
        private MessageKey messageKey;
        private String stage;


        /**
         * Constructor.
         */
        public UpdateStageOperation(final MessageKey messageKey, String stage) {

            final String SIGNATURE = "MessageStore.UpdateStageOperation(MessageKey, String)";

            TRACE.entering(SIGNATURE, messageKey, stage);

            this.messageKey = messageKey;
            this.stage = stage;

            TRACE.exiting(SIGNATURE);
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#commit(boolean)
         */
        public void commit(boolean txSyncCallback) {
            final String SIGNATURE = "MessageStore$UpdateStatusOperation.commit(boolean)";
            TRACE.entering(SIGNATURE, new Boolean(txSyncCallback));

            // Only cached persistent messages get the new stage; strong-map messages are not
            // touched here.
            QueueMessage queueMessage = (QueueMessage) messageCache.get(messageKey);

            if (queueMessage != null) {

                TRACE.debugT(SIGNATURE,
                    "Retrieved message {0} from memory, updating its state.",
                    queueMessage.getMessageKey());

                TransportableMessage tmsg = queueMessage.getTransportableMessage();

                // Only RestartableEntity messages carry a stage; any other cached message is left
                // as it is.
                if (tmsg instanceof RestartableEntity) {
                    ((RestartableEntity) tmsg).setStage(stage);
                }
            }
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#beforeCompletion()
         */
        public void beforeCompletion() {
            // nothing to do
        }


        /**
         * @see com.sap.engine.messaging.impl.util.tx.TxOperation#rollback()
         */
        public void rollback() {
            // Only traces entry and exit. Memory is changed solely in commit, so nothing here
            // needs reverting.
            final String SIGNATURE = "rollback()";
            TRACE.entering(SIGNATURE);
            TRACE.exiting(SIGNATURE);
        }
    }
}
