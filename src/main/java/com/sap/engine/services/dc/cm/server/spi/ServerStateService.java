package com.sap.engine.services.dc.cm.server.spi;

import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * Tells the state of the engine.
 */
public interface ServerStateService extends ServerService {

	public ServerState determineCurrentEngineState() throws ServiceException;

	/**
	 * The state could not be determined.
	 */
	public static class ServiceException extends DCBaseException {

		private static final long serialVersionUID = 2772480434105960483L;

		public ServiceException(String patternKey, Throwable cause) {
			super(patternKey, cause);
		}
	}
}
