package com.sap.engine.services.dc.cm.server;

import org.w3c.dom.Document;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * Gives the server the Deploy Controller runs in and the requests for its
 * services (software types, restart, server mode, bootstrap). The
 * implementation is loaded by name.
 */
public abstract class ServerFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.server.impl.ServerFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static ServerFactory INSTANCE;

	protected ServerFactory() {
	}

	public static synchronized ServerFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (ServerFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "ServerFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract Server createServer();

	/**
	 * A request for the software types of the default deploy references.
	 */
	public abstract SoftwareTypeRequest createSoftwareTypeRequest();

	/**
	 * A request for the software types of the given deploy references.
	 */
	public abstract SoftwareTypeRequest createSoftwareTypeRequest(Document deployReferencesDocument);

	public abstract RestartServerRequest createRestartServerRequest();

	public abstract OfflineRestartServerRequest createOfflineRestartServerRequest(
			ConfigurationHandlerFactory configurationHandlerFactory, String osUserName, String osUserPass);

	public abstract OfflineServerModeRequest createOfflineServerModeRequest(
			ConfigurationHandlerFactory configurationHandlerFactory);

	public abstract ServerBootstrapRequest createServerBootstrapRequest();
}
