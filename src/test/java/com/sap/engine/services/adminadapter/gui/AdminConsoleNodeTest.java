package com.sap.engine.services.adminadapter.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.services.adminadapter.gui.connect.AdminLoginDialog;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionsDialog;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.tools.launcher.Launcher;
import standin.install.Installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Hashtable;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin console as a user runs it against a running node: started from the tool launcher, it
 * connects through the connections dialog and the login dialog (the security stand-in's user) over
 * P4 to the node's admin adapter, shows the node's cluster tree with its services, and a service
 * property changed in the console is read back from the node.
 */
public class AdminConsoleNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  static Properties properties(String service) throws Exception {
    Properties properties = new Properties();
    try (InputStream in = AdminConsoleNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** What the test does with the console once it is connected to the node. */
  private interface Driver {
    void drive(JTree tree, List<String> seen) throws Exception;
  }

  /**
   * One console session (its launcher runs once in a JVM): the cluster tree, a service property
   * saved, the security service's runtime panels with its users, its user store and login module, the locking
   * service's, and the JMS provider's with its broker's queue and a queue added there that a client sends to.
   */
  @Test
  public void logsInShowsTheClusterTreeSavesAServicePropertyAndOpensTheSecurityPanels() throws Exception {
    int transport = NodeStartTest.freePort();
    Properties jms = new Properties();
    jms.setProperty("transport", "tcp://localhost:" + transport);
    String broker = "tcp://localhost:" + transport;
    Hashtable<String, Object> naming = new Hashtable<String, Object>();
    List<String> seen = runConsole(jms, naming, (tree, shown) -> {
      saveProperty(tree, shown);
      userStores(tree, shown);
      locks(tree, shown);
      jms(tree, shown, naming, broker);
    });
    assertEquals(seen.toString(), 13, seen.size());
    assertTrue(seen.get(0), seen.get(0).matches("(?s)SAP J2EEngine Cluster\n  server0\n    Kernel\n.*    Interfaces\n.*    Services\n.*"));
    for (String service : new String[] {"Admin Adapter", "JMX Service", "Locking Adapter", "P4 Provider", "Security Service Stand-in", "Timeout Service"}) {
      assertTrue(seen.get(0), seen.get(0).contains("\n      " + service + "\n"));
    }
    assertEquals("Threads=2", seen.get(1));
    assertTrue(seen.get(2), seen.get(2).startsWith("DIALOG Service Timeout Service on server0 needs restarting"));
    assertTrue(seen.get(3), seen.get(3).contains("Properties of service Timeout Service changed"));
    assertEquals("Threads=7, custom {Threads=7}", seen.get(4));
    assertEquals(Arrays.asList("users [admins, Guest]", "stores [users.properties]", "login modules [PasswordLoginModule]"), seen.subList(5, 8));
    assertEquals("locks [ADMIN_ORDER 4711 owner]", seen.get(8));
    assertTrue(seen.get(9), seen.get(9).contains("TEST FINISHED SUCCESSFULLY"));
    assertEquals(Arrays.asList("broker's queue listed true", "console's queue listed true", "received sent to the console's queue"),
        seen.subList(10, 13));
  }

  private List<String> runConsole(Properties jms, Hashtable<String, Object> naming, Driver driver) throws Exception {
    Assume.assumeFalse("the console needs a display", GraphicsEnvironment.isHeadless());
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    final int port = NodeStartTest.freePort();
    naming.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
    naming.put(javax.naming.Context.PROVIDER_URL, "localhost:" + port);
    naming.put(javax.naming.Context.SECURITY_PRINCIPAL, "Administrator");
    naming.put(javax.naming.Context.SECURITY_CREDENTIALS, "admin-pw");
    Properties p4 = properties("p4");
    p4.setProperty("port", Integer.toString(port));
    File users = folder.newFile("users.properties");
    Files.write(users.toPath(), "user.Administrator = admin-pw, admins\nuser.Guest = guest-pw\nrole.administrators = admins\n".getBytes(StandardCharsets.ISO_8859_1));
    Properties security = new Properties();
    security.setProperty("users.file", users.getPath());
    File home = folder.newFolder("home");
    File user = new File(home, "SAP/j2ee/admin/cfg");
    user.mkdirs();
    Files.write(new File(user, "adminCFG.properties").toPath(), ("connection.1.DisplayName=local node\n"
        + "connection.1.DisplayIndex=0\nconnection.1.LookupMethod=direct\nconnection.1.HostName=localhost\nconnection.1.Port=" + port
        + "\nconnection.1.UserName=Administrator\n").getBytes(StandardCharsets.ISO_8859_1));
    System.setProperty("user.home", home.getPath());
    final List<String> seen = new ArrayList<String>();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.whileRunning = () -> {
      try {
        // the dispatcher's services, as the installation deploys them beside the server's, and the
        // kernel's global settings, as the installer deploys them
        node.elementType = "dispatcher";
        node.addService("p4", "/services/p4/dispatcher/provider.xml", new Properties());
        Installer.deployKernel(NodeStartTest.databaseSettings(), new Properties());
        driver.drive(connect(seen), seen);
      } catch (Throwable t) {
        File log = new File(home, "SAP/j2ee/admin/log/admin.log");
        seen.add("FAILED " + t + (log.exists() ? "\n" + new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1) : ""));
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
        "locking", "/services/locking/server/provider.xml", new Properties(),
        "jms_provider", "/standin/jms/provider.xml", jms,
        "../interfaces/com.sap~tc~je~jmsapi", "/standin/jms/interface.xml", null);
    if (seen.isEmpty()) {
      seen.add("NOTHING SEEN " + out);
    }
    return seen;
  }

  /** Starts the console from the tool launcher, connects and logs in: the cluster tree once it holds the node's services. */
  private JTree connect(List<String> seen) throws Exception {
    URL tool = getClass().getClassLoader().getResource("admin/bin/launcher.properties");
    ClassLoader launcherPath = new URLClassLoader(new URL[] {new File(tool.toURI()).getParentFile().toURI().toURL()},
        getClass().getClassLoader());
    Thread console = new Thread(() -> Launcher.main(new String[0]));
    console.setContextClassLoader(launcherPath);
    console.setDaemon(true);
    console.start();
    ConnectionsDialog connections = (ConnectionsDialog) window(w -> w instanceof ConnectionsDialog);
    assertNotNull("the connections dialog did not open", connections);
    EventQueue.invokeAndWait(() -> ((JList) find(connections, c -> c instanceof JList)).setSelectedIndex(0));
    click(connections, "Connect");
    AdminLoginDialog login = (AdminLoginDialog) window(w -> w instanceof AdminLoginDialog);
    assertNotNull("the login dialog did not open", login);
    EventQueue.invokeAndWait(() -> ((JPasswordField) find(login, c -> c instanceof JPasswordField)).setText("admin-pw"));
    click(login, "Connect");
    JTree tree = null;
    for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(500)) {
      dismissDialogs(seen);
      AdminFrameView frame = (AdminFrameView) window(w -> w instanceof AdminFrameView);
      ClusterView view = (ClusterView) find(frame, c -> c instanceof ClusterView);
      if (view != null && view.clusterTree.getModel().getRoot() instanceof MBeanTreeNode) {
        tree = view.clusterTree;
        break;
      }
    }
    assertNotNull("no cluster tree", tree);
    // the node's subtree comes in the background: the service's entry is selected once it is there
    TreePath service = null;
    for (long end = System.currentTimeMillis() + 60000; service == null && System.currentTimeMillis() < end; Thread.sleep(500)) {
      service = path(tree.getModel(), new TreePath(tree.getModel().getRoot()), "Timeout Service");
    }
    assertNotNull("no service in the tree: " + dump(tree.getModel(), tree.getModel().getRoot(), ""), service);
    return tree;
  }

  private void saveProperty(JTree tree, List<String> seen) throws Exception {
    TreePath service = path(tree.getModel(), new TreePath(tree.getModel().getRoot()), "Timeout Service");
    seen.add(dump(tree.getModel(), tree.getModel().getRoot(), ""));
    // the global trees, built once every node's subtree is in (no dispatcher node is in this cluster)
    JTree servers = (JTree) find((AdminFrameView) window(w -> w instanceof AdminFrameView),
        c -> c instanceof JTree && "Server".equals(String.valueOf(((JTree) c).getModel().getRoot())));
    String global = "";
    for (long end = System.currentTimeMillis() + 30000; !global.contains("timeout") && System.currentTimeMillis() < end; Thread.sleep(200)) {
      global = globalServices((javax.swing.tree.DefaultMutableTreeNode) servers.getModel().getRoot());
    }
    assertTrue("no global server services: " + global, global.contains("timeout"));
    final JTree clusterTree = tree;
    final TreePath selected = service;
    EventQueue.invokeAndWait(() -> clusterTree.setSelectionPath(selected));
    AdminFrameView frame = (AdminFrameView) window(w -> w instanceof AdminFrameView);
    ExtendedPropertiesEditor editor = null;
    for (long end = System.currentTimeMillis() + 30000; editor == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
      editor = (ExtendedPropertiesEditor) find(frame, c -> c instanceof ExtendedPropertiesEditor && c.isShowing());
    }
    assertNotNull("no properties of the service", editor);
    final ExtendedPropertiesEditor properties = editor;
    seen.add("Threads=" + properties.getFirstProperties().getProperty("Threads"));
    EventQueue.invokeAndWait(() -> {
      properties.keyTextField.setText("Threads");
      properties.valueTextField.setText("7");
      // Enter in the value field, as the user commits it
      properties.valueTextField.dispatchEvent(new java.awt.event.KeyEvent(properties.valueTextField, java.awt.event.KeyEvent.KEY_PRESSED,
          System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
    });
    AbstractButton save = (AbstractButton) find(frame, b -> b instanceof AbstractButton && "Save Properties".equals(((AbstractButton) b).getToolTipText()));
    assertNotNull("no Save Properties", save);
    EventQueue.invokeLater(save::doClick);
    // the node takes the change (the console's log), and the console offers to restart the service
    File log = new File(System.getProperty("user.home"), "SAP/j2ee/admin/log/admin.log");
    String text = "";
    for (long end = System.currentTimeMillis() + 30000; !text.contains("Timeout Service rebooted") && System.currentTimeMillis() < end; Thread.sleep(500)) {
      dismissDialogs(seen);
      text = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1) : "";
    }
    seen.add(text);
    // read back from the node: its value of the service's property, and the node's own (custom) value
    int node = ClusterTreeGenerator.convenienceAdministrator.getProviderClusterNodeID();
    seen.add("Threads=" + ClusterTreeGenerator.convenienceAdministrator.getServiceProperty(node, "timeout", "Threads")
        + ", custom " + ClusterTreeGenerator.serviceAdministrator.getLocalCustomProperties(node, "timeout"));
  }

  private void userStores(JTree tree, List<String> seen) throws Exception {
    TreePath service = path(tree.getModel(), new TreePath(tree.getModel().getRoot()), "Security Service Stand-in");
    EventQueue.invokeAndWait(() -> tree.setSelectionPath(service));
    AdminFrameView frame = (AdminFrameView) window(w -> w instanceof AdminFrameView);
    com.sap.engine.services.security.gui.SecurityControl security = null;
    for (long end = System.currentTimeMillis() + 30000; security == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
      security = (com.sap.engine.services.security.gui.SecurityControl) find(frame, c -> c instanceof com.sap.engine.services.security.gui.SecurityControl);
    }
    assertNotNull("no runtime panels of the security service", security);
    javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) find(security, c -> c instanceof javax.swing.JTabbedPane);
    EventQueue.invokeLater(() -> tabs.setSelectedIndex(tabs.indexOfTab("User Management")));
    // the users page: the root of the user tree holds the groups and the users in none
    String shown = "";
    for (long end = System.currentTimeMillis() + 30000; !shown.contains("Guest") && System.currentTimeMillis() < end; Thread.sleep(200)) {
      dismissDialogs(seen);
      Container users = (Container) find(security, c -> c instanceof com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel);
      JTree userTree = users == null ? null : (JTree) find(users, c -> c instanceof JTree);
      List<String> children = new ArrayList<String>();
      for (int i = 0; userTree != null && i < userTree.getModel().getChildCount(userTree.getModel().getRoot()); i++) {
        children.add(String.valueOf(userTree.getModel().getChild(userTree.getModel().getRoot(), i)));
      }
      shown = "users " + children;
    }
    seen.add(shown);
    // the user stores are managed in edit mode (the console's runtime button)
    AbstractButton edit = (AbstractButton) find(frame, b -> b instanceof AbstractButton && "Switch to edit mode".equals(((AbstractButton) b).getToolTipText()));
    assertNotNull("no edit mode", edit);
    EventQueue.invokeLater(edit::doClick);
    click(security, "Manage Security Stores");
    JList stores = null;
    for (long end = System.currentTimeMillis() + 30000; stores == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
      dismissDialogs(seen);
      Container panel = (Container) find(security, c -> c instanceof com.sap.engine.services.security.gui.userstore.stores.UserStoresList && c.isShowing());
      stores = panel == null ? null : (JList) find(panel, c -> c instanceof JList);
    }
    assertNotNull("no user stores", stores);
    seen.add("stores " + items(stores));
    Container modules = (Container) find(security, c -> c instanceof com.sap.engine.services.security.gui.userstore.stores.DefaultLoginModuleEditor);
    assertNotNull("no login modules", modules);
    seen.add("login modules " + items((JList) find(modules, c -> c instanceof JList)));
  }

  /**
   * The locking service's runtime editor (locking.gui.LockingEditorLogical): a lock set on its
   * "Create / Release Lock" page is listed on its "Display Locks" page (the node's lock table), and
   * its functional test runs.
   */
  private void locks(JTree tree, List<String> seen) throws Exception {
    TreePath service = path(tree.getModel(), new TreePath(tree.getModel().getRoot()), "Locking Adapter");
    assertNotNull("no locking service in the tree", service);
    EventQueue.invokeAndWait(() -> tree.setSelectionPath(service));
    AdminFrameView frame = (AdminFrameView) window(w -> w instanceof AdminFrameView);
    Container editor = null;
    for (long end = System.currentTimeMillis() + 30000; editor == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
      dismissDialogs(seen);
      editor = (Container) find(frame, c -> c instanceof com.sap.engine.services.locking.gui.LockingContextEditor);
    }
    assertNotNull("no runtime editor of the locking service", editor);
    List<String> dialogs = new ArrayList<String>();
    Container change = (Container) find(editor, c -> c instanceof com.sap.engine.services.locking.gui.ChangeLocksPanel);
    click(change, "New Owner");
    JTextField owner = (JTextField) find(change, c -> c instanceof JTextField);
    for (long end = System.currentTimeMillis() + 30000; owner.getText().isEmpty() && System.currentTimeMillis() < end; Thread.sleep(200)) {
      dismissDialogs(dialogs);
    }
    List<Component> fields = new ArrayList<Component>();
    collect(change, c -> c instanceof JTextField, fields);
    EventQueue.invokeAndWait(() -> {
      ((JTextField) fields.get(1)).setText("ADMIN_ORDER");
      ((JTextField) fields.get(2)).setText("4711");
    });
    click(change, "Lock");
    for (long end = System.currentTimeMillis() + 30000; dialogs.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(200)) {
      dismissDialogs(dialogs);
    }
    Container display = (Container) find(editor, c -> c instanceof com.sap.engine.services.locking.gui.DisplayLocksPanel);
    EventQueue.invokeAndWait(() -> ((JTextField) find(display, c -> c instanceof JTextField)).setText("ADMIN_ORDER"));
    click(display, "Refresh");
    javax.swing.JTable table = (javax.swing.JTable) find(display, c -> c instanceof javax.swing.JTable);
    String shown = "";
    for (long end = System.currentTimeMillis() + 30000; table.getRowCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(200)) {
      dismissDialogs(dialogs);
    }
    List<String> rows = new ArrayList<String>();
    for (int row = 0; row < table.getRowCount(); row++) {
      StringBuilder line = new StringBuilder();
      for (int column = 0; column < table.getColumnCount(); column++) {
        line.append(table.getValueAt(row, column)).append('|');
      }
      String text = line.toString();
      rows.add(text.contains("ADMIN_ORDER|") && text.contains("4711|") && text.contains(owner.getText() + "|")
          ? "ADMIN_ORDER 4711 owner" : text);
    }
    seen.add("locks " + rows + (dialogs.size() > 1 ? " " + dialogs : ""));
    Container tests = (Container) find(editor, c -> c instanceof com.sap.engine.services.locking.gui.RunTestsPanel);
    click(tests, "Run Functional Test");
    javax.swing.JTextArea log = (javax.swing.JTextArea) find(tests, c -> c instanceof javax.swing.JTextArea);
    for (long end = System.currentTimeMillis() + 30000; !log.getText().contains("TEST ") && System.currentTimeMillis() < end; Thread.sleep(200)) {
      dismissDialogs(dialogs);
    }
    seen.add(log.getText());
  }

  /**
   * The JMS provider's runtime editor (jms.gui.JMSRuntimeLogical, over the provider stand-in's embedded broker):
   * its instance "default" lists the queue the broker made for a client's consumer; a queue created on its Queues
   * tab is bound in the naming (jmsqueues/default/<name>), and a client of the broker sends to it and receives.
   */
  static void jms(JTree tree, List<String> seen, Hashtable<String, Object> naming, String brokerURL) throws Exception {
    // names of this run (the provider's configuration keeps those of earlier runs)
    String made = "BrokerOrders" + System.currentTimeMillis();
    String added = "ConsoleOrders" + System.currentTimeMillis();
    javax.jms.Connection client = new org.apache.activemq.ActiveMQConnectionFactory(brokerURL).createConnection();
    try {
      client.start();
      javax.jms.Session session = client.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
      // a consumer's queue the broker makes (a send to a queue the provider does not hold is refused)
      session.createConsumer(session.createQueue(made));
      TreePath service = path(tree.getModel(), new TreePath(tree.getModel().getRoot()), "JMS Provider Stand-in");
      assertNotNull("no JMS provider in the tree", service);
      EventQueue.invokeAndWait(() -> tree.setSelectionPath(service));
      AdminFrameView frame = (AdminFrameView) window(w -> w instanceof AdminFrameView);
      Container view = null;
      for (long end = System.currentTimeMillis() + 30000; view == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
        view = (Container) find(frame, c -> c instanceof com.sap.jms.gui.JMSRuntimeLogical);
      }
      assertNotNull("no runtime editor of the JMS provider", view);
      JList instances = (JList) find(view, c -> c instanceof JList && ((JList) c).getModel().getSize() > 0
          && ((JList) c).getModel().getElementAt(0) instanceof com.sap.jms.configuration.JMSServerInstanceMBean);
      assertNotNull("no JMS server instances", instances);
      for (int i = 0; i < instances.getModel().getSize(); i++) {
        if ("default".equals(((com.sap.jms.configuration.JMSServerInstanceMBean) instances.getModel().getElementAt(i)).getInstanceName())) {
          final int index = i;
          EventQueue.invokeAndWait(() -> instances.setSelectedIndex(index));
        }
      }
      Container queues = (Container) find(view, c -> c instanceof com.sap.jms.gui.QueueConfigPanelLogical);
      JList names = (JList) find(queues, c -> c instanceof JList);
      for (long end = System.currentTimeMillis() + 30000; !items(names).contains(made) && System.currentTimeMillis() < end; Thread.sleep(200)) {
      }
      seen.add("broker's queue listed " + items(names).contains(made));
      click(queues, "Create");
      Window input = window(w -> w instanceof javax.swing.JDialog && find((Container) w, c -> c instanceof JTextField) != null);
      assertNotNull("no dialog for the queue's name", input);
      EventQueue.invokeAndWait(() -> ((JTextField) find(input, c -> c instanceof JTextField)).setText(added));
      click(input, "OK");
      for (long end = System.currentTimeMillis() + 30000; !items(names).contains(added) && System.currentTimeMillis() < end; Thread.sleep(200)) {
      }
      seen.add("console's queue listed " + items(names).contains(added));
      javax.jms.Queue created = null;
      for (long end = System.currentTimeMillis() + 30000; created == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
        try {
          created = (javax.jms.Queue) new javax.naming.InitialContext(naming).lookup("jmsqueues/default/" + added);
        } catch (javax.naming.NameNotFoundException e) {
          // bound once the provider hears of the new queue
        }
      }
      assertNotNull("the console's queue is not in the naming", created);
      session.createProducer(created).send(session.createTextMessage("sent to the console's queue"));
      javax.jms.TextMessage received = (javax.jms.TextMessage) session.createConsumer(created).receive(30000);
      seen.add("received " + (received == null ? null : received.getText()));
    } finally {
      client.close();
    }
  }

  static void collect(Container c, Predicate<Component> which, List<Component> found) {
    for (Component child : c.getComponents()) {
      if (which.test(child)) {
        found.add(child);
      }
      if (child instanceof Container) {
        collect((Container) child, which, found);
      }
    }
  }

  private static List<String> items(JList list) {
    List<String> items = new ArrayList<String>();
    for (int i = 0; i < list.getModel().getSize(); i++) {
      items.add(String.valueOf(list.getModel().getElementAt(i)));
    }
    return items;
  }

  static void dismissDialogs(List<String> seen) {
    for (Window w : Window.getWindows()) {
      Component pane = w.isVisible() && w instanceof javax.swing.JDialog ? find((Container) w, c -> c instanceof javax.swing.JOptionPane) : null;
      if (pane != null) {
        String message = "DIALOG " + ((javax.swing.JOptionPane) pane).getMessage();
        if (!seen.contains(message)) {
          seen.add(message);
        }
        // the answer Yes (to restart the service with the properties saved), else the dialog's OK
        EventQueue.invokeLater(() -> ((javax.swing.JOptionPane) pane).setValue(javax.swing.JOptionPane.YES_OPTION));
      }
    }
  }

  private static String globalServices(javax.swing.tree.DefaultMutableTreeNode root) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < root.getChildCount(); i++) {
      javax.swing.tree.DefaultMutableTreeNode child = (javax.swing.tree.DefaultMutableTreeNode) root.getChildAt(i);
      for (int j = 0; "Services".equals(child.getUserObject()) && j < child.getChildCount(); j++) {
        b.append(((com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor) ((javax.swing.tree.DefaultMutableTreeNode) child.getChildAt(j)).getUserObject()).getComponentManagementName()).append(' ');
      }
    }
    return b.toString();
  }

  static TreePath path(TreeModel model, TreePath at, String name) {
    if (String.valueOf(at.getLastPathComponent()).equals(name)) {
      return at;
    }
    for (int i = 0; !model.isLeaf(at.getLastPathComponent()) && i < model.getChildCount(at.getLastPathComponent()); i++) {
      TreePath found = path(model, at.pathByAddingChild(model.getChild(at.getLastPathComponent(), i)), name);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static String dump(TreeModel model, Object node, String indent) {
    StringBuilder b = new StringBuilder(indent + node + "\n");
    for (int i = 0; !model.isLeaf(node) && i < model.getChildCount(node); i++) {
      b.append(dump(model, model.getChild(node, i), indent + "  "));
    }
    return b.toString();
  }

  static void click(Container c, String text) throws Exception {
    AbstractButton button = (AbstractButton) find(c, b -> b instanceof AbstractButton && text.equals(((AbstractButton) b).getText()));
    assertNotNull(text, button);
    EventQueue.invokeLater(button::doClick);
  }

  static Window window(Predicate<Window> which) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(200)) {
      for (Window w : Window.getWindows()) {
        if (w.isVisible() && which.test(w)) {
          return w;
        }
      }
    }
    return null;
  }

  static Component find(Container c, Predicate<Component> which) {
    for (Component child : c.getComponents()) {
      if (which.test(child)) {
        return child;
      }
      if (child instanceof Container) {
        Component found = find((Container) child, which);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
