package com.sap.engine.services.dc.repo;

/**
 * Does the work that depends on the kind of a software delivery unit.
 */
public interface SduVisitor {

	public void visit(Sda sda);

	public void visit(Sca sca);
}
