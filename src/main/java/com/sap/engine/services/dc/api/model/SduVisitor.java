package com.sap.engine.services.dc.api.model;

/**
 * Visits the kinds of software deployment units.
 */
public interface SduVisitor {

	public void visit(Sda sda);

	public void visit(Sca sca);
}
