package com.sap.engine.services.webdynpro;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import org.junit.Test;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.ServiceState;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

/**
 * The runtime service of the Web Dynpro container.
 */
public class WebDynproRuntimeServiceImplTest {

  /** A context whose thread system runs each task on a new thread; everything else is empty. */
  private static Object context(Class type) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
      switch (method.getName()) {
        case "getServiceState": return context(ServiceState.class);
        case "getWorkingDirectoryName": return System.getProperty("java.io.tmpdir");
        case "getCoreContext": return context(CoreContext.class);
        case "getThreadSystem": return context(ThreadSystem.class);
        case "startThread": new Thread((Runnable) args[0]).start(); return null;
        default: return null;
      }
    });
  }

  @Test
  public void startReportsAnUncheckedFailureOfTheStart() {
    // the container has no deploy communicator yet, so starting fails with an unchecked exception
    WebDynproRuntimeServiceImpl service = new WebDynproRuntimeServiceImpl(new WebDynproContainer(null),
        (ApplicationServiceContext) context(ApplicationServiceContext.class));
    try {
      service.start("app");
      fail("start returned although the application did not start");
    } catch (WebDynproRuntimeException e) {
      assertTrue(e.getCause() instanceof NullPointerException);
    }
  }
}
