package com.sap.engine.services.servlets_jsp.server;

import static org.junit.Assert.assertEquals;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The web container's store of the generated JSP classes in the configuration, written under the
 * web container's cluster lock of the JSP classes.
 */
public class PersistentStorageTest {

  @Test
  public void aRemoveInterruptedWhileWaitingForTheLockReleasesNoLockHeldElsewhere() throws Exception {
    ClassLoader loader = getClass().getClassLoader();
    // the parser version is stored already, so the storage takes no lock when it is made
    Configuration configuration = (Configuration) Proxy.newProxyInstance(loader, new Class<?>[] {Configuration.class}, (proxy, method, args) ->
        method.getName().equals("getConfigEntry") ? Integer.valueOf(1) : method.getName().equals("getSubConfiguration") ? proxy : null);
    ConfigurationHandler handler = (ConfigurationHandler) Proxy.newProxyInstance(loader, new Class<?>[] {ConfigurationHandler.class}, (proxy, method, args) ->
        method.getName().equals("openConfiguration") ? configuration : null);
    ConfigurationHandlerFactory factory = (ConfigurationHandlerFactory) Proxy.newProxyInstance(loader, new Class<?>[] {ConfigurationHandlerFactory.class}, (proxy, method, args) -> handler);
    PersistentStorage storage = new PersistentStorage(factory);

    // another node holds the lock
    List<String> calls = new ArrayList<String>();
    ServerInternalLocking locking = (ServerInternalLocking) Proxy.newProxyInstance(loader, new Class<?>[] {ServerInternalLocking.class}, (proxy, method, args) -> {
      calls.add(method.getName());
      if (method.getName().equals("lock")) {
        throw new LockException("kernel_1013");
      }
      return null;
    });
    ServletAndJspLock old = SBasic.servletAndJspLock;
    SBasic.servletAndJspLock = new ServletAndJspLock(locking);
    try {
      Thread.currentThread().interrupt();
      storage.removeAllClasses("shop");
    } finally {
      Thread.interrupted();
      SBasic.servletAndJspLock = old;
    }
    // the lock was asked for once and never released
    assertEquals("[lock]", calls.toString());
  }
}
