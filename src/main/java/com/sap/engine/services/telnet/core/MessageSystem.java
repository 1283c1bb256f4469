/*
 * Wraps the cluster message context so that a message addressed to this node's own cluster id is
 * handed straight to the locally registered listener instead of going through the context. Group
 * sends, and any send while no listener is registered, always use the context. Exceptions thrown
 * by the local listener surface as RemoteClusterException, just as a remote failure would.
 */
package com.sap.engine.services.telnet.core;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.cluster.message.RemoteClusterException;

public class MessageSystem {

    private MessageContext msgCtx;
    private int ownId;
    private MessageListener listener;

    public MessageSystem(MessageContext msgCtx, int ownId) {
        this.msgCtx = msgCtx;
        this.ownId = ownId;
    }

    /**
     * The field is set only after the context accepts the listener, so a
     * ListenerAlreadyRegisteredException leaves the local shortcut unchanged.
     */
    public void registerListener(MessageListener listener) throws ListenerAlreadyRegisteredException {
        msgCtx.registerListener(listener);
        this.listener = listener;
    }

    public void unregisterListener() {
        // Clearing the field first makes later own-id sends fall through to the context.
        listener = null;
        msgCtx.unregisterListener();
    }

    public void send(int clusterId, int messageType, byte[] body, int offset, int length) throws ClusterException {
        if (ownId == clusterId && listener != null) {
            try {
                listener.receive(clusterId, messageType, body, offset, length);
            } catch (Exception e) {
                throw new RemoteClusterException(e, "telnet", ownId, clusterId);
            }
        } else {
            msgCtx.send(clusterId, messageType, body, offset, length);
        }
    }

    public void send(int groupId, byte nodeType, int messageType, byte[] body, int offset, int length) throws ClusterException {
        msgCtx.send(groupId, nodeType, messageType, body, offset, length);
    }

    public MessageAnswer sendAndWaitForAnswer(int clusterId, int messageType, byte[] body, int offset, int length,
            long timeout) throws ClusterException {
        // The local path calls receiveWait directly, so the timeout applies only to the context
        // call below.
        if (ownId == clusterId && listener != null) {
            try {
                return listener.receiveWait(clusterId, messageType, body, offset, length);
            } catch (Exception e) {
                throw new RemoteClusterException(e, "telnet", ownId, clusterId);
            }
        }

        return msgCtx.sendAndWaitForAnswer(clusterId, messageType, body, offset, length, timeout);
    }

    public MultipleAnswer sendAndWaitForAnswer(int groupId, byte nodeType, int messageType, byte[] body, int offset, int length,
            long timeout) throws ClusterException {
        return msgCtx.sendAndWaitForAnswer(groupId, nodeType, messageType, body, offset, length, timeout);
    }

}
