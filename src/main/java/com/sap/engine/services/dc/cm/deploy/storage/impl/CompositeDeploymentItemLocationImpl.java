/*
 * Location holder for composite deployment items. It reuses the base location class and routes
 * visitors to their composite overload.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.storage.CompositeDeploymentItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocationVisitor;

final class CompositeDeploymentItemLocationImpl extends
		DeploymentBatchItemLocationImpl implements
		CompositeDeploymentItemLocation {

	/**
	 * The item can be bound later through setDeploymentBatchItem, so it starts as null.
	 */
	CompositeDeploymentItemLocationImpl(String compositeDeploymentItemLocation) {
	  this(compositeDeploymentItemLocation, null);		
	}
	
	CompositeDeploymentItemLocationImpl(String compositeDeploymentItemLocation, CompositeDeploymentItem compositeDeploymentItem) {
		super(compositeDeploymentItemLocation, compositeDeploymentItem);
	}

  /**
   * Because this is typed as the composite location, overload resolution picks the composite visit
   * method.
   */
  public void accept(DeploymentBatchItemLocationVisitor visitor) {
    visitor.visit(this);
  }
}
