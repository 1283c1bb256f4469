package com.sap.engine.services.textcontainer.message;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.services.textcontainer.TextContainerException;
import com.sap.engine.services.textcontainer.dbaccess.ContextData;

/**
 * Tells the text container on the other server nodes that data it buffers changed in the database.
 * The message carries a short of flags naming what changed; UPDATE_CONTEXTS (64, sent by
 * ContextData when it made a new context ID) makes a node drop its buffered context IDs, among them
 * the contexts it had found missing.
 */
public class TextContainerMessageSender implements MessageListener {

    /** The type of the update message. */
    public static final int UPDATE_MESSAGE = 1;

    /** Flag of the update message: the contexts and their IDs changed. */
    public static final short UPDATE_CONTEXTS = 64;

    private static MessageContext messageContext;

    private TextContainerMessageSender() {
    }

    /** Called by the service's start: sends over the given context and listens to the other nodes. */
    public static synchronized void init(MessageContext context) throws ListenerAlreadyRegisteredException {
        context.registerListener(new TextContainerMessageSender());
        messageContext = context;
    }

    /** Called by the service's stop. */
    public static synchronized void close() {
        if (messageContext != null) {
            messageContext.unregisterListener();
            messageContext = null;
        }
    }

    /**
     * Sends the flags to all server nodes.
     *
     * @throws TextContainerException if the service is not started or the cluster does not take the message
     */
    public static void sendUpdateMessage(short flags) throws TextContainerException {
        MessageContext context = messageContext;
        if (context == null) {
            throw new TextContainerException("The text container service is not started");
        }
        byte[] body = new byte[] { (byte) (flags >> 8), (byte) flags };
        try {
            // -1 and 2: all nodes of type server
            context.send(-1, (byte) 2, UPDATE_MESSAGE, body, 0, body.length);
        } catch (ClusterException e) {
            throw new TextContainerException("Update message " + flags + " not sent", e);
        }
    }

    public void receive(int clusterId, int messageType, byte[] body, int offset, int length) {
        if (messageType != UPDATE_MESSAGE || length < 2) {
            return;
        }
        short flags = (short) (((body[offset] & 0xFF) << 8) | (body[offset + 1] & 0xFF));
        if ((flags & UPDATE_CONTEXTS) != 0) {
            ContextData.clear();
        }
    }

    public MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) {
        receive(clusterId, messageType, body, offset, length);
        return null;
    }
}
