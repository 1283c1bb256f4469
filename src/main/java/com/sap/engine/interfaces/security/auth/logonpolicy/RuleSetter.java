package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Builds a rule of a modifiable logon policy.
 */
public interface RuleSetter {
}
