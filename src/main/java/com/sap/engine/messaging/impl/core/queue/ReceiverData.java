/*
 * Serializable holder of a message's receiver party, receiver service and action, copied either
 * directly or from a QueueMessage's wrapped message. Subclasses decide whether the data belongs to
 * an ICO message and how it is rendered as a string.
 */
package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;

import java.io.Serializable;

public abstract class ReceiverData implements Serializable {

    /**
     * Fixed so that serialized instances keep the same stream version when the class changes.
     */
    private static final long serialVersionUID = 42L;
    
    protected Party toParty;
    protected Service toService;
    protected Action action;

    protected ReceiverData(Party toParty, Service toService, Action action) {
        this.toParty = toParty;
        this.toService = toService;
        this.action = action;
    }

    /**
     * qMsg and its wrapped message must be non-null; the three values are copied by reference.
     */
    protected ReceiverData(QueueMessage qMsg) {
        this(qMsg.getTransportableMessage().getToParty(), qMsg.getTransportableMessage().getToService(), qMsg
                .getTransportableMessage().getAction());
    }

    public abstract boolean isICOMessage();

    public abstract String getReceiverDataString();

    public Party getToParty() {
        return toParty;
    }

    public Service getToService() {
        return toService;
    }

    public Action getAction() {
        return action;
    }

}
