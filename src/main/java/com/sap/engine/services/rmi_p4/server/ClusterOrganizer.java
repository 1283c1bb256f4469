/*
 * Links this server node to the other cluster nodes for the P4 remote-call layer, using the
 * cluster message context as its only transport. The constructor registers it as a message and
 * cluster/service listener, fetches connection profiles from the type 1 elements of its own group
 * and pushes their HTTP hosts into the broker. At run time receive and receiveWait dispatch
 * incoming messages by numeric id; the send methods, getConnection and getRepliable issue outgoing
 * requests. Three shared structures carry state between these paths: the profile list, the weak
 * set of stub infos and the client-id-to-repliable cache, each guarded by its own lock.
 */
package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.interfaces.cross.CrossObjectFactory;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.services.rmi_p4.AppDispatchImpl;
import com.sap.engine.services.rmi_p4.DispatchImpl;
import com.sap.engine.services.rmi_p4.Message;
import com.sap.engine.services.rmi_p4.P4Call;
import com.sap.engine.services.rmi_p4.P4IOException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.RemoteObjectInfo;
import com.sap.engine.services.rmi_p4.Repliable;
import com.sap.engine.services.rmi_p4.StubBaseInfo;
import com.sap.engine.services.rmi_p4.SystemDispatchImpl;
import com.sap.engine.services.rmi_p4.all.ConnectionProfile;
import com.sap.engine.services.rmi_p4.all.MessageConstants;
import com.sap.engine.services.rmi_p4.exception.P4BaseIOException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.rmi_p4.monitor.ConnectionObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Most outgoing requests follow one pattern: a send that fails with
 * NoListenerOnDestinationException is retried once after a short sleep, while other failures are
 * either traced and swallowed or converted to P4IOException, depending on the method. Message ids
 * and element types are plain numbers shared with the peer side, so changing one here needs a
 * matching change there.
 */
public class ClusterOrganizer implements MessageListener, MessageConstants, ClusterEventListener, ServiceEventListener {

    /**
     * Carries every message this class sends and receives; the constructor registers this instance
     * on it as listener.
     */
    public MessageContext messageContext;
    public ClusterContext clusterContext;
    /**
     * The application service context passed to the constructor, kept to reach the service state
     * and the core thread system that runs dispatch jobs.
     */
    public ServiceContext serviceContext;

    /**
     * Taken from P4SessionProcessor.thisProcessor in the constructor and handed to the dispatch
     * jobs started from receive.
     */
    private P4SessionProcessor sessionProcessor;
    /**
     * Profiles of the own group, rebuilt wholesale by updateProfiles and edited one at a time by
     * receive; every writer synchronizes on the list itself, so new code touching it should do the
     * same.
     */
    public ArrayList availableProfiles = new ArrayList();
    /**
     * Used as a weak set: keys are stub infos and values are always null, so entries vanish once a
     * stub info is no longer referenced elsewhere. All access synchronizes on the map.
     */
    protected WeakHashMap stubInstance = new WeakHashMap();

    protected P4ObjectBroker broker = P4ObjectBroker.init();
    private int profileCount = 0;

    /**
     * Group of the current participant, read in the constructor and re-read by send(byte[], int,
     * int, int); it decides which type 1 elements count as the own group.
     */
    private int groupId;

    /**
     * Cache from client id to Repliable, filled by getRepliable and emptied by receive (connection
     * closed) and elementLoss; all access is under the lock of this instance.
     */
    private HashMapIntObject repliables = new HashMapIntObject();

    /**
     * Callers must supply a context whose getClusterContext is usable, because the cluster monitor
     * is queried immediately. If registering the message listener fails, the failure is only
     * traced and construction continues, so the object can exist without receiving messages.
     */
    protected ClusterOrganizer(MessageContext _messageContext, ApplicationServiceContext _baseContext) {
        messageContext = _messageContext;
        clusterContext = _baseContext.getClusterContext();
        serviceContext = _baseContext;
        try {
            messageContext.registerListener(this);
        }
        catch (Exception e) {
            if (P4Logger.getLocation().beInfo()) {
                broker.trace(ClusterOrganizer.class, e, "011101", "ClusterOrganizer", 300);
                if (P4Logger.getLocation().beDebug()) {
                    P4Logger.getLocation().debugT("ClusterOrganizer", P4Logger.exceptionTrace(e));
                }
            }
        }
        // Must be set before any message is dispatched, since receive passes it to the dispatch
        // jobs it creates.
        sessionProcessor = P4SessionProcessor.thisProcessor;
        ClusterElement[] clusterElements = clusterContext.getClusterMonitor().getServiceNodes();
        // groupId has to be known before the element loop below, which filters by it.
        groupId = clusterContext.getClusterMonitor().getCurrentParticipant().getGroupId();
        try {
            // A ListenerAlreadyRegisteredException from either call is only traced; if the first
            // call throws, the second registration is skipped.
            serviceContext.getServiceState().registerClusterEventListener(this);
            serviceContext.getServiceState().registerServiceEventListener(this);
        }
        catch (ListenerAlreadyRegisteredException e) {
            if (P4Logger.getLocation().beDebug()) {
                broker.trace(ClusterOrganizer.class, e, "011166: a problem with registering cluster or service event listener", "ClusterOrganizer", 100);
                P4Logger.getLocation().debugT("ClusterOrganizer", P4Logger.exceptionTrace(e));
            }
        }
        // Each type 1 element whose group matches is asked with message id 1 and an empty payload;
        // because updateProfiles clears the list first, when several such elements answer only the
        // last answer's profiles remain. After the loop the HTTP hosts of the group are pushed to
        // the broker, which assumes the broker is a P4ObjectBrokerServerImpl.
        for (int i = 0; i < clusterElements.length; i++) {
            if (P4Logger.getLocation().beDebug())
                P4Logger.getLocation().debugT("ClusterOrganizer", " found " + clusterElements[i].getClusterId() + " type " + clusterElements[i].getType() + " group id: " + clusterElements[i].getGroupId());
            // request the profiles from the dispatcher of the own group
            if (clusterElements[i].getType() == 1 && groupId == clusterElements[i].getGroupId()) {
                try {
                    if (P4Logger.getLocation().beDebug())
                        P4Logger.getLocation().debugT("ClusterOrganizer", "sending profile request to " + clusterElements[i].getClusterId());
                    MessageAnswer answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 1, new byte[0], 0, 0, 100000);
                    updateProfiles(clusterElements[i].getClusterId(), answer.getMessage(), answer.getOffset(), answer.getLength());
                }
                catch (NoListenerOnDestinationException nlode) {
                    // One retry after 200 ms covers a peer whose listener is not yet registered; a
                    // second failure is traced and the loop moves on to the next element.
                    try {
                        Thread.sleep(200);
                        if (P4Logger.getLocation().beDebug())
                            P4Logger.getLocation().debugT("ClusterOrganizer", "retry sending profile request to " + clusterElements[i].getClusterId());
                        MessageAnswer answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 1, new byte[0], 0, 0, 100000);
                        updateProfiles(clusterElements[i].getClusterId(), answer.getMessage(), answer.getOffset(), answer.getLength());
                    }
                    catch (Exception e) {
                        if (P4Logger.getLocation().beDebug()) {
                            broker.trace(ClusterOrganizer.class, e, "011102: a problem with updating profiles", "ClusterOrganizer", 100);
                            P4Logger.getLocation().debugT("ClusterOrganizer", P4Logger.exceptionTrace(e));
                        }
                    }
                }
                catch (Exception e) {
                    // Any other failure of the first attempt, including a malformed answer
                    // rejected by updateProfiles, is only traced; the profile list may then be
                    // empty or partly filled.
                    if (P4Logger.getLocation().beDebug()) {
                        broker.trace(ClusterOrganizer.class, e, "011102", "ClusterOrganizer", 100);
                        P4Logger.getLocation().debugT("ClusterOrganizer", P4Logger.exceptionTrace(e));
                    }
                }
            }
        }
        ((P4ObjectBrokerServerImpl) broker).setHttp(getDispatcherHttpHosts());
    }

    /**
     * Returns a snapshot array, so callers can iterate it without holding the list lock; the read
     * itself is not synchronized.
     */
    public ConnectionProfile[] getAllProfiles() {
        return (ConnectionProfile[]) availableProfiles.toArray(new ConnectionProfile[0]);
    }

    /**
     * Sends message id 17 to the whole own group and collects each answer as text. An answer
     * containing '#' is split at its first '#' into two hosts, for example "h1#h2" gives "h1" and
     * "h2", while "a#b#c" gives "a" and "b#c". Answers without '#' are taken whole.
     */
    public String[] getDispatcherHttpHosts() {
        Vector hosts = new Vector();
        try {
            MultipleAnswer mmsganswer = messageContext.sendAndWaitForAnswer(groupId, (byte) 1, 17, new byte[0], 0, 0, 100000);
            for (Enumeration enumeration = mmsganswer.answers(); enumeration.hasMoreElements();) {
                MessageAnswer answer = (MessageAnswer) enumeration.nextElement();
                // Copies only the answer's slice, since the returned buffer may hold other data
                // before the offset or after the length.
                byte[] host = new byte[answer.getLength()];
                System.arraycopy(answer.getMessage(), answer.getOffset(), host, 0, answer.getLength());
                String temp = new String(host);
                if (temp.indexOf("#") != -1) {
                    hosts.addElement(temp.substring(0, temp.indexOf("#")));
                    hosts.addElement(temp.substring(temp.indexOf("#") + 1));
                } else {
                    hosts.addElement(temp);
                }
            }
        } catch (NoListenerOnDestinationException nlode) {
            if (P4Logger.getLocation().beDebug()) {
                P4Logger.getLocation().debugT("ClusterOrganizer", P4Logger.exceptionTrace(nlode));
            }
            try {
                Thread.sleep(20);
                MultipleAnswer mmsganswer = messageContext.sendAndWaitForAnswer(groupId, (byte) 1, 17, new byte[0], 0, 0, 100000);
                for (Enumeration enumeration = mmsganswer.answers(); enumeration.hasMoreElements();) {
                    MessageAnswer answer = (MessageAnswer) enumeration.nextElement();
                    byte[] host = new byte[answer.getLength()];
                    System.arraycopy(answer.getMessage(), answer.getOffset(), host, 0, answer.getLength());
                    String temp = new String(host);
                    if (temp.indexOf("#") != -1) {
                        hosts.addElement(temp.substring(0, temp.indexOf("#")));
                        hosts.addElement(temp.substring(temp.indexOf("#") + 1));
                    } else {
                        hosts.addElement(temp);
                    }
                }
            } catch (Exception e) {
                if (P4Logger.getLocation().beDebug()) {
                    broker.trace(ClusterOrganizer.class, e, "011167", "getDispatcherHttpHosts", 100);
                    P4Logger.getLocation().debugT("ClusterOrganizer", P4Logger.exceptionTrace(e));
                }
            }
        } catch (ClusterException e) {
            if (P4Logger.getLocation().beDebug()) {
                broker.trace(ClusterOrganizer.class, e, "011167", "getDispatcherHttpHosts", 100);
                P4Logger.getLocation().debugT("ClusterOrganizer", P4Logger.exceptionTrace(e));
            }
        }
        return (String[]) hosts.toArray(new String[0]);
    }

    /**
     * Handles one-way messages from other cluster elements; elementId is the sender. Ids without a
     * case are ignored. Only the profile cases catch their own parse errors, so exceptions in the
     * other cases go back to the message context.
     */
    public void receive(int elementId, int id, byte[] message, int off, int size) {
        switch (id) {
            case 7: { // remove profile, format type:host:port
                String msg = null;
                try {
                    // The payload is two bytes per character, so size is halved to get the
                    // character count, e.g. 20 bytes give a 10-character string.
                    msg = Convert.byteArrToUString(message, off, size / 2);
                    StringTokenizer tokenizer = new StringTokenizer(msg, ":");
                    String type = tokenizer.nextToken();
                    String host = tokenizer.nextToken();
                    int port = Integer.parseInt(tokenizer.nextToken());
                    ConnectionProfile cp = new ConnectionProfile(type, host, port);
                    // ArrayList.remove drops only the first profile equal to the parsed one, so a
                    // profile added twice must be removed twice.
                    synchronized (availableProfiles) {
                        availableProfiles.remove(cp);
                    }
                } catch (RuntimeException rte) {
                    broker.trace(ClusterOrganizer.class, "REMOVE_PROFILE: profile cannot be parsed", "receive", 100);
                }
                break;
            }
            // Field order differs from the remove case above, so senders of each id must use the
            // matching order.
            case 8: { // add profile, format host:type:port
                String msg = null;
                try {
                    msg = Convert.byteArrToUString(message, off, size / 2);
                    StringTokenizer st = new StringTokenizer(msg, ":");
                    String host = st.nextToken();
                    String type = st.nextToken();
                    int port = Integer.parseInt(st.nextToken());
                    ConnectionProfile cp = new ConnectionProfile(type, host, port);
                    synchronized (availableProfiles) {
                        availableProfiles.add(cp);
                    }
                } catch (RuntimeException rte) {
                    broker.trace(ClusterOrganizer.class, "ADD_PROFILE: profile cannot be parsed", "receive", 100);
                }
                break;
            }
            // A full profile update from a sender; unlike in the constructor, a malformed payload
            // is not caught here.
            case 6:
                updateProfiles(elementId, message, off, size);
                break;
            case 13: // connection closed
                // The first four bytes of the payload carry the closed connection id.
                int con_id = Convert.byteArrToInt(message, off);
                if (P4Logger.getLocation().beInfo())
                    broker.trace(ClusterOrganizer.class, "Connection " + con_id + " is closed - notifying waiting calls", "receive", 300);
                // Dropping the cached repliable first makes a later getRepliable for this id ask
                // the dispatcher again instead of reusing the dead proxy.
                synchronized (this) {
                    repliables.remove(con_id);
                }
                // One shared connection-lost exception is handed to every waiting call.
                Exception exe = P4ObjectBroker.init().getException(2, P4BaseIOException.Connection_lost, null);
                try {
                    P4Call call;
                    // Calls bound to the closed connection are woken under their own monitor so
                    // that a thread waiting on the call sees the exception at once instead of
                    // waiting for a reply.
                    Object[] calls = P4Call.getAllCalls();
                    for (int i = 0; i < calls.length; i++) {
                        call = (P4Call) calls[i];
                        if (call.isToConnection(con_id)) {
                            synchronized (call) {
                                call.setException(exe);
                                call.notifyAll();
                            }
                        }
                    }
                    RemoteObjectInfo info = null;
                    synchronized (stubInstance) {
                        // Keys are copied to an array first so entries can be removed from the
                        // weak map while looping.
                        Object[] arr = stubInstance.keySet().toArray();
                        for (int i = 0; i < arr.length; i++) {
                            info = (RemoteObjectInfo) arr[i];
                            // prepareConnection stores local_id as the negated element id, hence
                            // Math.abs. Infos with client_id 0, which are already reset, are
                            // matched too, so reset infos of the sender are also dropped here. For
                            // element 3 and connection 17 an info with local_id -3 and client_id
                            // 17 is cleared and removed.
                            if ((info.client_id == con_id || info.client_id == 0) && Math.abs(info.local_id) == elementId) {
                                info.client_id = 0;
                                info.connected = false;
                                // Unlike elementLoss, the info is removed from the set, so it is
                                // no longer tracked after the close.
                                stubInstance.remove(info);
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    if (P4Logger.getLocation().beDebug())
                        broker.trace(ClusterOrganizer.class, ex, "011104", "receive", 100);
                }
                // The broker identifies this connection by "element:connection", e.g. "3:17"; the
                // same form is used for disposal and for the client-ended notice.
                String identifer = elementId + ":" + con_id;
                broker.disposeConnection(identifer);
                broker.clientEnded(identifer);
                break;

            // The payload is copied because the message buffer belongs to the caller and may be
            // reused after receive returns. The sender id is used for both element fields and -1
            // for the client id.
            case 16: // execute
                Message msg = null;
                byte[] mss = new byte[size];
                System.arraycopy(message, off, mss, 0, size);
                msg = new Message(elementId, elementId, -1, mss, size);
                msg.own_id = broker.getId();
                if (P4Logger.getLocation().bePath()) {
                    broker.trace(ClusterOrganizer.class, msg.getType() + "size: " + msg.getSize() + " bytes received from server: " + elementId, "receive", 200);
                }
                // A message of type 0 runs on a new thread from the core thread system; any other
                // type runs on the receiving thread, blocking further delivery until it finishes.
                DispatchImpl disp = new SystemDispatchImpl(msg, broker, sessionProcessor.getMessenger());
                if (msg.type == 0)
                    serviceContext.getCoreContext().getThreadSystem().startThread(disp, true, true);
                else
                    disp.run();
                break;
            // The payload layout is a four-byte dispatcher id, a four-byte client id, then the
            // message bytes. With size 108 the message part is 100 bytes copied from off + 8.
            case 18: // redirected execute, prefixed with dispatcher id and client id
                msg = null;
                mss = new byte[size - 8];
                int dispatcherId = Convert.byteArrToInt(message, off);
                int clientId = Convert.byteArrToInt(message, off + 4);
                System.arraycopy(message, off + 8, mss, 0, size - 8);
                msg = new Message(elementId, dispatcherId, clientId, mss, size);
                if (P4Logger.getLocation().bePath()) {
                    broker.trace(ClusterOrganizer.class, "Redirected " + msg.getType() + "size: " + msg.getSize() + " bytes received from server: " + elementId, "receive", 200);
                }
                // Redirected calls always run on their own thread, with the session processor
                // supplied in both of the last two arguments.
                ServerDispatchImpl sdisp = new ServerDispatchImpl(msg, P4ObjectBroker.init(), sessionProcessor, sessionProcessor);
                serviceContext.getCoreContext().getThreadSystem().startThread(sdisp, false, true);
                break;

            // Same copying as the execute case, but the job is an AppDispatchImpl and always runs
            // on a separate thread.
            case 26: // execute in an application thread
                msg = null;
                mss = new byte[size];
                System.arraycopy(message, off, mss, 0, size);
                msg = new Message(elementId, elementId, -1, mss, size);
                msg.own_id = broker.getId();
                if (P4Logger.getLocation().bePath()) {
                    broker.trace(ClusterOrganizer.class, msg.getType() + "size: " + msg.getSize() + " bytes received from server: " + elementId, "receive", 200);
                }
                disp = new AppDispatchImpl(msg, broker, sessionProcessor);
                serviceContext.getCoreContext().getThreadSystem().startThread(disp, false, true);
                break;
            default:
        }
    }

    /**
     * Returns the text before the first ':', or the whole string when there is none; "fac:rest"
     * gives "fac".
     */
    protected String getFactoryPart(String str) {
        int ind = str.indexOf(':');
        if (ind == -1) {
            return str;
        }
        return str.substring(0, ind);
    }


    /**
     * Answers synchronous requests from other elements; every id not returning a specific answer,
     * including the profile update, gets an empty answer so the sender is never left without one.
     */
    public MessageAnswer receiveWait(int serverId, int _id, byte[] message, int off, int size) {
        switch (_id) {
            // The broker id is written as a four-byte int; getConnection on the asking side treats
            // a four-byte answer as an id.
            case 1: // broker id request
                byte[] id = new byte[4];
                Convert.writeIntToByteArr(id, 0, broker.getId());
                return new MessageAnswer(id, 0, 4);
            case 6:
                updateProfiles(serverId, message, off, size);
                break;
            // The object name arrives in the platform default charset, not the two-byte form used
            // for profiles. Unknown names and any error both produce an empty answer, so the asker
            // cannot tell them apart.
            case 14: // initial object request
                try {
                    String objName = new String(message, off, size);
                    if (broker.initObjects.containsKey(objName)) {
                        byte[] msg = broker.getInitialObject(objName);
                        return new MessageAnswer(msg, 0, msg.length);
                    }
                    return new MessageAnswer(new byte[0], 0, 0);
                }
                catch (Exception e) {
                    if (P4Logger.getLocation().bePath())
                        P4ObjectBroker.init().trace(ClusterOrganizer.class, e, "receiveAnswer", 200);
                    return new MessageAnswer(new byte[0], 0, 0);
                }
            // Only the part before the first ':' names the factory; the answer is a single byte 1
            // when a factory exists and empty otherwise.
            case 19: // check whether a cross object factory exists
                String msg_ident = new String(message, off, size);
                CrossInterface cctx = (CrossInterface) broker.getCrossInterface();
                CrossObjectFactory cof = cctx.getObjectFactory(getFactoryPart(msg_ident));
                if (cof != null) {
                    return new MessageAnswer(new byte[]{1});
                } else {
                    return new MessageAnswer(new byte[0]);
                }
            default:
        }
        return new MessageAnswer(new byte[0], 0, 0);
    }

    /**
     * Same request and one retry as the constructor but aimed at one given element, with a
     * one-second pause before the retry; failures are traced and swallowed.
     */
    protected void getProfiles(int elementId) {
        try {
            if (P4Logger.getLocation().beDebug()) {
                P4Logger.getLocation().debugT("ClusterOrganizer.getProfiles", " sending profile request to cluster node " + elementId);
            }
            MessageAnswer answer = messageContext.sendAndWaitForAnswer(elementId, 1, new byte[0], 0, 0, 100000);
            updateProfiles(elementId, answer.getMessage(), answer.getOffset(), answer.getLength());
        }
        catch (NoListenerOnDestinationException nlode) {
            try {
                Thread.sleep(1000);
                if (P4Logger.getLocation().beDebug()) {
                    P4Logger.getLocation().debugT("ClusterOrganizer.getProfiles", "retry sending profile request to cluster node " + elementId);
                }
                MessageAnswer answer = messageContext.sendAndWaitForAnswer(elementId, 1, new byte[0], 0, 0, 100000);
                updateProfiles(elementId, answer.getMessage(), answer.getOffset(), answer.getLength());
            }
            catch (Exception e) {
                if (P4Logger.getLocation().beError()) {
                    broker.trace(ClusterOrganizer.class, e, "getProfiles", 500);
                    P4Logger.getLocation().debugT("ClusterOrganizer.getProfiles", P4Logger.exceptionTrace(e));
                }
            }
        }
        catch (Exception ex) {
            if (P4Logger.getLocation().beError()) {
                broker.trace(ClusterOrganizer.class, ex, "getProfiles", 500);
                P4Logger.getLocation().debugT("ClusterOrganizer.getProfiles", P4Logger.exceptionTrace(ex));
            }
        }
    }

    /**
     * Payload format is hosts:type:port:type:port..., with hosts separated by '@'; every host is
     * paired with every type/port pair. For "a@b:None:1000:ssl:2000" the list becomes None a 1000,
     * None b 1000, ssl a 2000, ssl b 2000. The id argument is not used.
     */
    protected void updateProfiles(int id, byte[] answer, int off, int length) {
        synchronized (availableProfiles) {
            // Two bytes per character, as in receive, so the character count is half the byte
            // length.
            String transportProfile = Convert.byteArrToUString(answer, off, length / 2);
            if (P4Logger.getLocation().beInfo())
                broker.trace(ClusterOrganizer.class, "New profile is available: " + transportProfile, "updateProfiles", 300);
            // Clearing happens before parsing, so an empty or malformed payload makes nextToken or
            // parseInt throw with the list left empty or partly filled; the exception goes to the
            // caller.
            availableProfiles.clear();
            // divide by ':'
            StringTokenizer tokenizer = new StringTokenizer(transportProfile, ":");
            String hosts = tokenizer.nextToken();
            StringTokenizer hostsTokens = new StringTokenizer(hosts, "@");
            String[] nameHosts = new String[hostsTokens.countTokens()];
            int i = 0;
            while (hostsTokens.hasMoreTokens()) {
                nameHosts[i] = hostsTokens.nextToken();
                i++;
            }
            // Tokens after the host list are consumed in pairs, so an odd count makes nextToken
            // throw after the complete pairs were added.
            while (tokenizer.hasMoreTokens()) {
                String type = tokenizer.nextToken();
                int port = Integer.parseInt(tokenizer.nextToken());
                for (int ii = 0; ii < nameHosts.length; ii++) {
                    availableProfiles.add(new ConnectionProfile(type, nameHosts[ii], port));
                }
            }
        }
    }

    /**
     * Opens a connection with the given profiles, stores the cluster element and the client id in the stub info
     * and returns the repliable for that client id.
     *
     * @throws com.sap.engine.services.rmi_p4.P4IOException
     */
    protected Repliable prepareConnection(ConnectionProfile[] profiles, StubBaseInfo info) throws P4IOException {
        // conData is [element id, client id] from getConnection(ConnectionProfile[]); it throws
        // P4IOException when no element grants the connection.
        int[] conData = getConnection(profiles);
        // The element id is stored negated; elementLoss and receive compare with Math.abs to find
        // infos bound to an element.
        info.local_id = -1 * conData[0];
        info.client_id = conData[1];
        // The info is only added when absent, so preparing the same stub twice keeps one weak
        // entry; the new ids are written into the info before this check either way.
        synchronized (stubInstance) {
            if (!stubInstance.containsKey(info)) {
                stubInstance.put(info, null);
            }
        }
        // May return null when the dispatcher no longer knows the client id.
        return getRepliable(conData[1]);
    }

    /**
     * Asks the dispatcher of the own group to open a connection. Returns the array
     * [cluster_element_id, client_id]
     *
     * @throws com.sap.engine.services.rmi_p4.P4IOException
     *
     */
    protected int[] getConnection(ConnectionProfile[] profiles) throws P4IOException {
        // The profiles are joined with ':' into one string sent as two bytes per character. The
        // first type 1 element of the own group that gets a reply decides the outcome: a four-byte
        // answer is the client id, a longer one is error text and a shorter one is a failure.
        // Timeouts and failed retries move on to the next such element and keep the last cause.
        MessageAnswer answer = null;
        Throwable causedByEx = null;
        int i = 0;
        ClusterElement[] clusterElements = clusterContext.getClusterMonitor().getServiceNodes();
        StringBuffer buffer = new StringBuffer();
        for (i = 0; i < profiles.length; i++) {
            buffer.append(profiles[i].toString());
            if (i < profiles.length - 1) {
                buffer.append(":");
            }
        }
        String profilesString = buffer.toString();
        if (P4Logger.getLocation().beDebug()) {
            broker.trace(ClusterOrganizer.class, "Sending open connection request with profiles " + profilesString, "getConnection", 100);
        }
        // Each character takes two bytes, e.g. a 9-character profile string needs 18 bytes.
        byte[] request = new byte[2 * profilesString.length()];
        Convert.writeUStringToByteArr(request, 0, profilesString);
        for (i = 0; i < clusterElements.length; i++) {
            if (clusterElements[i].getType() == 1 && clusterElements[i].getGroupId() == groupId) { // in the same subgroup
                try {
                    answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 2, request, 0, request.length, 100000);
                } catch (NoListenerOnDestinationException nlode) {
                    // After one retry following a 20 ms sleep, the element is skipped and the
                    // exception is kept as the cause reported if no element answers.
                    try {
                        Thread.sleep(20);
                        answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 2, request, 0, request.length, 100000);
                    } catch (Exception e) {
                        if (P4Logger.getLocation().beDebug())
                            broker.trace(ClusterOrganizer.class, e, "011106", "getConnection", 100);
                        causedByEx = e;
                        continue;
                    }
                } catch (ResponseTimedOutException timeout) {
                    if (P4Logger.getLocation().bePath())
                        broker.trace(ClusterOrganizer.class, "Response timeout sending message to server node " + clusterElements[i].getClusterId(), "send", 100);
                    causedByEx = timeout;
                    continue;
                } catch (Exception e) {
                    if (P4Logger.getLocation().beDebug())
                        broker.trace(ClusterOrganizer.class, e, "011106", "getConnection", 100);
                    throw (P4IOException) broker.getException(0, "Unable to open connection with profile " + profilesString, null);
                }
                // The element that answered becomes the first result entry, so later traffic for
                // this client goes through it.
                int[] res = new int[2];
                res[0] = clusterElements[i].getClusterId();
                if (answer.getLength() == 4) {
                    res[1] = Convert.byteArrToInt(answer.getMessage(), answer.getOffset());
                    return res;
                } else if (answer.getLength() > 4) {
                    // The error text is decoded with the platform default charset and only traced;
                    // the caller gets a generic connection failure.
                    String exMessage = new String(answer.getMessage(), answer.getOffset(), answer.getLength());
                    if (P4Logger.getLocation().beDebug())
                        broker.trace(ClusterOrganizer.class, exMessage, "getConnection", 100);
                    throw (P4IOException) broker.getException(0, P4BaseIOException.Unable_to_Open_Connection, null);
                } else {
                    throw (P4IOException) broker.getException(0, "Unable to open connection with profile " + profilesString, null);
                }
            }
        }
        // Reached when no element of the own group answered, or when there is none; causedByEx is
        // null in the latter case.
        throw (P4IOException) broker.getException(0, "Unable to open connection with profile " + profilesString, causedByEx);
    }

    /**
     * Returns the array [cluster_element_id, client_id] for a connection to the given host and port;
     * client_id is -1 if the address is one of the own profiles.
     *
     * @throws com.sap.engine.services.rmi_p4.P4IOException
     *
     */
    protected int[] getConnection(String connType, String host, int port) throws P4IOException {
        // An empty or null connection type is sent as "None".
        try {
            if (connType == null || connType.equals("")) {
                connType = "None";
            }
            // One profile is built for every address the host name resolves to, so a host with two
            // addresses is tried with two profiles in a single request.
            InetAddress[] addr = InetAddress.getAllByName(host);
            ConnectionProfile[] profiles = new ConnectionProfile[addr.length];
            for (int i = 0; i < addr.length; i++) {
                String address = addr[i].getHostAddress();
                // ':' separates fields in the profile strings, so an IPv6 address is written with
                // '.' and a leading '#'; "fe80::1" becomes "#fe80..1".
                if (address.indexOf(':') != -1) {
                    address = "#" + address.replace(':', '.');
                }
                profiles[i] = new ConnectionProfile(connType, address, port);
            }
            // When any resolved address with this type and port equals an own profile, no request
            // is sent and the result is [0, -1].
            ConnectionProfile[] ownProfiles = getAllProfiles();
            for (int i = 0; i < profiles.length; i++) {
                for (int j = 0; j < ownProfiles.length; j++) {
                    if (profiles[i].equals(ownProfiles[j])) {
                        int[] toReturn = new int[2];
                        toReturn[1] = -1;
                        return toReturn;
                    }
                }
            }
            // A cache miss for the granted client id is filled at once so later lookups need no
            // dispatcher round trip; the repliables read here happens without the lock that
            // getRepliable takes.
            int[] reply = getConnection(profiles);
            if (reply[1] != -1 && repliables.get(reply[1]) == null) {
                getRepliable(reply[1]);
            }
            return reply;
        }
        catch (UnknownHostException e) {
            throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Cannot_Make_Connection, e);
        }
    }

    /**
     * Sends with message id 16, which the receiving element handles as the execute case of
     * receive.
     */
    public void send(int serverId, byte[] toSend, int off, int length) throws P4IOException {
        if (P4Logger.getLocation().bePath())
            broker.trace(ClusterOrganizer.class, "Sending message to server node " + serverId, "send", 200);
        try {
            messageContext.send(serverId, 16, toSend, off, length);
        }
        catch (NoListenerOnDestinationException nlode) {
            try {
                Thread.sleep(20);
                messageContext.send(serverId, 16, toSend, off, length);
            }
            catch (Exception e) {
                throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Couldnt_send_message, e);
            }
        }
        catch (Exception ex) {
            throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Couldnt_send_message, ex);
        }
    }

    /**
     * For non-application threads this delegates to the id 16 send; otherwise it sends with id 26,
     * which the receiver runs as an application-thread dispatch.
     */
    public void send(int serverId, byte[] toSend, int off, int length, boolean isAppThread) throws P4IOException {
        if (P4Logger.getLocation().bePath())
            broker.trace(ClusterOrganizer.class, "Sending message to server node " + serverId, "send", 200);
        if (!isAppThread)
            send(serverId, toSend, off, length);
        else {
            try {
                messageContext.send(serverId, 26, toSend, off, length);
            }
            catch (NoListenerOnDestinationException nlode) {
                try {
                    Thread.sleep(20);
                    messageContext.send(serverId, 26, toSend, off, length);
                }
                catch (Exception e) {
                    throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Couldnt_send_message, e);
                }
            }
            catch (Exception ex) {
                throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Couldnt_send_message, ex);
            }
        }
    }

    /**
     * Broadcasts the given message id to every type 2 element except the current participant. The
     * first failure throws, so elements later in the array do not get the message.
     */
    public void send(byte[] toSend, int off, int length, int type) throws P4IOException {
        ClusterElement[] clusterElements = clusterContext.getClusterMonitor().getServiceNodes();
        // groupId is refreshed here as a side effect, which changes the group filter used by later
        // getConnection and getRepliable calls.
        groupId = clusterContext.getClusterMonitor().getCurrentParticipant().getGroupId();
        // A null element array means nothing is sent and no error is raised.
        if (clusterElements != null) {
            for (int i = 0; i < clusterElements.length; i++) {
                if (clusterElements[i].getType() == 2 && clusterElements[i].getClusterId() != clusterContext.getClusterMonitor().getCurrentParticipant().getClusterId()) // only manage on the other servers
                {
                    try {
                        messageContext.send(clusterElements[i].getClusterId(), type, toSend, off, length);
                    }
                    catch (NoListenerOnDestinationException nlode) {
                        try {
                            Thread.sleep(20);
                            messageContext.send(clusterElements[i].getClusterId(), type, toSend, off, length);
                        }
                        catch (Exception e) {
                            throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Couldnt_send_message, e);
                        }
                    }
                    catch (Exception ex) {
                        throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Couldnt_send_message, ex);
                    }
                }
            }
        }
    }


    /**
     * Joining elements need no action; profiles are fetched when the element's service reports
     * started.
     */
    public void elementJoin(ClusterElement element) {
    }

    public void elementStateChanged(ClusterElement element, byte id) {
    }

    /**
     * Fails every waiting call bound to the lost element, resets the stub infos bound to it and
     * disposes its broker connection. If the lost element was a type 1 element of the own group,
     * all profiles and cached repliables are dropped, and the loss of any type 1 element refreshes
     * the HTTP host list.
     */
    public void elementLoss(ClusterElement element) {
        if (P4Logger.getLocation().beInfo())
            broker.trace(ClusterOrganizer.class, "Cluster element " + element.getClusterId() + " is lost - notifying waiting calls", "elementLost", 300);
        int _elementId = element.getClusterId();
        P4Call call = null;
        try {
            // Waiting calls are flagged and woken under their own monitor, so they stop waiting
            // for answers from an element that is gone.
            Object[] calls = P4Call.getAllCalls();
            for (int cn = 0; cn < calls.length; cn++) {
                call = (P4Call) calls[cn];
                if (call.isToClusterElement(_elementId)) {
                    synchronized (call) {
                        call.setException(true);
                        call.notifyAll();
                    }
                }
            }
            // change all the stubs with this local id
            RemoteObjectInfo info = null;
            // Infos are reset but, unlike in receive's connection-closed case, stay in the set, so
            // they remain tracked after the reset.
            synchronized (stubInstance) {
                Object[] arr = stubInstance.keySet().toArray();
                for (int i = 0; i < arr.length; i++) {
                    info = (RemoteObjectInfo) arr[i];
                    if (Math.abs(info.local_id) == _elementId) {
                        info.client_id = 0;
                        info.connected = false;
                    }
                }
            }
            // The identifier uses -1 as connection part, e.g. "5:-1" for element 5, matching the
            // "element:connection" form used in receive.
            broker.disposeConnection(element.getClusterId() + ":" + -1);
        }
        catch (Exception ex) {
            if (P4Logger.getLocation().beDebug())
                broker.trace(ClusterOrganizer.class, ex, "elementLoss", 100);
        }
        // The cache is cleared under this instance's lock, the same lock getRepliable and receive
        // use for it.
        if (element.getType() == 1 && element.getGroupId() == groupId) {
            synchronized (availableProfiles) {
                availableProfiles.clear();
            }
            synchronized (this) {
                repliables.clear();
            }
        }
        if (element.getType() == 1) {
            ((P4ObjectBrokerServerImpl) broker).setHttp(getDispatcherHttpHosts());
        }
    }

    /**
     * Unregisters the message listener and the cluster event listener; the service event listener
     * registered in the constructor is not unregistered here.
     */
    public void unregister() {
        messageContext.unregisterListener();
        serviceContext.getServiceState().unregisterClusterEventListener();
    }

    /**
     * Asks only the first type 1 element whose address equals the current participant's address,
     * with message id 4. Each '~'-separated entry of the answer is suffixed with that element's
     * id, so each entry must read type:host:port:connectionId to parse into five fields below.
     */
    public ConnectionObject[] listConnections() {
        Vector tempData = new Vector();
        ClusterElement[] clusterElements = clusterContext.getClusterMonitor().getServiceNodes();
        byte[] request = new byte[0];
        MessageAnswer answer = null;
        if (P4Logger.getLocation().beDebug())
            P4Logger.getLocation().debugT("ClusterOrganizer.listConnections", "searching for the dispatcher node of group " + groupId);
        for (int i = 0; i < clusterElements.length; i++) {
            if (P4Logger.getLocation().beDebug())
                P4Logger.getLocation().debugT("ClusterOrganizer.listConnections", "found " + clusterElements[i].getClusterId() + " type " + clusterElements[i].getType() + " group id: " + clusterElements[i].getGroupId());
            if (clusterElements[i].getType() == 1 && clusterElements[i].getAddress().equals(clusterContext.getClusterMonitor().getCurrentParticipant().getAddress())) { // dispatcher on the same host
                try {
                    if (P4Logger.getLocation().beDebug())
                        P4Logger.getLocation().debugT("ClusterOrganizer.listConnections", "sending message to " + clusterElements[i].getClusterId());
                    answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 4, request, 0, request.length, 100000);
                    String connections = new String(answer.getMessage(), answer.getOffset(), answer.getLength());
                    // For the answer "None:h:1000:7~ssl:h:2000:8" from element 3, the entries
                    // become "None:h:1000:7:3" and "ssl:h:2000:8:3".
                    StringTokenizer tok = new StringTokenizer(connections, "~");
                    while (tok.hasMoreTokens()) {
                        tempData.add(tok.nextToken() + ":" + clusterElements[i].getClusterId());
                    }
                } catch (NoListenerOnDestinationException nlode) {
                    try {
                        Thread.sleep(20);
                        if (P4Logger.getLocation().beDebug())
                            P4Logger.getLocation().debugT("ClusterOrganizer.listConnections", "retry sending message to " + clusterElements[i].getClusterId());
                        answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 4, request, 0, request.length, 100000);
                        String connections = new String(answer.getMessage(), answer.getOffset(), answer.getLength());
                        StringTokenizer tok = new StringTokenizer(connections, "~");
                        while (tok.hasMoreTokens()) {
                            tempData.add(tok.nextToken() + ":" + clusterElements[i].getClusterId());
                        }
                    }
                    catch (Exception e) {
                        if (P4Logger.getLocation().beDebug()) {
                            broker.trace(ClusterOrganizer.class, e, "listConnections", 100);
                            P4Logger.getLocation().debugT("ClusterOrganizer.listConnections", P4Logger.exceptionTrace(e));
                        }
                    }
                }
                catch (Exception ex) {
                    if (P4Logger.getLocation().beDebug()) {
                        broker.trace(ClusterOrganizer.class, ex, "listConnections", 100);
                        P4Logger.getLocation().debugT("ClusterOrganizer.listConnections", P4Logger.exceptionTrace(ex));
                    }
                }
                // The loop stops after the first matching element whether or not its request
                // succeeded.
                break;
            }
        }
        // Entries that do not have five ':'-separated fields make parsing throw out of this
        // method; failed requests just give an empty array.
        ConnectionObject[] result = new ConnectionObject[tempData.size()];
        for (int ri = 0; ri < result.length; ri++) {
            StringTokenizer tok = new StringTokenizer((String) tempData.elementAt(ri), ":");
            String type = tok.nextToken();
            String host = tok.nextToken();
            int port = Integer.parseInt(tok.nextToken());
            int conId = Integer.parseInt(tok.nextToken());
            int dispId = Integer.parseInt(tok.nextToken());
            result[ri] = new ConnectionObject(true, type, host, port, conId, dispId);
        }
        return result;
    }

    /**
     * Looks for a cached repliable equal to the profile, otherwise opens a new connection and
     * resolves its client id. Holding this instance's lock across the remote request blocks other
     * cache users until the request returns.
     */
    public synchronized Repliable getRepliable(ConnectionProfile profile) throws P4IOException {
        Repliable[] values = (Repliable[]) repliables.getAllValues(new Repliable[repliables.size()]);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(profile))
                return values[i];
        }
        int[] result = getConnection(new ConnectionProfile[]{profile});
        return getRepliable(result[1]);
    }

    /**
     * Returns the cached repliable for the client id or asks the type 1 elements of the own group
     * with message id 20. Every such element is asked; answer and dispId are overwritten by each
     * one that replies, so the last reply wins. A timeout continues the loop, while another
     * failure returns null at once.
     */
    public synchronized Repliable getRepliable(int client_id) {
        Repliable repliable = (Repliable) repliables.get(client_id);
        if (repliable != null) {
            if (P4Logger.getLocation().beDebug()) {
                P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "repliabe with proflie " + repliable.getConnectionProfile() + " found in local cache for connection id " + client_id);
            }
            return repliable;
        }
        if (P4Logger.getLocation().beDebug()) {
            P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "repliabe not found in local cache for connection id " + client_id + " sending request to the dispatcher");
        }
        // The request payload is the client id as a four-byte int.
        byte[] request = new byte[4];
        Convert.writeIntToByteArr(request, 0, client_id);
        ClusterElement[] clusterElements = clusterContext.getClusterMonitor().getServiceNodes();
        MessageAnswer answer = null;
        int dispId = 0;
        if (P4Logger.getLocation().beDebug())
            P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "searching for the dispatcher node of group " + groupId);
        for (int i = 0; i < clusterElements.length; i++) {
            if (clusterElements[i].getType() == 1 && clusterElements[i].getGroupId() == groupId) { // in the same subgroup
                try {
                    if (P4Logger.getLocation().beDebug())
                        P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "sending message to " + clusterElements[i].getClusterId());
                    answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 20, request, 0, request.length, 100000);
                    dispId = clusterElements[i].getClusterId();
                } catch (NoListenerOnDestinationException nlode) {
                    if (P4Logger.getLocation().beDebug())
                        P4Logger.getLocation().debugT(P4Logger.exceptionTrace(nlode));
                    try {
                        Thread.sleep(20);
                        if (P4Logger.getLocation().beDebug())
                            P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "retry sending message to " + clusterElements[i].getClusterId());
                        answer = messageContext.sendAndWaitForAnswer(clusterElements[i].getClusterId(), 20, request, 0, request.length, 100000);
                        dispId = clusterElements[i].getClusterId();
                    } catch (Exception e) {
                        if (P4Logger.getLocation().beDebug())
                            P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", P4Logger.exceptionTrace(e));
                    }
                } catch (ResponseTimedOutException timeout) {
                    if (P4Logger.getLocation().beDebug())
                        P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", P4Logger.exceptionTrace(timeout));
                } catch (Exception ex) {
                    if (P4Logger.getLocation().beDebug())
                        P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", P4Logger.exceptionTrace(ex));
                    return null;
                }
            } else {
                if (P4Logger.getLocation().beDebug())
                    P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "skipping " + clusterElements[i].getClusterId() + " type " + clusterElements[i].getType() + " group id: " + clusterElements[i].getGroupId());
            }
        }
        // A non-empty answer is parsed as type:host:port and wrapped in a ConnectionProxy bound to
        // the answering element, then cached. An empty answer, or none at all, means the
        // dispatcher no longer knows the id and null is returned.
        if (answer != null && answer.getLength() > 0) {
            StringTokenizer tokenizer = new StringTokenizer(new String(answer.getMessage(), answer.getOffset(), answer.getLength()), ":");
            ConnectionProfile profile = new ConnectionProfile(tokenizer.nextToken(), tokenizer.nextToken(), Integer.parseInt(tokenizer.nextToken()));
            repliable = new ConnectionProxy(profile, client_id, dispId, P4SessionProcessor.thisProcessor);
            repliables.put(client_id, repliable);
            if (P4Logger.getLocation().beDebug())
                P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "repliabe with proflie " + repliable.getConnectionProfile() + " added in local cache for connection id " + client_id);
            return repliable;
        }
        if (P4Logger.getLocation().beDebug())
            P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", "repliabe not found in local cache and on the dispatcher. Connection with id " + client_id + " no longer exists");
        return null;
    }


    /**
     * Reacts only to type 1 elements. For one in the own group it refreshes the profiles as the
     * constructor does, with one retry after 200 ms; for any type 1 element it pushes a fresh HTTP
     * host list to the broker.
     */
    public void serviceStarted(ClusterElement element) {
        if (P4Logger.getLocation().beDebug())
            P4Logger.getLocation().debugT("ClusterOrganizer.serviceStarted", "notification received for " + element.getClusterId() + " type " + element.getType() + " group id: " + element.getGroupId());

        if (element.getType() == 1) {
            if (groupId == element.getGroupId()) {
                try {
                    if (P4Logger.getLocation().beDebug())
                        P4Logger.getLocation().debugT("ClusterOrganizer.serviceStarted", "sending message to " + element.getClusterId());
                    // The answer replaces the whole profile list through updateProfiles, so
                    // profiles received earlier from another element are discarded.
                    MessageAnswer answer = messageContext.sendAndWaitForAnswer(element.getClusterId(), 1, new byte[0], 0, 0, 100000);
                    updateProfiles(element.getClusterId(), answer.getMessage(), answer.getOffset(), answer.getLength());
                } catch (NoListenerOnDestinationException nlode) {
                    try {
                        Thread.sleep(200);
                        if (P4Logger.getLocation().beDebug())
                            P4Logger.getLocation().debugT("ClusterOrganizer.serviceStarted", "retry sending message to " + element.getClusterId());
                        MessageAnswer answer = messageContext.sendAndWaitForAnswer(element.getClusterId(), 1, new byte[0], 0, 0, 100000);
                        updateProfiles(element.getClusterId(), answer.getMessage(), answer.getOffset(), answer.getLength());
                    }
                    catch (Exception e) {
                        if (P4Logger.getLocation().beError()) {
                            broker.trace(ClusterOrganizer.class, e, "011102", "serviceStarted", 500);
                            if (P4Logger.getLocation().beDebug())
                                P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", P4Logger.exceptionTrace(e));
                        }
                    }
                }
                catch (Exception e) {
                    if (P4Logger.getLocation().bePath()) {
                        broker.trace(ClusterOrganizer.class, e, "011102", "serviceStarted", 200);
                        if (P4Logger.getLocation().beDebug())
                            P4Logger.getLocation().debugT("ClusterOrganizer.getRepliable", P4Logger.exceptionTrace(e));
                    }
                }
            }
            ((P4ObjectBrokerServerImpl) broker).setHttp(getDispatcherHttpHosts());
        }
    }

    /**
     * No action is taken when a service stops; element loss is handled in elementLoss.
     */
    public void serviceStopped(ClusterElement element) {
    }
}
