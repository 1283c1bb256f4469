/*
 * Failover mode that activates the session with a null argument, then hands it to the execution
 * context from SessionExecContext for scheduled passivation.
 */
package com.sap.engine.session.runtime;

import com.sap.engine.session.exec.SessionExecContext;

public class OnThreadEndFailoverMode extends SessionFailoverMode {

    @Override
    public void schedule(RuntimeSessionModel runtime) {
        runtime.activate(null);
        SessionExecContext.getExecutionContext().sheduleSessionPasivation(runtime);
    }

}
