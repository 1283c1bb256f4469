package com.sap.engine.services.configuration.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration editor of the Visual Administrator (ConfigurationEditorLogical, shown over the
 * configuration service's runtime interface) on the configuration database at CONFIG_DB_URL: its
 * tree of root configurations, sub-configurations and entries, and the create panel it opens on a
 * node.
 */
public class ConfigurationEditorDBTest {

  private static final String ROOT = "cfg_editor_test";
  private static ConfigurationManagerBootstrapImpl manager;

  private static String setting(String name, String def) {
    String value = System.getProperty(name, System.getenv(name));
    return (value == null || value.length() == 0) ? def : value;
  }

  @BeforeClass
  public static void openDatabase() throws Exception {
    System.setProperty("java.awt.headless", "true");
    Properties settings = new Properties();
    settings.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    settings.setProperty("rdbms.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
    settings.setProperty("rdbms.user", setting("CONFIG_DB_USER", "postgres"));
    settings.setProperty("rdbms.password", setting("CONFIG_DB_PASSWORD", ""));
    settings.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = ConfigurationEditorDBTest.class.getResourceAsStream("/config-schema.sql")) {
      in.transferTo(buf);
    }
    StringBuilder sql = new StringBuilder();
    for (String line : buf.toString(StandardCharsets.UTF_8).split("\n")) {
      if (!line.trim().startsWith("--")) {
        sql.append(line).append('\n');
      }
    }
    try (Connection conn = DriverManager.getConnection(settings.getProperty("rdbms.url"),
        settings.getProperty("rdbms.user"), settings.getProperty("rdbms.password"));
        Statement st = conn.createStatement()) {
      for (String statement : sql.toString().split(";")) {
        if (statement.trim().length() > 0) {
          st.execute(statement);
        }
      }
    }
    manager = new ConfigurationManagerBootstrapImpl(settings);
    ConfigurationHandler writer = manager.getConfigurationHandler();
    for (String name : writer.getAllRootNames()) {
      if (name.startsWith(ROOT)) {
        writer.openConfiguration(name, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      }
    }
    Configuration server = writer.createRootConfiguration(ROOT).createSubConfiguration("server");
    server.addConfigEntry("port", Integer.valueOf(50000));
    server.addConfigEntry("name", "server0");
    server.addConfigEntry("key", new byte[] {1, 2, 3});
    server.addConfigEntry("started", new java.util.Date(0));
    writer.commit();
    writer.closeAllConfigurations();
  }

  @AfterClass
  public static void closeDatabase() throws Exception {
    ConfigurationHandler cleaner = manager.getConfigurationHandler();
    for (String name : cleaner.getAllRootNames()) {
      if (name.startsWith(ROOT)) {
        cleaner.openConfiguration(name, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      }
    }
    cleaner.commit();
    cleaner.closeAllConfigurations();
    manager.shutdown();
  }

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

  private static TreeNode child(TreeNode node, String text) {
    for (int i = 0; i < node.getChildCount(); i++) {
      if (text.equals(node.getChildAt(i).toString())) {
        return node.getChildAt(i);
      }
    }
    throw new AssertionError(text + " not below " + node);
  }

  private static List<String> children(TreeNode node) {
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < node.getChildCount(); i++) {
      names.add(node.getChildAt(i).toString());
    }
    return names;
  }

  private static void create(BaseTreeNode node, String type, String name, String valueClass, String value) throws Exception {
    CreateTreeNodePanel panel = new CreateTreeNodePanel(node, true);
    List<JComboBox> combos = find(panel, JComboBox.class, new ArrayList<JComboBox>());
    List<JTextField> fields = find(panel, JTextField.class, new ArrayList<JTextField>());
    combos.get(0).setSelectedItem(type);
    fields.get(0).setText(name);
    if (valueClass != null) {
      combos.get(1).setSelectedItem(valueClass);
      fields.get(1).setText(value);
    }
    for (JButton button : find(panel, JButton.class, new ArrayList<JButton>())) {
      if ("Create".equals(button.getText())) {
        button.doClick();
      }
    }
  }

  @Test
  public void browseTheTreeAndCreateAValueEntry() throws Exception {
    ConfigurationEditorLogical editor = new ConfigurationEditorLogical();
    editor.setEnvironment("SAPJ2EEEngineVisualAdministrator", null);
    editor.show(new ConfigurationRuntimeInterface() {
      public ConfigurationContext getConfigurationContext() {
        return manager;
      }
      public void registerManagementListener(ManagementListener listener) {
      }
    });
    assertEquals(4, find(editor, JTabbedPane.class, new ArrayList<JTabbedPane>()).get(0).getTabCount());
    JTree tree = find(editor, JTree.class, new ArrayList<JTree>()).get(0);
    // a configuration's children are read when the user expands it
    TreePath path = new TreePath(tree.getModel().getRoot());
    path = path.pathByAddingChild(child((TreeNode) path.getLastPathComponent(), ROOT));
    tree.expandPath(path);
    path = path.pathByAddingChild(child((TreeNode) path.getLastPathComponent(), "server"));
    tree.expandPath(path);
    TreeNode server = (TreeNode) path.getLastPathComponent();
    assertEquals("[key=<byte[3]>, name=\"server0\", port=50000, started=<java.util.Date[" + new java.util.Date(0) + "]>]",
        children(server).toString());

    create((BaseTreeNode) server, "Value-entry", "timeout", "Integer", "42");
    assertTrue(children(server).toString(), children(server).contains("timeout=42"));
    ConfigurationHandler reader = manager.getConfigurationHandler();
    assertEquals(Integer.valueOf(42), reader.openConfiguration(ROOT + "/server", ConfigurationHandler.READ_ACCESS).getConfigEntry("timeout"));
    reader.closeAllConfigurations();
  }

  @Test
  public void createdConfigurationsTakeTheCacheModeOfThePanel() throws Exception {
    DisplayAllConfigurationsPanel panel = new DisplayAllConfigurationsPanel(manager, false);
    BaseTreeNode root = (BaseTreeNode) panel.getTreeModel().getRoot();
    // below the root only a root configuration is offered, read all and caching on by default (2 | 8)
    create(root, "Sub-configuration", ROOT + "_new", null, null);
    AbstractConfigurationTreeNode created = (AbstractConfigurationTreeNode) child(root, ROOT + "_new");
    assertEquals(10, created.getCacheMode());
    // sub-configurations come before property sheets, each sorted, then file and value entries
    create(created, "Sub-configuration", "b", null, null);
    create(created, "Sub-configuration", "a", null, null);
    create(created, "Value-entry", "flag", "Boolean", "TRUE");
    create(created, "Value-entry", "blob", "Binary", "0a0b");
    assertEquals("[a, b, blob=<byte[2]>, flag=true]", children(created).toString());
    ConfigurationHandler reader = manager.getConfigurationHandler();
    Configuration stored = reader.openConfiguration(ROOT + "_new", ConfigurationHandler.READ_ACCESS);
    assertEquals(10, stored.getCacheMode());
    assertEquals(Boolean.TRUE, stored.getConfigEntry("flag"));
    reader.closeAllConfigurations();
  }
}
