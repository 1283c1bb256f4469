/*
 * Base for outgoing replies that carries an exception flag and reply service contexts; subclasses
 * write the header used for exception replies.
 */
package com.sap.engine.services.iiop.internal.giop;

import com.sap.engine.services.iiop.CORBA.CodeSetChooser;

import org.omg.CORBA.ORB;
import org.omg.IOP.ServiceContext;

public abstract class ClientReply extends OutgoingMessage {

    protected boolean exception;

    public ServiceContext[] replyContexts;

    protected ClientReply(ORB orb, CodeSetChooser csc) {
        super(orb, csc);
    }

    /**
     * Subclasses write the message header for an exception reply with the given reply status byte.
     */
    protected abstract void writeExceptionMessageHeader(byte status);
}
