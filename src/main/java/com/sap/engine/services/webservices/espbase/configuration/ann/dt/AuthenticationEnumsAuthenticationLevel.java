package com.sap.engine.services.webservices.espbase.configuration.ann.dt;

/**
 * The values of the design time authentication level (@AuthenticationDT); the authentication
 * feature's AuthenticationLevel property holds "None", "Basic" or "Strong".
 */
public enum AuthenticationEnumsAuthenticationLevel {
  NONE,
  BASIC,
  STRONG
}
