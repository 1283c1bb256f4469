package com.sap.engine.services.wssec.srt.features.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sap.security.core.server.util0.IDMessage;

import org.junit.Test;

/**
 * The messages of the security features, as a feature that cannot map its assertions or
 * propagate its settings reports them.
 */
public class FeatureMessagesTest {

  @Test
  public void featureFailuresCarryTheirMessageTextAndRange() {
    IllegalStateException cause = new IllegalStateException("no marshaller");
    IDMessage message = FeatureMappingMessage.ID0052_MAPPING_ERROR.create("Integrity", cause.getMessage());
    FeatureMappingException mapping = new FeatureMappingException(message, cause);

    assertEquals("Unable to map assertion Integrity to XML: no marshaller", mapping.getMessage());
    assertSame(cause, mapping.getCause());
    assertEquals(FeatureMappingMessage.class, message.getClass());
  }
}
