package com.sap.engine.messaging.impl.protocol.exception;

import static org.junit.Assert.assertEquals;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;

import org.junit.Test;

/**
 * The exception message sent back for a failed message: its body lists the exception chain, one
 * "class=message" line each.
 */
public class ExceptionMessageTest {

  @Test
  public void aCauseWithoutMessageIsRendered() throws Exception {
    MessagingException e = new MessagingException(new NullPointerException());
    ExceptionMessage msg = new ExceptionMessage(e, new Party("from"), new Party("to"),
        new Service("sender"), new Service("receiver"), new Action("send"), MessageDirection.OUTBOUND);
    assertEquals(MessagingException.class.getName() + "=java.lang.NullPointerException\n"
        + "java.lang.NullPointerException=null\n", new String(msg.getTransportBody().toByteArray()));
  }
}
