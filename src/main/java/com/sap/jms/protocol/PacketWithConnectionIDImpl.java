package com.sap.jms.protocol;

/**
 * A packet that belongs to one connection: the connection (client) ID is the long at the start
 * of the body, and the subclass's fields follow at position 8.
 */
public class PacketWithConnectionIDImpl extends PacketImpl {

    protected static final int POS_CONNECTION_ID = 0;

    public PacketWithConnectionIDImpl() {
    }

    /**
     * @param size size of the body, the 8 bytes of the connection ID included
     */
    public PacketWithConnectionIDImpl(byte type, int size, long client_id) throws BufferOverflowException {
        super(type, size);
        setLong(POS_CONNECTION_ID, client_id);
    }

    public long getConnectionID() throws BufferUnderflowException {
        return getLong(POS_CONNECTION_ID);
    }
}
