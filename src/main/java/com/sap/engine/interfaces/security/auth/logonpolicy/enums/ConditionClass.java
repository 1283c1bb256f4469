package com.sap.engine.interfaces.security.auth.logonpolicy.enums;

/**
 * The kind of a condition, as it is stored.
 */
public enum ConditionClass {
  DATETIME, PRINCIPAL, IP, HTTP_HEADER
}
