/*
 * Location of one deployment batch item: a path, a full path, and the item bound to it, with a
 * visitor hook for double dispatch.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;

public interface DeploymentBatchItemLocation {

	String getLocation();
	DeploymentBatchItem getDeploymentBatchItem();
	String getFullLocation();
	void setDeploymentBatchItem(final DeploymentBatchItem deploymentBatchItem);
  /**
   * Implementations call back the visitor overload that matches their own subtype.
   */
  void accept(DeploymentBatchItemLocationVisitor visitor);
}
