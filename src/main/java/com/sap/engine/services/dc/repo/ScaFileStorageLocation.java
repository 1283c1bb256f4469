package com.sap.engine.services.dc.repo;

/**
 * Where the repository stores the file of a software component archive.
 */
public interface ScaFileStorageLocation extends SduFileStorageLocation {
}
