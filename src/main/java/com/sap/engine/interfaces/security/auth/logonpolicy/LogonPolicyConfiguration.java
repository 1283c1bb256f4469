package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * The stored logon policies.
 */
public interface LogonPolicyConfiguration {

  LogonPolicy getLogonPolicy(String name) throws LogonPolicyException;
}
