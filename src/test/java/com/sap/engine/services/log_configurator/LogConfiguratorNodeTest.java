package com.sap.engine.services.log_configurator;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.server.ShellFrame;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The log configurator service (src/main/resources/services/log_configurator) starts in a node
 * with the shell service: it puts the node's default log configuration in force (locations under
 * com.sap trace errors into ./log/defaultTrace_0.0.trc) and registers its command group LOG. In a
 * user's shell LOG_EDIT, its answers redirected from a file, lowers com.sap's severity to INFO (and
 * stores it), and the node's log then takes the information a location under it traces.
 */
public class LogConfiguratorNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that traces, edits the severity in a shell and reads the node's log. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(final ApplicationServiceContext context) {
      new Thread(() -> {
        try {
          Location location = Location.getLocation("com.sap.engine.services.log_configurator.probe");
          location.infoT("PROBE INFO BEFORE");
          location.errorT("PROBE ERROR BEFORE");
          ShellFrame shellService = (ShellFrame) context.getContainerContext().getObjectRegistry().getServiceInterface("shell");
          String shell = "";
          // the commands are registered once the log configurator is told of the interface shell
          for (int i = 0; i < 600 && !shell.contains("LOG_EDIT") ; i++) {
            shell = shell(shellService, context.getCoreContext().getThreadSystem(), "ADD LOG\nMAN LOG_EDIT\n");
            Thread.sleep(100);
          }
          // the answers to its prompts (severity, store) come from a file, as the shell redirects a command's input
          Files.write(Paths.get("severity.txt"), "INFO\ny\n".getBytes(StandardCharsets.UTF_8));
          System.out.println("SHELL\n" + shell(shellService, context.getCoreContext().getThreadSystem(), "ADD LOG\nLOG_EDIT -C com.sap < severity.txt\n"));
          location.infoT("PROBE INFO AFTER");
          System.out.println("TRACE\n" + new String(Files.readAllBytes(Paths.get("log/defaultTrace_0.0.trc")), StandardCharsets.UTF_8));
        } catch (Throwable e) {
          e.printStackTrace(System.out);
        }
        System.out.println("probe done");
      }).start();
    }

    /** Runs the script in a shell of the shell service until the script ends. */
    private static String shell(ShellFrame shellService, ThreadSystem threads, String script) throws Exception {
      CountDownLatch closed = new CountDownLatch(1);
      ByteArrayOutputStream out = new ByteArrayOutputStream() {
        public void close() {
          closed.countDown();
        }
      };
      Shell shell = (Shell) shellService.createShell("probe", new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
      threads.startThread(shell, false);
      closed.await(60, TimeUnit.SECONDS);
      return out.toString("UTF-8").replace("\r\n", "\n");
    }

    public void stop() {
    }
  }

  @Test
  public void logEditInAShellChangesALocationsSeverityAndTheNodesLogFollows() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties shell = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/shell/server/properties")) {
      shell.load(in);
    }
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    Properties configurator = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/services/log_configurator/server/properties")) {
      configurator.load(in);
    }
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("probe done", new String[0],
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "log_configurator", "/services/log_configurator/server/provider.xml", configurator,
        "log_configurator_probe", "/com/sap/engine/services/log_configurator/probe-provider.xml", new Properties());
    String trace = out.substring(out.indexOf("TRACE\n"), out.indexOf("probe done"));
    assertTrue(out, trace.contains("PROBE ERROR BEFORE"));
    assertTrue(trace, !trace.contains("PROBE INFO BEFORE"));
    assertTrue(out, trace.contains("PROBE INFO AFTER"));
  }
}
