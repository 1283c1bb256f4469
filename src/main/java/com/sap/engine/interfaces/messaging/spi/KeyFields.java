package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import java.io.Serializable;

/**
 *  The addressing fields of a message: sender and receiver party and service, and the action.
 */
public class KeyFields implements Serializable {

    private static final long serialVersionUID = 42L;

    private Party fromParty;

    private Party toParty;

    private Service fromService;

    private Service toService;

    private Action action;

    public KeyFields(Party fromParty, Party toParty, Service fromService, Service toService, Action action) {
        this.fromParty = fromParty;
        this.toParty = toParty;
        this.fromService = fromService;
        this.toService = toService;
        this.action = action;
    }

    public Party getFromParty() {
        return fromParty;
    }

    public void setFromParty(Party fromParty) {
        this.fromParty = fromParty;
    }

    public Party getToParty() {
        return toParty;
    }

    public void setToParty(Party toParty) {
        this.toParty = toParty;
    }

    public Service getFromService() {
        return fromService;
    }

    public void setFromService(Service fromService) {
        this.fromService = fromService;
    }

    public Service getToService() {
        return toService;
    }

    public void setToService(Service toService) {
        this.toService = toService;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
