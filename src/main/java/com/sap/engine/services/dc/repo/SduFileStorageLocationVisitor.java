package com.sap.engine.services.dc.repo;

/**
 * Does the work that depends on the kind of a file storage location.
 */
public interface SduFileStorageLocationVisitor {

	public void visit(SdaFileStorageLocation location);

	public void visit(ScaFileStorageLocation location);
}
