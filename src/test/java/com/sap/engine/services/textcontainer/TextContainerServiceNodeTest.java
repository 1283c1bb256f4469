package com.sap.engine.services.textcontainer;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.DeployServiceNodeTest;
import com.sap.engine.services.textcontainer.dbaccess.ContainerData;
import com.sap.engine.services.textcontainer.dbaccess.ContextData;
import com.sap.engine.services.textcontainer.dbaccess.Ctx;
import com.sap.engine.services.textcontainer.dbaccess.SystemContextData;
import com.sap.engine.services.textcontainer.locking.TextContainerLocking;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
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
 * context and stores a text of a deployed component in a context, which it reads back. A user's
 * XLIFF file deployed through the deploy service goes to the text container's content handler,
 * whose texts are stored for the application's component and read back, and gone once it is removed.
 */
public class TextContainerServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that names contexts by ID, as the deploy handler does. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
      new Thread(() -> run(deploy)).start();
    }

    private void run(DeployService deploy) {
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
        // a user's XLIFF file deployed as the application texts: its bundle's German texts, read back, gone with its removal
        if (Arrays.asList(deploy.listApplications(null, null)).contains("texts")) {
          deploy.remove("texts");
        }
        System.out.println("DEPLOYED " + Arrays.toString(deploy.deploy(System.getProperty("texts.xlf"), null, new Properties())));
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] app = md5.digest("texts".getBytes(StandardCharsets.UTF_8));
        byte[] greetings = md5.digest("com.example.Greetings".getBytes(StandardCharsets.UTF_8));
        for (ContainerData text : ContainerData.select(ctx, app, greetings)) {
          System.out.println("DEPLOYED TEXT " + text.getTextKey() + "=" + text.getText() + " in " + text.getOriginalLocale()
              + " context de " + ContextData.idToContext(ctx, text.getContextId()).equals(new ContextData("de", " ", " ", " ")));
        }
        deploy.remove("texts");
        System.out.println("REMOVED texts left " + ContainerData.select(ctx, app, greetings).length);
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
    File xlf = folder.newFile("texts.xlf");
    Files.write(xlf.toPath(), ("<?xml version='1.0' encoding='UTF-8'?>\n<xliff version='1.2'>\n"
        + "  <file original='com.example.Greetings' source-language='en' target-language='de' datatype='plaintext'>\n    <body>\n"
        + "      <trans-unit id='hello'><source>Hello</source><target>Hallo</target></trans-unit>\n"
        + "      <trans-unit id='bye'><source>Goodbye</source><target>Auf Wiedersehen</target></trans-unit>\n"
        + "    </body>\n  </file>\n</xliff>\n").getBytes(StandardCharsets.UTF_8));
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + DeployServiceNodeTest.LocalObjects.class.getName(), "-Dtexts.xlf=" + xlf.getPath()},
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "textcontainer", "/services/textcontainer/server/provider.xml", new Properties(),
        "textcontainer_probe", "/com/sap/engine/services/textcontainer/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("CONTEXTS before 0 id 1 next 2 buffered 1 read 1 back true system true\n"));
    assertTrue(out, out.contains("TEXTS 1 greeting=Guten Tag\n"));
    assertTrue(out, out.contains("DEPLOYED [Application : texts, TextContainer: com.example.Greetings]\n"));
    int hello = out.indexOf("DEPLOYED TEXT hello=Hallo in de context de true\n");
    assertTrue(out, hello >= 0 && out.indexOf("DEPLOYED TEXT bye=Auf Wiedersehen in de context de true\n") > hello);
    assertTrue(out, out.contains("REMOVED texts left 0\n"));
  }
}
