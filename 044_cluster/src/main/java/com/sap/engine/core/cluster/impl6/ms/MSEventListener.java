/*
 * Keeps a local mirror of the cluster as the message server reports it and turns the server's
 * notifications into listener callbacks. Requests to the message server start with a 4-byte header
 * that holds an opcode in byte 0. Service requests add one 64-byte service record, and node lists
 * come back as 136-byte node records. process() decodes incoming notifications with the same
 * layout and updates clusterElementMap and the service maps. It then compares the old and new node
 * records to fire cluster events and to queue per-service events. init() must run before any
 * notification is handled, because process() blocks on a semaphore that init() releases. The
 * reconnect methods rebuild the mirror after a connection loss, either by polling the node list or
 * through a two-phase exchange tracked in reconnectionPhase.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.Framework;
import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComByteArray;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComShort;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComString;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.ConcurrentHashMapObjectInt;
import com.sap.engine.lib.util.EnumerationInt;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.SetInt;
import com.sap.engine.lib.util.concurrent.Semaphore;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.TreeMap;

class MSEventListener implements InternalMessageListener, InternalClusterMonitor {

    private static final Location LOCATION = Location.getLocation(
            MSEventListener.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

    private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
    private static final Category CATEGORY_SERVER_CRITICAL = Category.getCategory(Category.SYS_SERVER, "Critical");

    /**
     * Opcodes written to or read from byte 0 of a message body. ADD, SUB and MOD arrive as node
     * notifications in process(). LST requests the full node list, and CHG is sent by
     * sendMeChanges().
     */
    public final static int MS_J2EE_CLUSTERNODE_CHG = 0x0031;
    public final static int MS_J2EE_CLUSTERNODE_ADD = 0x0032;
    public final static int MS_J2EE_CLUSTERNODE_SUB = 0x0033;
    public final static int MS_J2EE_CLUSTERNODE_MOD = 0x0034;
    public final static int MS_J2EE_CLUSTERNODE_LST = 0x0035;

    /**
     * Service opcodes. GET, MOD, REG2 and UNREG go out as 68-byte requests that carry a serialized
     * service record, and LST requests the whole service list. ADD and SUB arrive as notifications
     * that update the service maps, and checkServiceChanges() also uses them as event codes queued
     * to service listeners.
     */
    public final static int MS_J2EE_SERVICE_REG = 0x0036;
    public final static int MS_J2EE_SERVICE_UNREG = 0x0037;
    public final static int MS_J2EE_SERVICE_LST = 0x0038;
    public final static int MS_J2EE_SERVICE_ADD = 0x0039;
    public final static int MS_J2EE_SERVICE_SUB = 0x003A;
    public final static int MS_J2EE_SERVICE_MOD = 0x003B;

    /**
     * MOD_STATE carries the new state byte at offset 4, as built by sendStateChanged().
     */
    public final static int MS_J2EE_MOD_STATE = 0x003C;
    public final static int MS_J2EE_SERVICE_GET = 0x003D;

    public final static int MS_J2EE_SERVICE_REG2 = 0x003E;

    /**
     * Given in decimal. process() acts on enable only when the own node is in state 3, and on
     * disable only when it is in state 7.
     */
    public final static int MS_J2EE_DEBUG_ENABLE = 65;
    public final static int MS_J2EE_DEBUG_DISABLE = 66;

    /**
     * Reconnection notifications. P1 carries the list of nodes taking part and moves the phase to
     * RESEND; P2 moves the phase from RESEND to FINISHED.
     */
    public static final int MS_J2EE_RECONNECT_P1 = 0x004B;
    public static final int MS_J2EE_RECONNECT_P2 = 0x004C;

    /**
     * Upper bound for service ids. isServiceRunning() accepts ids 0 to 255, while getServiceName()
     * also accepts 256.
     */
    public final static int MS_MAX_SERVICES = 256;
    public final static int MS_HOST_CHARSET = 1;

    public final static int MS_SET_LOGON = 0x002B;
    public final static int MS_GEL_LOGON = 0x002C;
    public final static int MS_DEL_LOGON = 0x002D;

    public final static int MS_LOGON_J2EE = 20;
    public final static int MS_LOGON_J2EES = 21;
    public final static int MS_LOGON_J2EE_E = 22;
    public final static int MS_LOGON_J2EES_E = 23;
    public final static int MS_LOGON_P4 = 24;
    public final static int MS_LOGON_VERSION = 1;

    public final static int MSXXINFO_HEADER_LN = 4;

    public final static int MS_LOGON_MAX_LN = 2 * 1024;
    /**
     * Maximum logon payload of 2048 bytes plus 12, giving 2060.
     */
    public final static int MS_LOGON_LN = MS_LOGON_MAX_LN + 12;
    public final static int MS_LOGON_MAX_NAME_LN   = 128;
    public final static int MS_LOGON_MAX_PROT_LN   = 128;
    public final static int MS_LOGON_MAX_HOST_LN   = 1024;
    public final static int MS_LOGON_MAX_MISC_LN   = 1024;

    /**
     * Phases of a coordinated reconnection, stored in reconnectionPhase. process() moves
     * NOT_ACTIVE or APPLIED to RESEND when a P1 message arrives, and RESEND to FINISHED when a P2
     * message arrives. APPLIED is reached only through setReconnectionPhase().
     */
    public final static int MS_RECONNECTION_NOT_ACTIVE = 0;
    public final static int MS_RECONNECTION_APPLIED = 1;
    public final static int MS_RECONNECTION_RESEND = 2;  
    public final static int MS_RECONNECTION_FINISHED = 3;

    private static ConcurrentHashMapIntObject LOGON_DATA = new ConcurrentHashMapIntObject();

    /**
     * Local mirror of the cluster nodes, keyed by cluster id. init() and both reconnect methods
     * can replace the map object itself, so a lock taken on the old object does not guard the new
     * one.
     */
    private ConcurrentHashMapIntObject clusterElementMap;
    /**
     * serviceElementMap holds service records by id. serviceIdIdx (id to name) and serviceNameIdx
     * (name to id) are kept in step by putServiceToIndex() and removeServiceFromIndex().
     */
    private ConcurrentHashMapIntObject serviceElementMap;
    private ConcurrentHashMapIntObject serviceIdIdx;
    private ConcurrentHashMapObjectInt serviceNameIdx;

    private MSRawConnection msConnection;

    /**
     * Single cluster listener; checkStateChanges() skips its callbacks while this field is null.
     */
    private ClusterEventListener clusterListener = null;   
    /**
     * One MSEventQueue per service id, wrapping the registered ServiceEventListener.
     * checkServiceChanges() puts events into these queues instead of calling the listeners
     * directly.
     */
    private ConcurrentHashMapIntObject serviceListenerMap;

    /**
     * The own node's entry in clusterElementMap, found by ownClusterId. setOwnClusterElement()
     * looks it up again whenever the map is loaded or replaced. It is also the lock for changes to
     * the own state and the own service bits.
     */
    private MSClusterElementImpl ownClusterElement = null;
    private int ownClusterId = 0;

    /**
     * Starts with zero permits, so process() blocks until init() releases the first one. While
     * that single permit circulates, each notification acquires it and gives it back, so only one
     * notification is handled at a time.
     */
    private Semaphore initSemaphore;

    /**
     * 0 sends without waiting and 1 waits while sending. The value is passed to
     * sendRawMessageAndWait and sendRawRequestWithWait; both reconnect methods set 1 for their
     * whole run and restore 0 at the end.
     */
    private int defaultWaitType;

    private int reconnectionPhase = MS_RECONNECTION_NOT_ACTIVE;
    /**
     * Empty array used only as a monitor. It guards reconnectionPhase and carries wait and
     * notifyAll between the reconnect waiters and process().
     */
    private int lockReconnectionPhase[] = new int[0];

    /**
     * Nodes listed in the latest P1 message. process() fills it, reconnectCoord() compares it with
     * clusterElementMap, and reconnectCoord() then starts a new map for the next round.
     */
    private ConcurrentHashMapIntObject nodesInPhaseTwo = new ConcurrentHashMapIntObject();

    /**
     * Creates empty maps and leaves the semaphore closed, so notifications can be handled only
     * after init(). The own cluster id is also handed to JStartupFramework.
     */
    public MSEventListener(MSRawConnection msConnection, int ownClusterId) {
        this.msConnection = msConnection;
        this.ownClusterId = ownClusterId;
        initSemaphore = new Semaphore(0);
        // send without waiting
        defaultWaitType = 0;
        clusterElementMap = new ConcurrentHashMapIntObject();
        serviceElementMap = new ConcurrentHashMapIntObject();
        serviceIdIdx      = new ConcurrentHashMapIntObject();
        serviceNameIdx    = new ConcurrentHashMapObjectInt();
        serviceListenerMap = new ConcurrentHashMapIntObject();
        JStartupFramework.setClusterId(ownClusterId);
    }

    /**
     * Adopts the caller's map as the mirror instead of copying it, finds the own node in it and
     * loads the service list from the message server. Returns the ids of all other nodes: for ids
     * 1 and 2 with own id 2 it returns {1}. The permit is released in finally, so process() is
     * unblocked even if loading throws.
     */
    public SetInt init(ConcurrentHashMapIntObject clusterElementMap) throws ClusterException {
        try {
            SetInt clusterIds = extractClusterIds(clusterElementMap);
            clusterIds.remove(ownClusterId);
            this.clusterElementMap = clusterElementMap;
            setOwnClusterElement();
            getServiceElementsMS();
            return clusterIds;
        } finally {
            initSemaphoreRelease();
        }
    }

    /**
     * Uncoordinated reconnection. Each known service is announced again with a MOD request,
     * stopping at the first failure. The node list is then polled every 2 seconds until it holds
     * as many nodes as the old mirror or ReconnectSyncTimeout ms have passed. With a 10000 ms
     * timeout that allows about five polls.
     */
    public synchronized void reconnect() {
        ConcurrentHashMapIntObject locElementMap = new ConcurrentHashMapIntObject();
        // try to wait while sending during the reconnection
        defaultWaitType = 1;

        EnumerationInt enumServiceId = serviceIdIdx.keys();
        while(enumServiceId.hasMoreElements()) {
            int serviceId = enumServiceId.nextElement();
            String serviceName = (String) serviceIdIdx.get(serviceId);
            MSServiceElementImpl serviceElement = (MSServiceElementImpl) serviceElementMap.get(serviceId);
            try {
                modifyService(serviceElement);
            } catch (ClusterException clusterException) {
                LoggingHelper.traceThrowable(100, LOCATION, "reconnect()", clusterException);
                break;
            }
        }

        // Only the node counts are compared, not the ids, when deciding whether every node came
        // back.
        boolean successfulReconnectToAllNodes = false;

        //get the time needed to complete node reconnection
        int reconnectSyncTimeout = MSRawConnection.ReconnectSyncTimeout;
        long currentTime = System.currentTimeMillis();
        long endTime = currentTime + reconnectSyncTimeout;

        do {
            try{
                // locElementMap is reused across polls, so getClusterElementsMS() refreshes it in
                // place and drops nodes that left since the previous poll.
                getClusterElementsMS(locElementMap);
                if (locElementMap.size() == clusterElementMap.size()){
                    successfulReconnectToAllNodes = true;
                    break;
                }
            }catch(ClusterException clusterException){
                LoggingHelper.traceThrowable(400, LOCATION, "reconnect()", clusterException);
            }
            try{
                // The loop sleeps even after a failed poll, and the deadline is checked only after
                // the sleep. The total wait can therefore exceed the timeout by up to 2 seconds.
                Thread.sleep(2000);
            }catch(InterruptedException interruptedException){
                LoggingHelper.traceThrowable(400, LOCATION, "reconnect()", interruptedException);
            }finally{
                currentTime = System.currentTimeMillis();
            }
        } while (currentTime <= endTime);

        //if we don't connect all the nodes notify the cluster listener and replace the elements
        //that we haven't connected
        if (!successfulReconnectToAllNodes){
            //get all cluster element ids
            int[] clusterIdsOfNodes = clusterElementMap.getAllKeys();
            /* for each cluster element id check if the node with this id is reconnected. 
             * if it isn't report it as lost
             */
            ClusterElement lostElement = null;
            // Every old node whose id is missing from the fresh list is reported lost, and the
            // fresh list then becomes the mirror. When the poll succeeded, the old map and its
            // element objects are kept.
            for (int i = 0; i < clusterIdsOfNodes.length; i++){
                if (!locElementMap.containsKey(clusterIdsOfNodes[i])){
                    lostElement = (ClusterElement)clusterElementMap.get(clusterIdsOfNodes[i]);
                    SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000003", "MSLib: Lost cluster element with id [{0}] during reconnect", new Object[] {Integer.toString(lostElement.getClusterId())});
                    clusterListener.elementLoss(lostElement);
                }
            }
            clusterElementMap = locElementMap;
        }
        // The mirror may have been replaced, so the own element is looked up again. CHG then
        // announces this node to the message server, and sending returns to no-wait mode.
        setOwnClusterElement();
        sendMeChanges();
        defaultWaitType = 0;
    }

    /**
     * Coordinated reconnection. It blocks until process() has handled a P1 message and set RESEND,
     * then announces the services again and reconciles the mirror with the nodes listed in that
     * message. The wait allows the P1 timeout plus 60 seconds, or no limit when the timeout is -1;
     * a 30000 ms setting gives 90000 ms. If RESEND is not reached in time, Framework.emergencyHalt
     * stops the engine.
     */
    public synchronized void reconnectCoord() {

        // try to wait while sending during the reconnection
        defaultWaitType = 1;

        //get the time needed to complete node reconnection
        int timeoutInt = MSRawConnection.CoordinatedReconnectionP1Timeout;
        long timeout = timeoutInt;
        long endTime = (timeoutInt == -1) ? Long.MAX_VALUE : System.currentTimeMillis() + timeout + 60000L; // plus one minute just to be sure
        
        synchronized (lockReconnectionPhase) {
            while (reconnectionPhase != MS_RECONNECTION_RESEND && System.currentTimeMillis() < endTime ){
                try {
                    // wait() releases the lockReconnectionPhase monitor, so process() can enter it
                    // to set the phase and notify. The 2-second bound makes the deadline get
                    // checked again even if no notification comes.
                    lockReconnectionPhase.wait(2000);
                } catch (Exception ex) {
                    LoggingHelper.traceThrowable(100, LOCATION, "reconnectCoord()", ex);
                }
            }

            if (reconnectionPhase != MS_RECONNECTION_RESEND){
                Framework.emergencyHalt(333,
                        new Exception("Reconnect message for phase one not received withing timeout period of " + timeoutInt + " ms"),
                        "Reconnect message for phase one not received withing timeout period of " + timeoutInt + " ms");
            }
        }

        EnumerationInt enumServiceId = serviceIdIdx.keys();
        while(enumServiceId.hasMoreElements()) {
            int serviceId = enumServiceId.nextElement();
            String serviceName = (String) serviceIdIdx.get(serviceId);
            MSServiceElementImpl serviceElement = (MSServiceElementImpl) serviceElementMap.get(serviceId);
            try {
                modifyService(serviceElement);
            } catch (ClusterException clusterException) {
                LoggingHelper.traceThrowable(100, LOCATION, "reconnectCoord()", clusterException);
                break;
            }
        }

        boolean successfulReconnectToAllNodes = false;

        // Success again depends only on equal node counts. Otherwise each node id missing from the
        // P1 list is reported lost, and the P1 elements become the new mirror.
        if (clusterElementMap.size() == nodesInPhaseTwo.size()){
            successfulReconnectToAllNodes = true;
        }

        //if we don't connect all the nodes notify the cluster listener and replace the elements
        //that we haven't connected
        if (!successfulReconnectToAllNodes){
            //get all cluster element ids
            int[] clusterIdsOfNodes = clusterElementMap.getAllKeys();
            /* for each cluster element id check if the node with this id is reconnected.
             * if it isn't report it as lost
             */
            ClusterElement lostElement = null;
            for (int i = 0; i < clusterIdsOfNodes.length; i++){
                if (!nodesInPhaseTwo.containsKey(clusterIdsOfNodes[i])){
                    lostElement = (ClusterElement)clusterElementMap.get(clusterIdsOfNodes[i]);
                    SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000107", "MSLib: Lost cluster element with id [{0}] during coordinated reconnect", new Object[] {Integer.toString(lostElement.getClusterId())});
                    clusterListener.elementLoss(lostElement);
                }
            }
            clusterElementMap = nodesInPhaseTwo;
        }

        // A new map keeps nodes from this round out of the next P1 message; the old map object may
        // now be clusterElementMap itself.
        nodesInPhaseTwo = new ConcurrentHashMapIntObject();

        setOwnClusterElement();
        defaultWaitType = 0;
    }

    /**
     * Waits while the phase is still APPLIED, that is until a P1 message has moved it on, using
     * the same deadline rule as reconnectCoord(). On timeout it throws a RuntimeException instead
     * of halting the engine.
     */
    public void waitForEndOfReconnectionP1() {
        //get the time needed to complete node reconnection
        int timeoutInt = MSRawConnection.CoordinatedReconnectionP1Timeout;
        long timeout = timeoutInt;
        long endTime = (timeoutInt == -1) ? Long.MAX_VALUE : System.currentTimeMillis() + timeout + 60000L; // plus one minute just to be sure

        synchronized (lockReconnectionPhase) {
            while (reconnectionPhase == MS_RECONNECTION_APPLIED && System.currentTimeMillis() < endTime) {
                try {
                    lockReconnectionPhase.wait(2000);
                } catch (Exception ex) {
                    LoggingHelper.traceThrowable(100, LOCATION, "reconnectCoord()", ex);
                }
            }
            if (reconnectionPhase == MS_RECONNECTION_APPLIED){
                throw new RuntimeException("Failed to check if end of p1 was reached!!");
            }
        }
    }

    /**
     * Waits while the phase is RESEND and returns once a P2 message has set FINISHED. Its deadline
     * is computed from the phase-one timeout setting. On timeout it throws a RuntimeException.
     */
    public void waitForEndOfReconnectionP2() {
        //get the time needed to complete node reconnection
        int timeoutInt = MSRawConnection.CoordinatedReconnectionP1Timeout;
        long timeout = timeoutInt;
        long endTime = (timeoutInt == -1) ? Long.MAX_VALUE : System.currentTimeMillis() + timeout + 60000L; // plus one minute just to be sure

        synchronized (lockReconnectionPhase) {
            while (reconnectionPhase == MS_RECONNECTION_RESEND && System.currentTimeMillis() < endTime) {
                try {
                    lockReconnectionPhase.wait(2000);
                } catch (Exception ex) {
                    LoggingHelper.traceThrowable(100, LOCATION, "reconnectCoord()", ex);
                }
            }

            if (reconnectionPhase == MS_RECONNECTION_RESEND){
                throw new RuntimeException("Failed to check if end of p2 was reached!!");
            }
        }
    }

    /**
     * Waits until the phase is FINISHED, allowing the phase-two timeout plus 60 seconds, or no
     * limit for -1. If FINISHED is not reached, the engine is halted.
     */
    public void waitForEndOfReconnection() {

        //get the time needed to complete node reconnection
        int timeoutInt = MSRawConnection.CoordinatedReconnectionP2Timeout;
        long timeout = timeoutInt;
        long endTime = (timeoutInt == -1) ? Long.MAX_VALUE : System.currentTimeMillis() + timeout + 60000L; // plus one minute just to be sure

        synchronized (lockReconnectionPhase) {
            while (reconnectionPhase != MS_RECONNECTION_FINISHED && System.currentTimeMillis() < endTime) {
                try {
                    lockReconnectionPhase.wait(2000);
                } catch (Exception ex) {
                    LoggingHelper.traceThrowable(100, LOCATION, "waitForEndOfReconnection()", ex);
                }
            }
            if (reconnectionPhase != MS_RECONNECTION_FINISHED){
                Framework.emergencyHalt(333,
                        new Exception("Reconnect message for phase two not received withing timeout period of " + timeoutInt + " ms"),
                        "Reconnect message for phase two not received withing timeout period of " + timeoutInt + " ms");
            }
        }
    }

    /**
     * The lock makes the new phase visible to the waiting threads but does not wake them. A caller
     * that needs waiters to run must call notifyAll on the monitor itself, as process() does.
     */
    void setReconnectionPhase(int phase) {
        synchronized (lockReconnectionPhase) {
            reconnectionPhase = phase;
        } 
    }

    int getReconnectionPhase() {
        synchronized (lockReconnectionPhase) {
            return reconnectionPhase;
        }
    }


    /**
     * Only one cluster listener at a time; a second registration throws until
     * unregisterClusterListener() clears the field.
     */
    public void registerClusterListener(ClusterEventListener clusterListener) throws ListenerAlreadyRegisteredException {
        if (this.clusterListener != null)
            throw new ListenerAlreadyRegisteredException(clusterListener);
        this.clusterListener = clusterListener;
    }

    public void unregisterClusterListener() {
        this.clusterListener = null;
    }

    /**
     * The check and the insert happen under one lock, so two threads cannot both register for the
     * same service id. The exception names the service from serviceIdIdx and the listener that is
     * already queued.
     */
    public void registerServiceListener(int serviceId, ServiceEventListener serviceListener) throws ListenerAlreadyRegisteredException {
       synchronized(serviceListenerMap){
            MSEventQueue eventQueue = (MSEventQueue)serviceListenerMap.get(serviceId);
            if (eventQueue != null)
                throw new ListenerAlreadyRegisteredException((String) serviceIdIdx.get(serviceId), eventQueue.getServiceListener());
            serviceListenerMap.put(serviceId, new MSEventQueue(msConnection, serviceListener));
        }
    }

    /**
     * Removing an id that has no listener changes nothing.
     */
    public void unregisterServiceListener(int serviceId) {
        synchronized(serviceListenerMap){
            if (serviceListenerMap.containsKey(serviceId))
                serviceListenerMap.remove(serviceId);
        }
    }

    /**
     * Reports by exception rather than by return value. An unknown node, an id outside 0 to 255,
     * an id without a registered name, or a node without that service's bit each raises its own
     * exception. A normal return means the service has a listener on that node.
     */
    public void isServiceRunning(int clusterId, int serviceId) throws ClusterException, NoListenerOnDestinationException, DestinationNotAvailableException {

        MSClusterElementImpl clusterElement = getClusterElement(clusterId);
        if (clusterElement == null)
            throw new DestinationNotAvailableException(clusterId);
        if (serviceId <  0 || serviceId >= MS_MAX_SERVICES)
            throw new ClusterException("Invalid service id " + serviceId);
        String serviceName = (String) serviceIdIdx.get(serviceId);
        if (null == serviceName)
            throw new ClusterException("Service " + serviceId + " is not available");
        if ( 0 == clusterElement.testServiceBit(serviceId))
            throw new NoListenerOnDestinationException(clusterId, serviceName);
    }

    /**
     * Sends a 4-byte CHG message to the message server without waiting for a reply. Send errors
     * are only traced, and the pooled message is released on both paths.
     */
    private void sendMeChanges() {
        String method = "sendMeChanges()";
        int msgLength = 4;
        byte[] msgBody = new byte[msgLength];

        // Header layout used by every request here: the opcode, two zero bytes and 1 in byte 3.
        // Only getClusterElementsMS() puts a different value in byte 2.
        msgBody[0] = MS_J2EE_CLUSTERNODE_CHG;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = (byte) 0x00;
        msgBody[3] = 1;

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initToName("MSG_SERVER", 1, msgLength);
        try {
            msConnection.sendRawMessage(msgSend, null, null, msgBody, 0, msgLength);
        } catch (Exception e) {
            LoggingHelper.traceThrowable(100, LOCATION, "sendMeChanges()", e);
        }
        msConnection.getMessagePool().release(msgSend);
    }

    /**
     * The own element is updated before sending, so it keeps the new state even if the message
     * server does not accept it. A ClusterException from the send is logged as critical and not
     * rethrown. Whether the send waits depends on defaultWaitType.
     */
    public void sendStateChanged(byte state) throws ClusterException {
        String method = "sendStateChanged(byte)";
        int msgLength = 5;
        byte[] msgBody = new byte[msgLength];

        modifyState(state);

        msgBody[0] = MS_J2EE_MOD_STATE;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = (byte) 0x00;
        msgBody[3] = 1;
        msgBody[4] = state;

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initToName("MSG_SERVER", 1, msgLength);
        try {
            msConnection.sendRawMessageAndWait(msgSend, msgBody, 0, msgLength, defaultWaitType);
        } catch (ClusterException e) {
            SimpleLogger.log(
                600,
                CATEGORY_SERVER_CRITICAL,
                LOCATION,
                    "ASJ.krn_clu.000004", "MSLib: Cannot change the state [{0}] inside the message server",
                new Object[] { new Integer(state) });
        }
        msConnection.getMessagePool().release(msgSend);
    }


    /**
     * Entry point for notifications. A message shorter than the 4-byte header, or one carrying an
     * error code, is dropped before the semaphore is touched. The opcode is body[offset], and node
     * and service records start 8 bytes in: after the header plus 4 more bytes.
     */
    public void process(int clusterId, MessageObject message) {

        String method = "process(MSEventListener)";
        MSMessageObjectImpl msg = (MSMessageObjectImpl) message;

        // shorter than the message header
        if (msg.getLength() < 4)
            return;

        if (msg.getErrorCode() != 0)
            return;
        try {
            // Blocks until init() has run. The finally block gives the permit back on every path,
            // including the early returns inside the switch. The result of the acquire is not
            // checked.
            initSemaphoreAcquire();

            int pos = msg.getOffset();
            byte opcode = msg.getBody()[pos];

            pos += 4;

            switch (opcode) {
            // Opcode 10 hands the whole body and its offset to the monitor. Without a monitor the
            // change is only logged.
            case 10: // hardware key change
                MSMonitorImpl monitor = (MSMonitorImpl) msConnection.getMonitor();
                if (monitor == null) {
                    SimpleLogger.log(
                            400,
                        CATEGORY,
                        LOCATION,
                            "ASJ.krn_clu.000005",
                        "MSLib: Problem during processing of hardware key change. Monitor is null");
                    return;
                }
                monitor.setHardwareKey(msg.getBody(), msg.getOffset());
                return;

            case MS_J2EE_CLUSTERNODE_ADD:
                // 144 is the 8 bytes before the record plus one 136-byte node record, so a shorter
                // message cannot hold a complete node.
                if (msg.getLength() < 144) {
                    SimpleLogger.log(
                            400,
                        CATEGORY,
                        LOCATION,
                            "ASJ.krn_clu.000006",
                        "MSLib: Invalid Notification: [{0}]",
                        new Object[] { Integer.toString(opcode) });
                    return;
                }

                pos += 4;
                MSClusterElementImpl clusterElementNew = new MSClusterElementImpl(msConnection, msg.getBody(), pos);
                // The stored element, if any, is fetched before modifyClusterElement() replaces
                // it, so the checks below see its previous state and service bits.
                MSClusterElementImpl clusterElementOld = getClusterElement(clusterElementNew.getClusterId());

                // The new element is stored first and takes over the old element's sequence. If
                // there was no old element, checkStateChanges() reports a join. Otherwise it
                // copies any state change into the old object, which is no longer in the map.
                modifyClusterElement(opcode, clusterElementOld, clusterElementNew);
                checkStateChanges(clusterElementOld, clusterElementNew);

                // check if really attached to the cluster
                if (! msConnection.isAsyncStart()) {
                    // Unless the connection started asynchronously, each ADD is answered with an
                    // attach confirmation addressed to the added node.
                    sendAttachConfirmation(clusterElementNew);
                }

                checkServiceChanges(clusterElementOld, clusterElementNew);
                return;

            case MS_J2EE_CLUSTERNODE_SUB:
                if (msg.getLength() < 144) {
                    SimpleLogger.log(
                            400,
                        CATEGORY,
                        LOCATION,
                            "ASJ.krn_clu.000007",
                        "MSLib: Invalid Notification: [{0}]",
                        new Object[] { Integer.toString(opcode)});
                    return;
                }

                pos += 4;
                // The record in the message serves as the old side, not the stored element. It is
                // removed from the map by id, each service bit set in it becomes a SUB event, and
                // the cluster listener receives elementLoss.
                clusterElementOld = new MSClusterElementImpl(msConnection, msg.getBody(), pos);

                modifyClusterElement(opcode, clusterElementOld, null);
                checkServiceChanges(clusterElementOld, null);
                checkStateChanges(clusterElementOld, null);

                return;

            case MS_J2EE_CLUSTERNODE_MOD:
                if (msg.getLength() < 144) {
                    SimpleLogger.log(
                            400,
                        CATEGORY,
                        LOCATION,
                            "ASJ.krn_clu.000008",
                        "MSLib: Invalid Notification: [{0}]",
                        new Object[] { Integer.toString(opcode)});
                    // This branch breaks instead of returning; both leave through the finally
                    // block.
                    break;
                }

                pos += 4;
                clusterElementNew = new MSClusterElementImpl(msConnection, msg.getBody(), pos);
                // MOD does not replace the stored element. checkStateChanges() copies the real
                // state into it and checkServiceChanges() sets or clears its service bits, so code
                // holding a reference to that element sees the change.
                clusterElementOld = getClusterElement(clusterElementNew.getClusterId());

                checkStateChanges(clusterElementOld, clusterElementNew);
                checkServiceChanges(clusterElementOld, clusterElementNew);

                return;

            // Service notifications carry one 64-byte record at offset 8 and are not
            // length-checked. The indexes keep the first name and id seen for each key.
            case MS_J2EE_SERVICE_ADD:
                pos += 4;
                MSServiceElementImpl serviceElement = new MSServiceElementImpl(msg.getBody(), pos);
                serviceElementMap.put(serviceElement.serviceId.getInt(), serviceElement);
                putServiceToIndex(serviceElement);
                return;

            case MS_J2EE_SERVICE_SUB:
                pos += 4;
                serviceElement = new MSServiceElementImpl(msg.getBody(), pos);
                // Removal uses the id and name from the record in the message.
                serviceElementMap.remove(serviceElement.serviceId.getInt());
                removeServiceFromIndex(serviceElement);
                return;

            case MS_J2EE_DEBUG_ENABLE:               
                // Only a node in state 3 switches to state 7, the state that
                // getBroadcastDestinations() skips as debugging. The change is sent to the message
                // server and also set in JStartupFramework.
                if (ownClusterElement.getState() == 3) {
                    try {
                        sendStateChanged((byte) 7);
                        JStartupFramework.setState((byte) 7);
                    } catch (ClusterException e) {
                        SimpleLogger.log(
                            600,
                            CATEGORY_SERVER_CRITICAL, LOCATION,
                            "ASJ.krn_clu.000009", "MSLib: Cannot change the state [{0}] inside the message server",
                            new Object[] { new Integer(7) });
                    }
                }
                return;

            case MS_J2EE_DEBUG_DISABLE:               
                // Only a node in the debugging state 7 shuts down; in any other state the message
                // is ignored.
                if (ownClusterElement.getState() == 7) {
                    SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.krn_clu.000010", "MSLib: Got command from message server to shut down, since the remote debugging session has ended and the node must be rebooted");
                    Framework.shutDown(0, new Properties());
                }
                break;

            case MS_J2EE_RECONNECT_P1:
                // P1 is accepted only when no reconnection is running or one has been applied; a
                // repeated P1 after RESEND is ignored. Node records follow each other every 136
                // bytes from offset 8 to the end of the message. A 280-byte message yields two
                // nodes, since 8 + 2 × 136 = 280.
                synchronized (lockReconnectionPhase) {
                    if (reconnectionPhase != MS_RECONNECTION_NOT_ACTIVE && reconnectionPhase != MS_RECONNECTION_APPLIED) {
                        return;
                    }
                    int max = msg.getOffset() + msg.getLength();
                    while (pos + 136 <= max) {
                        MSClusterElementImpl newElement = new MSClusterElementImpl(msConnection, msg.getBody(), pos);
                        nodesInPhaseTwo.put(newElement.getClusterId(), newElement);
                        pos += 136;
                    }
                    // setReconnectionPhase() takes the same monitor again, which Java allows.
                    // notifyAll then wakes reconnectCoord() and waitForEndOfReconnectionP1().
                    setReconnectionPhase(MS_RECONNECTION_RESEND);
                    lockReconnectionPhase.notifyAll();
                    if (LOCATION.beInfo()) {
                        LOCATION.infoT("process()", "MSLib: End of reconnection phase one - waiting thread notified");
                    }

                    return;
                }
            case MS_J2EE_RECONNECT_P2:
                synchronized (lockReconnectionPhase) {
                    // P2 counts only after P1 has set RESEND; otherwise it is dropped.
                    if (reconnectionPhase == MS_RECONNECTION_RESEND) {
                        setReconnectionPhase(MS_RECONNECTION_FINISHED);
                    lockReconnectionPhase.notifyAll();
                    if (LOCATION.beInfo()) {
                        LOCATION.infoT("process()", "MSLib: End of reconnection phase two - waiting thread notified");
                    }
                    }
                    return;
                }
            default:
                return;
            }
        } finally {
            initSemaphoreRelease();
        }
    }

    /**
     * Applies a node notification to the mirror. ADD stores the new element and hands it the old
     * element's sequence object, so the sequence carries over. SUB removes the node by id. MOD
     * copies the new real state into the stored object without replacing it.
     */
    private void modifyClusterElement(byte mode, MSClusterElementImpl clusterElementOld, MSClusterElementImpl clusterElementNew) {
        switch (mode) {
        case MS_J2EE_CLUSTERNODE_ADD:
            if (clusterElementOld != null) {
                MSClusterElementImpl.Sequence sn = clusterElementOld.getSequence();
                clusterElementNew.setSequence(sn);
            }
            clusterElementMap.put(clusterElementNew.getClusterId(), clusterElementNew);
            break;

        case MS_J2EE_CLUSTERNODE_SUB:
            clusterElementMap.remove(clusterElementOld.getClusterId());
            break;

        case MS_J2EE_CLUSTERNODE_MOD:
            clusterElementOld.setState(clusterElementNew.getRealState());
        }
    }

    private MSClusterElementImpl getClusterElement(int clusterId) {
        return (MSClusterElementImpl) clusterElementMap.get(clusterId);
    }

    /**
     * Returns every node except the own one, copied under the map lock. The array is one shorter
     * than the map, on the assumption that the own node is in it; the index check keeps the copy
     * within that size.
     */
    public ClusterElement[] getParticipants() {
        Enumeration enumClusterElement = null;
        int size = 0;
        MSClusterElementImpl[] elementsList = null;
        synchronized (clusterElementMap) {
            enumClusterElement = clusterElementMap.elements();
            size = clusterElementMap.size() - 1;
            elementsList = new MSClusterElementImpl[size];

            int index = 0;
            MSClusterElementImpl element;
            while (enumClusterElement.hasMoreElements()) {
                element = (MSClusterElementImpl) enumClusterElement.nextElement();

                if (element.getClusterId() != ownClusterElement.getClusterId() && index < size) {
                    elementsList[index++] = element;
                }
            }
        }
        return elementsList;
    }

    public ClusterElement getParticipant(int clusterId) {
        return getClusterElement(clusterId);
    }

    public ClusterElement getCurrentParticipant() {
        return ownClusterElement;
    }

    /**
     * Filters the mirror into a set of cluster ids. Debugging nodes (state 7) are always left out.
     * The own node is included only when groupId is 0, and a positive groupId keeps only that
     * group. A non-negative destinationType is treated as a service id whose bit the node must
     * have.
     */
    public SetInt getBroadcastDestinations(int destinationType, int groupId, byte elementType) {
        SetInt destinations = new SetInt();
        Enumeration enumClusterElement = null;
        synchronized (clusterElementMap) {
            enumClusterElement = clusterElementMap.elements();
            MSClusterElementImpl element;
            while (enumClusterElement.hasMoreElements()) {
                element = (MSClusterElementImpl) enumClusterElement.nextElement();

                if (element.getState() == 7) { // prevent broadcasts to debugging state elements
                    continue;
                }

                // A negative groupId also excludes the own node but applies no group filter.
                if (element.getClusterId() == ownClusterElement.getClusterId() && groupId != 0) {
                    continue;
                }

                if (groupId > 0 && element.getGroupId() != groupId) {
                    continue;
                }

                // The type test is a bit mask: elementType 0x03 accepts nodes of type 0x01 or
                // 0x02, while elementType 0 accepts none.
                if ((element.getType() & elementType) == 0) {
                    continue;
                }

                if (destinationType >= 0 && !checkServiceId(destinationType, element)) {
                    continue;
                }

                destinations.add(element.getClusterId());
            }
        }
        return destinations;
    }

    /**
     * Looks the listener up in the connection's socket listener, not in serviceListenerMap, and
     * turns a missing listener into a ClusterException.
     */
    public InternalMessageListener getMessageListener(int serviceId) throws ClusterException {
        InternalMessageListener listener = msConnection.socketListener.searchListener(serviceId);
        if (listener == null)
            throw new ClusterException("Listener not registered for service id " + serviceId);
        return listener;
    }

    /**
     * The snapshot is taken under the map lock, so the array length matches the number of elements
     * copied.
     */
    public MSServiceElementImpl[] getServiceElementList() {
        Enumeration enumServiceElement = null;
        MSServiceElementImpl serviceElementList[] = null;
        synchronized (serviceElementMap) {
            enumServiceElement = serviceElementMap.elements();
            serviceElementList = new MSServiceElementImpl[serviceElementMap.size()];

            int index = 0;
            while (enumServiceElement.hasMoreElements()) {
                serviceElementList[index++] = (MSServiceElementImpl) enumServiceElement.nextElement();
            }
        }
       return serviceElementList;
    }

    /**
     * Returns the cached id if the name is already indexed. Otherwise it sends a GET request
     * carrying the name and id 0, and reads the assigned id back from the 64-byte record in the
     * reply. A reply shorter than the 68-byte request makes the call fail.
     */
    public int registerService(String serviceName) throws ClusterException {
        String method = "registerService(String)";

        synchronized (serviceNameIdx) {
            if (serviceNameIdx.containsKey(serviceName))
                return serviceNameIdx.get(serviceName);
        }

        int msgLength = 68;
        byte[] msgBody = new byte[msgLength];
        MessageAnswer msgReceive = null;

        msgBody[0] = MS_J2EE_SERVICE_GET;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = (byte) 0x00;
        msgBody[3] = 1;

        MSServiceElementImpl serviceElement = new MSServiceElementImpl(0, serviceName);
        serviceElement.Serialize(msgBody, 4);

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength,  msConnection.getDefaultTimeout(), defaultWaitType);
        msConnection.getMessagePool().release(msgSend);

        if (msgReceive.getLength() == 0)
            throw new ClusterException("Cannot get service id for service (" + serviceName + ") from message server");

        if (msgReceive.getLength() < msgLength)
            throw new ClusterException("Cannot get service id for service (" + serviceName + ") from message server (Invalid response: " + msgReceive.getLength() + "<" + msgLength + ")");

        // The reply record is deserialized into the same element object, which is then stored and
        // indexed under its new id.
        serviceElement.Deserialize(msgReceive.getMessage(), msgReceive.getOffset() + 4);

        serviceElementMap.put(serviceElement.serviceId.getInt(), serviceElement);
        putServiceToIndex(serviceElement);

        int serviceId = serviceElement.serviceId.getInt();

        if (LOCATION.beInfo()) {
            LOCATION.infoT(MSUtil.getLocalizedMessage("kernel_2222"), new Object[] { serviceName, Integer.toString(serviceId) });
       }
        return serviceId;
    }

    /**
     * Sends an existing service record again with MOD; the reconnect methods use this to announce
     * their services. It always waits for the reply with the default timeout, regardless of
     * defaultWaitType, and overwrites the element with the returned record.
     */
    public int modifyService(MSServiceElementImpl serviceElement) throws ClusterException {
        int msgLength = 68;
        byte[] msgBody = new byte[msgLength];
        MessageAnswer msgReceive = null;

        msgBody[0] = MS_J2EE_SERVICE_MOD;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = (byte) 0x00;
        msgBody[3] = 1;

        serviceElement.Serialize(msgBody, 4);

        // The pooled message is released on both the normal path and the IOException path before
        // the reply is checked.
        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            msgReceive = msConnection.sendRawRequest(msgSend, msgBody, 0, msgLength, msConnection.getDefaultTimeout());
            msConnection.getMessagePool().release(msgSend);
        } catch (IOException e) {
            msConnection.getMessagePool().release(msgSend);
            throw new ClusterException("Cannot modify service [" + serviceElement.name.getString() + "] (Network error)", e);
        }

        if (msgReceive.getLength() == 0)
            throw new ClusterException("Cannot modify service [" + serviceElement.name.getString() + "] in the message server");

        if (msgReceive.getLength() < msgLength)
            throw new ClusterException("Cannot modify service [" + serviceElement.name.getString() + "] (Invalid response)");

        serviceElement.Deserialize(msgReceive.getMessage(), msgReceive.getOffset() + 4);

        return serviceElement.serviceId.getInt();
    }

    /**
     * Tells the message server that this node listens for the service (REG2). The own service bit
     * is set only after a complete reply, and testServiceBit() checks that bit for the local node.
     */
    public void registerMessageListener(int serviceId) throws ClusterException {

        MessageAnswer msgReceive = null;
        
        MSServiceElementImpl serviceElement = (MSServiceElementImpl) serviceElementMap.get(serviceId);
        
        if (serviceElement == null)
            throw new ClusterException("Service Id (" + serviceId + ") is not available");

        int msgLength = 68;
        byte[] msgBody = new byte[msgLength];

        msgBody[0] = MS_J2EE_SERVICE_REG2;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = (byte) 0x00;
        msgBody[3] = 1;

        serviceElement.Serialize(msgBody, 4);

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength,  msConnection.getDefaultTimeout(), defaultWaitType);
        msConnection.getMessagePool().release(msgSend);

        if (msgReceive.getLength() == 0)
            throw new ClusterException("Cannot register service (" + serviceElement.name.getString() + ")");
        if (msgReceive.getLength() < msgLength)
            throw new ClusterException("Cannot register service (" + serviceElement.name.getString() + ") (Invalid response)");

        modifyServiceMask(serviceId, true);
    }

    /**
     * Counterpart of registerMessageListener() using UNREG; it clears the own service bit after a
     * complete reply.
     */
    public void unregisterMessageListener(int serviceId) throws ClusterException {
        MSServiceElementImpl serviceElement = (MSServiceElementImpl) serviceElementMap.get(serviceId);
        if (serviceElement == null)
            throw new ClusterException("Service Id (" + serviceId + ") is not available");

        int msgLength = 68;
        byte[] msgBody = new byte[msgLength];
        MessageAnswer msgReceive = null;

        msgBody[0] = MS_J2EE_SERVICE_UNREG;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = (byte) 0x00;
        msgBody[3] = 1;

        serviceElement.Serialize(msgBody, 4);

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        msgReceive = msConnection.sendRawRequestWithWait(msgSend, msgBody, 0, msgLength,  msConnection.getDefaultTimeout(), defaultWaitType);
        msConnection.getMessagePool().release(msgSend);

        if (msgReceive.getLength() == 0)
            throw new ClusterException("Cannot unregister service (" + serviceElement.name.getString() + ")");

        if (msgReceive.getLength() < msgLength)
            throw new ClusterException("Cannot unregister service (" + serviceElement.name.getString() + ") (Invalid response)");

        modifyServiceMask(serviceId, false);

        if (LOCATION.beInfo())
            LOCATION.infoT(MSUtil.getLocalizedMessage("kernel_2223"), new Object[] { Integer.toString(serviceId) });
    }

    /**
     * Returns the ids of the other nodes whose bit is set for the named service. An unknown name
     * gives an empty set, because the lookup's NoSuchElementException is turned into that result.
     */
    public SetInt getServiceClusterIds(String serviceName)  {
        SetInt clusterIds = new SetInt();
        int serviceId;
        try {
            serviceId = serviceNameIdx.get(serviceName);
        } catch (NoSuchElementException noElementException) {
            return clusterIds;
        }
        synchronized (clusterElementMap) {
            MSClusterElementImpl element;
            Enumeration enumClusterElement = clusterElementMap.elements();

            while (enumClusterElement.hasMoreElements()) {
                element = (MSClusterElementImpl) enumClusterElement.nextElement();
                if (element.getClusterId() == ownClusterElement.getClusterId())
                    continue;
                if (checkServiceId(serviceId, element)) {
                    clusterIds.add(element.getClusterId());
                }
            }
        }
        return clusterIds;
    }

    /**
     * Resolves each id from getServiceClusterIds() to its current element in the mirror.
     */
    public ClusterElement[] getServiceNodes(String serviceName) {
        MSClusterElementImpl list[] = null;
        SetInt ids = getServiceClusterIds(serviceName);
        list = new MSClusterElementImpl[ids.size()];
        synchronized (ids) {
            EnumerationInt enumIds = ids.elements();
            int index = 0;
            int clusterId;
            MSClusterElementImpl element;
            while (enumIds.hasMoreElements()) {
                clusterId = enumIds.nextElement();
                element = getClusterElement(clusterId);
                list[index++] = element;
            }
        }
        return list;
    }

    /**
     * Accepts ids from 0 to MS_MAX_SERVICES inclusive. It throws IllegalArgumentException both for
     * an id out of range and for an id without a registered name.
     */
    public String getServiceName(int serviceId) {
        String serviceName;
        if (serviceId < 0 || serviceId > MS_MAX_SERVICES)
            throw new IllegalArgumentException("invalid service id " + serviceId);

        serviceName = (String) serviceIdIdx.get(serviceId);

        if (serviceName == null)
            throw new IllegalArgumentException("no service registered with service id " + serviceId);

        return serviceName;
    }

    /**
     * Scans serviceIdIdx under its lock and returns the first id whose name matches. An unknown
     * name throws instead of returning a sentinel value.
     */
    public int getServiceId(String serviceName) {
        synchronized (serviceIdIdx) {
            for (EnumerationInt enumeration = serviceIdIdx.keys(); enumeration.hasMoreElements(); ) {
                int serviceId = enumeration.nextElement();
                String name = (String) serviceIdIdx.get(serviceId);
                if (serviceName.equals(name))
                return serviceId;
            }
        }
        throw new IllegalArgumentException("no service registered with name " + serviceName);
    }

    /**
     * Reconciles the mirror with a freshly fetched node list, and changes nothing if the list
     * cannot be fetched. All stored nodes are first marked as not updated. Each fetched node is
     * then either added and reported as a join, or marked updated and compared. Stored nodes still
     * unmarked at the end are reported lost and removed.
     */
    public void synchronizeClusterRepository() {
        HashMapIntObject locElementMap = new HashMapIntObject();

        try {
            getClusterElementsMS(locElementMap);
        } catch (ClusterException clusterException) {
            return;
        }

        Object[] participantList;
        synchronized (clusterElementMap) {
            participantList = clusterElementMap.getAllValues();

            for (int i = 0; i < participantList.length; i++) {
                MSClusterElementImpl oldElement = (MSClusterElementImpl) participantList[i];
                oldElement.isUpdated = false;
            }
        }

        participantList = locElementMap.getAllValues();
        for (int i = 0; i < participantList.length; i++) {
            MSClusterElementImpl newElement = (MSClusterElementImpl) participantList[i];
            MSClusterElementImpl oldElement = getClusterElement(newElement.getClusterId());
            // A node added here comes from getClusterElementsMS() with isUpdated already true, so
            // the final sweep keeps it.
            if (oldElement == null) {
                clusterElementMap.put(newElement.getClusterId(), newElement);
            } else {
                oldElement.isUpdated = true;
            }
            checkStateChanges(oldElement, newElement);
            checkServiceChanges(oldElement, newElement);
        }

        participantList = clusterElementMap.getAllValues();
        for (int i = 0; i < participantList.length; i++) {
            MSClusterElementImpl oldElement = (MSClusterElementImpl) participantList[i];
            if (oldElement != null && ! oldElement.isUpdated) {
                checkStateChanges(oldElement, null);
                checkServiceChanges(oldElement, null);
                clusterElementMap.remove(oldElement.getClusterId());
            }
        }
    }

    /**
     * Fills treeMap with a display table. HEADER_NAME and HEADER_LENGTH describe an Id column, a
     * Name column and one column per cluster id. Every other entry is one service row, with a
     * Listener or not reg. cell per node, built by iterating the node keys in the same way as the
     * header.
     */
    public void getServiceInfo(TreeMap treeMap) {
        treeMap.clear();
        synchronized (clusterElementMap) {
            EnumerationInt enumClusterId = clusterElementMap.keys();
            StringBuffer columnNames = new StringBuffer("Id;Name;");
            StringBuffer columnLength = new StringBuffer("3;20;");
            while(enumClusterId.hasMoreElements()) {
                int clusterId = enumClusterId.nextElement();
                columnNames.append("" + clusterId + ";");
                columnLength.append("8;");
            }
            treeMap.put("HEADER_NAME", columnNames.toString());
            treeMap.put("HEADER_LENGTH", columnLength.toString());
        }

        synchronized (serviceIdIdx) {
            EnumerationInt enumServices = serviceIdIdx.keys();
            while(enumServices.hasMoreElements()) {
                /** Service Id */
                int id = enumServices.nextElement();

                /** Service Name */
                String name = null;
                name = (String)serviceIdIdx.get(id);

                /** Key in TreeMap */
                String key;
                // Ids are zero-padded to three digits so that the TreeMap's string order matches
                // numeric order. Padded, 7 becomes 007 and sorts before 042; unpadded, 7 would
                // sort after 42.
                if (id<10) {
                    key = new String("00"+id);
                } else if (id<100) {
                    key = new String("0"+id);
                } else {
                    key = new String(""+id);
                }

                /** Value in TreeMap */
                StringBuffer value = new StringBuffer(Integer.toString(id)+ ";"+ name +";");

                synchronized (clusterElementMap) {
                    /** Services states */
                    EnumerationInt enumCluster = clusterElementMap.keys();
                    while(enumCluster.hasMoreElements()) {
                        int clusterId = enumCluster.nextElement();
                        MSClusterElementImpl clusterElement = getClusterElement(clusterId);
                        if (null!=clusterElement && 0!=clusterElement.testServiceBit(id)) {
                            value.append("Listener;");
                        } else {
                            value.append("not reg.;");
                        }
                    }
                }
                treeMap.put(key,value.toString());
            }
        }
    }
    /**
     * A node offers a service when its bit for that id is non-zero.
     */
    private boolean checkServiceId(int serviceId, MSClusterElementImpl clusterElement) {
        return (0 != clusterElement.testServiceBit(serviceId));
    }

    /**
     * @param elements - obtain all cluster nodes from message server and store them in <code>elements</code>
     */
    private void getClusterElementsMS(HashMapIntObject elements) throws ClusterException {
        // Requests the node list with LST and merges the reply into elements. Existing objects are
        // refreshed in place, new ones are inserted, and nodes absent from the reply are removed.
        // This is the only request here with 2 in byte 2.
        int msgLength = 4;
        byte[] msgBody = new byte[msgLength];
        MessageAnswer msgReceive = null;
        msgBody[0] = MS_J2EE_CLUSTERNODE_LST;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = 2;
        msgBody[3] = 1;

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            msgReceive = msConnection.sendRawRequest(msgSend, msgBody, 0, msgLength, msConnection.getDefaultTimeout());
            msConnection.getMessagePool().release(msgSend);
        } catch (IOException ioException) {
            msConnection.getMessagePool().release(msgSend);
            throw new ClusterException("Cannot receive cluster node list (" + ioException.getMessage() + ")", ioException);
        }

        if (msgReceive.getLength() == 0) {
            throw new ClusterException("Cannot receive cluster node list (invalid response)");
        }

        // synchronize local data
        Object[] participantList = elements.getAllValues();
        for (int i = 0; i < participantList.length; i++) {
            MSClusterElementImpl element = ((MSClusterElementImpl) participantList[i]);
            element.isUpdated = false;
        }

        // search for new and changed cluster elements
        MSClusterElementImpl oldElement, newElement;

        // Node records start after the 4-byte header and are 136 bytes each; a trailing fragment
        // shorter than a record is ignored. A reply of length 276 holds two records, since 4 + 2 ×
        // 136 = 276.
        int pos = 4 + msgReceive.getOffset();
        int max = msgReceive.getOffset() + msgReceive.getLength();

        while (pos + 136 <= max) {
            newElement = new MSClusterElementImpl(msConnection, msgReceive.getMessage(), pos);
            oldElement = (MSClusterElementImpl) elements.get(newElement.getClusterId());

            if (oldElement == null) {
                newElement.isUpdated = true;
                elements.put(newElement.getClusterId(), newElement);
            } else {
                // Deserializing into the old object keeps its identity, so references held by
                // callers see the new data.
                oldElement.deserialize(msgReceive.getMessage(), pos);
                oldElement.isUpdated = true;
            }
            pos += 136;
        }

        // if there is stored element (for example another stand-by node) which is
        // no longer part of the cluster then remove it
        participantList = elements.getAllValues();
        for (int i = 0; i < participantList.length; i++) {
            MSClusterElementImpl element = ((MSClusterElementImpl) participantList[i]);
            if (!element.isUpdated) {
                elements.remove(element.getClusterId());
            }
        }
    }

    /**
     * Replaces the service maps with the list from the message server. The maps are cleared before
     * the request, so a failure or an empty reply leaves them empty instead of holding the old
     * list, and the caller is not told. Records are 64 bytes each and start after the 4-byte
     * header.
     */
    private void getServiceElementsMS() {
        int msgLength = 4;
        byte[] msgBody = new byte[msgLength];
        MessageAnswer msgReceive = null;

        serviceElementMap.clear();
        serviceIdIdx.clear();
        serviceNameIdx.clear();

        msgBody[0] = MS_J2EE_SERVICE_LST;
        msgBody[1] = (byte) 0x00;
        msgBody[2] = (byte) 0x00;
        msgBody[3] = 1;

        MSMessageObjectImpl msgSend = msConnection.getMessagePool().getForSend();
        msgSend.initRequest("MSG_SERVER", msgLength);
        try {
            msgReceive = msConnection.sendRawRequest(msgSend, msgBody, 0, msgLength, msConnection.getDefaultTimeout());
            msConnection.getMessagePool().release(msgSend);
        } catch (IOException ioException) {
            msConnection.getMessagePool().release(msgSend);
            return;
        } catch (ClusterException clusterException) {
            msConnection.getMessagePool().release(msgSend);
            return;
        }

        if (msgReceive.getLength() == 0) {
            return;
        }

        MSServiceElementImpl item;

        int pos = 4 + msgReceive.getOffset();
        int max = msgReceive.getOffset() + msgReceive.getLength();

        while (pos + 64 <= max) {
            item = new MSServiceElementImpl(msgReceive.getMessage(), pos);
            serviceElementMap.put(item.serviceId.getInt(), item);
            putServiceToIndex(item);
            pos += 64;
        }
    }

    /**
     * Leaves ownClusterElement null if the own id is not in the mirror. The methods that lock or
     * read ownClusterElement rely on it being present.
     */
    private void setOwnClusterElement() {
        ownClusterElement = getClusterElement(ownClusterId);
    }

    /**
     * State changes and service-bit changes to the own element both lock that element. They
     * therefore do not interleave with checkServiceChanges(), which locks the same object.
     */
    private void modifyState(byte state) {
        synchronized (ownClusterElement) {
            ownClusterElement.setState(state);
        }
    }

    private void modifyServiceMask(int serviceId, boolean value) {
        synchronized (ownClusterElement) {
            if (value) {
                ownClusterElement.setServiceBit(serviceId);
            } else {
                ownClusterElement.clearServiceBit(serviceId);
            }
        }
    }

    /**
     * The first registration wins in both indexes: an id or name already present is not
     * overwritten. A record with a known id but a new name therefore leaves the old name in
     * serviceIdIdx.
     */
    private void putServiceToIndex(MSServiceElementImpl serviceElement) {
        int serviceId = serviceElement.serviceId.getInt();
        String serviceName = serviceElement.name.getString();
        synchronized (serviceIdIdx) {
            if (!serviceIdIdx.containsKey(serviceId))
                serviceIdIdx.put(serviceId, serviceElement.name.getString());
        }
        synchronized (serviceNameIdx) {
            if (!serviceNameIdx.containsKey(serviceName))
                serviceNameIdx.put(serviceName, serviceId);
        }
    }

    /**
     * Removes by the id and name from the given record. Each index is checked separately, so a
     * service present in only one index is still removed from it.
     */
    private void removeServiceFromIndex(MSServiceElementImpl serviceElement) {
        int serviceId = serviceElement.serviceId.getInt();
        String serviceName = serviceElement.name.getString();
        synchronized (serviceIdIdx) {
            if (serviceIdIdx.containsKey(serviceId))
                serviceIdIdx.remove(serviceId);
        }
        synchronized (serviceNameIdx) {
            if (serviceNameIdx.containsKey(serviceName))
                serviceNameIdx.remove(serviceName);
        }
    }

    /**
     * Classifies the pair: only a new element means a join, only an old element means a loss, and
     * both mean a possible state change. When both are present and the real state differs, the new
     * real state is copied into the old element. elementStateChanged fires only if getState() also
     * differs, and it receives the state read before the copy. Listener exceptions are logged so
     * that notification handling continues, and two nulls do nothing.
     */
    private void checkStateChanges(MSClusterElementImpl oldElement, MSClusterElementImpl newElement) {
        String method = "checkStateChanges(MSClusterElementImpl, MSClusterElementImpl)";

        int opCode = 0;
        byte oldState = 0;
        MSClusterElementImpl clusterElement = null;

        if (oldElement == null && newElement != null) { // element join
            opCode = MS_J2EE_CLUSTERNODE_ADD;
            clusterElement = newElement;
        }

        if (oldElement != null && newElement == null) { // element loss
            opCode = MS_J2EE_CLUSTERNODE_SUB;
            clusterElement = oldElement;
        }

        if (oldElement != null && newElement != null) {
            if (oldElement.getRealState() != newElement.getRealState()) {
                if (oldElement.getState() != newElement.getState())
                    opCode = MS_J2EE_CLUSTERNODE_MOD;
                oldState = oldElement.getState();
                modifyClusterElement((byte) MS_J2EE_CLUSTERNODE_MOD, oldElement, newElement);
                clusterElement = oldElement;
            }
        }

        if (opCode != 0) {
            try {
                switch (opCode) {
                case MS_J2EE_CLUSTERNODE_ADD:
                    if (clusterListener != null)
                        clusterListener.elementJoin(clusterElement);
                    break;

                case MS_J2EE_CLUSTERNODE_SUB:
                    if (clusterListener != null)
                        clusterListener.elementLoss(clusterElement);
                    break;

                case MS_J2EE_CLUSTERNODE_MOD:
                    if (clusterListener != null)
                        clusterListener.elementStateChanged(clusterElement, oldState);
                    break;
                }
            } catch (Exception e) {
                logCaughtException(400, CATEGORY, LOCATION, e);
                LoggingHelper.traceThrowable(400, LOCATION, method, e);
            }
        }
    }

    /**
     * Compares the service bits of the two records for every known service id and queues ADD or
     * SUB events to that service's listener; changes on the own node are skipped. The event
     * carries the old element when there is one, and that element's bits are updated to match the
     * new record. For example, bit 0 in the old record and 1 in the new one sets the old bit and
     * queues ADD; with no new record, every bit set in the old one queues SUB.
     */
    private void checkServiceChanges(MSClusterElementImpl oldElement, MSClusterElementImpl newElement) {
        int clusterId = 0;
        int opCode = 0;
        MSClusterElementImpl element = null;

        if (newElement != null) {
            clusterId = newElement.getClusterId();
            synchronized (ownClusterElement) {
                if (clusterId == ownClusterElement.getClusterId()) { 
                    return;
                }
            }
            element = newElement;
        }

        if (oldElement != null) {
            synchronized (ownClusterElement) {
                clusterId = oldElement.getClusterId();
                if (clusterId == ownClusterElement.getClusterId()) { 
                    return;
                }               
            }
            element = oldElement;
        }

        byte oldFlag, newFlag;
        EnumerationInt enumServiceId = null;
        synchronized (serviceIdIdx) {
            enumServiceId = serviceIdIdx.keys();
        while( enumServiceId.hasMoreElements()) {
            int serviceId = enumServiceId.nextElement();
            synchronized (serviceIdIdx) {
                String serviceName = (String) serviceIdIdx.get(serviceId);
            }

            oldFlag = 0;
            if (oldElement != null) {
                oldFlag = oldElement.testServiceBit(serviceId);
            }

            newFlag = 0;
            if (newElement != null) {
                newFlag = newElement.testServiceBit(serviceId);
            }

            opCode = 0;
            if (newFlag != 0 && newFlag != oldFlag) {
                if (oldElement != null) {
                    oldElement.setServiceBit(serviceId);
                }
                opCode = MS_J2EE_SERVICE_ADD;
            }

            if (oldFlag != 0 && newFlag != oldFlag) {
                if (oldElement != null) {
                    oldElement.clearServiceBit(serviceId);
                }
                opCode = MS_J2EE_SERVICE_SUB;
            }

            // Nothing is queued for a service without a registered listener, but the bit update
            // above happens either way.
            if (opCode != 0) {
                MSEventQueue serviceQueue = (MSEventQueue)serviceListenerMap.get(serviceId);
                if (serviceQueue != null) { 
                    serviceQueue.enque(new MSEventMessage(opCode, element));
                }
            }                
        }
        }
    }

    /**
     * Sends an empty message addressed by name, for example J2EE5 for cluster id 5, with msKey set
     * to -1. A send failure is only logged, and the pooled message is released afterwards.
     */
    private void sendAttachConfirmation(MSClusterElementImpl clusterElement) {
        String method = "sendAttachConfirmation(MSClusterElementImpl)";
        MSMessageObjectImpl msgSend = msConnection.messagePool.getForSend();
        msgSend.init("J2EE" + clusterElement.getClusterId(), 1, 1, 0, 0);
        msgSend.msKey.setInt(-1);
        try {
            msConnection.sendRawMessage(msgSend, null, null, null, 0, 0);
        } catch (Exception e) {
            SimpleLogger.log(
                400,
                CATEGORY,
                LOCATION,
                    "ASJ.krn_clu.000012",
                    "MSLib: Invalid Attach confirmation");
        }
        msConnection.messagePool.release(msgSend);
    }

    /**
     * Returns false if interrupted while waiting; process() ignores the result and continues.
     */
    private boolean initSemaphoreAcquire() {
        try {
            initSemaphore.acquire();
        } catch(InterruptedException interruptedException) {
            return false;
        }
        return true;
    }

    private void initSemaphoreRelease() {
        initSemaphore.release();
    }


    /**
     * Copies the map's keys into a new set, so the caller can remove ids without touching the map.
     */
    private SetInt extractClusterIds(HashMapIntObject clusterNodes) {
        int[] cIds = clusterNodes.getAllKeys();
        SetInt clusterIds = new SetInt();
        for (int i = 0; i < cIds.length; i++) {
            clusterIds.add(cIds[i]);
        }
        return clusterIds;
    }

    /**
     * Debug output: the other nodes as id|state pairs on one line of standard output.
     */
    void printElements() {
        ClusterElement cm[] = getParticipants();
            for (int i = 0; i < cm.length; i++) {
                System.out.print(cm[i].getClusterId()+"|"+cm[i].getState());
            }

        System.out.println();
    }

    /**
     * Logs only the exception message; checkStateChanges() traces the full throwable separately.
     */
    protected void logCaughtException(int severity, Category category, Location location, Exception e) {
        SimpleLogger.log(
            severity,
            category,
            location,
                "ASJ.krn_clu.000011",
            "MSLib: Caught unchecked exception or error thrown in callback method: [{0}]",
            new Object[] { e.getMessage() });
    }

    /**
     * Class is used for get port and protocol type of certain server
     * according to cluster repository
     */
    static class LogonData {

        /** Protocol */
        private int protocol;

        /** Port */
        private int port;

        /** Server count */
        private int serverCount;

        /**
         * Creates the logon data
         * @param protocol - Protocol
         * @param port - Port
         * @param serverCount - Server count
         */
        LogonData(int protocol, int port, int serverCount) {
            // Values are stored as given, without checks.
            this.protocol = protocol;
            this.port = port;
            this.serverCount = serverCount;
        }

        /** Returns port of server in cluster */
        public int getPort() {
            return port;
        }

        /** Returns protocol of server in cluster */
        public int getProtocol() {
            return protocol;
        }

        /** Returns server count of server in cluster */
        public int getServerCount() {
            return serverCount;
        }
    }

    /**
     * Writes a logon record into a caller-supplied buffer, starting at the given offset, and
     * remembers where the record ended. Each Com field is bound to the buffer at the current
     * offset, and the offset then advances by that field's getMaxLength. The fields are therefore
     * laid out back to back in the order the constructor creates them.
     */
    public class LogonInfo {
        
        private ComShort prot;

        private ComShort port;

        private ComByteArray addr;

        private ComShort nameLen;

        private ComShort protNameLen;

        private ComShort hostNameLen;

        private ComString hostName;

        private ComShort miscLen;

        private ComString misc;

        private ComShort terminate;
 
        private int offset;

        /**
         * When the SAPLOCALHOST startup parameter is set, it decides the address and host name
         * written; otherwise the JVM's local host is used.
         */
        private InetAddress getLocalHost() throws UnknownHostException {
            String localHost = JStartupFramework.getParam("SAPLOCALHOST");
            if (localHost != null)
                return InetAddress.getByName(localHost);
            else
                return InetAddress.getLocalHost();
        }

        /**
         * Field order: protocol, port, 4-byte address, zero name length, zero protocol-name
         * length, host name length and text, misc length and text, then -1 as terminator. Lengths
         * are cast to short, and each string field is sized to its own string.
         */
        public LogonInfo( byte[] buffer, int offset, int prot, int port, String misc) throws UnknownHostException {
            this.offset = offset;
            
            this.prot = new ComShort(buffer, this.offset);
            this.offset += this.prot.getMaxLength();
            this.prot.setShort((short) prot);

            this.port = new ComShort(buffer, this.offset);
            this.offset += this.port.getMaxLength();
            this.port.setShort((short) port);

            addr = new ComByteArray(4, buffer, this.offset);
            this.offset += addr.getMaxLength();
            addr.setByteArray(getLocalHost().getAddress());

            nameLen = new ComShort(buffer, this.offset);
            this.offset += nameLen.getMaxLength();
            nameLen.setShort((short) 0);

            protNameLen = new ComShort(buffer, this.offset);
            this.offset += protNameLen.getMaxLength();
            protNameLen.setShort((short) 0);

            // The host is resolved a second time here to get its name, separately from the address
            // lookup above.
            String host = getLocalHost().getHostName();

            hostNameLen = new ComShort(buffer, this.offset);
            this.offset += hostNameLen.getMaxLength();
            hostNameLen.setShort((short) host.length());

            hostName = new ComString(host.length(), buffer, this.offset);
            this.offset += hostName.getMaxLength();
            hostName.setString(host);

            miscLen = new ComShort(buffer, this.offset);
            this.offset += miscLen.getMaxLength();
            miscLen.setShort((short) misc.length());

            this.misc = new ComString(misc.length(), buffer, this.offset);
            this.offset += this.misc.getMaxLength();
            this.misc.setString(misc);

            terminate = new ComShort(buffer, this.offset);
            this.offset += terminate.getMaxLength();
            // The -1 short marks the end of the record, and the offset now points just past it.
            terminate.setShort((short) -1);
        }

        /**
         * The position right after the terminator: the start offset plus the total size of the
         * record.
         */
        public int getOffset() {
            return offset;
        }
    }
}
