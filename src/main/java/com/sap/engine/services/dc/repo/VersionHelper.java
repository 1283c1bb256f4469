package com.sap.engine.services.dc.repo;

/**
 * Works with the versions of units.
 */
public interface VersionHelper {
}
