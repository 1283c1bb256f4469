package com.sap.engine.frame;

/**
 * The <code>CommunicationServiceFrame</code> is an extension to the common <code>ServiceFrame</code> interface that extends the start process with a communication specific
 * <code>CommunicationServiceContext</code> argument. A communication related service should be implemented on this interface or on the
 * <code>CommunicationFrameAdaptor</code> implementation.<br>
 */
public interface CommunicationServiceFrame extends ServiceFrame {

	/**
	 * Starts the implemented service. Service frame classes must implement this method.
	 *
	 * @param serviceContext  with the service context. This argument is accessible through the start-up process of the service. For proper disposal it is wise to store the context in the service frame specific object.
	 *
	 * @throws  ServiceException  thrown if the service cannot be started.
	 */
	public void start(CommunicationServiceContext serviceContext) throws ServiceException;

}
