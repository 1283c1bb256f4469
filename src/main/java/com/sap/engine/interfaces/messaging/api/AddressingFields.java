package com.sap.engine.interfaces.messaging.api;

import java.io.Serializable;

/**
 *  The addressing fields of a message as events report them: sender party and service,
 *  receiver party and service, and the action.
 */
public class AddressingFields implements Serializable {

    private static final long serialVersionUID = 42L;

    private final Party fromParty;

    private final Service fromService;

    private final Party toParty;

    private final Service toService;

    private final Action action;

    public AddressingFields(Party fromParty, Service fromService, Party toParty, Service toService, Action action) {
        this.fromParty = fromParty;
        this.fromService = fromService;
        this.toParty = toParty;
        this.toService = toService;
        this.action = action;
    }

    public Party getFromParty() {
        return fromParty;
    }

    public Service getFromService() {
        return fromService;
    }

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
