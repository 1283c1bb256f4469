package com.sap.engine.messaging.impl.core.queue.provider;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.core.queue.QueueEntry;

public class BaseWeightedRoundRobinQueueProviderTest {

  /** A priority with weight 0 is only served when no weighted priority has an entry. */
  @Test
  public void priorityWithWeightZeroIsNotPreferred() throws Exception {
    BaseWeightedRoundRobinQueueProvider provider = new BaseWeightedRoundRobinQueueProvider();
    provider.updateProbabilities(new int[] { 0, 1, 0 });
    QueueEntry high = new QueueEntry(new MessageKey("a", MessageDirection.INBOUND), MessagePriority.ABSTRACT_HIGH) { };
    QueueEntry normal = new QueueEntry(new MessageKey("b", MessageDirection.INBOUND), MessagePriority.ABSTRACT_NORMAL) { };
    provider.put(high);
    provider.put(normal);
    for (int ii = 0; ii < 20; ii++) {
      QueueEntry next = provider.removeNext();
      assertSame(normal, next);
      provider.put(normal);
    }
  }
}
