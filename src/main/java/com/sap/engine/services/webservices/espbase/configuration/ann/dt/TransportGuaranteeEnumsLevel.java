package com.sap.engine.services.webservices.espbase.configuration.ann.dt;

/**
 * The values of the level of the design time transport guarantee (@TransportGuaranteeDT); the
 * transportguarantee feature's Level property holds "None" or "Both".
 */
public enum TransportGuaranteeEnumsLevel {
  NONE,
  INTEGRITY,
  CONFIDENTIALITY,
  BOTH,
  INTEGRITY_AND_CONFIDENTIALITY
}
