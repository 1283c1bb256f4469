package com.sap.engine.services.adminadapter.gui;

import static com.sap.engine.services.adminadapter.gui.AdminConsoleNodeTest.click;
import static com.sap.engine.services.adminadapter.gui.AdminConsoleNodeTest.dismissDialogs;
import static com.sap.engine.services.adminadapter.gui.AdminConsoleNodeTest.find;
import static com.sap.engine.services.adminadapter.gui.AdminConsoleNodeTest.path;
import static com.sap.engine.services.adminadapter.gui.AdminConsoleNodeTest.properties;
import static com.sap.engine.services.adminadapter.gui.AdminConsoleNodeTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.adminadapter.gui.connect.AdminLoginDialog;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionsDialog;
import com.sap.engine.services.log_configurator.admin.gui.GeneralLogControllerRuntime;
import com.sap.engine.services.log_configurator.admin.gui.LocationsPanel;
import com.sap.engine.tools.launcher.Launcher;
import com.sap.tc.logging.Location;
import standin.install.Installer;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log configurator's panels in the admin console: selecting the service in the cluster tree opens
 * its runtime control (the service's runtime-editor), and the severity of the location com.sap set to
 * INFO there and applied to the node reaches the node over its management interface.
 */
public class LogConfiguratorConsoleNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void aLocationsSeverityAppliedInTheConsoleReachesTheNode() throws Exception {
    Assume.assumeFalse("the console needs a display", GraphicsEnvironment.isHeadless());
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    int port = NodeStartTest.freePort();
    Properties p4 = properties("p4");
    p4.setProperty("port", Integer.toString(port));
    File users = folder.newFile("users.properties");
    Files.write(users.toPath(), "user.Administrator = admin-pw, admins\nrole.administrators = admins\n".getBytes(StandardCharsets.ISO_8859_1));
    Properties security = new Properties();
    security.setProperty("users.file", users.getPath());
    File home = folder.newFolder("home");
    File user = new File(home, "SAP/j2ee/admin/cfg");
    user.mkdirs();
    Files.write(new File(user, "adminCFG.properties").toPath(), ("connection.1.DisplayName=local node\nconnection.1.DisplayIndex=0\n"
        + "connection.1.LookupMethod=direct\nconnection.1.HostName=localhost\nconnection.1.Port=" + port
        + "\nconnection.1.UserName=Administrator\n").getBytes(StandardCharsets.ISO_8859_1));
    System.setProperty("user.home", home.getPath());
    List<String> seen = new ArrayList<String>();
    // the dispatcher's services and the kernel's global sheets (the installer's), deployed before the node starts (the
    // log configurator's reading of the kernel's descriptors keeps cluster_data/server/cfg as it finds it)
    NodeStartTest node = new NodeStartTest() {
      public void addService(String name, String descriptor, Properties properties) throws Exception {
        super.addService(name, descriptor, properties);
        if (name.equals("log_configurator")) {
          elementType = "dispatcher";
          super.addService("p4", "/services/p4/dispatcher/provider.xml", new Properties());
          elementType = "server";
          Installer.deployKernel(NodeStartTest.databaseSettings(), new Properties());
        }
      }
    };
    node.folder = folder;
    node.whileRunning = () -> {
      try {
        drive(seen);
      } catch (Throwable t) {
        seen.add("FAILED " + t);
      } finally {
        for (Window w : Window.getWindows()) {
          w.dispose();
        }
      }
      return null;
    };
    String out = node.runNodeWithServices("on host [localhost] started for [", new String[] {
        "-Djavax.management.builder.initial=com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder",
        "-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "p4", "/services/p4/server/provider.xml", p4,
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "security", "/standin/security/provider.xml", security,
        "../interfaces/security", "/standin/security/interface.xml", null,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "basicadmin", "/services/basicadmin/server/provider.xml", new Properties(),
        "adminadapter", "/services/adminadapter/server/provider.xml", new Properties(),
        "log_configurator", "/services/log_configurator/server/provider.xml", properties("log_configurator"),
        "log_configurator_probe", "/com/sap/engine/services/adminadapter/gui/log-probe-provider.xml", new Properties());
    assertEquals(out + seen, 3, seen.size());
    assertEquals("before: INFO false, ERROR true", seen.get(0));
    assertEquals("after: INFO true, ERROR true", seen.get(1));
    assertTrue(seen.get(2), seen.get(2).contains("<log-controller effective-severity=\"INFO\" name=\"com.sap\">"));
  }

  private void drive(List<String> seen) throws Exception {
    URL tool = getClass().getClassLoader().getResource("admin/bin/launcher.properties");
    Thread console = new Thread(() -> Launcher.main(new String[0]));
    console.setContextClassLoader(new URLClassLoader(new URL[] {new File(tool.toURI()).getParentFile().toURI().toURL()}, getClass().getClassLoader()));
    console.setDaemon(true);
    console.start();
    ConnectionsDialog connections = (ConnectionsDialog) window(w -> w instanceof ConnectionsDialog);
    EventQueue.invokeAndWait(() -> ((JList) find(connections, c -> c instanceof JList)).setSelectedIndex(0));
    click(connections, "Connect");
    AdminLoginDialog login = (AdminLoginDialog) window(w -> w instanceof AdminLoginDialog);
    EventQueue.invokeAndWait(() -> ((JPasswordField) find(login, c -> c instanceof JPasswordField)).setText("admin-pw"));
    click(login, "Connect");
    TreePath service = null;
    JTree tree = null;
    for (long end = System.currentTimeMillis() + 120000; service == null && System.currentTimeMillis() < end; Thread.sleep(500)) {
      dismissDialogs(seen);
      ClusterView view = (ClusterView) find(window(w -> w instanceof AdminFrameView), c -> c instanceof ClusterView);
      tree = view == null ? null : view.clusterTree;
      service = tree == null ? null : path(tree.getModel(), new TreePath(tree.getModel().getRoot()), "Log Configurator");
    }
    assertNotNull("no log configurator in the tree", service);
    final JTree clusterTree = tree;
    final TreePath selected = service;
    EventQueue.invokeAndWait(() -> clusterTree.setSelectionPath(selected));
    Window frame = window(w -> w instanceof AdminFrameView);
    GeneralLogControllerRuntime panels = null;
    for (long end = System.currentTimeMillis() + 30000; panels == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
      panels = (GeneralLogControllerRuntime) find(frame, c -> c instanceof GeneralLogControllerRuntime && c.isShowing());
    }
    assertNotNull("no panels of the log configurator", panels);
    final GeneralLogControllerRuntime runtime = panels;
    LocationsPanel locations = (LocationsPanel) find(panels, c -> c instanceof LocationsPanel);
    JTree locationTree = (JTree) find(locations, c -> c instanceof JTree);
    JComboBox severity = (JComboBox) find(locations, c -> c instanceof JComboBox && "EFF_SEVERITY_CMD".equals(((JComboBox) c).getActionCommand()));
    // the tab Locations, the location com.sap in its tree, the severity INFO
    EventQueue.invokeAndWait(() -> ((JTabbedPane) find(runtime, c -> c instanceof JTabbedPane)).setSelectedComponent(locations));
    EventQueue.invokeAndWait(() -> locationTree.setSelectionPath(path(locationTree.getModel(), new TreePath(locationTree.getModel().getRoot()), "sap")));
    EventQueue.invokeAndWait(() -> severity.setSelectedItem("Info"));
    AbstractButton apply = (AbstractButton) find(frame, b -> b instanceof AbstractButton && "Apply".equals(((AbstractButton) b).getToolTipText()));
    EventQueue.invokeLater(apply::doClick);
    AbstractButton current = null;
    for (long end = System.currentTimeMillis() + 10000; current == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
      current = (AbstractButton) find(frame, c -> c instanceof AbstractButton && "Apply to current node only".equals(((AbstractButton) c).getText()) && c.isShowing());
    }
    assertNotNull("no Apply to current node only", current);
    seen.add("before: " + trace("PROBE ERROR"));
    EventQueue.invokeLater(current::doClick);
    // the node's log takes the information the probe traces, and the change is stored as the node's own
    seen.add("after: " + trace("PROBE INFO"));
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(NodeStartTest.databaseSettings());
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      seen.add(new String(handler.openConfiguration("cluster_data/server/ID1/descriptors/log_configurator", ConfigurationHandler.READ_ACCESS)
          .getFile("custom-log-configuration.xml").readAllBytes(), StandardCharsets.UTF_8));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /** Which of the probe's records the node's log holds, once it holds the given text (or after 30 seconds). */
  private String trace(String text) throws Exception {
    File log = new File(folder.getRoot(), "cluster/server0/log/defaultTrace_0.0.trc");
    String trace = "";
    for (long end = System.currentTimeMillis() + 30000; !trace.contains(text) && System.currentTimeMillis() < end; Thread.sleep(200)) {
      trace = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }
    return "INFO " + trace.contains("PROBE INFO") + ", ERROR " + trace.contains("PROBE ERROR");
  }

  /** The frame of a service that traces, at a location under com.sap, an information and an error every 200 ms. */
  public static class Probe implements ApplicationServiceFrame {

    private Thread tracer;

    public void start(ApplicationServiceContext context) {
      tracer = new Thread(() -> {
        Location location = Location.getLocation("com.sap.engine.services.log_configurator.probe");
        try {
          for (;; Thread.sleep(200)) {
            location.infoT("PROBE INFO");
            location.errorT("PROBE ERROR");
          }
        } catch (InterruptedException e) {
          // stopped
        }
      });
      tracer.start();
    }

    public void stop() {
      tracer.interrupt();
    }
  }
}
