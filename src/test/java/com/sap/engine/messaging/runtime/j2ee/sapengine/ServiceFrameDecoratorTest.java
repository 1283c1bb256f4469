package com.sap.engine.messaging.runtime.j2ee.sapengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.state.ServiceState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * The decorator's online deploy mode: with messaging.internal naming a code base and a frame class,
 * it starts that frame from the code base (messaging classes child first) and stops it with itself;
 * a frame class the code base does not hold is refused with the service's text.
 */
public class ServiceFrameDecoratorTest {

  /** A frame deployed online: tells which loader defined it. */
  public static class OnlineFrame implements ApplicationServiceFrame {
    public void start(ApplicationServiceContext context) {
      System.setProperty("onlineFrame", "started by " + getClass().getClassLoader().getClass().getSimpleName());
    }

    public void stop() {
      System.setProperty("onlineFrame", "stopped");
    }
  }

  private static ApplicationServiceContext context(final String internal) {
    final ServiceState state = (ServiceState) Proxy.newProxyInstance(ServiceState.class.getClassLoader(),
        new Class[] {ServiceState.class}, (proxy, method, args) -> {
          if (method.getName().equals("getProperty") && args.length == 1 && "messaging.internal".equals(args[0])) {
            return internal;
          }
          throw new UnsupportedOperationException(method.getName());
        });
    return (ApplicationServiceContext) Proxy.newProxyInstance(ApplicationServiceContext.class.getClassLoader(),
        new Class[] {ApplicationServiceContext.class}, (proxy, method, args) -> {
          if (method.getName().equals("getServiceState")) {
            return state;
          }
          throw new UnsupportedOperationException(method.getName());
        });
  }

  @Test
  public void anOnlineDeployedFrameIsStartedFromItsCodeBase() throws Exception {
    String codeBase = OnlineFrame.class.getProtectionDomain().getCodeSource().getLocation().toString();
    // the code base without its trailing slash: a directory still
    String internal = " codeBase=" + codeBase.substring(0, codeBase.length() - 1) + ", frameImpl=" + OnlineFrame.class.getName();
    ServiceFrameDecorator decorator = new ServiceFrameDecorator();
    decorator.start(context(internal));
    assertEquals("started by ChildFirstClassLoader", System.getProperty("onlineFrame"));
    decorator.stop();
    assertEquals("stopped", System.getProperty("onlineFrame"));
  }

  @Test
  public void anOnlineDeployedFrameIsStartedFromItsArchive() throws Exception {
    String entry = OnlineFrame.class.getName().replace('.', '/') + ".class";
    File jar = File.createTempFile("frame", ".jar");
    jar.deleteOnExit();
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        InputStream in = OnlineFrame.class.getClassLoader().getResourceAsStream(entry)) {
      out.putNextEntry(new JarEntry(entry));
      in.transferTo(out);
    }
    ServiceFrameDecorator decorator = new ServiceFrameDecorator();
    decorator.start(context("codeBase=" + jar.toURI() + ",frameImpl=" + OnlineFrame.class.getName()));
    assertEquals("started by ChildFirstClassLoader", System.getProperty("onlineFrame"));
    decorator.stop();
  }

  @Test
  public void aFrameMissingFromItsCodeBaseIsRefused() throws Exception {
    try {
      new ServiceFrameDecorator().start(context("codeBase=file:/no/such/dir,frameImpl=com.sap.engine.messaging.NoFrame"));
      fail("a frame that is not there was started");
    } catch (ServiceException e) {
      assertEquals("The messaging service could not start its online deployed frame: java.lang.Exception: "
          + "Please ensure that com.sap.engine.messaging.NoFrame is present in file:/no/such/dir/.", e.getMessage());
    }
  }
}
