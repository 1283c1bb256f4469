package com.sap.engine.examples.ejb.hello;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.CrossFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.MessagingFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.RMIFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SecurityFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SessionFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.TransactionFacadeSimpleImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers.ClassPathReader;
import com.sap.engine.services.ejb3.runtime.impl.RemoteObjectFactory;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneConfiguration;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneStartupContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Reference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.install.Installer;

/**
 * The hello example in the standalone EJB container, deployed from the module jar the installer writes
 * (hello.jar: its shipped ejb-jar.xml of src/main/resources/examples/hello, its remote interfaces and its bean HelloBean). The
 * client looks the home up under EJBStandaloneApplication/&lt;bean&gt;, creates a Hello and reads its message.
 */
public class HelloContainerTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static ServiceFrame container;
  private static Context root;
  private static RemoteObjectFactory factory;

  @Test
  public void aClientCreatesAHelloThroughItsHomeAndReadsItsMessage() throws Exception {
    HelloHome home = home("HelloBean");
    Hello hello = home.create();
    assertEquals("Hello World!", hello.getMessage());
  }

  private static HelloHome home(String bean) throws Exception {
    return (HelloHome) factory.resolveReference((Reference) root.lookup("EJBStandaloneApplication/" + bean));
  }

  @BeforeClass
  public static void deploy() throws Exception {
    File folder = tmp.newFolder();
    Installer.buildExamples(folder);
    File jar = new File(folder, "hello.jar");
    Properties props = new Properties();
    props.put("java.class.path", jar.getPath());
    props.put("ejb.startup.reader", ClassPathReader.class.getName());
    props.put("ejb.facades.cross", CrossFacadeImpl.class.getName());
    props.put("ejb.facades.messaging", MessagingFacadeImpl.class.getName());
    props.put("ejb.facades.rmi", RMIFacadeImpl.class.getName());
    props.put("ejb.facades.security", SecurityFacadeImpl.class.getName());
    props.put("ejb.facades.session", SessionFacadeImpl.class.getName());
    props.put("ejb.facades.transactions", TransactionFacadeSimpleImpl.class.getName());
    props.put("java.naming.factory.initial", "org.osjava.sj.memory.MemoryContextFactory");
    props.put("jndi.syntax.direction", "left_to_right");
    props.put("jndi.syntax.separator", "/");
    props.put("java.naming.factory.url.pkgs", "com.sap.engine.services");
    container = new ServiceFrame(new StandaloneConfiguration()) {
      protected StartupContext createStartupContext() {
        return new StandaloneStartupContext(props);
      }

      protected Class<StandaloneStartupContext> getStartupContextClass() {
        return StandaloneStartupContext.class;
      }

      protected void startCustom() {
      }

      protected void stopCustom() {
      }

      protected Location getLocation() {
        return Location.getLocation(HelloContainerTest.class);
      }
    };
    container.start();
    Facades facades = ServiceFrame.getService().getProvidedInterface(Facades.class);
    for (String app : facades.getDeployFacade().getMyApplicationNames()) {
      facades.getDeployFacade().startApp(app);
    }
    root = facades.getJNDIFacade().newRootContext();
    factory = (RemoteObjectFactory) root.lookup(RemoteObjectFactory.class.getName());
  }

  @AfterClass
  public static void stop() {
    if (container != null) {
      container.stop();
    }
  }
}
