/*
 * Adapts a service's MessageListener to the manager's internal listener interface. process calls
 * receiveWait for a request and returns its answer through ms_sendResponse; for a one-way message
 * it calls receive. A listener throwable, a null answer or an IllegalArgumentException from
 * sending becomes an error answer. For a local P2PMessage, the exception is attached to the
 * message and an empty answer is sent. Otherwise a serialized RemoteClusterException forms the
 * answer body. Lazy messages are also counted in the DataCenter, and a static ClusterCallback,
 * when set, is told when handling enters, when it ends and, for requests, when an answer is ready.
 */
package com.sap.engine.core.cluster;

import com.sap.engine.core.cluster.analysis.ClusterCallback;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.core.cluster.impl6.DataCenter;
import com.sap.engine.core.cluster.impl6.ms.MSUtil;
import com.sap.engine.core.cluster.impl6.p2pnio.P2PMessage;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.NullAnswerException;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * MessageListenerWrapper - It is the wrapper of the messageListener registered
 * to the messaging service. It catches all exceptions.
 */
public class MessageListenerWrapper implements InternalMessageListenerWithCallBack {

    protected static final Location loc = Location.getLocation(MessageListenerWrapper.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
    private MessageListener listener;
    private int serviceID;
    private String serviceName;
    private int ownClusterID;
    private DataCenter dataCenter;
    private ClusterManagerImpl clusterManagerImpl;

    /**
     * Static, so setCallBackInterface on any one wrapper sets the callback for every wrapper; null
     * means no analysis calls are made.
     */
    private static ClusterCallback callBack;

    public MessageListenerWrapper(ClusterManagerImpl clusterManagerImpl, int ownClusterID, int serviceID, String serviceName, MessageListener listener) {
        this.listener = listener;
        this.ownClusterID = ownClusterID;
        this.serviceID = serviceID;
        this.serviceName = serviceName;
        this.clusterManagerImpl = clusterManagerImpl;
        dataCenter = clusterManagerImpl.getDataCenter();
    }

    public MessageListener getListener() {
        return listener;
    }

    public void process(int clusterID, MessageObject message) {
        String method = "process(int, com.sap.engine.core.cluster.MessageObject)";
        if (message.isRequest()) {
            if (message.isLazy()) {
                // Lazy requests are counted by body length before the listener runs.
                dataCenter.requestReceived(serviceID, message.getLength());
            }
            Object id = null;
            Exception ex = null;
            if (callBack != null) {
                // The returned id is passed to the processed and exit calls so the analysis side
                // can pair them with this entry.
                id = callBack.receiveRequestEnter(serviceID, serviceName, clusterID,
                        new com.sap.engine.core.cluster.analysis.ClusterCallback.AnalysisMessageObject(message.getMessageType(),
                                message.getBody(), message.getOffset(), message.getLength(), message.isRequest(), message.isLazy(),
                                message.isRemoteException()));
            }
            MessageAnswer answer = null;
            // Holds only OutOfMemoryError or ThreadDeath, which are rethrown at the end, after the
            // error answer has been sent and the exit callback has run.
            Error err = null;
            try {
                try {
                    try {
                        answer = listener.receiveWait(clusterID, message.getMessageType(), message.getBody(),
                                message.getOffset(), message.getLength());
                    } catch (Throwable t) {
                        if (t instanceof OutOfMemoryError || t instanceof ThreadDeath) {
                            err = (Error) t;
                        }
                        if (loc.beLogged(100)) {
                            loc.traceThrowableT(100, "MSLib: Caught exception thrown by cluster listener[" + listener.getClass() + "]", t);
                        }
                        // A local P2P request gets the throwable itself and an empty answer, so
                        // nothing is serialized.
                        if ((message instanceof P2PMessage) && ((P2PMessage) message).isLocal()) {
                            answer = new MessageAnswer();
                            ((P2PMessage) message).setLocalException(t);
                        } else {
                            // wrap is true here, so the listener's throwable and its cause chain
                            // are replaced by ThrowableWrapper copies that carry the class names
                            // only as strings.
                            byte[] b = serializeException(t, clusterID, true);
                            answer = new MessageAnswer(b);
                        }
                        // Set on both paths, so the response is flagged as an exception for the
                        // local case as well as the remote one.
                        message.setRemoteException(true);
                    }
                    // Reached when receiveWait returned null without throwing; this is also
                    // treated as an error.
                    if (answer == null) {
                        // Null-answer exception.
                        NullAnswerException nAEx = new NullAnswerException(serviceName, clusterID, ownClusterID);
                        if (loc.bePath()) {
                            loc.pathT(method, nAEx.getLocalizedMessage());
                        }
                        if ((message instanceof P2PMessage) && ((P2PMessage) message).isLocal()) {
                            answer = new MessageAnswer();
                            ((P2PMessage) message).setLocalException(nAEx);
                        } else {
                            // wrap is false, so the NullAnswerException is serialized as it is.
                            byte[] b = serializeException(nAEx, clusterID, false);
                            answer = new MessageAnswer(b);
                        }
                        message.setRemoteException(true);
                    }
                } finally {
                    if (callBack != null) {
                        // Reports the final answer, whether normal or error, before any attempt to
                        // send it.
                        callBack.receiveRequestMessageProcessed(id, new com.sap.engine.core.cluster.analysis.ClusterCallback.AnalysisMessageAnswer(answer.getMessage(),
                                answer.getOffset(), answer.getLength()));
                    }
                }
                try {
                    clusterManagerImpl.ms_sendResponse(message, answer.getMessage(), answer.getOffset(), answer.getLength());
                } catch (ClusterException e) {
                    // A ClusterException is only traced and kept for the exit callback; no
                    // response is sent again.
                    ex = e;
                    LoggingHelper.traceThrowable(500, loc, method, e);
                } catch (IllegalArgumentException ie) {
                    loc.errorT(method, MSUtil.getLocalizedMessage("kernel_2217"), new Object[]{serviceName});
                    LoggingHelper.traceThrowable(500, loc, method, ie);
                    if ((message instanceof P2PMessage) && ((P2PMessage) message).isLocal()) {
                        answer = new MessageAnswer();
                        ((P2PMessage) message).setLocalException(ie);
                    } else {
                        byte[] b = serializeException(ie, clusterID, false);
                        answer = new MessageAnswer(b);
                    }
                    message.setRemoteException(true);
                    try {
                        clusterManagerImpl.ms_sendResponse(message, answer.getMessage(), answer.getOffset(), answer.getLength());
                    } catch (Exception e) {
                        ex = e;
                        LoggingHelper.traceThrowable(500, loc, method, e);
                    }
                }
            } finally {
                if (callBack != null) {
                    // Runs whether or not sending succeeded; ex stays null when the response went
                    // out.
                    callBack.receiveRequestExit(id, ex);
                }
            }
            if (err != null) throw err;
        } else {
            if (message.isLazy()) {
                // Lazy one-way messages are counted separately from requests.
                dataCenter.messageReceived(serviceID, message.getLength());
            }
            Object id = null;
            Exception ex = null;
            if (callBack != null) {
                id = callBack.receiveOnewayMessageEnter(serviceID, serviceName, clusterID,
                        new com.sap.engine.core.cluster.analysis.ClusterCallback.AnalysisMessageObject(message.getMessageType(),
                                message.getBody(), message.getOffset(), message.getLength(), message.isRequest(), message.isLazy(),
                                message.isRemoteException()));
            }

            try {
                // No answer exists for one-way messages; Exceptions are caught and traced, while
                // Errors pass through after the exit callback.
                listener.receive(clusterID, message.getMessageType(), message.getBody(), message.getOffset(), message.getLength());
            } catch (Exception e) {
                ex = e;
                loc.traceThrowableT(500, "MSLib: Caught unchecked exception thrown by cluster listener[" + listener.getClass() + "]", e);
            } finally {
                if (callBack != null) {
                    callBack.receiveOnewayMessageExit(id, ex);
                }
            }
        }
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder();
        // Example: the identity string, then "->", then the listener's class name and its own
        // toString in brackets.
        return buff.append(super.toString()).append("->").append(listener.getClass().getName()).append('[').append(listener.toString()).append(']').toString();
    }

    /**
     * Returns null if an IOException stops serialization; callers still build a MessageAnswer from
     * the result.
     */
    private byte[] serializeException(Throwable e, int clusterID, boolean wrap) {
        byte[] b = null;
        try {
            // Records the service, this node's ID as ownClusterID and the requesting node's
            // clusterID.
            RemoteClusterException ce = new RemoteClusterException(wrap ? wrapThrowable(e) : e, serviceName, ownClusterID, clusterID);
            ByteArrayOutputStream   bout = null;
            bout = new ByteArrayOutputStream();
            ObjectOutputStream cnout = new ObjectOutputStream(bout);
            cnout.writeObject(ce);
            b = bout.toByteArray();
        } catch (IOException ioe) {
            if (loc.beLogged(500)) {
                loc.traceThrowableT(500, "", ioe);
            }
        }
        return b;
    }

    public void setCallBackInterface(ClusterCallback cb) {
        callBack = cb;
    }


    /**
     * Builds a matching chain by recursion; for example, A caused by B, with B having no cause,
     * becomes ThrowableWrapper(A, ThrowableWrapper(B)).
     */
    private ThrowableWrapper wrapThrowable(Throwable t) {
        if (t.getCause() != null) {
            return new ThrowableWrapper(t, wrapThrowable(t.getCause()));
        }
        return new ThrowableWrapper(t);
    }

    /**
     * Keeps only the message, the stack trace and the class name string of the throwable it
     * copies.
     */
    private static class ThrowableWrapper extends Exception {
        private final String className;

        public ThrowableWrapper(Throwable t) {
            super(t.getMessage());
            setStackTrace(t.getStackTrace());
            className = t.getClass().getName();

        }

        public ThrowableWrapper(Throwable t, Throwable cause) {
            super(t.getMessage(), cause);
            setStackTrace(t.getStackTrace());
            className = t.getClass().getName();
        }

        @Override
        public String toString() {
            String s = className;
            String message = getLocalizedMessage();
            // Example: class name java.lang.IllegalStateException with message "x" gives "Wrapped
            // remote exception: java.lang.IllegalStateException: x"; with a null message, only the
            // class name follows the prefix.
            return "Wrapped remote exception: " + (message != null ? (s + ": " + message) : s);
        }
    }
}
