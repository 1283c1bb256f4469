package com.sap.engine.services.dc.repo;

/**
 * Does the work that depends on the kind of a unit's location.
 */
public interface SduLocationVisitor {

	public void visit(SdaLocation location);

	public void visit(ScaLocation location);
}
