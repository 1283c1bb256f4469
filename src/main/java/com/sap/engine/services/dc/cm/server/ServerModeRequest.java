package com.sap.engine.services.dc.cm.server;

/**
 * {@link ServerServiceRequest} for {@link ServerModeService}
 */
public interface ServerModeRequest extends ServerServiceRequest {

}
