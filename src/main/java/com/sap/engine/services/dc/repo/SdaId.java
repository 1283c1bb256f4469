package com.sap.engine.services.dc.repo;

/**
 * The identity of a software deployment archive (a development component).
 */
public interface SdaId extends SduId {
}
