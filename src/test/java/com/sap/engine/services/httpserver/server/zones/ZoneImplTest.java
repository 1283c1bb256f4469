package com.sap.engine.services.httpserver.server.zones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.httpserver.server.Date;
import com.sap.engine.services.httpserver.server.Log;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * An HTTP zone whose changes are stored in the cluster's configuration, here one that cannot be
 * opened (another node holds it): the change fails for the caller, and the zone keeps in memory
 * what the configuration still holds.
 */
public class ZoneImplTest {

  private ZoneImpl zone;

  @Before
  public void zoneOverAConfigurationThatCannotBeOpened() throws Exception {
    Log.initThreadSystem((ThreadSystem) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ThreadSystem.class}, (p, method, args) -> null));
    Log log = new Log(new Date(), new HttpProperties());
    ConfigurationHandler handler = (ConfigurationHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ConfigurationHandler.class}, (p, method, args) -> {
          if (method.getName().equals("openConfiguration")) {
            throw new ConfigurationException("Configuration HttpZones is locked");
          }
          return null;
        });
    ConfigurationHandlerFactory factory = (ConfigurationHandlerFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ConfigurationHandlerFactory.class}, (p, method, args) -> handler);
    zone = new ZoneImpl("shop", new ConfigurationWriter(factory, log), log, null);
    zone.instanceAdded(5);
    zone.aliasAdded("shop");
  }

  @Test
  public void anInstanceWhoseRemovalCannotBeStoredStaysInTheZone() throws Exception {
    try {
      zone.removeInstance(5);
      fail("the removal was not stored");
    } catch (ConfigurationException e) {
      assertEquals("[5]", Arrays.toString(zone.getInstances()));
    }
  }

  @Test(expected = ConfigurationException.class)
  public void anAliasThatCannotBeStoredFailsForTheCaller() throws Exception {
    zone.addAlias("cart");
  }
}
