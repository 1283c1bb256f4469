/*
 * Forwards a change notification to the manager so the observed entity is taken out of the queue
 * and released. The arguments of update are ignored, and the debug log records that the entity's
 * context set is empty.
 */
package com.sap.engine.services.servlets_jsp.server.runtime.client.preservation;

import com.sap.engine.services.servlets_jsp.server.LogContext;
import com.sap.tc.logging.Location;

import java.util.Observable;
import java.util.Observer;

public class RequestPreservationObserver implements Observer {

	
	private RequestPreservationManager requestPreservationManager;
	private final PreservationEntity entity;
	private static Location location=Location.getLocation(LogContext.getLocationRequestPreservation(), "LastThreadRelease");

	public RequestPreservationObserver(RequestPreservationManager requestPreservationManager,PreservationEntity entity){
			this.requestPreservationManager=requestPreservationManager;
			this.entity=entity;
	}
	@Override
	public void update(Observable o, Object arg) {
		if (location.beDebug()){
			location.debugT("PreservationEntity: "+entity+" is empty - to be removed");
		}
		requestPreservationManager.removePreservationContext(entity);
	}

}
