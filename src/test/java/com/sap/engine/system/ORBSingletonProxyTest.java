package com.sap.engine.system;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

/** The singleton ORB proxy forwarding to the ORB implementation set as its delegate. */
public class ORBSingletonProxyTest {

  static class FirstOrb extends ORBSingletonProxy {
    int calls;

    public void set_(String[] args, Properties props) {
      calls++;
    }
  }

  static class SecondOrb extends ORBSingletonProxy {
    int calls;

    public void set_(String[] args, Properties props) {
      calls++;
    }
  }

  @Test
  public void replacedDelegateOfAnotherClassIsCalled() {
    ORBSingletonProxy proxy = new ORBSingletonProxy();
    FirstOrb first = new FirstOrb();
    proxy.set_delegate(first);
    proxy.set_(new String[0], new Properties());

    SecondOrb second = new SecondOrb();
    proxy.set_delegate(second);
    proxy.set_(new String[0], new Properties());

    assertEquals(1, first.calls);
    assertEquals(1, second.calls);
  }
}
