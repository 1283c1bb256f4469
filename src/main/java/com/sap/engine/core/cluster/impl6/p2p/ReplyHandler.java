/*
 * Gathers the response bodies for one channel keyed by sender node id, and counts each arrival in
 * a CounterCondition. A requester waits in waitForAllAnswers, which delegates to the condition
 * with the given timeout, and then reads the collected map.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.lib.util.HashMapIntObject;

public class ReplyHandler implements InternalMessageListener {

  private int serviceId;
  private int channelId;
  private CounterCondition counterCondition;
  private HashMapIntObject answers;
  
  public ReplyHandler(int serviceId, int channelId, int counterMax) {
    this.serviceId = serviceId;
    this.channelId = channelId;
    // counterMax is the count that waitForMaxCounterReached waits for.
    counterCondition = new CounterCondition(counterMax);
    answers = new HashMapIntObject();
  }
  
  public void waitForAllAnswers(long timeout) throws InterruptedException, ResponseTimedOutException {
    counterCondition.waitForMaxCounterReached(timeout);
  }
  
  /**
   * A null message still advances the counter, so a waiter is not held for an arrival that carries
   * no body.
   */
  public synchronized void process(int clusterId, MessageObject message) {
    if (message != null) {
      byte[] b = message.getBody();
      // A second reply from the same node overwrites the first but is still counted again.
      answers.put(clusterId, new MessageAnswer(b, 0, b.length));
      MessageAnswer ma = (MessageAnswer) this.answers.get(clusterId);
      counterCondition.incCounter();
    } else {
      counterCondition.incCounter();
    }
  }

  public synchronized HashMapIntObject getAnswers() {
    // Returns the live map, not a copy.
    return this.answers;
  }
  
}
