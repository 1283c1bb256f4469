package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Builds a IP condition of a rule of a modifiable logon policy.
 */
public interface IPConditionSetter extends ConditionSetter {
}
