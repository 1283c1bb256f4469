/*
 * Loopback connection that gives messages straight to a MessageProcessor in the same process
 * instead of sending them over a connector. When the processor type is 2, requests are processed
 * on a new thread through LocalRequestHandler; otherwise they are processed on the caller's thread
 * before sendRequest returns. Replies are always processed synchronously. Calls are tracked so
 * close can fail the ones still pending.
 */
package com.sap.engine.services.cross.fca;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.CrossCall;
import com.sap.engine.interfaces.cross.MessageProcessor;
import com.sap.engine.interfaces.cross.logger.CrossLogger;

import java.io.IOException;
import java.util.HashSet;

public class LocalConnectionImpl implements Connection {

    /**
     * One static id of eight -1 bytes shared by every instance, matching the -1 returned by
     * getIdAslong.
     */
    private static final byte[] id = {-1, -1, -1, -1, -1, -1, -1, -1};
    private MessageProcessor processor;
    private HashSet calls;
    private boolean closed = false;
    private Object metaData = null;
    private ThreadSystem threadSystem;
    private ConnectionProperties props;
    private String underlyingProfile;

    public LocalConnectionImpl(ThreadSystem threadSystem, MessageProcessor processor) {
        this.processor = processor;
        this.threadSystem = threadSystem;
        this.calls = new HashSet();
        // The props have no real address; the protocol comes from the processor type.
        props = new ConnectionProperties("Local Connection", "", -1, "", -1, processor.getType(), 0);
        underlyingProfile = "Local loopback connection";
    }

    public byte[] getId() {
        return id;
    }

    public long getIdAslong() {
        return -1;
    }

    public void sendRequest(byte[] messageBody, int size, CrossCall call) throws IOException {
        if (closed) {
            throw new IOException("Connection closed");
        }

        // The call is registered before dispatch, so notifyCalls can fail it even if the reply has
        // not yet arrived.
        synchronized(calls) {
            calls.add(call);
        }

        // IIOP requests are handled in a separate thread
        if (processor.getType() == 2) {
            if (CrossLogger.getLocation().bePath())
                        CrossLogger.getLocation().pathT("Starting a new app thread to handle a local request");
            threadSystem.startThread(new LocalRequestHandler(processor, messageBody, size, this), "", "Local Request Handler", false, false);
        } else {
            // Any IOException from processing propagates to the caller, and the counters below are
            // then not updated.
            processor.getMessage(messageBody, size, this).process();
        }
        props.incRequestsOut();
        if (call != null) {
            props.incOpenRequestsOut();
        }
        props.incBytesOut(size);
    }

    public void sendReply(byte[] messageBody, int size, byte[] requestId) throws IOException {
        if (closed) {
            throw new IOException("Connection closed");
        }

        // The reply is processed on the caller's thread by the same processor.
        processor.getMessage(messageBody, size, this).process();
        props.incBytesOut(size);
        props.decOpenRequestsIn();
        props.incRepliesOut();
    }

    public int getPeerId() {
        return -1;
    }

    public void close() {
        notifyCalls();
        props.close();
    }

    /**
     * Unlike sendRequest, this is not synchronized on the instance, so only the calls lock orders
     * it against new registrations; fail() runs while that lock is held.
     */
    public void notifyCalls() {
        closed = true;
        synchronized(calls) {
            Object[] arr = calls.toArray();
            for (int i = 0; i < arr.length; i++) {
                CrossCall call = (CrossCall)arr[i];
                if (call != null) {
                    if (CrossLogger.getLocation().bePath())
                        CrossLogger.getLocation().pathT("Failed call " + call + " notified.");
                    call.fail();
                }
                calls.remove(call);
            }
        }
    }

    public void callCompleted(CrossCall call) {
        if (CrossLogger.getLocation().bePath())
            CrossLogger.getLocation().pathT("Call " + call + " completed.");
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

    public boolean isClosed() {
        return closed;
    }

    public boolean isLocal() {
        return true;
    }

    public CrossCall[] getCalls() {
        // Always empty, even while calls are pending.
        return new CrossCall[0];
    }

    /**
     * Monitors are discarded, so close cancels no incoming work here.
     */
    public void addRequestMonitor(Object monitor) {}

    public ConnectionProperties getProperties() {
        return props;
    }

    public String getUnderlyingProfile() {
        return underlyingProfile;
    }

    public void setUnderlyingProfile(String profile) {
        underlyingProfile = profile;
    }
}
