/*
 * Turns a call into a fire-and-forget one. accept captures the message and a copy of the caller's
 * invocation context with a fresh request scope, hands itself to the environment to run on another
 * thread and returns an empty value result at once. run then installs the copied context on that
 * thread and forwards the message to the target proxy.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.SCAEnvironment;
import com.sap.engine.interfaces.sca.runtime.SCAProxy;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Result;
import com.sap.engine.services.sca.runtime.scope.RequestScope;

public class OneWayProxy implements SCAProxy, Runnable {
	private SCAProxy        iTargetProxy;
	private SCAEnvironment  iFacade;

	private Message         iMessage;
	private InvocationContext iOurWire;

	public OneWayProxy(SCAProxy targetProxy, SCAEnvironment facade) {
		iTargetProxy = targetProxy;
		iFacade      = facade;
	}

	public Result accept(Message msg) {
		iMessage = msg;
		InvocationContext currentWire = InvocationContext.getCurrentValue();
		// The calling thread must have a current InvocationContext.
		iOurWire = currentWire.cloneWire(new RequestScope());

		iFacade.startThread(this, false);

		return new Result(null, null, true);
	}

	public void run() {
		InvocationContext.setCurrentValue(iOurWire);
		try {
			// Holding the target proxy's lock makes one-way deliveries through the same target
			// proxy instance run one at a time.
			synchronized (iTargetProxy) {
				iTargetProxy.accept(iMessage);
			}
		} finally {
			// The context is cleared even if the target throws, so the worker thread keeps no
			// context from this call.
			InvocationContext.setCurrentValue(null);
		}
	}
}
