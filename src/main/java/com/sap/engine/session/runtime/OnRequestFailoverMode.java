/*
 * Failover mode whose schedule call persists the given session model right away.
 */
package com.sap.engine.session.runtime;

public class OnRequestFailoverMode extends SessionFailoverMode {

    @Override
    public void schedule(RuntimeSessionModel runtime) {
        runtime.persist();
    }

}
