package com.sap.engine.frame;

/**
 * The <code>ApplicationSerivceFrame</code> is an extension to the common <code>ServiceFrame</code> interface that extends the start process with a Java EE specific
 * <code>ApplicationServiceContext</code> argument. A service that belongs to a Java EE container can be
 * implemented on this interface or on the <code>ApplicationFrameAdaptor</code> implementation.<br><br>
 */
public interface ApplicationServiceFrame extends ServiceFrame {

	/**
	 * Starts the implemented service. Service frame classes must implement this method.
	 *
	 * @param serviceContext  with the service context. This argument is accessible through the start-up process of the service. For proper disposal it is wise to store the context in the service frame specific object.
	 *
	 * @throws  ServiceException  thrown if the service cannot be started.
	 */
	public void start(ApplicationServiceContext serviceContext) throws ServiceException;

}
