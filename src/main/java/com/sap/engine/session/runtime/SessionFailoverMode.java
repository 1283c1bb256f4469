/*
 * Base failover mode whose schedule does nothing; subclasses override it to persist or passivate
 * sessions.
 */
package com.sap.engine.session.runtime;

public class SessionFailoverMode {

    public void schedule(RuntimeSessionModel runtime) {
    }

}
