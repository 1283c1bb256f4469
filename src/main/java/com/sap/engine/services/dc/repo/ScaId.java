package com.sap.engine.services.dc.repo;

/**
 * The identity of a software component archive, which groups archives.
 */
public interface ScaId extends SduId {
}
