package com.sap.engine.services.dc.cm.deploy;

import java.util.Collection;

import com.sap.engine.services.dc.repo.Sca;

/**
 * An item that deploys a software component archive through the items of
 * the archives it holds.
 */
public interface CompositeDeploymentItem extends DeploymentBatchItem {

	public Sca getSca();

	public Collection getDeploymentItems();
}
