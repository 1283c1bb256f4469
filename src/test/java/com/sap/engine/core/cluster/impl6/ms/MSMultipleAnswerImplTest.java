package com.sap.engine.core.cluster.impl6.ms;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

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
}
