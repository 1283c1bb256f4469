package com.sap.engine.services.connector.resource.impl;

import static org.junit.Assert.assertSame;

import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;

import java.lang.reflect.Proxy;

import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.transaction.Status;

import org.junit.Test;

/**
 * The listener of one managed connection, which keeps the connection's handles.
 */
public class MCEventHandlerTest {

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

  @Test
  public void aHandleMovedToAnotherConnectionStaysThereWhenTheOldTransactionEnds() throws Exception {
    ManagedConnectionFactory mcf = stub(ManagedConnectionFactory.class);
    MCFWrapper mcfWrapper = new MCFWrapper(mcf, 0, null, 0, 5, 600, 0, 0);
    mcfWrapper.setAdapterName("HANDLER_TEST");
    ConnectionHashSet pool = new ConnectionHashSet(mcfWrapper, "HANDLER_TEST");
    try {
      MCEventHandler oldHandler = new MCEventHandler(pool, pool.match("app", null, null), mcf,
          null, null, 1, true, false, "HANDLER_TEST", null);
      oldHandler.setUsageFrom("component", "app");
      HandleWrapper wrapper = oldHandler.associateConnectionHandle(new Object());
      // the old connection's spi local transaction is still running
      oldHandler.getLocalTransaction();
      MCEventHandler newHandler = new MCEventHandler(pool, pool.match("app", null, null), mcf,
          null, null, 1, true, false, "HANDLER_TEST", null);
      newHandler.setUsageFrom("component", "app");

      newHandler.associateHandleWrapper(wrapper);
      oldHandler.afterCompletion(Status.STATUS_COMMITTED);

      assertSame(newHandler, wrapper.getMcEventHandler());
    } finally {
      pool.clear();
    }
  }
}
