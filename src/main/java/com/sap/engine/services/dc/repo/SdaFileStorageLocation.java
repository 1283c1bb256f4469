package com.sap.engine.services.dc.repo;

/**
 * Where the repository stores the file of a development component archive.
 */
public interface SdaFileStorageLocation extends SduFileStorageLocation {
}
