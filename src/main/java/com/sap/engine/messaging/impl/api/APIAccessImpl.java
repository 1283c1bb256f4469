/*
 * Serves as the messaging API entry point, handing out access objects for connections, monitoring,
 * audit, jobs, events, archiving, locks, versions and configuration. Most getters build a new
 * implementation object on each call, while the connection and processor factories come from their
 * getInstance methods. Connection, protocol and node queries delegate to MessagingSystem and are
 * wrapped in entry and exit trace records. The logger-related methods all go through one lazily
 * created factory held in an instance field, chosen from configuration and guarded by
 * synchronization so it is created once per APIAccessImpl.
 */
package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.APIAccess;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.ConnectionFactory;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.config.ConfigurationAccess;
import com.sap.engine.interfaces.messaging.api.event.EventAccess;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.JobAccess;
import com.sap.engine.interfaces.messaging.api.lock.LockAccess;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogRetentionProvider;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogger;
import com.sap.engine.interfaces.messaging.api.logger.MessageLoggerAccess;
import com.sap.engine.interfaces.messaging.api.logger.MessageLoggerFactory;
import com.sap.engine.interfaces.messaging.api.message.MessageAccess;
import com.sap.engine.interfaces.messaging.api.pmi.PMIAccess;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageCount;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatusAccess;
import com.sap.engine.interfaces.messaging.api.version.VersionAccess;
import com.sap.engine.interfaces.messaging.spi.stage.ProcessorFactory;
import com.sap.engine.messaging.impl.api.logger.DBMessageLoggerFactory;
import com.sap.engine.messaging.impl.api.systemstatus.MessageCountImpl;
import com.sap.engine.messaging.impl.api.systemstatus.SystemStatusAccessImpl;
import com.sap.engine.messaging.impl.api.version.VersionAccessImpl;
import com.sap.engine.messaging.impl.core.job.JobAccessImpl;
import com.sap.engine.messaging.impl.core.status.StatusCollectorDataImpl;
import com.sap.engine.messaging.impl.spi.stage.ProcessorFactoryImpl;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.lock.LockAccessImpl;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.LinkedList;

/**
 * Holds no state besides the logger factory, so callers that want to reuse an access object must
 * keep their own reference.
 */
public class APIAccessImpl implements APIAccess {
    
    private static final String VERSION_ID="$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/APIAccessImpl.java#1 $";
    /**
     * Tracer keyed by the revision identifier string and used for the entry, exit, catching and
     * warning records below.
     */
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Null until the first logger-related call and never reset afterwards, so the chosen factory
     * lives as long as this instance.
     */
    private MessageLoggerFactory messageLoggerFactory;

    /**
     * Returns the factory's getInstance result rather than a new object, unlike most getters here.
     */
    public ConnectionFactory getConnectionFactory() {
        return ConnectionFactoryImpl.getInstance();
    }

    /**
     * Each call returns a new PMIAccessImpl, so two calls never return the same object.
     */
    public PMIAccess getPMIAccess() {
        return new PMIAccessImpl();
    }
    
    @Override
    public AuditAccess getAuditAccess() {
        return new AuditAccessImpl();
    }

    public MessageAccess getMessageAccess() {
        return new MessageAccessImpl();
    }
    
    public JobAccess getJobAccess() {
        return new JobAccessImpl();
    }
    
    public EventAccess getEventAccess() {
        return new EventAccessImpl();
    }

    public SystemStatusAccess getSystemStatusAccess() {
        return new SystemStatusAccessImpl();
    }
    
    public ArchiveAccess getArchiveAccess() {
        return new ArchiveAccessImpl();
    }

    public VersionAccess getVersionAccess(){
        return new VersionAccessImpl();
    }
    
    public LockAccess getLockAccess() {
        return new LockAccessImpl();
    }
    
    /**
     * The list is returned exactly as MessagingSystem supplied it, with no copy made here, after
     * being recorded in the exit trace.
     */
    public LinkedList<String> getConnectionNames() {
        final String SIGNATURE = "getConnectionNames()";
        TRACE.entering(SIGNATURE);
        LinkedList<String> names = MessagingSystem.getConnectionNames();
        TRACE.exiting(SIGNATURE, names);
        return names;
    }
    
    public String[] getSupportedProtocols() {
        final String SIGNATURE = "getSupportedProtocols()";
        TRACE.entering(SIGNATURE);
        String[] supportedProtocols = MessagingSystem.getSupportedProtocols();
        TRACE.exiting(SIGNATURE, supportedProtocols);
        return supportedProtocols;
    }
    
    /**
     * The node id is boxed only for the exit trace record; the primitive value is what callers
     * get.
     */
    public int getClusterNodeId() {
        final String SIGNATURE = "getClusterNodeId()";
        TRACE.entering(SIGNATURE);
        int currentNodeId = MessagingSystem.getNodeId();
        TRACE.exiting(SIGNATURE, new Integer(currentNodeId));
        return currentNodeId;

    }
    
    /**
     * A new MessageCountImpl is built on every call; no instance is reused.
     */
    public MessageCount getMessageCount() throws MessagingException {
        final String SIGNATURE = "getMessageCount()";

        TRACE.entering(SIGNATURE);

        TRACE.entering(SIGNATURE);
        return new MessageCountImpl();

    }
    
    /**
     * All arguments are passed through unchanged and in order, except the message type, which
     * arrives as a string and is converted via MessageType.valueOf before construction.
     */
    public StatusCollectorData createStatusCollectorData(
            Party senderParty, Service senderService, Party receiverParty,
            Service receiverService, Action action, MessageStatus newStatus,
            MessageStatus oldStatus, String connectionName, DeliverySemantics deliverySemantics,
            String messageTypeString, long transDelvTime, long sentRecvTime, 
            String scenarioIdentitifer, boolean isUpdate) {
        StatusCollectorData scd = new StatusCollectorDataImpl(senderParty,
                senderService, receiverParty, receiverService, action, newStatus, oldStatus,
                connectionName, deliverySemantics, MessageType.valueOf(messageTypeString), 
                transDelvTime, sentRecvTime, scenarioIdentitifer, isUpdate);
        
        return scd;
    }

    
    public ProcessorFactory getProcessorFactory() {
        return ProcessorFactoryImpl.getInstance();
    }

    /**
     * Goes through the lazily created factory, so the first call on an instance may trigger
     * loading the configured factory class.
     */
    @Override
    public MessageLogger getMessageLogger(String name) {
        return getMessageLoggerFactory().getLogger(name);
    }

    @Override
    public MessageLoggerAccess getMessageLoggerAccess() {
        return getMessageLoggerFactory().getLoggerAccess();
    }

    /**
     * Registration is forwarded to the shared factory; the matching unregister call takes no
     * argument and leaves removal to the factory.
     */
    public void registerLogRetentionProvider(MessageLogRetentionProvider retentionProvider) {
        getMessageLoggerFactory().registerRetentionProvider(retentionProvider);
    }
    
    public void unregisterLogRetentionProvider() {
        getMessageLoggerFactory().unregisterRetentionProvider();
    }

    // Lazily instantiates the configured logger factory; falls back to the DB factory if it cannot be loaded.
    private synchronized MessageLoggerFactory getMessageLoggerFactory() {
        if (messageLoggerFactory == null) {
            // Without the property the default name is DBMessageLoggerFactory's own, so that class
            // is then loaded by reflection rather than built directly.
            String mlfname = ConfigHandler.getProperty("logger.MessageLoggerFactory", "com.sap.engine.messaging.impl.api.logger.DBMessageLoggerFactory");
            Class<MessageLoggerFactory> mlfclass = null;
            // Saves the caller's context class loader so the finally block can put it back.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            try {
                // Code run while the factory class is loaded and constructed sees this class's
                // loader as the thread's context loader.
                Thread.currentThread().setContextClassLoader(APIAccessImpl.class.getClassLoader());
                // This cast is unchecked; a class that does not implement MessageLoggerFactory
                // passes it and fails at the assignment below, where the Throwable handler catches
                // the error.
                mlfclass = (Class<MessageLoggerFactory>)Class.forName(mlfname);
                messageLoggerFactory = mlfclass.newInstance();

            } catch (Throwable e) {
                // Any failure, whether a missing class, no usable no-argument constructor, a wrong
                // type or an Error, leads here, logs the configured name and installs the DB
                // factory instead.
                final String SIGNATURE = "getMessageLoggerFactory()";
                TRACE.catching(SIGNATURE, e);
                TRACE.warningT(SIGNATURE, "Cannot instantiate message logger factory {0}, using {1}", mlfname,
                        DBMessageLoggerFactory.class.getName());
                messageLoggerFactory = new DBMessageLoggerFactory();

            } finally {
                // Restores the saved loader on success and on failure, so the calling thread is
                // never left holding this class's loader.
                Thread.currentThread().setContextClassLoader(cl);
            }
        }
        return messageLoggerFactory;
    }

    /**
     * Like most getters here, returns a new ConfigurationAccessImpl on each call.
     */
    public ConfigurationAccess getConfigurationAccess() {
        return new ConfigurationAccessImpl();
    }
}
