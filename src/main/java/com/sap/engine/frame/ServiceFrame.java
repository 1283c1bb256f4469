package com.sap.engine.frame;

/**
 * The <code>ServiceFrame</code> interface defines basic methods for frame loader implementation.
 * It declares the stop of a service.<br>
 * A class that implements the <code>ServiceFrame</code> interface must declare the starting method as well.
 */
public interface ServiceFrame {

	/**
	 * Stops the implemented service. All the service frame implementations must implement this method.
	 *
	 * @throws ServiceRuntimeException  if the service cannot be stopped because of run-time error.
	 */
	public void stop() throws ServiceRuntimeException;
}
