package com.sap.engine.services.dsr;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DSR service (src/main/resources/services/dsr), deployed with the shell service, starts in a
 * node: its frame sets up the statistics store of the node's component and registers its commands
 * with the shell, where a shell of the node runs them.
 */
public class DSRServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A service started after the DSR service: runs its commands in a shell. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        final CountDownLatch closed = new CountDownLatch(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
          public void close() {
            closed.countDown();
          }
        };
        Shell shell = new Shell(new ByteArrayInputStream("ADD dsr\nFLUSH\nDSR_READER\n".getBytes(StandardCharsets.UTF_8)), out);
        shell.setProperties(properties("shell"));
        new Thread(shell).start();
        closed.await(30, TimeUnit.SECONDS);
        System.out.println("SHELL [" + out.toString("UTF-8").replace("\r\n", "\n") + "]");
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void dsrServiceStartsWithTheNodeAndItsCommandsRunInAShell() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties shell = properties("shell");
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "dsr", "/services/dsr/server/provider.xml", properties("dsr"),
        "dsr_probe", "/com/sap/engine/services/dsr/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("SHELL [>>done\n>no records to display\n>]\nPROBE DONE"));
    assertTrue(out, !out.contains("service dsr ================= ERROR"));
    assertTrue(out, out.contains("Service dsr stopped."));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = DSRServiceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
