package com.brabelia.api.event;

import com.brabelia.api.BrabeLiaSession;

/**
 * The connection of a session to the server was lost (the heartbeat failed).
 */
public class SessionLostEvent extends BrabeLiaEvent {

    private BrabeLiaSession session;

    public SessionLostEvent(Object source, BrabeLiaSession session) {
        super(source);
        this.session = session;
    }
}
