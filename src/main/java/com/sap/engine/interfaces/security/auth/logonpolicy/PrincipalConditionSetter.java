package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Builds a Principal condition of a rule of a modifiable logon policy.
 */
public interface PrincipalConditionSetter extends ConditionSetter {
}
