package com.sap.engine.frame;

/**
 * The <code>ApplicationFrameAdaptor</code> is implementation of the <code>ApplicationServiceFrame</code> interface.
 * A class that extends the <code>ApplicationFrameAdaptor</code> can implement the <code>start(ApplicationServiceContext)</code> method in the
 * <code>ApplicationServiceFrame</code> interface.<br><br>
 */
public abstract class ApplicationFrameAdaptor implements ApplicationServiceFrame {
	/**
	 * Stays null until start(ApplicationServiceContext) runs, so getServiceContext() returns null
	 * before the service is started.
	 */
	private ApplicationServiceContext ctx = null;

	/**
	 * Final so subclasses cannot skip storing the context; the context is assigned before start()
	 * so the subclass can already read it there.
	 */
	public final void start(ApplicationServiceContext serviceContext) throws ServiceException {
		ctx = serviceContext;
		start();
	}

	/**
	 * Starts the implemented service. Service frame classes must implement this method.
	 * The service frame classes that extend this adaptor must implement the start() method instead
	 * of the <code>start(ApplicationServiceContext serviceContext)</code>.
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
	public final ApplicationServiceContext getServiceContext() {
		// Returns whatever the last start call stored, which is null if start was never called.
		return ctx;
	}
}
