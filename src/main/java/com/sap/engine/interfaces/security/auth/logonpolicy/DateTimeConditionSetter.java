package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Builds a DateTime condition of a rule of a modifiable logon policy.
 */
public interface DateTimeConditionSetter extends ConditionSetter {
}
