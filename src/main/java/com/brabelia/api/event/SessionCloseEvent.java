package com.brabelia.api.event;

import com.brabelia.api.BrabeLiaSession;

/**
 * A session was closed by its client.
 */
public class SessionCloseEvent extends BrabeLiaEvent {

    private BrabeLiaSession session;

    public SessionCloseEvent(Object source, BrabeLiaSession session) {
        super(source);
        this.session = session;
    }
}
