package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.BufferOverflowException;
import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketWithSessionIDImpl;

/**
 * Layout of the queue browser packets: session ID (int) at 0, browser ID (long) at 4.
 */
class QueueBrowserBasePacket extends PacketWithSessionIDImpl {

    static final protected int POS_BROWSER_ID = 4;
    static final protected int SIZE = 12;

    protected QueueBrowserBasePacket() {
    }

    protected QueueBrowserBasePacket(byte type, int session_id, long browser_id) throws BufferOverflowException {
        super(type, SIZE, session_id);
        setLong(POS_BROWSER_ID, browser_id);
    }

    public long getBrowserID() throws BufferUnderflowException {
        return getLong(POS_BROWSER_ID);
    }
}
