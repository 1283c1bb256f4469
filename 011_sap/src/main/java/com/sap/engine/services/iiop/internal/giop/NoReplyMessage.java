/*
 * Outgoing message that writes no GIOP or message header and reports request id -1; one shared
 * instance is built at class load from the communication layer's ORB.
 */
package com.sap.engine.services.iiop.internal.giop;

import com.sap.engine.services.iiop.system.CommunicationLayer;

import org.omg.CORBA.ORB;

public class NoReplyMessage extends OutgoingMessage {

    public static NoReplyMessage _this = new NoReplyMessage(CommunicationLayer.getORB());

    protected NoReplyMessage(ORB orb) {
        super(orb, null);
    }

    public int getRequestId() {
        return -1;
    }

    protected void writeGIOPHeader() {
    }

    protected void writeMessageHeader() {
    }
}
