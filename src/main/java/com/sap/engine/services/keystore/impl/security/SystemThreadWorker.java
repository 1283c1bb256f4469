package com.sap.engine.services.keystore.impl.security;

import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;

import java.security.PrivilegedAction;

/**
 * Runs PrivilegedActions on a dedicated thread and hands the result back to the caller.
 */
public class SystemThreadWorker implements Runnable {

	private PrivilegedAction action;

	private Object result;

	/**
	 * One static lock object shared by all instances.
	 */
	public final static Object lock = new Object();

	private final Object workerLock = new Object();

	private boolean isWorkerAlive = false; 

	public SystemThreadWorker() {

	}

	/**
	 * Synchronized so only one caller at a time can set action and wait for its result.
	 */
	public synchronized Object execAction(PrivilegedAction action)
			throws InterruptedException {
		this.action = action;
		synchronized (workerLock) {
			// This waits until run() has started; otherwise the notify below could be lost.
			if (!isWorkerAlive) {
				// the worker is not started yet -> wait for its start
				try {
					workerLock.wait();
				} catch (InterruptedException ie) {
					throw ie;
				}
			}
			// sends notify to the worker that there is a new action to
			// execute
			workerLock.notify();
			// waits until this action is executed
			workerLock.wait();
		}
		return result;
	}

	public void run() {
		synchronized (workerLock) {
			// The flag is set under the lock and then signalled to a caller that may be waiting in
			// execAction.
			isWorkerAlive = true;
			workerLock.notify();
			while (true) {
				try {
					workerLock.wait();
				} catch (InterruptedException ie) {
					KeystoreResourceAccessor.traceThrowable(100, 
                            "SystemThreadWorker.run.wait was interrupted", 
                            ie);
					continue;
				}
				// After an interrupt the loop goes back to waiting for a new action.
				result = action.run();
				// notify that the action was finished
				workerLock.notify();
			}
		}
	}
}
