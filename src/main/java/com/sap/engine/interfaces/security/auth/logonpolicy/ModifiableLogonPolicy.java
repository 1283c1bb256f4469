package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * A logon policy being created or changed; write stores it.
 */
public interface ModifiableLogonPolicy {

  void write() throws LogonPolicyException;
}
