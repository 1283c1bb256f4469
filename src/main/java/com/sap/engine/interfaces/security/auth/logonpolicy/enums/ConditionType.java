package com.sap.engine.interfaces.security.auth.logonpolicy.enums;

/**
 * Whether a logon that meets a condition is allowed or denied.
 */
public enum ConditionType {
  ALLOW, DENY
}
