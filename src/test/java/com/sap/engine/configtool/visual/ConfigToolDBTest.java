package com.sap.engine.configtool.visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.configtool.batch.BatchInstallDBTest;
import com.sap.engine.configtool.visual.tree.ClusterTreeNode;
import com.sap.engine.core.cluster.DispatcherNodeTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Test;

/**
 * The config tool's window run as a user runs it, in the j2ee/configtool directory of an instance the batch
 * install made (as ConsoleMenuDBTest makes it), with the connection settings the batch install wrote: its tree
 * shows the template and its instance, the instance's locking manager shows its properties in the properties
 * editor, and a value set there and applied is the instance's in the database.
 */
public class ConfigToolDBTest {

  /** The tool's window, driven as a user does; prints what it shows. */
  public static class Gui {

    static <T> List<T> find(Component c, Class<T> type, List<T> found) {
      if (type.isInstance(c)) {
        found.add(type.cast(c));
      }
      if (c instanceof Container) {
        for (Component child : ((Container) c).getComponents()) {
          find(child, type, found);
        }
      }
      return found;
    }

    /**
     * Waits for the thread, closing the logs dialog each time the tool shows it. A modal dialog hidden before its
     * modal loop began leaves the showing thread waiting on an invisible dialog, so once shown it is hidden again.
     */
    static void await(Thread thread) throws Exception {
      for (long end = System.currentTimeMillis() + 60000; thread.isAlive() && System.currentTimeMillis() < end; Thread.sleep(100)) {
        for (Window w : Window.getWindows()) {
          if (w instanceof LogsDialog && w.isDisplayable()) {
            SwingUtilities.invokeLater(() -> w.setVisible(false));
          }
        }
      }
    }

    /** Sets the property of the instance's component of a tree node type (9 manager, 10 service) and name: type name property value. */
    public static void main(String[] args) throws Exception {
      ConfigTool[] tool = new ConfigTool[1];
      Thread start = new Thread(() -> tool[0] = new ConfigTool());
      start.start();
      await(start);
      ClusterTreeNode component = null;
      for (Enumeration e = ((ClusterTreeNode) tool[0].clusterTree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
        ClusterTreeNode node = (ClusterTreeNode) e.nextElement();
        if (node.getType() == 4 || node.getType() == 6 || node.getType() == 10) {
          System.out.println("node " + node.getType() + " " + node.getVisualName());
        }
        if (node.getType() == Integer.parseInt(args[0]) && args[1].equals(node.getVisualName()) && ((ClusterTreeNode) node.getParent().getParent()).getType() == 6) {
          component = node;
        }
      }
      TreePath path = new TreePath(component.getPath());
      SwingUtilities.invokeAndWait(() -> tool[0].clusterTree.setSelectionPath(path));
      com.sap.engine.configtool.lib.gui.propseditor.PropertiesEditor editor = tool[0].propertiesPanel.getEditor();
      SwingUtilities.invokeAndWait(() -> {
        editor.select(args[2]);
        System.out.println(args[2] + " " + find(editor, JTextField.class, new ArrayList<>()).get(0).getText());
        find(editor, JTextField.class, new ArrayList<>()).get(0).setText(args[3]);
        for (AbstractButton b : find(editor, AbstractButton.class, new ArrayList<>())) {
          if ("Set".equals(b.getText())) {
            b.doClick();
          }
        }
      });
      Thread apply = new Thread(() -> tool[0].actionPerformed(new ActionEvent(tool[0], 0, ConfigToolView.APPLY_CMD)));
      apply.start();
      await(apply);
      System.out.println("applied");
      System.exit(0);
    }
  }

  @Test
  public void showsTheInstanceAndSavesAPropertySetInItsEditor() throws Exception {
    Assume.assumeFalse("the tool needs a display", GraphicsEnvironment.isHeadless());
    String url = BatchInstallDBTest.createDatabase("_configtoolgui");
    File root = Files.createTempDirectory("configtoolgui").toFile();
    BatchInstallDBTest.createInstallation(root, url);
    File bootJar = new File(root, "boot.jar");
    Files.write(bootJar.toPath(), new byte[] {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    BatchInstallDBTest.writeTemplate(url, 3900, 3901, bootJar);
    try (FileWriter out = new FileWriter(new File(root, "SYS/profile/instance.profile"))) {
      out.write("SAPSYSTEMNAME = " + BatchInstallDBTest.SID + "\nSAPSYSTEM = 00\nINSTANCE_NAME = J00\n");
    }
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    Properties props = new Properties();
    props.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    props.setProperty("rdbms.url", url);
    props.setProperty("rdbms.user", BatchInstallDBTest.user());
    props.setProperty("rdbms.password", BatchInstallDBTest.password());
    props.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));

    String output = runGui(new File(root, "J00/j2ee/configtool"), "9", "LockingManager", "enqu.port", "3209");
    assertTrue(output, output.contains("node 6 instance - ID112345 (n.a.)"));
    assertTrue(output, output.contains("node 4 template - plain"));
    assertTrue(output, output.contains("enqu.port 3201"));
    assertTrue(output, output.contains("applied"));

    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(props);
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      assertEquals("3209", String.valueOf(handler.openConfiguration("cluster_config/system/instances/ID112345/cfg/kernel/Locking/properties",
          ConfigurationHandler.READ_ACCESS).getPropertySheetInterface().getPropertyEntry("enqu.port").getValue()));
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  /**
   * On the instance of the README's install, the tool lists the instance's services (the ones the installer deployed);
   * a service's property set there and applied is the service's on the server node after its start (LISTSP at the
   * launcher's console).
   */
  @Test
  public void setsAServicePropertyOfTheInstanceThatItsServerNodeTakes() throws Exception {
    Assume.assumeFalse("the tool needs a display", GraphicsEnvironment.isHeadless());
    String url = BatchInstallDBTest.createDatabase("_configtoolnode");
    File root = Files.createTempDirectory("configtoolnode").toFile();
    File profile = BatchInstallDBTest.install(root, url, NodeStartTest.freePort(), NodeStartTest.freePort());
    assertEquals(0, BatchInstallDBTest.runBatchInstall(root));
    String output = runGui(new File(root, "J00/j2ee/configtool"), "10", "dsr", "component.maxfilenumber", "27");
    assertTrue(output, output.contains("node 10 telnet"));
    assertTrue(output, output.contains("component.maxfilenumber 20"));
    assertTrue(output, output.contains("applied"));

    DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/telnet", "port", Integer.toString(NodeStartTest.freePort()));
    DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/p4", "port", Integer.toString(NodeStartTest.freePort()),
        "httptunneling", Integer.toString(NodeStartTest.freePort()));
    DispatcherNodeTest.setProperties(url, "cluster_data/dispatcher/cfg/services/http", "Ports", "(Port:" + NodeStartTest.freePort() + ",Type:http)");
    DispatcherNodeTest.setProperties(url, "cluster_data/server/cfg/services/p4", "port", Integer.toString(NodeStartTest.freePort()));
    Files.write(new File(root, "J00/j2ee/cluster/users.properties").toPath(),
        "user.Administrator = secret, admins\nrole.administrators = admins\n".getBytes(StandardCharsets.UTF_8));
    File log = new File(root, "launcher.out");
    Process launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), "-Djstartup.profile=" + profile.getPath(),
        com.sap.bc.proj.jstartup.Launcher.class.getName()).redirectErrorStream(true).redirectOutput(log).start();
    try {
      String[] console = {"Login :", "Administrator", "Password:", "secret", ">", "LISTSP dsr", "Listing properties of 'dsr'", "shutdown"};
      String text = "";
      int from = 0;
      for (int i = 0; i < console.length; i += 2) {
        int at;
        for (long end = System.currentTimeMillis() + 300000; (at = text.indexOf(console[i], from)) < 0 && launcher.isAlive()
            && System.currentTimeMillis() < end; Thread.sleep(200)) {
          text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(console[i] + " not seen:\n" + text, at >= 0);
        from = at + console[i].length();
        launcher.getOutputStream().write((console[i + 1] + "\n").getBytes(StandardCharsets.UTF_8));
        launcher.getOutputStream().flush();
      }
      assertTrue("the launcher did not stop", launcher.waitFor(120, TimeUnit.SECONDS));
      text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
      assertTrue(text, text.substring(from).contains("component.maxfilenumber = 27"));
    } finally {
      launcher.descendants().forEach(ProcessHandle::destroyForcibly);
      launcher.destroyForcibly();
    }
  }

  /** Runs the tool (Gui) in the config tool's directory with the arguments; gives what it printed. */
  private static String runGui(File configtool, String... args) throws Exception {
    // the user answered "do not ask me again" to the question of the connection settings
    Files.write(new File(configtool, "visual.properties").toPath(), "show.connection.dialog=NO\n".getBytes(StandardCharsets.ISO_8859_1));
    File out = new File(configtool, "gui.out");
    List<String> command = new ArrayList<>(java.util.Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
        System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), Gui.class.getName()));
    command.addAll(java.util.Arrays.asList(args));
    Process gui = new ProcessBuilder(command).directory(configtool).redirectErrorStream(true).redirectOutput(out).start();
    boolean ended = gui.waitFor(120, TimeUnit.SECONDS);
    if (!ended) {
      gui.destroyForcibly();
    }
    String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertTrue(output, ended);
    assertEquals(output, 0, gui.exitValue());
    return output;
  }
}
