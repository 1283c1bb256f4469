package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Builds a condition of a rule of a modifiable logon policy.
 */
public interface ConditionSetter {
}
