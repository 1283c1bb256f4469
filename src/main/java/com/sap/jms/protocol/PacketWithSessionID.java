package com.sap.jms.protocol;

/**
 * A packet that belongs to one session of a connection.
 */
public interface PacketWithSessionID {

    int getSessionID() throws BufferUnderflowException, BufferOverflowException;

    void setSessionID(int session_id) throws BufferOverflowException, BufferUnderflowException;
}
