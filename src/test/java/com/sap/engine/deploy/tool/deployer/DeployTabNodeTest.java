package com.sap.engine.deploy.tool.deployer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.deploy.tool.DeployFrame;
import com.sap.engine.deploy.tool.DeployToolTest;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.jndi.InitialContextFactoryImpl;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy tool's Deployer tab deploys the EAR it loaded to a running node: with the cluster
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
    File options = new File("dplOptions.options");
    boolean hadOptions = options.exists();
    File ear = DeployToolTest.ear(folder.newFile("shop.ear"));
    int port = NodeStartTest.freePort();
    List<String> seen = new ArrayList<>();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.whileRunning = () -> {
      Thread tool = new Thread(() -> DeployFrame.main(new String[0]));
      tool.setDaemon(true);
      tool.start();
      try {
        DeployTab tab = null;
        for (long end = System.currentTimeMillis() + 60000; tab == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
          for (Window w : Window.getWindows()) {
            if (w instanceof DeployFrame && w.isVisible()) {
              tab = (DeployTab) DeployToolTest.find((DeployFrame) w, DeployTab.class);
            }
          }
        }
        assertNotNull("the deploy tool's Deployer tab did not open", tab);
        DeployTab deployer = tab;
        Hashtable<String, Object> env = new Hashtable<>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactoryImpl.class.getName());
        env.put(Context.PROVIDER_URL, "localhost:" + port);
        env.put(Context.SECURITY_PRINCIPAL, "Administrator");
        env.put(Context.SECURITY_CREDENTIALS, "secret");
        DeployService deploy = (DeployService) new InitialContext(env).lookup("deploy");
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
        seen.add(Arrays.toString(deploy.listApplications("servlet_jsp", null)));
        deploy.remove("sap.com/shop");
      } finally {
        for (Window w : Window.getWindows()) {
          w.dispose();
        }
        if (!hadOptions) {
          options.delete();
        }
      }
      return null;
    };
    File users = folder.newFile("users.properties");
    Files.writeString(users.toPath(), "user.Administrator = secret\nrole.administrators = Administrator\n");
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
    Properties p4 = new Properties();
    p4.load(getClass().getResourceAsStream("/services/p4/server/properties"));
    p4.setProperty("port", Integer.toString(port));
    String out = node.runNodeWithServices("started for [",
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
}
