/*
 * Serves the messaging system's status queries. For the local node it reads from MessagingSystem,
 * StatusCollector, StoreStatus and SequenceStore, and it forwards requests that name another node
 * to the cluster controller. Each node-specific method first compares the requested ID with
 * MessagingSystem.getNodeId(), so a request for the local node never goes through the cluster
 * controller. The matrix methods wrap their results in SystemStatusImpl objects that fill only the
 * node ID, the relevant matrices and the eventing flag. Syslog reads and deletes go to
 * SystemStatusPersistence. The class holds no per-instance state; its static fields are the trace
 * helper and one ServicePropertyAccessImpl handed to every caller.
 */
package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.EOIOMonitorEntry;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.PCIKeyUsage;
import com.sap.engine.interfaces.messaging.api.systemstatus.PCIStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.ServicePropertyAccess;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatusAccess;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemVersionInfo;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.SystemStatusPersistence;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.PCIConfigurationProvider;
import com.sap.engine.messaging.runtime.Resources;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Access to system status information.
 * 
 */
public class SystemStatusAccessImpl implements SystemStatusAccess {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/SystemStatusAccessImpl.java#1 $";
	
	/**
	 * One trace helper, built from VERSION_ID, shared by every method here for entering, exiting,
	 * catching and debug records.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	
    /**
     * Created once when the class loads and shared by all instances, so every caller of
     * getServicePropertyAccess receives this same object.
     */
    private static ServicePropertyAccess servicePropertyAccess = new ServicePropertyAccessImpl();

	/**
	 * Get JMS/XMB system status attributes.
	 * @return System status information.
	 */
	public SystemStatus getSystemStatus() {
        
        final String SIGNATURE = "getSystemStatus()";
        TRACE.entering(SIGNATURE);
        
		// Status of the local node only, fetched without the message-key flag; the overloads below
		// choose between local and remote nodes.
		SystemStatus systemStatus = MessagingSystem.getSystemStatus();

        TRACE.exiting(SIGNATURE, systemStatus);

		return systemStatus;
	}

	public SystemStatus getSystemStatus(int nodeId) throws MessagingException {
        // Fixes the key flag to false, so callers of this overload get statuses without message
        // keys.
        return getSystemStatus(nodeId,false);
	}
    
    public SystemStatus getSystemStatus(int nodeId, boolean withMsgKeys) throws MessagingException {

        final String SIGNATURE = "getSystemStatus(int)";
        TRACE.entering(SIGNATURE);

        LinkedList<SystemStatus> systemStatusList = null;
        SystemStatus systemStatus = null;
        
        int currentNodeId = MessagingSystem.getNodeId();
        
        // A local request is answered directly from MessagingSystem and returns early, skipping
        // the cluster-wide collection below.
        if (currentNodeId == nodeId) {
            systemStatus = MessagingSystem.getSystemStatus(withMsgKeys);
            TRACE.exiting(SIGNATURE, systemStatus);
            return systemStatus;
        }
        
        // For any other node, the statuses of the nodes reported by the cluster controller are
        // fetched, and the one to return is picked out by its node ID.
        systemStatusList = MessagingSystem.getResources().getClusterController().getSystemStatus(withMsgKeys);
        
        // When no entry carries the requested node ID, or the cluster controller hands back an
        // empty list, null is returned.
        Iterator<SystemStatus> iter = systemStatusList.iterator();
        
        while(iter.hasNext()) {
            
            systemStatus = iter.next();
            
            // The match is on strings: nodeId 42 matches only an entry whose getCurrentNodeID() is
            // exactly "42". Local statuses built in this class store the ID via String.valueOf,
            // which gives the same text.
            if (systemStatus.getCurrentNodeID().equals(Integer.toString(nodeId))) {
                
                TRACE.debugT(SIGNATURE, "Found nodeId '" + nodeId + "'" );
                break;
                
            }
            // Clearing the variable on each non-matching pass is what makes the method return null
            // after the loop runs out; the break above leaves a match in place.
            systemStatus = null;
        }
        
        TRACE.exiting(SIGNATURE, systemStatus);
        
        return systemStatus;
        
    } 

	/**
	 * Get JMS/XMB system version info.
	 * @return System version info.
	 */
	public SystemVersionInfo getSystemVersionInfo() {
	    
        final String SIGNATURE = "getSystemVersionInfo()";
        TRACE.entering(SIGNATURE);

		// A new version-info object is built on every call rather than cached.
		SystemVersionInfo systemVersionInfo = new SystemVersionInfoImpl();

        TRACE.exiting(SIGNATURE, systemVersionInfo);

		return systemVersionInfo;
	}

    public EOIOMonitorEntry[] getMonitorEntriesForHeldMessages() throws MessagingException {

        final String SIGNATURE = "getMonitorEntriesForHeldMessages()";
        TRACE.entering(SIGNATURE);

        // The held-message entries come straight from the store status; this method only adds
        // tracing.
        EOIOMonitorEntry[] monitorEntries = StoreStatus.getMonitorEntriesForHeldMessages();

        TRACE.exiting(SIGNATURE, monitorEntries);

        return monitorEntries;
    }

    /**
     * @inheritDoc
     */
    public String[] getLivingClusterNodes() {
        final String SIGNATURE = "getSystemStatus(int)";
        TRACE.entering(SIGNATURE);
        
        String[] nodes = MessagingSystem.getAllLivingClusterNodes();
        TRACE.exiting(SIGNATURE, nodes);
        return nodes;
    }

    /**
     * @inheritDoc
     */
    public String getNodeName(int nodeID) {
        final String SIGNATURE = "getNodeName()";
        TRACE.entering(SIGNATURE,new Integer(nodeID));
        
        // Name and ID lookups are always answered by the cluster controller, even for the local
        // node.
        String nodeName = MessagingSystem.getResources().getClusterController().getNodeName(nodeID);
        
        TRACE.exiting(SIGNATURE,nodeName);
        
        return nodeName;
    }

    /**
     * @inheritDoc
     */
    public int getNodeID(String nodeName) {
        final String SIGNATURE = "getNodeID()";
        TRACE.entering(SIGNATURE,nodeName);
        
        int nodeID = MessagingSystem.getResources().getClusterController().getNodeID(nodeName);
        
        TRACE.exiting(SIGNATURE,new Integer(nodeID));
        
        return nodeID;
    }

    /**
     * @inheritDoc
     */
    public SystemStatus getSystemMessageMatrix() {
        
        final String SIGNATURE = "getSystemMessageMatrix()";
        TRACE.entering(SIGNATURE);
        
        Resources resources = MessagingSystem.getResources();
		// The living-node list becomes the clusterNodes field of the returned status.
		String[] livingNodes = resources.getClusterController().getLivingNodes();

        // The node ID is kept in decimal string form because SystemStatusImpl exposes it through
        // both getServerNode and getCurrentNodeID.
        String serverNode = String.valueOf(MessagingSystem.getNodeId());
        
        MessageMatrix syncInboundMessageMatrix = null;
        MessageMatrix syncOutboundMessageMatrix = null;
        MessageMatrix asyncInboundMessageMatrix = null;
        MessageMatrix asyncOutboundMessageMatrix = null;
        
        // All matrices are fetched at once, but only those whose type is active are used; the rest
        // stay null, and the matching start-date getters of the result then return null.
        MessageMatrix[] messageMatrices = StatusCollector.getInstance().retrieveAllMessageMatrix();
        
        if ( StatusCollector.getInstance().isMessageMatrixActive(MessageType.CALL) )
        {
            // Each message type's hashCode() serves as its index into the array returned by
            // retrieveAllMessageMatrix, so that array's layout must match these hash codes.
            syncOutboundMessageMatrix = messageMatrices[MessageType.CALL.hashCode()];
        }
        
        if ( StatusCollector.getInstance().isMessageMatrixActive(MessageType.SEND) )
        {
            asyncOutboundMessageMatrix = messageMatrices[MessageType.SEND.hashCode()];
        }
        
        if ( StatusCollector.getInstance().isMessageMatrixActive(MessageType.REQUEST) )
        {
            syncInboundMessageMatrix = messageMatrices[MessageType.REQUEST.hashCode()];
        }
        
        if ( StatusCollector.getInstance().isMessageMatrixActive(MessageType.RECEIVE) )
        {
            asyncInboundMessageMatrix = messageMatrices[MessageType.RECEIVE.hashCode()];
        }
        
        // Arguments are positional: the three flags are false, and the eleven object fields from
        // connection controls to JDBC config are null. The four audit figures are zero. Living
        // nodes fill clusterNodes, enqueue locks and the system matrix are null, and the four
        // matrices go in sync-in, sync-out, async-in, async-out order.
        SystemStatus systemStatus = new SystemStatusImpl(false,
                false,
                false,
                serverNode,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                0,
                0,
                0,
                livingNodes,
                null,
                syncInboundMessageMatrix,
                syncOutboundMessageMatrix,
                asyncInboundMessageMatrix,
                asyncOutboundMessageMatrix,
                null,
                StatusCollector.getInstance().isMessageStatusEventingActive());
        
        TRACE.exiting(SIGNATURE, systemStatus);
        
        return systemStatus;
        
    }

    /**
     * @inheritDoc
     */
    public SystemStatus getSystemMessageMatrix(int nodeId) throws MessagingException {
        
        final String SIGNATURE = "getSystemMessageMatrix(int)";
        
        TRACE.entering(SIGNATURE);
        
        SystemStatus systemStatus = null;
        
        int currentNodeId = MessagingSystem.getNodeId();
        
        // Same local/remote split as getSystemStatus(int, boolean), but a remote node is queried
        // by ID through the controller instead of being searched for in a list.
        if (currentNodeId == nodeId) {
            
            systemStatus = getSystemMessageMatrix();
            
        } else {
            
            systemStatus = MessagingSystem.getResources().getClusterController().getSystemMessageMatrix(nodeId);
        
        }
        
        TRACE.exiting(SIGNATURE, systemStatus);
        
        return systemStatus;
    
    }
    
    /**
     * @inheritDoc
     */
    public SystemMatrixVector[] getSyslog(Date from, Date to) throws MessagingException {
        
        final String SIGNATURE = "getSyslog(Date, Date)";
        
        TRACE.entering(SIGNATURE, from, to);

        SystemMatrixVector[] result;
        
        try {
            
            // The entries in the date range are read unsorted; sorting happens below.
            result = SystemStatusPersistence.retrieveSystemStatusEntries(from, to);
            
        } catch (PersistenceException e) {

            TRACE.catching(SIGNATURE, e);
            
            // The PersistenceException is kept as the cause so its stack trace survives the wrap
            // into MessagingException.
            throw new MessagingException("Unable to retrieve syslog from persistence: " + e, e);

        }
        
        // order result - descending by timestamp
        SortedSet<SystemMatrixVector> sortedSet = new TreeSet<SystemMatrixVector>(new Comparator<SystemMatrixVector> () {

            // Orders entries newest first: comparing an entry at timestamp 100 with one at 200
            // gives Long.compare(200, 100) = 1, so the 200 entry sorts earlier. Equal timestamps
            // fall back to error text, compared descending and ignoring case when both texts are
            // non-null, and then to hash codes.
            public int compare(SystemMatrixVector smv1, SystemMatrixVector smv2) {
                
                int result = Long.compare(smv2.getTimestamp(), smv1.getTimestamp());
                
                if (result == 0 && smv2.getErrorText() != null && smv1.getErrorText() != null) {
                    
                    result = smv2.getErrorText().compareToIgnoreCase(smv1.getErrorText());
                
                }
                
                // A TreeSet treats a comparator result of 0 as a duplicate and keeps only one
                // element, so the hash-code step separates entries whose timestamp and error text
                // are equal.
                if (result == 0) { // we need something to avoid losing some values
                    
                    result = Integer.compare(smv2.hashCode(), smv1.hashCode());
                    
                }
                
                return result;
            
            }
        
        });
        
        // Inserting into the TreeSet applies the comparator; the array is then rebuilt from the
        // set in that order.
        Collections.addAll(sortedSet, result);
        
        result = sortedSet.toArray(new SystemMatrixVector[result.length]);
        
        TRACE.exiting(SIGNATURE, result);
        
        return result;

    }
    
    /**
     * @inheritDoc
     */
    public void clearSyslog() throws MessagingException {

        final String SIGNATURE = "clearSyslog()";
        
        TRACE.entering(SIGNATURE);

        try {
            
            // Removes every stored syslog entry; a persistence failure is rethrown as
            // MessagingException with the original as its cause.
            SystemStatusPersistence.deleteAllSystemStatusEntries();
            
        } catch (PersistenceException e) {

            TRACE.catching(SIGNATURE, e);

            throw new MessagingException("Unable to clear syslog: " + e, e);

        }
        
        TRACE.exiting(SIGNATURE);
        
    }

    /**
     * @inheritDoc
     */
    public ServicePropertyAccess getServicePropertyAccess() {
        
        return SystemStatusAccessImpl.servicePropertyAccess;
        
    }

    /**
     * @inheritDoc
     */
    public void ensureMessageSize(Message msg) {
        
        final String SIGNATURE = "ensureMessageSize(Message)";
        
        // Entering and exiting records are written only when TRACE.beLogged(200) reports true, so
        // the trace calls cost nothing when that level is off.
        if (TRACE.beLogged(200)) {
            
            TRACE.entering(SIGNATURE, msg);
        
        }
        
        // The size work is done by StatusCollector; msg must be a TransportableMessage, or the
        // cast throws ClassCastException.
        StatusCollector.getInstance().ensureSize((TransportableMessage)msg);

        if (TRACE.beLogged(200)) {
            
            TRACE.exiting(SIGNATURE);
        
        }
        
    }

    /**
     * @inheritDoc
     */
    public void updateMessageAfterMapping(Message msg) {
        
        final String SIGNATURE = "updateMessageAfterMapping(Message)";
        
        if (TRACE.beLogged(200)) {
            
            TRACE.entering(SIGNATURE, msg);
        
        }
        
        // Same cast precondition as ensureMessageSize; the update itself is done by
        // StatusCollector.
        StatusCollector.getInstance().updateMessageAfterMapping((TransportableMessage)msg);

        if (TRACE.beLogged(200)) {
            
            TRACE.exiting(SIGNATURE);
        
        }
        
    }

    /**
     * @inheritDoc
     */
    public void clearSequenceStatusClusterCache() {
        
        final String SIGNATURE = "clearSequenceStatusClusterCache()";
        TRACE.entering(SIGNATURE);
        
        // Clears the cache held by the SequenceStore singleton; nothing is returned or checked.
        SequenceStore.getInstance().clearSequenceStatusCache();
        
        TRACE.exiting(SIGNATURE);
    }

    /**
     * @inheritDoc
     */
    public SystemStatus getSystemMatrix(int nodeId) throws MessagingException {
        final String SIGNATURE = "getSystemMatrix(int)";
        
        TRACE.entering(SIGNATURE,Integer.valueOf(nodeId));
        
        SystemStatus systemStatus = null;
        
        int currentNodeId = MessagingSystem.getNodeId();
        
        // A local request builds the matrix here; a remote one is fetched by ID from the cluster
        // controller.
        if (currentNodeId == nodeId) {
            
            systemStatus = getSystemMatrix();
            
        } else {
            
            systemStatus = MessagingSystem.getResources().getClusterController().getSystemMatrix(nodeId);
        
        }
        
        TRACE.exiting(SIGNATURE, systemStatus);
        
        return systemStatus;
    }

    /**
     * @inheritDoc
     */
    public SystemStatus getSystemMatrix() {
        final String SIGNATURE = "getSystemMatrix()";
        
        TRACE.entering(SIGNATURE);
        
        String serverNode = String.valueOf(MessagingSystem.getNodeId());
        
        // Only the system matrix is filled here. clusterNodes and all four message matrices stay
        // null, unlike getSystemMessageMatrix.
        SystemMatrix systemMatrix = StatusCollector.getInstance().retrieveSystemMatrix();
        
        SystemStatus systemStatus = new SystemStatusImpl(false,
                false,
                false,
                serverNode,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                0,
                0,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                systemMatrix,
                StatusCollector.getInstance().isMessageStatusEventingActive());            
        
        TRACE.exiting(SIGNATURE, systemStatus);
        return systemStatus;
    }
    
    /**
     * @inheritsDoc
     */    
    public List<PCIKeyUsage> getPCIKeyUsageStatistic() throws MessagingException {

        // Pure delegation to StoreStatus, without tracing; its MessagingException passes through
        // unchanged.
        return StoreStatus.getPCIKeyUsageStatistic();

    }

    /**
     * @inheritsDoc
     */
    public PCIStatus getPCIStatus() {

        // Declared final so the anonymous PCIStatus below can capture it.
        final PCIConfigurationProvider pciConf = MessagingSystem.getResources().getSecurityContext().getPCIConfigurationProvider();

        // Each getter asks pciConf when it is called rather than when getPCIStatus runs, so a kept
        // PCIStatus reflects the configuration at the time of each query.
        PCIStatus pciStatus = new PCIStatus() {

            public boolean isEnabled() {

                // The enabled check and the key-alias lookup both pass null to the provider.
                return pciConf.isPCIEnabled(null);

            }

            public String getCurrentKeystoreViewName() {

                return pciConf.getPCIViewName();

            }

            public String getCurrentKeyAlias() {

                return pciConf.getCurrentPCIKeyAlias(null);

            }

        };

        return pciStatus;

    }
    
    /**
     * @inheritsDoc
     */
    public Set<MessageKey> getMsgKeysUsingPCIKey(String alias) throws MessagingException {

        // Delegates to StoreStatus with the alias as given.
        return StoreStatus.getMsgKeysUsingPCIKey(alias);

    }

}
