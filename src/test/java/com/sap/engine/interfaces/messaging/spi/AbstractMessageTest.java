package com.sap.engine.interfaces.messaging.spi;

import static org.junit.Assert.assertEquals;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;

import org.junit.Test;

/**
 * A copy of a message made by clone: it is changed apart from the message it was copied from.
 */
public class AbstractMessageTest {

  @Test
  public void anAttachmentAddedToACloneStaysOffTheOriginal() throws Exception {
    ReliableMessagingMessage original = new ReliableMessagingMessage(new Party("from"), new Party("to"),
        new Service("sender"), new Service("receiver"), new Action("send"), "msg-1");
    Payload first = original.createPayload();
    first.setName("first");
    original.addAttachment(first);

    AbstractMessage copy = (AbstractMessage) original.clone();
    Payload second = copy.createPayload();
    second.setName("second");
    copy.addAttachment(second);

    assertEquals(2, copy.countAttachments());
    assertEquals(1, original.countAttachments());
  }
}
