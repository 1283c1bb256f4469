package com.sap.engine.services.wsrm.ms;

import static org.junit.Assert.assertEquals;

import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import org.junit.Test;

/** A WS-RM message as the messaging system hands it back from its transport package. */
public class ReliableMessagingMessageTest {

	@Test
	public void ackIntervalWrittenBySetAckIntervalIsReadBack() throws Exception {
		TransportHeaders headers = new TransportHeaders();
		headers.setHeader("ms:MessageId", "msg-1");
		// setAckInterval keeps the interval as a decimal string
		headers.setHeader("ms:AcknowledgementInterval", "3000");

		ReliableMessagingMessage msg = new ReliableMessagingMessage(
				new TransportPackage(headers, new TransportBody()), null, null);

		assertEquals(3000L, msg.getAckInterval());
	}
}
