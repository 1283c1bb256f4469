/*
 * Represents one network connection, identified by an 8-byte id, whose traffic goes through an
 * FCAConnector. Outgoing requests are registered as CrossCalls and removed by callCompleted.
 * Incoming request monitors are kept in a weak map so notifyCalls can cancel them. close calls
 * notifyCalls, which marks the connection closed, cancels the monitors and fails every pending
 * call. Traffic counters live in a ConnectionProperties object. That object is replaced with real
 * addresses once updateConnectionInfo has asked the connector and the answer comes back through
 * setConnectionInfo. Fragmented input is reassembled by calling newMessage and then append.
 */
package com.sap.engine.services.cross.fca;

import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionInfo;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.CrossCall;
import com.sap.engine.interfaces.cross.FCAConnector;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;

public class ConnectionImpl implements Connection {

    /**
     * Private copy of the first 8 bytes of the constructor's id; longId is the same bytes read as
     * a long by Convert.byteArrToLong.
     */
    private byte[] id;
    private long longId;
    private FCAConnector connector;
    private HashSet<CrossCall> calls;
    private boolean accepted = false;
    private boolean closed = false;
    private Object metaData = null;
    public String host = "";
    public int port;
    public byte transport;
    public int protocol;
    static int counter = 0;
    private ConnectionProperties props;
    /**
     * Weak keys let a monitor that is no longer referenced elsewhere drop out of the map;
     * notifyCalls casts each key to ExecutionMonitor.
     */
    private WeakHashMap callMonitors;
    private String underlyingProfile;

    /**
     * Reassembly state: buffer has the full message size, offset is how many bytes have arrived,
     * and length is the expected total.
     */
    protected byte[] buffer;
    protected int length;
    protected int offset;

    private ConnectionInfo info;

    public ConnectionImpl(byte protocol, byte[] id, FCAConnector connector, boolean accepted) {
        this.accepted = accepted;
        this.connector = connector;
        this.protocol = protocol;
        calls = new HashSet<CrossCall>();
        callMonitors = new WeakHashMap();
        // Exactly 8 bytes are copied, so an id shorter than 8 makes System.arraycopy throw; bytes
        // past the eighth are ignored.
        this.id = new byte[8];
        System.arraycopy(id, 0, this.id, 0, 8);
        longId = Convert.byteArrToLong(this.id, 0);
        offset = 0;
        length = 0;

        // protocol: 1 = P4, 2 = IIOP, 3 = Telnet
        switch(protocol) {
            case 2: {
                if (accepted) {
                    props = new ConnectionProperties(String.valueOf(longId), host, port, "", -1, protocol, 1);
                } else {
                    props = new ConnectionProperties(String.valueOf(longId), host, port, "", -1, protocol, 2);
                }
                break;
            }
            case 3: {
                props = new ConnectionProperties(String.valueOf(longId), host, port, "", -1, protocol, 1);
                break;
            }
            default: {
                props = new ConnectionProperties(String.valueOf(longId), host, port, "", -1, protocol, 0);
            }
        }
    }

    public byte[] getId() {
        return id;
    }

    public long getIdAslong() {
        return longId;
    }

    /**
     * The closed check and the registration share the lock on this with notifyCalls, so a call is
     * either rejected or registered early enough to be failed by a later close; a null call is
     * also added to the set.
     */
    public void sendRequest(byte[] messageBody, int size, CrossCall call) throws IOException {
        synchronized(this) {
            if (closed) {
                String exMessage;
                // The address appears in the message only when host is non-empty and port is
                // non-zero, which the shown code makes true only if a caller sets these public
                // fields.
                if ((host != null) && (!host.equals("")) && (port != 0)) {
                    exMessage = "Connection to " + host + ":" + port + " is closed";
                } else {
                    exMessage = "Connection is closed";
                }
                throw new IOException(exMessage);
            }
            synchronized(calls) {
                calls.add(call);
            }
        }
        // The send runs outside the lock. Open outgoing requests are counted only when a call
        // object waits for the reply.
        connector.sendRequest((byte)protocol, id, messageBody, size);
        props.incRequestsOut();
        if (call != null) {
            props.incOpenRequestsOut();
        }
        props.incBytesOut(size);
    }

    /**
     * closed is read without the lock here; each reply decrements the open incoming count and adds
     * to replies and bytes out.
     */
    public void sendReply(byte[] messageBody, int size, byte[] requestId) throws IOException {
        if (closed) {
            throw new IOException("Connection is closed");
        }

        connector.sendReply((byte)protocol, id, messageBody, size, requestId);
        props.incBytesOut(size);
        props.decOpenRequestsIn();
        props.incRepliesOut();
    }

    public int getPeerId() {
        return connector.getPeerId();
    }

    public synchronized void close() {
        // Pending calls are failed before the connector is told to close the id.
        notifyCalls();
        connector.closeConnection(id);
        props.close();
    }

    /**
     * Also used on its own to fail work without closing the connector; once closed is set,
     * sendRequest and sendReply throw.
     */
    public synchronized void notifyCalls() {
        closed = true;
        if (callMonitors == null)
            return;
        if (CrossLogger.getLocation().bePath())
            CrossLogger.getLocation().pathT("fca.ConnectionImpl.notifyCalls()", "Cancelling requests from connection " + longId + ". There are " + callMonitors.size() + " incoming requests from this connection");
        Iterator i = callMonitors.keySet().iterator();
        while (i.hasNext()) {
            ExecutionMonitor monitor = (ExecutionMonitor)i.next();
            boolean isCancelled = monitor.cancel();
            if (isCancelled) {
	            if (CrossLogger.getLocation().beDebug()) {
	                CrossLogger.getLocation().debugT("fca.ConnectionImpl.notifyCalls()", "Request " + monitor.getRunnable() + " canceled");
	            }
            }
            // Every monitor is removed whether or not cancel succeeded.
            i.remove();
        }
        CrossCall[] callsToNotify;
        synchronized(calls) {
            if (CrossLogger.getLocation().bePath())
                CrossLogger.getLocation().pathT("fca.ConnectionImpl.notifyCalls()", "Canceling requests to connection " + longId + ". There are " + calls.size() + " outgoing requests in the queue");
            // A snapshot is taken and the set is cleared under the lock, so fail() runs on the
            // copy and a callCompleted from a callback finds an empty set.
            callsToNotify = calls.toArray(new CrossCall[calls.size()]);
            calls.clear();
        }
        for (CrossCall aCallsToNotify : callsToNotify) {
            if (aCallsToNotify != null) {
                if (CrossLogger.getLocation().bePath()) {
                    CrossLogger.getLocation().pathT("fca.ConnectionImpl.notifyCalls()", "Failed call " + aCallsToNotify + " notified");
                }
                aCallsToNotify.fail();
            }
        }
    }

    /**
     * The open outgoing count is decremented even when the call is no longer in the set.
     */
    public void callCompleted(CrossCall call) {
        if (CrossLogger.getLocation().bePath()) CrossLogger.getLocation().pathT("fca.ConnectionImpl.callCompleted()", "Call "+ call + " completed");
        synchronized(calls) {
            calls.remove(call);
            props.decOpenRequestsOut();
        }
    }

    public void setMetaData(Object metaData) {
        this.metaData = metaData;
    }

    public Object getMetaData() {
        return metaData;
    }

    /**
     * newMessage must come first; a fragment that runs past the allocated size makes arraycopy
     * throw.
     */
    public void append(byte[] fragment, int length) {
        System.arraycopy(fragment, 0, this.buffer, offset, length);
        offset += length;
    }

    /**
     * Example: total 100, first fragment 40 gives a 100-byte buffer and offset 40; append with 60
     * then brings offset to 100, equal to length.
     */
    public void newMessage(byte[] fragment, int fragmentLength, int length) {
        buffer = new byte[length];
        System.arraycopy(fragment, 0, buffer, 0, fragmentLength);
        this.length = length;
        offset = fragmentLength;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public boolean isLocal() {
        return false;
    }

    public CrossCall[] getCalls() {
        // Reads the set without taking its lock.
        return calls.toArray(new CrossCall[calls.size()]);
    }

    public void addRequestMonitor(Object monitor) {
        callMonitors.put(monitor, null);
    }

    public ConnectionProperties getProperties() {
        return props;
    }

    /**
     * Only sends the request; info is filled asynchronously by setConnectionInfo, so calls made
     * before that answer each send another request.
     */
    public void updateConnectionInfo() throws IOException {
        if (info != null)
            return;

        synchronized(this) {
            if (info != null)
                return;
            connector.requestConnectionInfo(id);
        }
    }

    public synchronized void setConnectionInfo(ConnectionInfo connInfo) {
        // The error result is stored too, so after an error updateConnectionInfo sends nothing
        // more.
        this.info = connInfo;
        if (info.isError() == false) {
            updateConnectionProperties(info);
        } else if(CrossLogger.getLocation().beError()) {
            CrossLogger.trace(500, "ConnectionImpl.setConnectionInfo(ConnectionInfo connInfo)", "Cannot get information about connection {0}. Error: {1}", "ASJ.cross.rt2010", new Object[]{FCAConnectorImpl.toString(id, 0, id.length), info.getError()});
        }
    }

    public String getUnderlyingProfile() {
        return underlyingProfile;
    }

    public void setUnderlyingProfile(String profile) {
        underlyingProfile = profile;
    }

    /**
     * Replaces props with a new object built from the remote and local addresses and ports; for
     * protocol 1 the remote handshake string is passed as well.
     */
    private void updateConnectionProperties(ConnectionInfo info) {
        switch(protocol) {
            case 1: {
                props = new ConnectionProperties(String.valueOf(longId), info.getRemoteAddress(), info.getRemotePort(), info.getLocalAddress(),
                    info.getLocalPort(), info.getRemoteHandshakeString(), protocol, 0);
                break;
            }
            case 2: {
                if (accepted) {
                    props = new ConnectionProperties(String.valueOf(longId), info.getRemoteAddress(), info.getRemotePort(), info.getLocalAddress(),
                        info.getLocalPort(), protocol, 1);
                } else {
                    props = new ConnectionProperties(String.valueOf(longId), info.getRemoteAddress(), info.getRemotePort(), info.getLocalAddress(),
                        info.getLocalPort(), protocol, 2);
                }
                break;
            }
            case 3: {
                props = new ConnectionProperties(String.valueOf(longId), info.getRemoteAddress(), info.getRemotePort(), info.getLocalAddress(),
                        info.getLocalPort(), protocol, 1);
                break;
            }
            default: {
                props = new ConnectionProperties(String.valueOf(longId), info.getRemoteAddress(), info.getRemotePort(), info.getLocalAddress(),
                    info.getLocalPort(), protocol, 0);
            }
        }
    }

    public String toString() {
        StringBuilder result = new StringBuilder(super.toString());
        // Protocols other than 1 to 3 get no label, and the address is added only after info with
        // a remote address has arrived.
        switch (protocol) {
            case 1: {
                result.append(" for protocol: P4");
                break;
            }
            case 2: {
                result.append(" for protocol: IIOP");
                break;
            }
            case 3: {
                result.append(" for protocol: Telnet");
                break;
            }
        }
        if (info != null && info.getRemoteAddress() != null) result.append(" to ").append(info.getRemoteAddress()).append(":").append(info.getRemotePort());
        return result.toString();
    }
}
