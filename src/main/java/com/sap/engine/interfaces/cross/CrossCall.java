package com.sap.engine.interfaces.cross;

/**
 *  A call sent over a cross connection that waits for its reply. The connection fails the calls
 *  still open when it closes.
 */
public interface CrossCall {

    /**
     * The call gets no reply, since its connection closed.
     */
    void fail();
}
