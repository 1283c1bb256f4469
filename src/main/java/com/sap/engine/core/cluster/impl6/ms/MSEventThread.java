/*
 * Runnable that drains an event queue by running its process loop on the executing thread.
 */
package com.sap.engine.core.cluster.impl6.ms;

class MSEventThread implements Runnable {

	private MSEventQueue eventQueue;

	public MSEventThread(MSEventQueue eventQueue) {
		this.eventQueue = eventQueue;
	}
	public void run() {
		eventQueue.process();
	}
}
