package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.OfflineRestartServerRequest;
import com.sap.engine.services.dc.cm.server.OfflineServerModeRequest;
import com.sap.engine.services.dc.cm.server.RequestVisitor;
import com.sap.engine.services.dc.cm.server.RestartServerRequest;
import com.sap.engine.services.dc.cm.server.Server;
import com.sap.engine.services.dc.cm.server.ServerBootstrapRequest;
import com.sap.engine.services.dc.cm.server.ServerModeRequest;
import com.sap.engine.services.dc.cm.server.ServerService;
import com.sap.engine.services.dc.cm.server.ServerServiceRequest;
import com.sap.engine.services.dc.cm.server.ServerStateRequest;
import com.sap.engine.services.dc.cm.server.SoftwareTypeRequest;

/**
 * The server the Deploy Controller runs in, as its services stand for it: the software types, the
 * state of the engine and its bootstrap mode. The default software type service is read once and
 * kept; a request with its own deploy references gets a service of its own. The restart and server
 * mode services are not here yet: their requests get none.
 */
final class ServerImpl implements Server {

	private SoftwareTypeServiceImpl defaultSoftwareTypeService;

	public ServerService initServerService(ServerServiceRequest serverServiceRequest) {
		return getServerService(serverServiceRequest);
	}

	public synchronized ServerService getServerService(ServerServiceRequest serverServiceRequest) {
		final ServerService[] service = new ServerService[1];
		serverServiceRequest.accept(new RequestVisitor() {

			public void visit(SoftwareTypeRequest request) {
				if (request.getDeployReferencesDocument() != null) {
					service[0] = new SoftwareTypeServiceImpl(request.getDeployReferencesDocument());
					return;
				}
				if (defaultSoftwareTypeService == null) {
					defaultSoftwareTypeService = new SoftwareTypeServiceImpl(SoftwareTypeServiceImpl.readDefault());
				}
				service[0] = defaultSoftwareTypeService;
			}

			public void visit(ServerStateRequest request) {
				service[0] = new ServerStateServiceImpl();
			}

			public void visit(ServerBootstrapRequest request) {
				service[0] = new ServerBootstrapServiceImpl();
			}

			public void visit(ServerModeRequest request) {
			}

			public void visit(OfflineServerModeRequest request) {
			}

			public void visit(RestartServerRequest request) {
			}

			public void visit(OfflineRestartServerRequest request) {
			}
		});
		return service[0];
	}
}
