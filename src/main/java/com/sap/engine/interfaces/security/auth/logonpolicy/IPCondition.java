package com.sap.engine.interfaces.security.auth.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.enums.IPVersion;

/**
 * A condition on the client's address: a subnet given by its address and prefix length.
 */
public interface IPCondition extends Condition {

  IPVersion getIPVersion();

  byte[] getSubnetAddress();

  int getPrefixLength();
}
