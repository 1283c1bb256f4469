package com.sap.engine.services.orpersistence;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerDeploymentInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.ValidatedModelsCache;
import com.sap.engine.services.orpersistence.container.ORPersistenceObjectFactory;
import com.sap.engine.services.orpersistence.environment.EnvironmentManager;
import com.sap.engine.services.orpersistence.environment.EnvironmentManagerCreator;
import com.sap.engine.services.orpersistence.itsam.JPAMonitorsMBean;
import com.sap.jmx.ObjectNameFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.transaction.TransactionManager;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The OR persistence service (src/main/resources/services/orpersistence) starts in a node with a
 * service in the deploy service's place (the probe), which provides the interface container: the
 * service registers its deploy container there, starts the applications the deploy service gives
 * it, offers its ORPersistenceService, and at its stop stops them and unregisters the container.
 * The probe deploys an application archive through the container as the deploy service calls it.
 * With the transaction service, the service takes its manager as the interface transactionext;
 * with the JMX service, it registers its JPA monitors MBean.
 */
public class ORPersistenceServiceNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  /** The frame of a service that plays the deploy service for the OR persistence container. */
  public static class Probe implements ApplicationServiceFrame, ContainerManagement {

    private volatile ContainerInterface container;
    private ApplicationServiceContext context;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      try {
        // what the installation leaves: the configuration the container reads its JPA monitoring default from
        ConfigurationHandler handler = context.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
        if (!Arrays.asList(handler.getAllRootNames()).contains("OpenSQL")) {
          handler.createRootConfiguration("OpenSQL");
          handler.commit();
        }
        handler.closeAllConfigurations();
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      context.getContainerContext().getObjectRegistry().registerInterfaceProvider("container", this);
      context.getCoreContext().getThreadSystem().startThread(this::deploy, false);
    }

    public DeployCommunicator registerContainer(String name, ContainerInterface containerInterface) {
      ContainerInfo info = containerInterface.getContainerInfo();
      System.out.println("REGISTERED " + name + " for '" + info.getModuleName() + "' " + Arrays.toString(info.getFileExtensions())
          + " priority " + info.getPriority() + " of service " + info.getServiceName());
      container = containerInterface;
      return communicator();
    }

    public void unregisterContainer(String name) {
      System.out.println("UNREGISTERED " + name);
    }

    /** The deploy service's side the container calls: its applications (none deployed before) and their work folders. */
    private DeployCommunicator communicator() {
      return (DeployCommunicator) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DeployCommunicator.class}, (proxy, method, args) -> {
        switch (method.getName()) {
          case "getMyApplications":
            return new String[0];
          case "startMyApplications":
          case "stopMyApplications":
            System.out.println("CALLED " + method.getName() + " " + Arrays.toString((String[]) args[0]));
            return null;
          case "getMyWorkDirectory":
            return new File("orpersistence_work", (String) args[0]).getAbsolutePath();
          default:
            throw new UnsupportedOperationException(method.getName());
        }
      });
    }

    private void deploy() {
      try {
        for (int i = 0; i < 300 && context.getContainerContext().getObjectRegistry().getServiceInterface("orpersistence") == null; i++) {
          Thread.sleep(200);
        }
        ORPersistenceService service = (ORPersistenceService) context.getContainerContext().getObjectRegistry().getServiceInterface("orpersistence");
        System.out.println("SERVICE " + (service != null));

        File archive = new File("shop.jar").getAbsoluteFile();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(archive))) {
          jar.putNextEntry(new ZipEntry("META-INF/persistence.xml"));
          jar.write(("<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">"
              + "<persistence-unit name=\"shop\"/></persistence>").getBytes(StandardCharsets.UTF_8));
        }
        ConfigurationHandler handler = context.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
        Configuration apps = Arrays.asList(handler.getAllRootNames()).contains("apps")
            ? handler.openConfiguration("apps", ConfigurationHandler.WRITE_ACCESS) : handler.createRootConfiguration("apps");
        if (apps.existsSubConfiguration("shop")) {
          // left by an earlier run
          apps.deleteConfiguration("shop");
        }
        Configuration app = apps.createSubConfiguration("shop");
        Hashtable<String, String> mappings = new Hashtable<String, String>();
        mappings.put(archive.getPath(), "lib/shop.jar");
        // no validated models of the deploy's validation (in no part): the container validates the archive's units itself
        ValidatedModelsCache validated = new ValidatedModelsCache() {
          public Map<String, Object> getModelObjectsMap(String applicationName, String fileName) { return null; }
          public Map<String, Map<String, Object>> getFiles2ModelObjectMaps(String applicationName) { return null; }
        };
        ContainerDeploymentInfo dInfo = new ContainerDeploymentInfo("shop", app, null, null, null, null, null, mappings, null,
            false, null, null, validated, null, null, null);
        ApplicationDeployInfo deployed = container.deploy(new File[] {archive}, dInfo, new Properties());
        String work = new File("orpersistence_work").getAbsolutePath();
        System.out.println("DEPLOYED " + Arrays.toString(deployed.getFilesForClassloader()).replace(work, "<work>")
            + " components " + Arrays.toString(deployed.getDeployedComponentNames()) + " warnings " + deployed.getWarnings());
        container.prepareDeploy("shop", app);
        container.commitDeploy("shop");
        handler.commit();
        handler.closeAllConfigurations();

        System.out.println("UNITS " + outcome(() -> service.getPersistenceUnits("shop")));
        System.out.println("UNITS OF NONE " + outcome(() -> service.getPersistenceUnits("nothing")));
        Configuration readApp = handler.openConfiguration("apps/shop", ConfigurationHandler.READ_ACCESS);
        System.out.println("START WITHOUT LOADER " + outcome(() -> { container.prepareStart("shop", readApp); return null; }));
        context.getCoreContext().getLoadContext().createClassLoader(new ClassLoader[0], new URL[] {archive.toURI().toURL()}, "shop", "shop",
            ComponentInfo.COMPONENT_APPLICATION);
        System.out.println("START WITHOUT NAMING " + outcome(() -> { container.prepareStart("shop", readApp); return null; }));
        handler.closeAllConfigurations();

        System.out.println("ENTITY MANAGER " + outcome(() -> lookup("javax.persistence.EntityManager")));
        System.out.println("ENTITY MANAGER OF WRONG TYPE " + outcome(() -> lookup("javax.persistence.Query")));

        // the environment the provider gives a JTA unit of the server's own transaction manager (no registry of a third party)
        EnvironmentManager env = EnvironmentManagerCreator.createJTAEnvironmentManager(null, null, null, null, null);
        System.out.println("JTA " + env.getClass().getSimpleName() + " active " + env.isTransactionActive()
            + ", join " + outcome(() -> { env.joinTransaction(null); return null; }) + ", get " + outcome(() -> env.getTransaction()));
        TransactionManager tm = (TransactionManager) context.getContainerContext().getObjectRegistry().getServiceInterface("ts");
        tm.begin();
        boolean active = env.isTransactionActive();
        env.markTransactionForRollback();
        System.out.println("IN TRANSACTION active " + active + ", marked for rollback " + env.isTransactionMarkedForRollback()
            + ", status " + tm.getStatus());
        tm.rollback();
        System.out.println("AFTER mark " + outcome(() -> { env.markTransactionForRollback(); return null; }));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    /** A resource reference of the application's unit, as the naming service hands it to the service's object factory. */
    private static Object lookup(String type) throws Exception {
      Reference ref = new Reference(type, ORPersistenceObjectFactory.class.getName(), null);
      ref.add(new StringRefAddr("res-type", type));
      ref.add(new StringRefAddr("res-app", "shop"));
      ref.add(new StringRefAddr("res-archive", "lib/shop.jar"));
      ref.add(new StringRefAddr("res-name", "shop"));
      return new ORPersistenceObjectFactory().getObjectInstance(ref, null, null, null);
    }

    interface Call {
      Object run() throws Exception;
    }

    private static String outcome(Call call) {
      try {
        return "gives " + call.run();
      } catch (Exception e) {
        String message = e.getMessage() == null ? "" : e.getMessage().split("\n")[0];
        return e.getClass().getSimpleName() + " " + message;
      }
    }

    public void stop() {
      context.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("container");
    }
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        ORPersistenceServiceNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    out = node.runNodeWithServices("PROBE DONE", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "p4", "/services/p4/server/provider.xml", p4,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "ts", "/services/ts/server/provider.xml", new Properties(),
        "../interfaces/transactionext", "/interfaces/transactionext/provider.xml", null,
        "orpersistence_probe", "/com/sap/engine/services/orpersistence/probe-provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "orpersistence", "/services/orpersistence/server/provider.xml", new Properties(),
        "orpersistence_monitor_probe", "/com/sap/engine/services/orpersistence/monitor-probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
  }

  /** The frame of a service that looks, at its start (in a system thread of the node), for the service's MBean. */
  public static class MonitorProbe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        MBeanServer mbs = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
        ObjectName monitors = ObjectNameFactory.getNameForServerChildPerNode(JPAMonitorsMBean.TYPE, JPAMonitorsMBean.NAME, null, null);
        // the service registers it when it is told that the JMX service has started
        for (int i = 0; i < 600 && !mbs.isRegistered(monitors); i++) {
          Thread.sleep(100);
        }
        System.out.println("MBEAN " + mbs.isRegistered(monitors) + " applications "
            + Arrays.toString((String[]) mbs.getAttribute(monitors, "ApplicationNames")));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
    }

    public void stop() {
    }
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = ORPersistenceServiceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** The service registers its container with the deploy service's interface, starts its applications, and at its stop ends both. */
  @Test
  public void theServiceRegistersItsContainerWithTheDeployService() {
    // other services' start lines may come between the two
    int registered = out.indexOf("REGISTERED orpersistence for 'persistence unit' [jar, war] priority 88 of service orpersistence\n");
    assertTrue(out, registered >= 0 && out.indexOf("CALLED startMyApplications []\n", registered) > registered);
    assertTrue(out, out.contains("SERVICE true\n"));
    int stopped = out.indexOf("CALLED stopMyApplications []\n");
    assertTrue(out, stopped > 0 && out.indexOf("UNREGISTERED orpersistence\n") > stopped);
  }

  /**
   * An archive deployed through the container goes to its class loader from the application's
   * work folder by its path in the application; its unit is validated and stored, so the service
   * gives the unit's model of the application, and it knows no undeployed one.
   */
  @Test
  public void anArchiveIsDeployedThroughTheContainer() {
    assertTrue(out, out.contains("DEPLOYED [<work>/shop/jars/lib/shop.jar] components [lib/shop.jar#shop] warnings []\n"));
    assertTrue(out, out.contains("UNITS gives [Persistence unit\n"));
    assertTrue(out, out.contains("UNITS OF NONE ORPersistenceModelAccessException Application 'nothing' doesn't exist.\n"));
  }

  /** A start needs the application's class loader and the naming service, where its units' data sources are looked up. */
  @Test
  public void aStartIsRefusedWithoutTheApplicationsLoaderOrTheNaming() {
    assertTrue(out, out.contains("START WITHOUT LOADER ActionException Classloader 'shop' doesn't exist.\n"));
    assertTrue(out, out.contains("START WITHOUT NAMING ActionException javax.naming.NoInitialContextException: "));
  }

  /** The object factory gives entity managers only of started applications, and only for the two resource types. */
  @Test
  public void theObjectFactoryRefusesAnApplicationNotStartedAndOtherTypes() {
    assertTrue(out, out.contains("ENTITY MANAGER ResourceException Application 'shop' is not deployed, not started or doesn't contain persistence units.\n"));
    assertTrue(out, out.contains("ENTITY MANAGER OF WRONG TYPE IllegalArgumentException Specified value 'javax.persistence.Query' for RefAddr 'res-type' is not valid"));
  }

  /**
   * A JTA unit of the server's transaction manager follows its transactions through the interface
   * transactionext the service takes: active and marked for rollback as the transaction is, no
   * join outside one, no EntityTransaction, no mark once it ended.
   */
  @Test
  public void theJtaEnvironmentFollowsTheServersTransactions() {
    assertTrue(out, out.contains("JTA AppJTAEnvironmentManager active false, join TransactionRequiredException Cannot join EntityManager into transaction because transaction is not active., get IllegalStateException EntityTransaction is not available in JTA environment\n"));
    assertTrue(out, out.contains("IN TRANSACTION active true, marked for rollback true, status 1\n"));
    assertTrue(out, out.contains("AFTER mark RollbackException There is no transaction to be marked for rollback\n"));
  }

  /** With the JMX service the service registers its JPA monitors MBean in the node's MBean server. */
  @Test
  public void theJpaMonitorsAreRegisteredWithTheNodesMBeanServer() {
    assertTrue(out, out.contains("MBEAN true applications []\n"));
  }
}
