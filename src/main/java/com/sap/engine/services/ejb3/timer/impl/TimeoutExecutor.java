/*
 * Delivers EJB timer timeouts as the session invalidation callback of the timer session domain:
 * handle runs when a timer session expires after its max inactive interval. handle renews the
 * holder, finds the bean's container and calls its timeout. It then resets or shortens the
 * session's inactive interval, which schedules either the next delivery or a retry. Afterwards it
 * commits access to keep the session alive, or removes the session to end a single-event timer.
 */
package com.sap.engine.services.ejb3.timer.impl;

import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.TimerServicesManager;
import com.sap.engine.session.SessionNotFoundException;
import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.callback.CallbackHandler;
import com.sap.engine.session.runtime.ejb.EJBRuntimeSessionModel;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

class TimeoutExecutor implements CallbackHandler {

	public void handle(Callback c) {
		TransactionalHolder sh = (TransactionalHolder)c;

		TimerSession timer;

		try {
			sh.renew();
			timer = (TimerSession)sh.getSession();
		} catch (SessionNotFoundException snfe) {
			throw new RuntimeException(snfe);
		}
		
		EnterpriseBeanContainer container = ContainerRepository.getContainerRepository().getEnterpriseBeanContainer(timer.getTimerIdentity().getInstanceIdentity().getBeanIdentity());
		if (container == null) {
			TimerServiceModuleImpl.LOCATION.errorT("Timeout will not be delivered to bean [" + timer.getTimerIdentity().getInstanceIdentity() + "] because its container was not found.");
			return;
		}
		
		TimerServicesManager timerManager = container.getTimerServicesManager();
		
		// Retries left before this attempt; e.g. with 2 allowed retries and 1 missed timeout, 1
		// remains.
		int remainingRetries = timerManager.getTimeoutRetries() - timer.getMissedTimeouts();
		
		try {		
			timerManager.timeout(timer.getTimerIdentity());		
			timer.setMissedTimeouts(0);		
			// Restores the inactive interval to the timer's period in whole seconds, so the
			// session expires again one interval later; cutoff keeps this value at least 1 s and
			// within int range.
			timer.setMaxInactiveInterval((int)(TimerServiceImpl.cutoff(timer.getIntervalDuration()) / 1000));

			if (!timer.isSingleEvent()) {
				timer.setNextTimeout(System.currentTimeMillis() + (timer.getMaxInactiveInterval() * 1000L));
			}
			// Zero marks success, so a single-event timer falls through to removal below.
			remainingRetries = 0;
		} catch (Throwable t) {
			TimerServiceModuleImpl.LOCATION.traceThrowableT(100, "Exception in ejbTimeout method of bean [" + timer.getTimerIdentity().getInstanceIdentity() + "]. " +
					                       "Timeout will be retried " + remainingRetries + " times.", t);
			if (remainingRetries > 0) {
				// Counts the failure; once the allowed retries are used up, remainingRetries
				// reaches 0 and the timer returns to its normal schedule.
				timer.setMissedTimeouts(timer.getMissedTimeouts() + 1);
				timer.setMaxInactiveInterval(1); // cause the timeout to be retried immediately 
			} else {
				timer.setMissedTimeouts(0);
				timer.setMaxInactiveInterval((int)(TimerServiceImpl.cutoff(timer.getIntervalDuration()) / 1000));
				if (!timer.isSingleEvent()) {
					timer.setNextTimeout(System.currentTimeMillis() + (timer.getMaxInactiveInterval() * 1000L));
				}
			}
		}
		
		try {
			if (remainingRetries > 0 && timer.isSingleEvent()) {
				// single event timer is being retried after failed ejbTimeout
				commitAccess(sh, timer);
			} else if (! timer.isSingleEvent()) {
				// interval timer
				commitAccess(sh, timer);
			} else {
				// Reached by a single-event timer that succeeded or has used up its retries.
				sh.remove();
			}
		} catch (Exception e) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, e, "ASJ.ejb.006000", "It is possible that subsequent timeouts will not be delivered to bean [{0}]", new Object[] {timer.getTimerIdentity().getInstanceIdentity()});
		}

	}
	
	private void commitAccess(TransactionalHolder sh, TimerSession timer) throws Exception {
		boolean priorFinalCommitAccess = true;
		
		boolean create = false;
		String sessionId = timer.sessionId(); 
		
		EJBRuntimeSessionModel m =
			(EJBRuntimeSessionModel)sh.getDomain().runtimeSessionModel(sessionId, create);
		// The flag is raised only around commitAccess and is cleared in finally, even if the
		// commit throws.
		m.priorFinalCommitAccess(priorFinalCommitAccess);
		try {
			sh.commitAccess();
		} finally {
			priorFinalCommitAccess = false;
			m.priorFinalCommitAccess(priorFinalCommitAccess);
		}		
	}
	

	public String handlerName() {
		return "session.SessionInvalidationCallback";
	}

}
