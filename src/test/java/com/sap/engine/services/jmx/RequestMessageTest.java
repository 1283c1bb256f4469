package com.sap.engine.services.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ContextObjectNameIterator;
import com.sap.engine.frame.core.thread.Transferable;
import com.sap.engine.services.jmx.exception.JmxConnectorException;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * A request as the receiving node sees it: parsed from the bytes that the sender wrote.
 */
public class RequestMessageTest {

  /** A parameter whose class cannot be read on the receiving side. */
  static class Unreadable implements Serializable {
    private static final long serialVersionUID = 1L;

    private void readObject(ObjectInputStream in) throws IOException {
      throw new InvalidObjectException("unreadable");
    }
  }

  /** A transferable context object holding one int. */
  static class Counter implements ContextObject, Transferable {
    int value;

    Counter(int value) { this.value = value; }
    public ContextObject childValue(ContextObject parent, ContextObject child) { return child; }
    public ContextObject getInitialValue() { return new Counter(0); }
    public void empty() { value = 0; }
    public int size() { return 4; }
    public void store(byte[] to, int pos) {
      for (int i = 0; i < 4; i++) {
        to[pos + i] = (byte) (value >>> (24 - 8 * i));
      }
    }
    public void load(byte[] from, int pos) {
      value = 0;
      for (int i = 0; i < 4; i++) {
        value = (value << 8) | (from[pos + i] & 0xFF);
      }
    }
  }

  /** A thread context with named context objects, all of them transferable. */
  static class Context implements ClientThreadContext {
    final Map objects = new LinkedHashMap();

    public void unregisterContextObject(String name) { objects.remove(name); }
    public ContextObject getContextObject(String name) { return (ContextObject) objects.get(name); }
    public void setContextObject(String name, ContextObject co) { objects.put(name, co); }
    public ContextObjectNameIterator getContextObjectNames() {
      final Iterator names = objects.keySet().iterator();
      return new ContextObjectNameIterator() {
        public boolean hasNext() { return names.hasNext(); }
        public String nextName() { return (String) names.next(); }
        public void releaseIterator() { }
      };
    }
    public ContextObjectNameIterator getTransferableContextObjectNames() { return getContextObjectNames(); }
  }

  private static RequestMessage received(RequestMessage sent) throws Exception {
    return (RequestMessage) Message.getMessageFromBytes(sent.getMsg(), sent.getMsgOff(), sent.getMsgLen());
  }

  @Test
  public void theSendersThreadContextIsRestoredFromBehindTheParameters() throws Exception {
    Context sender = new Context();
    sender.setContextObject("counter", new Counter(4711));
    RequestMessage request = received(new RequestMessage(RequestMessage.GET_ATTRIBUTE,
        new Object[] {new ObjectName("test:name=account"), "Owner"}, sender));

    Context receiver = new Context();
    receiver.setContextObject("counter", new Counter(0));
    request.restoreThreadContext(receiver);
    assertEquals(4711, ((Counter) receiver.getContextObject("counter")).value);
    assertEquals("Owner", request.getParams(null)[1]);
  }

  @Test
  public void parametersThatFailedToBeReadFailAgainWhenAskedForAgain() throws Exception {
    RequestMessage request = received(new RequestMessage(RequestMessage.SET_ATTRIBUTE,
        new Object[] {new ObjectName("test:name=account"), new Attribute("Owner", new Unreadable())}));
    for (int call = 1; call <= 2; call++) {
      try {
        request.getParams(null);
        fail("call " + call + " read the parameters");
      } catch (JmxConnectorException expected) {
      }
    }
  }
}
