package com.sap.engine.services.deploy;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.deploy.container.ApplicationDeployInfo;
import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;

import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy service (src/main/resources/services/deploy) starts on a node and provides the
 * interface container; a service's container (the probe's, for archives *.probe) registers with it,
 * and an archive is deployed to it through DeployService, then started, stopped and removed: the
 * container is called in the phases of each operation, the application is listed with its status,
 * and what the service keeps of it stands in the configuration apps/&lt;application&gt;.
 */
public class DeployServiceNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  /** Remote objects of the node stay local (the service's runtime control is a PortableRemoteObject). */
  public static class LocalObjects implements PortableRemoteObjectDelegate {
    public void exportObject(Remote obj) {
    }

    public Remote toStub(Remote obj) {
      return obj;
    }

    public void unexportObject(Remote obj) {
    }

    public Object narrow(Object from, Class to) {
      return to.cast(from);
    }

    public void connect(Remote target, Remote source) {
    }
  }

  /** The frame of a service that holds a deploy container and deploys through the deploy service. */
  public static class Probe implements ApplicationServiceFrame {

    private ApplicationServiceContext context;
    private final List<String> calls = new ArrayList<String>();
    private DeployCommunicator communicator;
    /** a start of shop asked from another thread while the first start of shop is prepared (as a request's lazy start) */
    private Thread startBeside;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      ContainerManagement management = (ContainerManagement) context.getContainerContext().getObjectRegistry().getProvidedInterface("container");
      communicator = management.registerContainer("probe_container", container());
      context.getCoreContext().getThreadSystem().startThread(this::deploy, false);
    }

    /** A container of the archives *.probe, which records the calls of the deploy service. */
    private ContainerInterface container() {
      final ContainerInfo info = new ContainerInfo();
      info.setName("probe_container");
      info.setServiceName("deploy_probe");
      info.setModuleName("probe module");
      info.setFileExtensions(new String[] {"probe"});
      info.setPriority(50);
      return container(info);
    }

    /** A container of the given info that records the calls of the deploy service. */
    private ContainerInterface container(ContainerInfo info) {
      return (ContainerInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ContainerInterface.class}, (proxy, method, args) -> {
        switch (method.getName()) {
          case "getContainerInfo":
            return info;
          case "getApplicationName":
            return null;
          case "deploy":
            File[] archives = (File[]) args[0];
            calls.add("deploy " + archives[0].getName());
            ApplicationDeployInfo deployed = new ApplicationDeployInfo();
            deployed.setDeployedComponentNames(new String[] {"shop-component"});
            return deployed;
          case "applicationStatusChanged":
            calls.add("applicationStatusChanged " + args[0] + " " + args[1]);
            return null;
          case "prepareStart":
            if (args[0].equals("shop") && startBeside == null) {
              startBeside = new Thread(() -> {
                try {
                  communicator.startApplicationAndWait("shop");
                } catch (Exception e) {
                  e.printStackTrace(System.out);
                }
              });
              startBeside.start();
              while (startBeside.getState() != Thread.State.BLOCKED && startBeside.getState() != Thread.State.TERMINATED) {
                Thread.yield();
              }
            }
            calls.add(method.getName() + " " + args[0]);
            return null;
          case "prepareDeploy":
          case "commitDeploy":
          case "commitStart":
          case "prepareStop":
          case "commitStop":
          case "remove":
          case "rollbackDeploy":
            calls.add(method.getName() + " " + args[0]);
            return null;
          default:
            throw new UnsupportedOperationException(method.getName());
        }
      });
    }

    private void deploy() {
      try {
        DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
        System.out.println("CONTAINERS " + Arrays.toString(deploy.listContainers(null)));
        for (String left : new String[] {"shop", "tools"}) {
          if (Arrays.asList(deploy.listApplications(null, null)).contains(left)) {
            // left by an earlier run, loaded from the configuration at the service's start
            deploy.remove(left);
            calls.clear();
          }
        }
        File archive = new File("shop.probe").getAbsoluteFile();
        try (FileOutputStream content = new FileOutputStream(archive)) {
          content.write("the shop".getBytes("UTF-8"));
        }
        System.out.println("DEPLOYED " + Arrays.toString(deploy.deploy(archive.getPath(), null, new Properties())) + " calls " + calls());
        System.out.println("LISTED " + Arrays.toString(deploy.listApplications("probe_container", null)) + " "
            + deploy.getApplicationStatus("shop") + " my applications " + Arrays.toString(communicator.getMyApplications()));
        System.out.println("STORED " + stored());
        System.out.println("AGAIN " + outcome(() -> deploy.deploy(archive.getPath(), null, new Properties())));

        deploy.startApplication("shop");
        startBeside.join();
        System.out.println("STARTED " + deploy.getApplicationStatus("shop") + " status " + communicator.getStatus("shop") + " calls " + calls()
            + " stored " + stored());
        deploy.stopApplication("shop");
        System.out.println("STOPPED " + deploy.getApplicationStatus("shop") + " calls " + calls() + " stored " + stored());

        deploy.remove("shop");
        System.out.println("REMOVED " + Arrays.toString(deploy.listApplications(null, null)) + " calls " + calls() + " stored " + stored());
        System.out.println("STATUS OF NONE " + outcome(() -> deploy.getApplicationStatus("shop")));
        System.out.println("UNCLAIMED " + outcome(() -> {
          File other = new File("shop.txt").getAbsoluteFile();
          new FileOutputStream(other).close();
          return deploy.deploy(other.getPath(), null, new Properties());
        }));
        File tools = new File("tools.probe").getAbsoluteFile();
        new FileOutputStream(tools).close();
        System.out.println("SHELL [" + shell("ADD deploy\nDEPLOY " + tools.getPath() + "\n") + "] calls " + calls());
        deploy.remove("tools");
        calls();
        // an EAR: its web module goes to the J2EE container of web modules (registered now), its other entries
        // to the containers that claim them; the application is named by its ID
        ContainerInfo web = new ContainerInfo();
        web.setName("probe_web");
        web.setServiceName("deploy_probe");
        web.setJ2EEContainer(true);
        web.setJ2EEModuleName("web");
        web.setPriority(50);
        ContainerManagement management = (ContainerManagement) context.getContainerContext().getObjectRegistry().getProvidedInterface("container");
        management.registerContainer("probe_web", container(web));
        File ear = new File("market.ear").getAbsoluteFile();
        try (java.util.jar.JarOutputStream jar = new java.util.jar.JarOutputStream(new FileOutputStream(ear))) {
          jar.putNextEntry(new java.util.zip.ZipEntry("META-INF/application.xml"));
          jar.write(("<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" "
              + "\"http://java.sun.com/dtd/application_1_3.dtd\">\n<application><display-name>market</display-name>"
              + "<module><web><web-uri>market.war</web-uri><context-root>/market</context-root></web></module></application>")
              .getBytes(StandardCharsets.UTF_8));
          jar.putNextEntry(new java.util.zip.ZipEntry("market.probe"));
          jar.putNextEntry(new java.util.zip.ZipEntry("market.war"));
        }
        System.out.println("SHELL EAR [" + shell("ADD deploy\nDEPLOY " + ear.getPath() + "\n") + "] calls " + calls());
        System.out.println("ALIASES " + Arrays.toString(communicator.getAliases("sap.com/market")) + " all " + Arrays.toString(communicator.getAllAliases())
            + " war " + communicator.getWarName("sap.com/market", "market") + " of /market/index.jsp " + communicator.getAlias("sap.com/market", "/market/index.jsp")
            + " of /shop " + communicator.getAlias("sap.com/market", "/shop"));
        deploy.remove("sap.com/market");
        System.out.println("EAR REMOVED " + Arrays.toString(deploy.listApplications(null, null)) + " calls " + calls());
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    /** Runs the script in a shell of the node and gives what it printed. */
    private static String shell(String script) throws Exception {
      CountDownLatch closed = new CountDownLatch(1);
      ByteArrayOutputStream out = new ByteArrayOutputStream() {
        public void close() {
          closed.countDown();
        }
      };
      Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
      shell.setProperties(shellProperties());
      new Thread(shell).start();
      closed.await(30, TimeUnit.SECONDS);
      return out.toString("UTF-8").replace("\r\n", "\n");
    }

    private String calls() {
      String result = calls.toString();
      calls.clear();
      return result;
    }

    /** What the configuration apps/shop holds: the containers and status of the application, or none. */
    private String stored() throws Exception {
      ConfigurationHandler handler = context.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
      try {
        Configuration apps = handler.openConfiguration("apps", ConfigurationHandler.READ_ACCESS);
        if (!apps.existsSubConfiguration("shop")) {
          return "none";
        }
        Configuration app = apps.getSubConfiguration("shop");
        return Arrays.toString((String[]) app.getConfigEntry("STR[]:ContainerNames")) + " status " + app.getConfigEntry("BYTE:AppStatus");
      } finally {
        handler.closeAllConfigurations();
      }
    }

    interface Call {
      Object run() throws Exception;
    }

    private static String outcome(Call call) {
      try {
        Object result = call.run();
        return "gives " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result);
      } catch (Exception e) {
        String message = e.getMessage() == null ? "" : e.getMessage().split("\n")[0];
        return e.getClass().getSimpleName() + " " + message;
      }
    }

    public void stop() {
    }
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        DeployServiceNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    out = node.runNodeWithServices("PROBE DONE", new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + LocalObjects.class.getName()},
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "shell", "/services/shell/server/provider.xml", shellProperties(),
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "deploy_probe", "/com/sap/engine/services/deploy/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
  }

  private static Properties shellProperties() throws IOException {
    Properties properties = new Properties();
    try (InputStream in = DeployServiceNodeTest.class.getResourceAsStream("/services/shell/server/properties")) {
      properties.load(in);
    }
    properties.setProperty("$NEEDSAUTHORIZATION", "false");
    return properties;
  }

  /** The container the probe registered is the one the service lists, and an archive it claims is deployed to it in its phases. */
  @Test
  public void anArchiveIsDeployedToTheContainerThatClaimsIt() {
    assertTrue(out, out.contains("CONTAINERS [probe_container]\n"));
    assertTrue(out, out.contains("DEPLOYED [Application : shop, probe_container: shop-component] calls [deploy shop.probe, prepareDeploy shop, commitDeploy shop]\n"));
    assertTrue(out, out.contains("LISTED [shop] STOPPED my applications [shop]\n"));
    assertTrue(out, out.contains("STORED [probe_container] status 0\n"));
    assertTrue(out, out.contains("AGAIN RemoteException "));
    assertTrue(out, out.contains("UNCLAIMED RemoteException "));
  }

  /**
   * Start and stop go through the container's phases; the status is kept in memory and in the configuration. A
   * start asked while the application starts waits for that start and starts nothing.
   */
  @Test
  public void theApplicationIsStartedAndStoppedThroughItsContainer() {
    assertTrue(out, out.contains("STARTED STARTED status 1 calls [prepareStart shop, commitStart shop, applicationStatusChanged shop 1] stored [probe_container] status 1\n"));
    assertTrue(out, out.contains("STOPPED STOPPED calls [prepareStop shop, commitStop shop, applicationStatusChanged shop 0] stored [probe_container] status 0\n"));
  }

  /** DEPLOY in a shell of the node deploys the archive through the service and starts the application. */
  @Test
  public void theShellCommandDeploysAndStarts() {
    assertTrue(out, out.contains("SHELL [>>\nDeployed components :\nApplication : tools\nprobe_container: shop-component\n>] calls [deploy tools.probe, prepareDeploy tools, commitDeploy tools, prepareStart tools, commitStart tools, applicationStatusChanged tools 1]\n"));
  }

  /** DEPLOY of an EAR hands its entries to the container that claims them and starts the application of the EAR's ID. */
  @Test
  public void deployOfAnEarHandsItsEntriesToTheirContainer() {
    int shell = out.indexOf("SHELL EAR [>>\nDeployed components :\nApplication : sap.com/market\n");
    assertTrue(out, shell > 0);
    String deployed = out.substring(shell, out.indexOf(">]", shell));
    assertTrue(out, deployed.contains("\nprobe_container: shop-component\n") && deployed.contains("\nprobe_web: shop-component\n"));
    assertTrue(out, out.contains("] calls [deploy market.probe, deploy market.war, prepareDeploy sap.com/market, prepareDeploy sap.com/market, "
        + "commitDeploy sap.com/market, commitDeploy sap.com/market, prepareStart sap.com/market, prepareStart sap.com/market, "
        + "commitStart sap.com/market, commitStart sap.com/market, applicationStatusChanged sap.com/market 1, applicationStatusChanged sap.com/market 1]\n"));
    assertTrue(out, out.contains("ALIASES [market] all [market] war market.war of /market/index.jsp market of /shop null\n"));
    assertTrue(out, out.contains("EAR REMOVED [] calls [prepareStop sap.com/market, prepareStop sap.com/market, commitStop sap.com/market, commitStop sap.com/market, "
        + "applicationStatusChanged sap.com/market 0, applicationStatusChanged sap.com/market 0, remove sap.com/market, remove sap.com/market]\n"));
  }

  /** A removed application is gone from the container, the service and the configuration. */
  @Test
  public void aRemovedApplicationIsGone() {
    assertTrue(out, out.contains("REMOVED [] calls [remove shop] stored none\n"));
    assertTrue(out, out.contains("STATUS OF NONE RemoteException Application [shop] is not deployed.\n"));
  }
}
