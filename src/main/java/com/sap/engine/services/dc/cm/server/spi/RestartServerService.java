package com.sap.engine.services.dc.cm.server.spi;

import com.sap.engine.services.dc.cm.lock.LockAction;
import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * Restarts the cluster or the current instance, in safe mode for an
 * operation or back in the mode the server ran in before.
 */
public interface RestartServerService extends ServerService {

	/**
	 * Restarts the cluster in safe mode for the operation.
	 * 
	 * @param keepLastMode whether the current mode is kept, to be restored
	 *        by <code>restartToPreviousMode</code>
	 */
	public void restartInSafeMode(LockAction action, boolean keepLastMode, String operationId)
			throws RestartServerServiceException;

	public void restartToPreviousMode() throws RestartServerServiceException;

	public void restartToPreviousMode(String operationId) throws RestartServerServiceException;

	public void restartCurrentInstance(LockAction action, boolean keepLastMode)
			throws RestartServerServiceException;

	public void restartCurrentInstInPrevMode() throws RestartServerServiceException;

	public void restartCurrentInstance() throws RestartServerServiceException;

	/**
	 * The server could not be restarted.
	 */
	public static class RestartServerServiceException extends DCBaseException {

		private static final long serialVersionUID = -8226733434591870208L;

		public RestartServerServiceException(String message) {
			super(message);
		}

		public RestartServerServiceException(String patternKey, Throwable cause) {
			super(patternKey, cause);
		}

		public RestartServerServiceException(String patternKey, Object[] parameters, Throwable cause) {
			super(patternKey, parameters, cause);
		}
	}
}
