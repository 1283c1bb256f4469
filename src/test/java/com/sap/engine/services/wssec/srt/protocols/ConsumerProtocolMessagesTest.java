package com.sap.engine.services.wssec.srt.protocols;

import static org.junit.Assert.assertEquals;

import com.sap.security.core.client.ws.AuthenticationContextMessage;
import com.sap.security.core.server.util0.IDMessage;

import org.junit.Test;

/**
 * The messages of a consumer proxy's security protocol: the refusal of an operation a proxy does
 * not support, and the error of setting its HTTP destination with both its parts.
 */
public class ConsumerProtocolMessagesTest {

  @Test
  public void refusalsAndDestinationErrorsCarryTheirTexts() {
    OperationNotSupportedException refused =
        new OperationNotSupportedException(OperationNotSupportedMessage.ID0000_DEPLOYABLE_PROXY_NOT_SUPPORTED.create(), null);
    assertEquals("This operation is not supported on deployable proxies.", refused.getMessage());

    IDMessage destination = AuthenticationContextMessage.ID0021_ERROR_SETTING_DESTINATION.create("no such destination", "SRV_A");
    assertEquals(AuthenticationContextMessage.class, destination.getClass());
    assertEquals("An error occurred during setting of an HTTP destination. Error was no such destination SRV_A."
        + " (See note  for additional information)", destination.format());
  }
}
