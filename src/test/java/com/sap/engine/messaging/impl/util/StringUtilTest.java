package com.sap.engine.messaging.impl.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Name patterns with '*', '?' and the escape '#', as the class loader of an online deployed frame
 * and the EOIO error handling rules match them.
 */
public class StringUtilTest {

  @Test
  public void aStarMatchesUpToTheLastOccurrenceOfTheClosingLiteral() {
    assertTrue(StringUtil.equalsPattern("abab", "*b"));
    assertTrue(StringUtil.equalsPattern("com.x.ImplFooImpl", "com.*Impl"));
  }

  @Test
  public void anEscapedWildcardAfterAStarLeavesALaterWildcardInForce() {
    assertTrue(StringUtil.equalsPattern("a*bXc", "*#*b*c"));
    assertTrue(StringUtil.equalsPattern("x?ab", "*#?a?"));
  }
}
