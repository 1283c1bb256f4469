package com.sap.engine.services.cross.server;

import com.sap.engine.frame.core.thread.execution.ExecutionMonitor;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.interfaces.cross.io.MessageMonitor;

/**
 * Class {@link MessageMonitorServerImpl} is the implementation of the
 * <code>MessageMonitor</code> which is returned when a server side 
 * message is processed.
 * 
 * @see IncomingMessage
 * 
 */
public class MessageMonitorServerImpl implements MessageMonitor {

	/**
	 * Field <code>monitor</code> represents monitor of the execution queue.
	 */
	private ExecutionMonitor monitor;
	
	/**
	 * Constructor of the class. Initializes the instance with reference of
	 * the execution monitor.
	 * 
	 * @param monitor
	 *            reference of the execution monitor.
	 */
	public MessageMonitorServerImpl(ExecutionMonitor monitor) {
		this.monitor = monitor;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.cross.io.MessageMonitor#getState()
	 */	
	@Override
	public byte getState() {
		return monitor.getState();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.cross.io.MessageMonitor#getMessage()
	 */
	@Override
	public IncomingMessage getMessage() {
		// The cast holds because putInQueue submits the IncomingMessage itself as the runnable.
		return (IncomingMessage) monitor.getRunnable();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.cross.io.MessageMonitor#cancel(boolean[])
	 */
	@Override
	public boolean cancel(boolean... mayInterrupt) {
		// The interrupt flags are ignored; cancellation is left entirely to the execution monitor.
		return monitor.cancel();
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.cross.io.MessageMonitor#join()
	 */
	@Override
	public void join() {
		monitor.join();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.cross.io.MessageMonitor#process()
	 */
	@Override
	public boolean process() {
		// Delegates to the execution monitor, which may run the queued message in the calling
		// thread.
		return this.monitor.process();
	}
}
