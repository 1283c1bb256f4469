package com.sap.engine.services.dc.cm.undeploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.dc.cm.lock.DCLockException;
import com.sap.engine.services.dc.cm.lock.DCLockManager;
import com.sap.engine.services.dc.cm.lock.DCLockManagerFactory;
import com.sap.engine.services.dc.cm.server.OfflineRestartServerRequest;
import com.sap.engine.services.dc.cm.server.OfflineServerModeRequest;
import com.sap.engine.services.dc.cm.server.RestartServerRequest;
import com.sap.engine.services.dc.cm.server.Server;
import com.sap.engine.services.dc.cm.server.ServerBootstrapRequest;
import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.SoftwareTypeRequest;
import com.sap.engine.services.dc.cm.server.spi.ServerBootstrapService;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentData;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.manage.ServiceConfigurer;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * The offline undeployment's post processing, with the server, the undeployment data storage and
 * the DC lock manager stood in for by the test.
 */
public class OfflineUndeployPostProcessorTest {

  private final List<String> lockCalls = new ArrayList<String>();
  private Object[] saved;

  /** An interface object answering every call with the given handler, or null/false/0. */
  @SuppressWarnings("unchecked")
  static <T> T stub(Class<T> type, final InvocationHandler handler) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = handler == null ? null : handler.invoke(proxy, method, args);
        Class<?> r = method.getReturnType();
        if (result == null && r.isPrimitive() && r != void.class) {
          return r == boolean.class ? Boolean.FALSE : Integer.valueOf(0);
        }
        if (result == null && r.isInterface()) {
          return stub(r, null);
        }
        return result;
      }
    });
  }

  private static Object swap(Class<?> factory, Object instance) throws Exception {
    Field f = factory.getDeclaredField("INSTANCE");
    f.setAccessible(true);
    Object old = f.get(null);
    f.set(null, instance);
    return old;
  }

  @After
  public void restore() throws Exception {
    if (saved != null) {
      swap(ServerFactory.class, saved[0]);
      swap(UndeploymentDataStorageFactory.class, saved[1]);
      swap(DCLockManagerFactory.class, saved[2]);
      ServiceConfigurer.getInstance().setApplicationServiceContext((ApplicationServiceContext) saved[3]);
    }
  }

  @Test
  public void aFailedLockIsNotUnlocked() throws Exception {
    final Server server = stub(Server.class, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) {
        return stub(ServerBootstrapService.class, null);
      }
    });
    final DCLockManager lockManager = stub(DCLockManager.class, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        lockCalls.add(method.getName());
        if (method.getName().equals("lockDB")) {
          throw new DCLockException("locked by another process");
        }
        return null;
      }
    });
    saved = new Object[] {
        swap(ServerFactory.class, new ServerFactory() {
          public Server createServer() { return server; }
          public SoftwareTypeRequest createSoftwareTypeRequest() { return null; }
          public SoftwareTypeRequest createSoftwareTypeRequest(Document d) { return null; }
          public RestartServerRequest createRestartServerRequest() { return null; }
          public OfflineRestartServerRequest createOfflineRestartServerRequest(
              ConfigurationHandlerFactory f, String user, String pass) { return null; }
          public OfflineServerModeRequest createOfflineServerModeRequest(ConfigurationHandlerFactory f) { return null; }
          public ServerBootstrapRequest createServerBootstrapRequest() { return null; }
        }),
        swap(UndeploymentDataStorageFactory.class, new UndeploymentDataStorageFactory() {
          public UndeploymentDataStorageManager createUndeploymentDataStorageManager(ConfigurationHandlerFactory f) {
            return stub(UndeploymentDataStorageManager.class, null);
          }
          public CfgBuilder getCfgBuilder() { return null; }
        }),
        swap(DCLockManagerFactory.class, new DCLockManagerFactory() {
          public DCLockManager createDCLockManager() { return lockManager; }
        }),
        ServiceConfigurer.getInstance().getApplicationServiceContext()};
    ServiceConfigurer.getInstance().setApplicationServiceContext(stub(ApplicationServiceContext.class, null));

    try {
      new OfflineUndeployPostProcessor().postProcess(stub(UndeploymentData.class, null));
      fail("the undeployment went on without the lock");
    } catch (UndeploymentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("cannot lock the database"));
    }
    assertEquals("[lockDB]", lockCalls.toString());
  }
}
