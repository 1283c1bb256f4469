/*
 * Declares the top-level messaging API service, published under JNDI_NAME, through which callers
 * reach the specialised sub-APIs (connections, PMI, audit, messages, jobs, events, system status,
 * archive, versions, locks and logging). It also gives connection names, supported protocols, the
 * cluster node id and message counts, and offers a factory for status collector records.
 */
package com.sap.engine.interfaces.messaging.api;

import com.sap.engine.interfaces.messaging.api.archiving.ArchiveAccess;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.event.EventAccess;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.job.JobAccess;
import com.sap.engine.interfaces.messaging.api.lock.LockAccess;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogger;
import com.sap.engine.interfaces.messaging.api.logger.MessageLoggerAccess;
import com.sap.engine.interfaces.messaging.api.message.MessageAccess;
import com.sap.engine.interfaces.messaging.api.pmi.PMIAccess;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageCount;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatusAccess;
import com.sap.engine.interfaces.messaging.api.version.VersionAccess;
import com.sap.engine.interfaces.messaging.spi.stage.ProcessorFactory;

import java.util.LinkedList;

public interface APIAccess {

    /**
     *  JNDI name of the messaging API service interface.
     */
    static final String JNDI_NAME = "com.sap.engine.interfaces.messaging.api";

    ConnectionFactory 	getConnectionFactory();
    PMIAccess 			getPMIAccess();
    AuditAccess 		getAuditAccess();
    MessageAccess       getMessageAccess();
    JobAccess 			getJobAccess();
    EventAccess 		getEventAccess();
    SystemStatusAccess 	getSystemStatusAccess();
    ArchiveAccess 		getArchiveAccess();
    VersionAccess 		getVersionAccess();
    LockAccess 			getLockAccess();

    LinkedList<String>  getConnectionNames();
    String[]      	    getSupportedProtocols();
    int 				getClusterNodeId();
    /**
     * The only query here declared to throw the checked MessagingException, so callers must handle
     * failure when fetching the count.
     */
    MessageCount 		getMessageCount() throws MessagingException;
    ProcessorFactory 	getProcessorFactory();
    /**
     * Returns a logger for the given log name; the name-independent logging access comes from
     * getMessageLoggerAccess.
     */
    MessageLogger 		getMessageLogger(String logName);

    MessageLoggerAccess getMessageLoggerAccess();
    
    /**
     * Bundles sender and receiver parties and services, the action, pipeline and message status,
     * message id, delivery semantics, engine id, two minute-based time values, an action string
     * and a module-processing flag into one StatusCollectorData.
     */
    StatusCollectorData createStatusCollectorData(
    		Party sender,
    		Service senderService,
    		Party receiver,
    		Service receiverService,
    		Action messageAction,
    		MessageStatus pipelineStatus,
    		MessageStatus messageStatus,
    		String messageId,
    		DeliverySemantics ds,
    		String engineId,
    		long minutesCurrentTime,
        	long minutesScheduledTime,
        	String actionString,
        	boolean isModuleProcessing);

}
