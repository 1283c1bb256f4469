package com.sap.jms.protocol;

/**
 * A packet that belongs to one session: the session ID is the int at the start of the body.
 */
public class PacketWithSessionIDImpl extends PacketImpl implements PacketWithSessionID {

    protected static final int POS_SESSION_ID = 0;

    public PacketWithSessionIDImpl() {
    }

    /**
     * @param size size of the body, the 4 bytes of the session ID included
     */
    public PacketWithSessionIDImpl(byte type, int size, int session_id) throws BufferOverflowException {
        super(type, size);
        setInt(POS_SESSION_ID, session_id);
    }

    public int getSessionID() throws BufferUnderflowException {
        return getInt(POS_SESSION_ID);
    }

    public void setSessionID(int session_id) throws BufferOverflowException {
        setInt(POS_SESSION_ID, session_id);
    }
}
