package com.sap.engine.core.cluster.impl6.ms;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;

/** The per-listener message queue of the message server connection: a failing listener call does not stop later messages. */
public class MSMessageQueueTest {

  /** The first message makes the listener throw; the next message is still processed. */
  @Test
  public void messagesAfterAFailedListenerCallAreStillProcessed() throws Exception {
    MSRawConnection connection = MSEventQueueTest.connection();
    final List<MessageObject> processed = new ArrayList<MessageObject>();
    MSMessageQueue queue = new MSMessageQueue(connection, new InternalMessageListener() {
      public void process(int sender, MessageObject message) {
        processed.add(message);
        if (processed.size() == 1) {
          throw new IllegalStateException("first message");
        }
      }
    });
    MSMessageObjectImpl first = new MSMessageObjectImpl(connection);
    MSMessageObjectImpl second = new MSMessageObjectImpl(connection);
    try {
      queue.enque(first);
    } catch (IllegalStateException e) {
      // the exception leaves the worker and reaches whoever ran it, here the test
    }
    queue.enque(second);
    assertEquals(2, processed.size());
    assertEquals(second, processed.get(1));
  }
}
