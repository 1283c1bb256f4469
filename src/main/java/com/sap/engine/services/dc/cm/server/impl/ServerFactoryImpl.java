package com.sap.engine.services.dc.cm.server.impl;

import org.w3c.dom.Document;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.server.OfflineRestartServerRequest;
import com.sap.engine.services.dc.cm.server.OfflineServerModeRequest;
import com.sap.engine.services.dc.cm.server.RestartServerRequest;
import com.sap.engine.services.dc.cm.server.Server;
import com.sap.engine.services.dc.cm.server.ServerBootstrapRequest;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.SoftwareTypeRequest;

/**
 * Makes the Deploy Controller's server (one per node) and the requests for its services. The
 * default software type request carries no document: the service reads the shipped
 * deploy-references.xml.
 */
public final class ServerFactoryImpl extends ServerFactory {

	private final Server server = new ServerImpl();

	public Server createServer() {
		return server;
	}

	public SoftwareTypeRequest createSoftwareTypeRequest() {
		return new SoftwareTypeRequestImpl(null, true);
	}

	public SoftwareTypeRequest createSoftwareTypeRequest(Document deployReferencesDocument) {
		return new SoftwareTypeRequestImpl(deployReferencesDocument);
	}

	public RestartServerRequest createRestartServerRequest() {
		return new RestartServerRequestImpl();
	}

	public OfflineRestartServerRequest createOfflineRestartServerRequest(
			ConfigurationHandlerFactory configurationHandlerFactory, String osUserName, String osUserPass) {
		return new OfflineRestartServerRequestImpl(configurationHandlerFactory, osUserName, osUserPass);
	}

	public OfflineServerModeRequest createOfflineServerModeRequest(ConfigurationHandlerFactory configurationHandlerFactory) {
		return new OfflineServerModeRequestImpl(configurationHandlerFactory);
	}

	public ServerBootstrapRequest createServerBootstrapRequest() {
		return new ServerBootstrapRequestImpl();
	}
}
