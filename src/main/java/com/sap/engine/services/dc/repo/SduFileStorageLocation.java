package com.sap.engine.services.dc.repo;

import java.io.File;

/**
 * Where the repository stores the archive file of a unit: the configuration
 * path, and the local copy of the file.
 */
public interface SduFileStorageLocation {

	public String getLocation();

	public File getSduFile();

	public void setSduFile(File sduFile);

	public void accept(SduFileStorageLocationVisitor visitor);
}
