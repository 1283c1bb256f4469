package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The WS-Addressing relationship type values of the generated WS-RM types. */
public class RelationshipTypeValuesTest {

  @Test
  public void replyValueIsUsable() {
    assertEquals("wsa:Reply", RelationshipTypeValues.fromString("wsa:Reply").toString());
  }
}
