package com.sap.engine.services.dc.repo;

/**
 * Does the work that depends on the kind of a unit's identity.
 */
public interface SduIdVisitor {

	public void visit(SdaId sdaId);

	public void visit(ScaId scaId);
}
