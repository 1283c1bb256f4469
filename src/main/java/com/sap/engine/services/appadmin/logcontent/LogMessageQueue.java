/*
 * Bounded FIFO of log records shared by the code that enqueues them and PopWorker, which drains
 * them; every method synchronizes on the queue. A record arriving while 5000 are held is dropped
 * and limitExceeded becomes true, until the next accepted record resets it to false.
 */
package com.sap.engine.services.appadmin.logcontent;

import com.sap.tc.logging.LogRecord;

import java.util.ArrayList;

public class LogMessageQueue {

	private ArrayList<LogRecord> queue = new ArrayList<LogRecord>();
	private static final int QUEUE_LIMIT = 5000;
	private boolean limitExceeded;
	
	public synchronized void enqueueLogRecord(LogRecord logRecord) {
		if (queue.size() < QUEUE_LIMIT) {
			limitExceeded = ! queue.add(logRecord);
		} else {
			limitExceeded = true;
		}
	}
	
	public synchronized LogRecord dequeue() {
		if (queue.size() > 0) {
			// Removing index 0 shifts the whole ArrayList, so each dequeue costs time in
			// proportion to the queue length.
			LogRecord lr = queue.get(0);
			queue.remove(0);
			return lr;
		}
		
		return null;
	}
	
	public synchronized int size() {
		return queue.size();
	}
	
	public synchronized boolean isLimitExceeded() {
		return limitExceeded;
	}
}
