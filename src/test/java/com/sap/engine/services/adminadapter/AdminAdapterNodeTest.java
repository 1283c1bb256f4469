package com.sap.engine.services.adminadapter;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The admin adapter service (src/main/resources/services/adminadapter), deployed with the JMX
 * service and what it needs, the security service stand-in, the shell service and the basic
 * administration service (src/main/resources/services/basicadmin), starts in a node: its node
 * representative follows the kernel MBean that service registers, it registers its
 * policy configuration and, once the interface shell is there, its command group ADMIN. The node's
 * console shell (no login asked for) runs a script of those commands at its start ($AUTORUN): LSS
 * lists the node's services with their states, LISTSP reads a service's properties, and an unknown
 * node or service is reported; LISTMP lists a manager's properties, LSL no library, SUSPEND and
 * RESUME -status suspend and resume the node, the licensing service's LIST_LICENSES finds no licence
 * and MS_HARDWARE_ID gives the message server's hardware id, DEBUGMANAGER says a manager has no
 * debug information, LL -s lists the services' loaders and LLR a loader's references.
 */
public class AdminAdapterNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void adminCommandsOfTheShellAnswerFromTheNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    File script = folder.newFile("admin.scr");
    Files.write(script.toPath(), "LSS\nLISTSP timeout\nLSS 99\nLISTMP ClusterManager\nLSL\nSUSPEND\nRESUME -status\nADD LICENSING\nLIST_LICENSES\nMS_HARDWARE_ID\nADD DEBUG\nDEBUGMANAGER ServiceManager\nLL -s\nLLR service:adminadapter\nLISTSP nothing\n".getBytes(StandardCharsets.UTF_8));
    Properties shell = properties("shell");
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    shell.setProperty("$AUTORUN", script.getAbsolutePath());
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    Properties timeout = properties("timeout");
    timeout.setProperty("Threads", "3");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("No such service", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "p4", "/services/p4/server/provider.xml", p4,
        "timeout", "/services/timeout/server/provider.xml", timeout,
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "basicadmin", "/services/basicadmin/server/provider.xml", new Properties(),
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "adminadapter", "/services/adminadapter/server/provider.xml", new Properties(),
        "licensing", "/services/licensing/server/provider.xml", new Properties());
    assertTrue(out, out.contains("[Shell -> LISTSP] No such service !"));
    // (other threads, e.g. the licensing manager's warning at a time of its own, print between the lines the commands print)
    String commands = out.substring(out.indexOf("NAME "), out.indexOf("[Shell -> LISTSP] No such service !"));
    for (String service : new String[] {"adminadapter", "basicadmin", "jmx", "jmx_notification", "p4", "security", "shell", "timeout"}) {
      assertTrue(commands, commands.matches("(?s).*\n" + service + " +started +automatic +No\\s.*"));
    }
    assertTrue(commands, commands.contains("[Shell -> LISTSP] Listing properties of 'timeout' on cluster ID : "));
    assertTrue(commands, commands.matches("(?s).*\n   Threads = 3\\s.*"));
    assertTrue(commands, commands.contains("[Shell -> LSS] There is no such cluster ID : 99"));
    // a manager's properties (none stored as secured), no library, suspension and resumption, no
    // licence and the message server's hardware id, a manager without debug information
    assertTrue(commands, commands.contains("[Shell -> LISTMP] Listing properties of 'ClusterManager' on cluster ID : "));
    assertTrue(commands, commands.matches("(?s).*\n   ms.port = \\d+\\s.*"));
    assertTrue(commands, commands.matches("(?s).*\nNAME  STATUS\n(.*\n)?-{10}\n(.*\n)?SAP J2EE Cluster element is now suspended\n(.*\n)?SAP J2EE Cluster element is now resumed \\(active\\)\n.*"));
    assertTrue(commands, commands.matches("(?s).*\nNo licences installed\n(.*\n)?[0-9A-F]+\n.*"));
    assertTrue(commands, commands.contains("[Shell -> DEBUGMANAGER] There is no debug information available yet for this manager!"));
    // the services' loaders are the class loader manager's, over the frame and the loaders of the
    // interfaces they refer to
    assertTrue(commands, commands.matches("(?s).*Registered service loader names: \n(.*\n)?  \\[service:adminadapter\\]\n(.*\n)?  \\[service:basicadmin\\]\n.*"));
    assertTrue(commands, commands.matches("(?s).*\\[service:adminadapter\\]\n(.*\n)?  References:\n(.*\n)?    system:Frame\n(.*\n)?    interface:security\n.*"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = AdminAdapterNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
