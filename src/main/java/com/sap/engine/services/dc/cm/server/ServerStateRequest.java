package com.sap.engine.services.dc.cm.server;

/**
 * {@link ServerServiceRequest} for {@link ServerStateService}
 */
public interface ServerStateRequest extends ServerServiceRequest {

}
