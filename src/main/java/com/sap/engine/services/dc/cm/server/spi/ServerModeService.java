package com.sap.engine.services.dc.cm.server.spi;

import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The mode the server runs in: it can be read and set, and the current one
 * can be stored to be restored after a restart in another mode.
 */
public interface ServerModeService extends ServerService {

	public ServerMode getServerMode() throws ServerModeServiceException;

	public void setServerMode(ServerMode serverMode) throws ServerModeServiceException;

	/**
	 * Keeps the current mode.
	 */
	public void storeServerMode() throws ServerModeServiceException;

	/**
	 * Sets the mode kept by <code>storeServerMode</code>.
	 */
	public void restoreServerMode() throws ServerModeServiceException;

	/**
	 * The server mode could not be read, set, stored or restored.
	 */
	public static class ServerModeServiceException extends DCBaseException {

		private static final long serialVersionUID = 1926405517262850734L;

		public ServerModeServiceException(String patternKey, Throwable cause) {
			super(patternKey, cause);
		}
	}
}
