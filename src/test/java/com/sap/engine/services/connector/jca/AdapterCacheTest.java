package com.sap.engine.services.connector.jca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.connector.ManagedConnectionFactoryActivation;
import com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;

import java.lang.reflect.Proxy;

import javax.resource.spi.ManagedConnectionFactory;

import org.junit.Test;

/**
 * The connector's cache of one connection factory, opened when the factory starts.
 */
public class AdapterCacheTest {

  @Test
  public void anOpenWhoseFactoryStartFailedIsTriedAgainByTheNextOpen() throws Exception {
    final int[] starts = {0};
    ManagedConnectionFactory mcf = (ManagedConnectionFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ManagedConnectionFactory.class, ManagedConnectionFactoryActivation.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "hashCode":
              return Integer.valueOf(System.identityHashCode(proxy));
            case "equals":
              return Boolean.valueOf(proxy == args[0]);
            case "start":
              if (++starts[0] == 1) {
                throw new IllegalStateException("the EIS is not reachable yet");
              }
              return null;
            default:
              return null;
          }
        });
    ConnectionFactoryInfo info = new ConnectionFactoryInfo();
    info.setConnectionFactoryName("CACHE_TEST");
    info.setConnectionFactoryInterface("javax.sql.DataSource");
    info.setStandAlone(true);
    info.setGlobalResource(true);
    info.setMCFWrapper(new MCFWrapper(mcf, 0, 1));
    AdapterCache cache = new AdapterCache(info);

    try {
      cache.open();
      fail("the factory's start failed");
    } catch (IllegalStateException expected) {
    }
    assertTrue(cache.isClosed());

    cache.open();
    assertEquals(2, starts[0]);
    assertFalse(cache.isClosed());
  }
}
