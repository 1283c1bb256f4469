package com.sap.engine.services.dc.cm.deploy;

/**
 * Does the work that depends on the kind of a deployment batch item.
 */
public interface DeploymentBatchItemVisitor {

	public void visit(DeploymentItem item);

	public void visit(CompositeDeploymentItem item);
}
