package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.dc.repo.Sca;

/**
 * An item that undeploys a software component archive.
 */
public interface ScaUndeployItem extends GenericUndeployItem {

	public Sca getSca();

	public void setSca(Sca sca);
}
