/*
 * Runnable for a dispatcher thread; it runs the queue's dispatch loop and returns once the loop
 * finds nothing left to take.
 */
package com.sap.engine.services.jmx.server;

public class NotificationDispatcher implements Runnable {
	
	private NotificationQueue queue;
		
	NotificationDispatcher(NotificationQueue queue) {
		this.queue = queue;
	}

	public void run() {
		queue.process();
	}
}
