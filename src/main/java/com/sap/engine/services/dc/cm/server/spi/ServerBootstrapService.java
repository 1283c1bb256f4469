package com.sap.engine.services.dc.cm.server.spi;

import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * Tells how the instance synchronizes with the configuration when it starts.
 */
public interface ServerBootstrapService extends ServerService {

	public BootstrapMode getBootstrapMode() throws ServerBootstrapServiceException;

	/**
	 * The bootstrap mode could not be determined.
	 */
	public static class ServerBootstrapServiceException extends DCBaseException {

		private static final long serialVersionUID = -5090633412829170436L;

		public ServerBootstrapServiceException(String patternKey, Throwable cause) {
			super(patternKey, cause);
		}
	}
}
