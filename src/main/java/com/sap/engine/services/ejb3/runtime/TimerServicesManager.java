/*
 * Per-bean timer contract: dispatching timeouts by TimerIdentity, the retry count, and gated
 * access to the TimerService.
 */
package com.sap.engine.services.ejb3.runtime;

import javax.ejb.TimerService;

public interface TimerServicesManager {

    public void timeout(TimerIdentity id) throws Throwable;

    public int getTimeoutRetries();

    public TimerService getTimerService()
        throws IllegalStateException;

    public boolean isTimerServiceAllowed();

}
