package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Builds a HttpHeader condition of a rule of a modifiable logon policy.
 */
public interface HttpHeaderConditionSetter extends ConditionSetter {
}
