/*
 * Double-dispatch callback that lets code handle plain and composite item locations differently
 * without casting.
 */
package com.sap.engine.services.dc.cm.deploy.storage;

public interface DeploymentBatchItemLocationVisitor {

	public void visit(DeploymentItemLocation deploymentItemLocation);
	
	public void visit(CompositeDeploymentItemLocation compositeDeploymentItemLocation);
}
