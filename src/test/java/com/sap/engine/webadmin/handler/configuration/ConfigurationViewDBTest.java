package com.sap.engine.webadmin.handler.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.ViewController;
import com.sap.engine.webadmin.control.ViewHandler;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;
import com.sap.engine.webadmin.taglib.TreeTag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration page of the web administration over the configuration database (PostgreSQL,
 * CONFIG_DB_URL as in ConfigurationManagerBootstrapDBTest): the view controller, set up from a
 * mappings document, gives the configuration service's runtime view the way the service view does
 * ("service:runtime:configuration", with the service's runtime interface in the session under
 * "runtime"); the handler builds the tree of configurations and lists the selected one's entries,
 * and the tree tag renders that tree into the page.
 */
public class ConfigurationViewDBTest {

  private static final String ROOT = "webadmin_" + System.currentTimeMillis();
  private static final String MAPPINGS = "<webadmin-mappings><components><services>"
      + "<service name=\"configuration\"><runtime-view key=\"service:runtime:configuration\""
      + " class=\"com.sap.engine.webadmin.handler.configuration.ConfigurationViewHandler\"/></service>"
      + "</services></components></webadmin-mappings>";
  private static Properties settings = new Properties();

  private static String setting(String name, String def) {
    String value = System.getProperty(name, System.getenv(name));
    return (value == null || value.length() == 0) ? def : value;
  }

  @BeforeClass
  public static void createTables() throws Exception {
    settings.setProperty("rdbms.driver.name", "org.postgresql.Driver");
    settings.setProperty("rdbms.url", setting("CONFIG_DB_URL", "jdbc:postgresql://localhost:55432/config"));
    settings.setProperty("rdbms.user", setting("CONFIG_DB_USER", "postgres"));
    settings.setProperty("rdbms.password", setting("CONFIG_DB_PASSWORD", ""));
    settings.setProperty("offlineconfig.log.location", System.getProperty("java.io.tmpdir"));
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    try (InputStream in = ConfigurationViewDBTest.class.getResourceAsStream("/config-schema.sql")) {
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
  }

  @Test
  public void treeEntriesAndRenderedTree() throws Exception {
    final ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(settings);
    try {
      ConfigurationHandler writer = manager.getConfigurationHandler();
      Configuration root = writer.createRootConfiguration(ROOT);
      Configuration server = root.createSubConfiguration("server");
      root.createSubConfiguration("dispatcher");
      server.addConfigEntry("port", Integer.valueOf(50000));
      server.addConfigEntry("name", "server0");
      writer.commit();
      writer.closeAllConfigurations();

      ViewController controller = new ViewController();
      controller.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
      controller.setServletContext(WebMock.servletContext());
      Map<String, Object> session = new HashMap<String, Object>();
      session.put("runtime", new ConfigurationRuntimeInterface() {
        public ConfigurationContext getConfigurationContext() {
          return manager;
        }
        public void registerManagementListener(ManagementListener listener) {
        }
      });
      ViewHandler view = controller.getViewHandler("service:runtime:configuration");

      // first visit: the tree of all roots, each with its subconfigurations sorted
      HttpServletRequest first = WebMock.request(session, null, new HashMap<String, String>(), null);
      assertEquals("/administrator/configuration/configuration.jsp", view.getCurrentView(first, null));
      HTMLTree tree = (HTMLTree) session.get(ConfigurationConstants.CONFIGURATION_TREE);
      TreeNode rootNode = tree.getRoot().getChild(ROOT);
      assertEquals("dispatcher", ((TreeNode) rootNode.getChildren().get(0)).getName());
      TreeNode serverNode = rootNode.getChild("server");
      assertEquals(ROOT + "/server", serverNode.getInfo());
      assertNull(first.getAttribute(ConfigurationConstants.CONFIG_ENTRIES));

      // the root is opened, then its "server" selected, with the entry "port"
      view.getCurrentView(WebMock.request(session, null, Collections.singletonMap("locking_open", String.valueOf(rootNode.getId())), null), null);
      Map<String, String> params = new HashMap<String, String>();
      params.put("locking_id", String.valueOf(serverNode.getId()));
      params.put("current_config_entry", "port");
      HttpServletRequest second = WebMock.request(session, null, params, null);
      view.getCurrentView(second, null);
      assertEquals(ROOT + "/server", second.getAttribute(ConfigurationConstants.CURRENT_CONFIGURATION));
      assertEquals(Arrays.asList("name", "port"), second.getAttribute(ConfigurationConstants.CONFIG_ENTRIES));
      assertEquals(Integer.valueOf(50000), second.getAttribute(ConfigurationConstants.CURRENT_CONFIG_ENTRY_VALUE));

      // the page's tree tag: the opened root, its two children, the selected one marked
      StringBuilder html = new StringBuilder();
      TreeTag tag = new TreeTag();
      tag.setName(ConfigurationConstants.CONFIGURATION_TREE);
      tag.setPageContext(new WebMock.Page(second, html));
      tag.doStartTag();
      tag.doEndTag();
      String page = html.toString();
      // an opened node's expander closes it ("[-]"), after a middle or last connector
      assertTrue(page, page.matches("(?s).*href=\"service\\?locking_close=" + rootNode.getId() + "\" title=\""
          + ROOT + "\" target=\"_self\">\n&#9(500|492);\\[-\\]\n.*"));
      assertTrue(page, page.contains("href=\"service?locking_id=" + serverNode.getId()
          + "\" title=\"server\" target=\"_self\" name=\"selectedNode\">\n<b>&#9670;</b>\n"));
      assertTrue(page, page.contains("&#9671;\n<font style=\"FONT-SIZE: 8px; VERTICAL-ALIGN: middle\">\ndispatcher\n"));
    } finally {
      ConfigurationHandler cleaner = manager.getConfigurationHandler();
      cleaner.closeAllConfigurations();
      cleaner.openConfiguration(ROOT, ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
      cleaner.commit();
      cleaner.closeAllConfigurations();
      manager.shutdown();
    }
  }
}
