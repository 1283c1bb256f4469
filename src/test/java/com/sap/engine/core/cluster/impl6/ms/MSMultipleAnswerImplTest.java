package com.sap.engine.core.cluster.impl6.ms;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;

/** The answer of a request to a group of nodes, which takes the receiver list the message server returns. */
public class MSMultipleAnswerImplTest {

  /** A list that announces two ids but whose length holds one gives that one id, not the bytes after it. */
  @Test
  public void readsNoIdBeyondTheLengthOfTheReceiverList() {
    byte[] body = {0, 0, 0, 2, 0, 0, 0, 5, 0, 0, 0, 9};
    MSMultipleAnswerImpl answer = new MSMultipleAnswerImpl(7, "service", 1, (byte) 2, 3, 1000);
    answer.putSentMessageList(body, 0, 8);
    assertArrayEquals(new int[] {5}, answer.participants());
  }

  /** A node that was sent the request and has neither answered nor reported an error has timed out. */
  @Test(expected = ResponseTimedOutException.class)
  public void aSentNodeWithoutAnswerOrErrorTimesOut() throws Exception {
    MSMultipleAnswerImpl answer = new MSMultipleAnswerImpl(7, "service", 1, (byte) 2, 3, 1000);
    answer.addClusterIdToSentList(5);
    answer.getAnswer(5);
  }

  /** A remote exception reply whose body holds another object is still kept as that node's remote exception. */
  @Test(expected = RemoteClusterException.class)
  public void aRemoteExceptionReplyOfAnotherTypeIsKeptAsRemoteException() throws Exception {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    ObjectOutputStream oout = new ObjectOutputStream(bout);
    oout.writeObject("failed");
    oout.close();
    MSMessageObjectImpl header = new MSMessageObjectImpl(null);
    header.setRemoteException(true);
    header.fromName.setString("CORE5");
    MSMessageObjectImpl message = new MSMessageObjectImpl(null);
    message.initLocalMessage(header, bout.toByteArray(), 0, bout.size());
    MSMultipleAnswerImpl answer = new MSMultipleAnswerImpl(7, "service", 1, (byte) 2, 3, 1000);
    answer.addClusterIdToSentList(5);
    answer.addReceivedMessage(message);
    answer.getAnswer(5);
  }
}
