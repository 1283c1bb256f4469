package com.sap.engine.interfaces.security;

/**
 *  Told when the security session it is registered with ends: removed on this node, or ended by
 *  the user's log-out.
 */
public interface SessionListener {

    void onSessionLocallyRemoved();

    void onUserLogOut();
}
