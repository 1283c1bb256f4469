package com.sap.engine.services.telnet;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The telnet service (src/main/resources/services/telnet), deployed with the shell service and the
 * security service stand-in, starts in a node: a server node starts its application frame, which
 * takes the interface security and listens for the gateways' messages.
 */
public class TelnetServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void telnetServiceStartsWithTheNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties shell = properties("shell");
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("] started for [", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "telnet", "/services/telnet/server/provider.xml", properties("telnet"));
    assertTrue(out, out.contains("3 services found"));
    assertTrue(out, !out.contains("service telnet ================= ERROR"));
    assertTrue(out, out.contains("Service telnet stopped."));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = TelnetServiceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
