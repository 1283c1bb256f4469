package com.sap.engine.frame;

/**
 * The <code>CommunicationFrameAdaptor</code> is implementation of the <code>CommunicationServiceFrame</code> interface.
 * A class that extends the <code>CommunicationFrameAdaptor</code> can implement the <code>start(CommunicationServiceContext)</code> method in the
 * <code>CommunicationServiceFrame</code> interface.<br>
 */
public abstract class CommunicationFrameAdaptor implements CommunicationServiceFrame {
	/**
	 * Stays null until start(CommunicationServiceContext) runs, so getServiceContext() returns
	 * null before the service is started.
	 */
	private CommunicationServiceContext ctx = null;

	/**
	 * Final so subclasses cannot bypass storing the context; it is stored before start() so the
	 * subclass implementation can already use getServiceContext().
	 */
	public final void start(CommunicationServiceContext serviceContext) throws ServiceException {
		ctx = serviceContext;
		start();
	}

	/**
	 * Starts the implemented service. Service frame classes must implement this method.
	 * The service frame classes that extend this adaptor must implement the start() method instead
	 * of the <code>start(CommunicationServiceContext serviceContext)</code>.
	 *
	 * @throws  ServiceException  thrown if the service cannot be started.
	 */
	public abstract void start() throws ServiceException;

	/**
	 * Stops the implemented service. Service frame classes must implement this method.
	 *
	 * @throws  ServiceRuntimeException  thrown if the service cannot be stopped.
	 */
	public abstract void stop() throws ServiceRuntimeException;

	/**
	 * Returns the context of the service.
	 *
	 * @return  with the service context.
	 */
	public final CommunicationServiceContext getServiceContext() {
		// Returns the context from the last start call, or null if the service was never started.
		return ctx;
	}
}
