/*
 * Incoming message that holds raw bytes but parses nothing: each read and process step does
 * nothing, request_id gives 0 and getServerReply gives null, so it yields no reply.
 */
package com.sap.engine.services.iiop.internal.giop;

public class EmptyProcessMessage extends IncomingMessage {

    public EmptyProcessMessage(byte[] data) {
        super(data);
    }

    public void process() {
        //todo log bad message!!!
    }

    public void process_initial() {

    }

    protected void readGIOPHeader() {
        
    }

    protected void readMessageHeader() {

    }

    public int request_id() {
        return 0;
    }

    public OutgoingMessage getServerReply() {
        return null;
    }

}
