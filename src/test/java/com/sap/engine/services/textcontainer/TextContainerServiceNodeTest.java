package com.sap.engine.services.textcontainer;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.textcontainer.dbaccess.ContainerData;
import com.sap.engine.services.textcontainer.dbaccess.ContextData;
import com.sap.engine.services.textcontainer.dbaccess.Ctx;
import com.sap.engine.services.textcontainer.dbaccess.SystemContextData;
import com.sap.engine.services.textcontainer.locking.TextContainerLocking;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The text container service (src/main/resources/services/textcontainer) starts in a node over the
 * system data source, the configuration database (CONFIG_DB_URL), where its tables stand as
 * textcontainer-schema.sql creates them: a service that needs it gives a context an ID under the
 * service's cluster-wide lock, finds it again through the buffers and the database, sets the system
 * context and stores a text of a deployed component in a context, which it reads back.
 */
public class TextContainerServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that names contexts by ID, as the deploy handler does. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try (Connection connection = TextContainerService.getDataSource().getConnection()) {
        Ctx ctx = new Ctx(connection);
        ContextData de = new ContextData("de_DE", "", "", "");
        int before = ContextData.contextToId(ctx, de);
        TextContainerLocking.lock(TextContainerLocking.LOCKING_CONTEXT_ID);
        int id = ContextData.createNewContextId(ctx, new ContextData("de_DE", null, " ", ""));
        int next = ContextData.createNewContextId(ctx, new ContextData("fr_FR", "oil", "", ""));
        TextContainerLocking.unlock(TextContainerLocking.LOCKING_CONTEXT_ID);
        int buffered = ContextData.contextToId(ctx, de);
        ContextData.clear();
        int read = ContextData.contextToId(ctx, de);
        ContextData fr = ContextData.idToContext(ctx, next);
        SystemContextData.modify(ctx, new ContextData("en", "oil", "US", null));
        SystemContextData.modify(ctx, new ContextData("en", "retail", "US", null));
        SystemContextData system = SystemContextData.select(ctx);
        // a text of a deployed component in a context, read back by its original component and bundle
        byte[] component = {1, 2, 3};
        byte[] bundle = {4, 5};
        ContainerData.insert(ctx, new ContainerData(component, 0, component, bundle, id, "greeting", "Guten Tag", "de_DE"));
        ContainerData[] texts = ContainerData.select(ctx, component, bundle);
        System.out.println("TEXTS " + texts.length + " " + texts[0].getTextKey() + "=" + texts[0].getText());
        System.out.println("CONTEXTS before " + before + " id " + id + " next " + next + " buffered " + buffered + " read " + read
            + " back " + fr.equals(new ContextData("fr_FR", "oil", " ", " ")) + " system " + system.equals(new ContextData("en", "retail", "US", "")));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void contextsGetTheirIdsOnTheSystemDataSource() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    String url = System.getProperty("CONFIG_DB_URL", System.getenv("CONFIG_DB_URL") == null ? "jdbc:postgresql://localhost:55432/config" : System.getenv("CONFIG_DB_URL"));
    // the tables as textcontainer-schema.sql creates them, anew
    String schema = new String(getClass().getResourceAsStream("/textcontainer-schema.sql").readAllBytes(), StandardCharsets.UTF_8)
        .replaceAll("--[^\n]*", "");
    try (Connection connection = DriverManager.getConnection(url, "postgres", ""); Statement statement = connection.createStatement()) {
      for (String create : schema.split(";")) {
        if (create.trim().length() > 0) {
          statement.execute("drop table if exists " + create.trim().split("\\s+")[5]);
          statement.execute(create);
        }
      }
    }
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[0],
        "textcontainer", "/services/textcontainer/server/provider.xml", new Properties(),
        "textcontainer_probe", "/com/sap/engine/services/textcontainer/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("CONTEXTS before 0 id 1 next 2 buffered 1 read 1 back true system true\n"));
    assertTrue(out, out.contains("TEXTS 1 greeting=Guten Tag\n"));
  }
}
