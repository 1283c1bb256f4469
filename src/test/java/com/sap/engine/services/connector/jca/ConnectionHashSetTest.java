package com.sap.engine.services.connector.jca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import com.sap.engine.services.connector.jca.deploy.MCFWrapper;

import java.lang.reflect.Proxy;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;

import org.junit.Test;

/**
 * The connector's pool of managed connections (pooling on): a request that finds the pool full waits
 * for a connection to come back.
 */
public class ConnectionHashSetTest {

  /** An interface whose methods answer null, false or 0; createManagedConnection gives a new connection. */
  private static <T> T stub(final Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
      switch (method.getName()) {
        case "hashCode":
          return Integer.valueOf(System.identityHashCode(proxy));
        case "equals":
          return Boolean.valueOf(proxy == args[0]);
        case "toString":
          return type.getSimpleName() + "@" + System.identityHashCode(proxy);
        case "createManagedConnection":
          return stub(ManagedConnection.class);
        default:
          Class<?> r = method.getReturnType();
          return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
      }
    }));
  }

  @Test(timeout = 60000)
  public void aRequestWaitingOnAFullPoolTakesTheSlotThatADestroyedConnectionFrees() throws Exception {
    // one connection at most, a request waits up to 600 seconds for one
    MCFWrapper wrapper = new MCFWrapper(stub(ManagedConnectionFactory.class), 0, null, 0, 1, 600, 0, 0);
    wrapper.setAdapterName("POOL_TEST");
    final ConnectionHashSet pool = new ConnectionHashSet(wrapper, "POOL_TEST");
    try {
      ManagedConnection first = pool.match("app", null, null);
      final ManagedConnection[] second = new ManagedConnection[1];
      final ResourceException[] failure = new ResourceException[1];
      Thread waiter = new Thread(() -> {
        try {
          second[0] = pool.match("app", null, null);
        } catch (ResourceException e) {
          failure[0] = e;
        }
      });
      waiter.start();
      while (waiter.getState() != Thread.State.TIMED_WAITING) {
        Thread.yield();
      }

      // the holder gives its connection up for good, e.g. after a connection error
      pool.destroy("app", first, true);
      waiter.join();

      assertEquals(null, failure[0]);
      assertNotNull(second[0]);
      assertNotSame(first, second[0]);
      assertEquals(1, pool.getGivenConnections().size());
    } finally {
      pool.clear();
    }
  }
}
