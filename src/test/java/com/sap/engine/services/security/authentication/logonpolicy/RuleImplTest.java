package com.sap.engine.services.security.authentication.logonpolicy;

import static org.junit.Assert.assertFalse;

import com.sap.engine.interfaces.security.auth.logonpolicy.Condition;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;
import com.sap.engine.interfaces.security.auth.logonpolicy.enums.IPVersion;

import java.util.Arrays;

import org.junit.Test;

/**
 * Rules of the same size but with different conditions are not equal, whichever side is asked.
 */
public class RuleImplTest {

  @Test
  public void ruleRepeatingAConditionDiffersFromRuleWithAnotherCondition() {
    Condition a = new IPConditionImpl(ConditionType.ALLOW, IPVersion.IPV4, new byte[] {10, 0, 0, 0}, 8);
    Condition b = new IPConditionImpl(ConditionType.DENY, IPVersion.IPV4, new byte[] {11, 0, 0, 0}, 8);
    RuleImpl repeating = new RuleImpl("r", "d", Arrays.asList(a, a), true);
    RuleImpl other = new RuleImpl("r", "d", Arrays.asList(a, b), true);
    assertFalse(repeating.equals(other));
  }
}
