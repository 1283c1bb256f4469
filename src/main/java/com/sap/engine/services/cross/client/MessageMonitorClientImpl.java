package com.sap.engine.services.cross.client;

import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.io.MessageMonitor;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Wraps the Future of a queued message so callers can poll, wait, cancel or run it themselves.
 */
public class MessageMonitorClientImpl implements MessageMonitor {

	private Future future;
	private IncomingMessage message;

	public MessageMonitorClientImpl(Future future, IncomingMessage message) {
		this.future = future;
		this.message = message;
	}

	public byte getState() {
		if (future.isCancelled()) {
			// State codes: 20 cancelled, 15 done, 5 still pending or running.
			return 20;
		} else if (future.isDone()) {
			return 15;
		} else {
			return 5;
		}
	}

	public IncomingMessage getMessage() {
		return null;
	}

	/**
	 * With no argument the task may be interrupted; otherwise the first value decides.
	 */
	public boolean cancel(boolean... mayInterruptIfRunning) {
		if (mayInterruptIfRunning != null && mayInterruptIfRunning.length != 0) {
			return future.cancel(mayInterruptIfRunning[0]);
		}
		return future.cancel(true);
	}

	/**
	 * Waits for completion; task failures are only printed, not rethrown. On interruption the
	 * interrupt flag of the calling thread is restored.
	 */
	public void join() {
		try {
			future.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}

	public boolean process() {
		// runs the message in the calling thread if it could be taken off the queue
		boolean isCanceled = future.cancel(false);
		if (isCanceled) {
			message.run();
			return true;
		} else {
			return false;
		}
	}

}
