package com.sap.jms.protocol;

import javax.transaction.xa.Xid;

/**
 * A packet of the XA protocol, which carries the transaction branch it is about.
 */
public interface PacketWithXID {

    Xid getXID() throws BufferUnderflowException;
}
