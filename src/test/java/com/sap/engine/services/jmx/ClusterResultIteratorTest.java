package com.sap.engine.services.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The results of a cluster-wide operation as a caller walks them: one response per node, read
 * lazily from the bytes that the node sent.
 */
public class ClusterResultIteratorTest {

  /** A result whose payload cannot be read on this side. */
  static class Unreadable implements Serializable {
    private static final long serialVersionUID = 1L;

    private void readObject(ObjectInputStream in) throws IOException {
      throw new InvalidObjectException("unreadable");
    }
  }

  /** The response as it arrives from another node: parsed from its bytes, the body not yet read. */
  private static ResponseMessage received(Object result) throws Exception {
    ResponseMessage sent = new ResponseMessage(result, Message.SOURCE_TYPE_CLUSTER);
    return (ResponseMessage) Message.getMessageFromBytes(sent.getMsg(), sent.getMsgOff(), sent.getMsgLen());
  }

  @Test
  public void aLastResultThatCannotBeReadIsSkippedByTheHasNextLoop() throws Exception {
    List responses = Arrays.asList(new Object[] {
        received(Collections.singleton("node1")), received(new Unreadable()) });
    ClusterResultIterator iter = new ClusterResultIterator(responses.iterator(), DefaultClassLoader.DEFAULT_STREAM_PARAMS);

    List results = new ArrayList();
    while (iter.hasNext()) {
      results.add(iter.next());
    }
    assertEquals(Collections.singletonList(Collections.singleton("node1")), results);
    assertFalse(iter.hasNext());
  }
}
