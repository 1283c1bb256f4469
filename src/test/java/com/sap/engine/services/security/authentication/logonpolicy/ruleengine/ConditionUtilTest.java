package com.sap.engine.services.security.authentication.logonpolicy.ruleengine;

import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.IPVersion;
import com.sap.engine.services.security.authentication.logonpolicy.IPConditionImpl;

import org.junit.Test;

/**
 * A subnet with prefix length 0 matches every address of its IP version.
 */
public class ConditionUtilTest {

  @Test
  public void prefixZeroSubnetMatchesAddressWithTopBitSet() {
    IPConditionImpl condition = new IPConditionImpl(ConditionType.ALLOW, IPVersion.IPV4,
        new byte[] {10, 0, 0, 0}, 0);
    assertTrue(ConditionUtil.isIPAddressInSubnet("192.168.1.1", condition, false));
  }
}
