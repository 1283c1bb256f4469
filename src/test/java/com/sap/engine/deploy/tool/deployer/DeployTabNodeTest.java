package com.sap.engine.deploy.tool.deployer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.bc.proj.jstartup.Launcher;
import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.core.cluster.DispatcherNodeTest;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.deploy.tool.DeployFrame;
import com.sap.engine.deploy.tool.DeployToolTest;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.jndi.InitialContextFactoryImpl;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy tool's Deployer tab deploys the EAR it loaded to a running node (and to the installed
 * instance, through its dispatcher): with the cluster
 * properties' login (the node's P4 port, the administrator) its Deploy button hands the EAR to the
 * deploy manager, which uploads it through the file service and deploys it through the deploy
 * service, whose web container takes its two web modules.
 */
public class DeployTabNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void deploysTheLoadedEarToTheNode() throws Exception {
    Assume.assumeFalse("the deploy tool needs a display", GraphicsEnvironment.isHeadless());
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    File ear = DeployToolTest.ear(folder.newFile("shop.ear"));
    int port = NodeStartTest.freePort();
    List<String> seen = new ArrayList<>();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.whileRunning = () -> seen.addAll(deployWithTheTool(folder, ear, port, 0));
    File users = folder.newFile("users.properties");
    Files.writeString(users.toPath(), "user.Administrator = secret\nrole.administrators = Administrator\n");
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
    Properties p4 = new Properties();
    p4.load(getClass().getResourceAsStream("/services/p4/server/properties"));
    p4.setProperty("port", Integer.toString(port));
    String out = node.runNodeWithServices("on host [localhost] started for [",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "p4", "/services/p4/server/provider.xml", p4,
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "security", "/standin/security/provider.xml", security,
        "../interfaces/security", "/standin/security/interface.xml", null,
        "file", "/services/file/server/provider.xml", new Properties(),
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "servlet_jsp", "/services/servlet_jsp/server/provider.xml", new Properties());
    assertEquals(out, List.of("Deploy true", "Finished successfully.", "[sap.com/shop]"), seen);
  }

  /**
   * The same on the instance the installer and the launcher give: the tool logs in on the
   * dispatcher's P4 port, through which the server node's file and deploy services answer; the
   * application answers its first request; a WAR deployed and updated through the deploy service
   * serves its new version.
   */
  @Test
  public void deploysTheLoadedEarToTheInstalledInstance() throws Exception {
    Assume.assumeFalse("the deploy tool needs a display", GraphicsEnvironment.isHeadless());
    String url = BatchInstallDBTest.createDatabase("_deploytool");
    File root = folder.newFolder("instance");
    File cluster = new File(root, "J00/j2ee/cluster");
    File profile = BatchInstallDBTest.install(root, url, NodeStartTest.freePort(), NodeStartTest.freePort());
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    int p4Port = NodeStartTest.freePort();
    DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/p4", "port", Integer.toString(p4Port),
        "httptunneling", Integer.toString(NodeStartTest.freePort()));
    DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/telnet", "port", Integer.toString(NodeStartTest.freePort()));
    int httpPort = NodeStartTest.freePort();
    DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/http", "Ports", "(Port:" + httpPort + ",Type:http)");
    DispatcherNodeTest.setProperties(url, "cluster_data/server/cfg/services/p4", "port", Integer.toString(NodeStartTest.freePort()));
    Files.writeString(new File(cluster, "users.properties").toPath(), "user.Administrator = secret, admins\nrole.administrators = admins\n");
    File output = new File(root, "launcher.out");
    Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
        "-Djstartup.profile=" + profile.getPath(), Launcher.class.getName()).redirectErrorStream(true).redirectOutput(output).start();
    try {
      String log = "";
      for (long end = System.currentTimeMillis() + 300000; DispatcherNodeTest.count(log, "started") < 2 && launcher.isAlive()
          && System.currentTimeMillis() < end; Thread.sleep(500)) {
        log = Files.readString(output.toPath());
      }
      assertEquals(log, 2, DispatcherNodeTest.count(log, "started"));
      DeployService deploy = (DeployService) new InitialContext(login(p4Port)).lookup("deploy");
      if (Arrays.asList(deploy.listApplications(null, null)).contains("page")) {
        // left in the configuration by an earlier run
        deploy.remove("page");
      }
      // the application (start-up mode lazy) starts with its first request
      assertEquals(Files.readString(output.toPath()), List.of("Deploy true", "Finished successfully.", "[sap.com/shop]", "200 Cart"),
          deployWithTheTool(folder, DeployToolTest.ear(folder.newFile("shop.ear")), p4Port, httpPort));
      // DeployService.update of a deployed WAR (which the OR persistence container claims first) serves its new version
      File war = page(folder.newFile("page.war"), "page v1");
      deploy.deploy(war.getPath(), null, new Properties());
      deploy.startApplication("page");
      deploy.update(page(war, "page v2").getPath(), new Properties());
      HttpURLConnection page = (HttpURLConnection) new URL("http://localhost:" + httpPort + "/page/index.html").openConnection();
      assertEquals("page v2", new String(page.getInputStream().readAllBytes()));
      deploy.remove("page");
      launcher.getOutputStream().write("shutdown\n".getBytes(StandardCharsets.UTF_8));
      launcher.getOutputStream().flush();
      assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
    } finally {
      launcher.destroyForcibly();
    }
  }

  /** A WAR whose index.html holds the text. */
  private static File page(File war, String text) throws Exception {
    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(war))) {
      zip.putNextEntry(new java.util.zip.ZipEntry("WEB-INF/web.xml"));
      zip.write("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>".getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
      zip.write(text.getBytes(StandardCharsets.UTF_8));
    }
    return war;
  }

  /** The naming environment of the administrator's login at the P4 port. */
  private static Hashtable<String, Object> login(int port) {
    Hashtable<String, Object> env = new Hashtable<>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactoryImpl.class.getName());
    env.put(Context.PROVIDER_URL, "localhost:" + port);
    env.put(Context.SECURITY_PRINCIPAL, "Administrator");
    env.put(Context.SECURITY_CREDENTIALS, "secret");
    return env;
  }

  /**
   * Opens the deploy tool, loads the EAR into its Deployer tab, gives the cluster properties' login
   * of the P4 port and presses Deploy: what the button showed, the tab's status at the end (with the
   * deploy manager's log on an error) and whether the deploy service lists the application among
   * those of the web container, the status and page of its web module shop-web at the HTTP port (where not 0), and removes the application.
   */
  static List<String> deployWithTheTool(TemporaryFolder folder, File ear, int port, int httpPort) throws Exception {
    List<String> seen = new ArrayList<>();
    File options = new File("dplOptions.options");
    boolean hadOptions = options.exists();
    Thread tool = new Thread(() -> DeployFrame.main(new String[0]));
    tool.setDaemon(true);
    tool.start();
    try {
      DeployTab tab = null;
      // while the tool's main runs (it returns once its frame is shown, late on a busy machine), and once after
      long giveUp = System.currentTimeMillis() + 600000;
      for (boolean starting = true; tab == null && starting; Thread.sleep(200)) {
        starting = tool.isAlive() && System.currentTimeMillis() < giveUp;
        for (Window w : Window.getWindows()) {
          if (w instanceof DeployFrame && w.isVisible()) {
            tab = (DeployTab) DeployToolTest.find((DeployFrame) w, DeployTab.class);
          }
        }
      }
      assertNotNull("the deploy tool's Deployer tab did not open", tab);
      DeployTab deployer = tab;
      DeployService deploy = (DeployService) new InitialContext(login(port)).lookup("deploy");
      if (Arrays.asList(deploy.listApplications(null, null)).contains("sap.com/shop")) {
        // left in the configuration by an earlier run
        deploy.remove("sap.com/shop");
      }
      File project = folder.newFolder("project");
      SwingUtilities.invokeAndWait(() -> {
        deployer.setProjectDir(project, project);
        deployer.manager.loadEar(ear.getAbsolutePath());
        // what the Cluster Properties dialog takes
        LoginInfo info = deployer.manager.document.getInfo();
        info.setRemoteHost("localhost");
        info.setRemotePort(port);
        info.setUserName("Administrator");
        info.setUserPassword("secret");
        JButton button = deployer.manager.getDeployButtons()[2];
        seen.add(button.getText() + " " + button.isEnabled());
        button.doClick();
      });
      String[] status = new String[1];
      for (long end = System.currentTimeMillis() + 180000; System.currentTimeMillis() < end; Thread.sleep(200)) {
        SwingUtilities.invokeAndWait(() -> status[0] = deployer.status.getText());
        if (status[0].startsWith("Finished")) {
          break;
        }
      }
      File log = deployer.manager.getLogFile();
      seen.add(status[0] + (status[0].equals("Finished successfully.") || !log.exists() ? "" : "\n" + Files.readString(log.toPath())));
      // of the applications that other tests may have left, only its own
      seen.add(Arrays.toString(Arrays.stream(deploy.listApplications("servlet_jsp", null)).filter("sap.com/shop"::equals).toArray()));
      if (httpPort != 0) {
        HttpURLConnection page = (HttpURLConnection) new URL("http://localhost:" + httpPort + "/shop/index.jsp").openConnection();
        seen.add(page.getResponseCode() + " " + new String((page.getResponseCode() == 200 ? page.getInputStream() : page.getErrorStream()).readAllBytes()).trim());
      }
      deploy.remove("sap.com/shop");
    } finally {
      for (Window w : Window.getWindows()) {
        w.dispose();
      }
      if (!hadOptions) {
        options.delete();
      }
    }
    return seen;
  }
}
