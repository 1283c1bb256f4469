package com.sap.engine.services.dc.repo;

/**
 * A unit read from an archive file, with the path of the file.
 */
public interface SduLocation {

	public String getLocation();

	public Sdu getSdu();

	public void accept(SduLocationVisitor visitor);
}
