/*
 * Runs a received message on a worker thread: run delegates to process, which calls the subclass's
 * processInternal and then removes the message from its connection. Any throwable from processing
 * is handed to the subclass's fail hook. Cancellation removes the message from the connection and
 * asks the monitor set through setMonitor, if any, to stop the work.
 */
package com.sap.engine.interfaces.cross.io;

import com.sap.engine.interfaces.cross.logger.CrossLogger;

/**
 * Specification of the incoming worker.
 */
public abstract class IncomingMessage extends Message implements Runnable {

	private MessageMonitor monitor;
	
	public IncomingMessage(Connection connection) {
		super(connection);
	}

	/**
	 * Processes this message.
	 */
	public final void process() {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("IncomingMessage.process()","processing message " + this);
		}
		try {
			processInternal();
			// Reached only when processInternal returns normally; a throwing message skips this
			// removal here.
			connection.removeIncomingMessage(this);
			if (CrossLogger.getLocation().bePath()) {
				CrossLogger.getLocation().pathT("IncomingMessage.process()","finished processing: " + this);
			}
		} catch(Throwable throwable) {
			try {
				fail(throwable);
			} catch(Throwable thr) {
				// If fail itself throws, a fatal error from processing still wins over fail's
				// exception.
				if (throwable instanceof ThreadDeath || throwable instanceof VirtualMachineError) {
				    throw (Error)throwable;
				}
				throw thr;
			}
			// Other throwables stop here once fail has handled them; only ThreadDeath and
			// VirtualMachineError propagate.
			if (throwable instanceof ThreadDeath || throwable instanceof VirtualMachineError) {
			    throw (Error)throwable;
			}
		}
	}
	
	/*
	 * Runs process().
	 */
	public final void run() {
		process();
	}

	public void setMonitor(MessageMonitor monitor) {
		this.monitor = monitor;
	}
	
	/**
	 * Tries to cancel worker execution.
	 * @return true if execution was canceled.
	 */
	@Override
	public boolean cancel() {
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("IncomingMessage.cancel()","canceling message " + this);
		}
		// Removal comes before asking the monitor, so the message leaves the connection even when
		// cancel returns false.
		connection.removeIncomingMessage(this);
		// With no monitor set, cancel returns false.
		if (monitor != null) {
			boolean canceled = monitor.cancel();
			if (canceled) {
				if (CrossLogger.getLocation().bePath()) {
					CrossLogger.getLocation().pathT("IncomingMessage.cancel()","canceled message " + this);
				}
				return true;
			}
		}
		if (CrossLogger.getLocation().bePath()) {
			CrossLogger.getLocation().pathT("IncomingMessage.cancel()","cancel failed for message " + this);
		}
		return false;
	}

	/**
	 * Processes message info.
	 */
	public abstract void processInternal();

	public abstract void fail(Throwable throwable);

}
