package com.sap.jms.protocol.notification;

import com.sap.jms.protocol.BufferOverflowException;
import com.sap.jms.protocol.BufferUnderflowException;
import com.sap.jms.protocol.PacketWithSessionIDImpl;

/**
 * Layout of the producer packets: session ID (int) at 0, producer ID (long) at 4.
 */
class ProducerBasePacket extends PacketWithSessionIDImpl {

    static final protected int POS_PRODUCER_ID = 4;
    static final protected int SIZE = 12;

    protected ProducerBasePacket() {
    }

    protected ProducerBasePacket(byte type, int session_id, long producer_id) throws BufferOverflowException {
        super(type, SIZE, session_id);
        setLong(POS_PRODUCER_ID, producer_id);
    }

    public long getProducerID() throws BufferUnderflowException {
        return getLong(POS_PRODUCER_ID);
    }
}
