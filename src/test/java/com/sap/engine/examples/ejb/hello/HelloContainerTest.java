package com.sap.engine.examples.ejb.hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.Reference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The hello example's remote interfaces (HelloHome, Hello) in the standalone EJB container, deployed
 * from a module jar with an EJB 2.0 ejb-jar.xml (the part holds no bean: the test's bean answers
 * getMessage with the name its create was numbered by). The client looks the home up under
 * EJBStandaloneApplication/&lt;bean&gt;, creates a Hello and reads its message.
 */
public class HelloContainerTest {

  private static final String EJB_JAR = "<?xml version=\"1.0\"?>\n"
      + "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\" \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">\n"
      + "<ejb-jar><enterprise-beans>" + session("HelloBean", "Bean") + session("RefusingHelloBean", "RefusingBean")
      + "</enterprise-beans></ejb-jar>";

  private static String session(String name, String bean) {
    return "<session><ejb-name>" + name + "</ejb-name><home>" + HelloHome.class.getName() + "</home><remote>"
        + Hello.class.getName() + "</remote><ejb-class>" + HelloContainerTest.class.getName() + "$" + bean
        + "</ejb-class><session-type>Stateful</session-type><transaction-type>Container</transaction-type></session>";
  }

  /** The test's bean: each instance keeps the number of its create. */
  public static class Bean implements SessionBean {
    private static int created;
    private String message;

    public void ejbCreate() throws CreateException {
      message = "Hello " + (++created);
    }

    public String getMessage() {
      return message;
    }

    public void setSessionContext(SessionContext ctx) {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }
  }

  /** A bean whose create is refused. */
  public static class RefusingBean extends Bean {
    public void ejbCreate() throws CreateException {
      throw new CreateException("no hello today");
    }
  }

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  private static ServiceFrame container;
  private static Context root;
  private static RemoteObjectFactory factory;

  @Test
  public void aClientCreatesAHelloThroughItsHomeAndReadsItsMessage() throws Exception {
    HelloHome home = home("HelloBean");
    Hello first = home.create();
    Hello second = home.create();
    assertEquals("Hello 1", first.getMessage());
    assertEquals("Hello 2", second.getMessage());
    assertEquals("Hello 1", first.getMessage());
  }

  /** A create the bean refuses reaches the client as the CreateException, and no Hello is returned. */
  @Test
  public void aRefusedCreateGivesTheClientCreateException() throws Exception {
    try {
      home("RefusingHelloBean").create();
      fail();
    } catch (CreateException e) {
      assertEquals("no hello today", e.getMessage());
    }
  }

  private static HelloHome home(String bean) throws Exception {
    return (HelloHome) factory.resolveReference((Reference) root.lookup("EJBStandaloneApplication/" + bean));
  }

  @BeforeClass
  public static void deploy() throws Exception {
    File jar = new File(tmp.newFolder(), "hello-ejb.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
      out.write(EJB_JAR.getBytes(StandardCharsets.UTF_8));
      for (Class<?> c : new Class<?>[] {Hello.class, HelloHome.class, Bean.class, RefusingBean.class}) {
        String name = c.getName().replace('.', '/') + ".class";
        out.putNextEntry(new JarEntry(name));
        try (InputStream in = HelloContainerTest.class.getClassLoader().getResourceAsStream(name)) {
          out.write(in.readAllBytes());
        }
      }
    }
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
