package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.dc.repo.Sdu;

/**
 * Told of each unit that an undeployment has removed (the repository, the
 * component versions registry, ...).
 */
public interface UndeploymentObserver {

	public void sduUndeployed(Sdu sdu) throws UndeploymentObserverException;
}
