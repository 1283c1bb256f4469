package com.sap.engine.interfaces.messaging.api;

import java.io.Serializable;

/**
 *  Identifies a message in the messaging system: its message id together with its direction,
 *  since an inbound and an outbound message may carry the same id. The string form is
 *  "id(DIRECTION)", e.g. "abc(OUTBOUND)", which the archive and log readers parse back.
 */
public class MessageKey implements Serializable {

    private static final long serialVersionUID = 42L;

    private final String messageId;

    private final MessageDirection direction;

    public MessageKey(String messageId, MessageDirection direction) {
        this.messageId = messageId;
        this.direction = direction;
    }

    /**
     * Returns the message id.
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * Returns the direction of the message.
     */
    public MessageDirection getDirection() {
        return direction;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof MessageKey)) {
            return false;
        }
        MessageKey other = (MessageKey) obj;
        return (messageId == null ? other.messageId == null : messageId.equals(other.messageId))
            && (direction == null ? other.direction == null : direction.equals(other.direction));
    }

    public int hashCode() {
        return (messageId == null ? 0 : messageId.hashCode()) * 31 + (direction == null ? 0 : direction.hashCode());
    }

    /**
     * Returns "id(DIRECTION)".
     */
    public String toString() {
        return messageId + "(" + direction + ")";
    }
}
