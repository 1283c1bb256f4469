package com.sap.engine.services.dc.cm.undeploy;

/**
 * Does the work that depends on the kind of an undeploy item.
 */
public interface UndeployItemVisitor {

	public void visit(UndeployItem item);

	public void visit(ScaUndeployItem item);
}
