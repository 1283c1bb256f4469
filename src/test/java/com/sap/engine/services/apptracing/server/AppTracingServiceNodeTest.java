package com.sap.engine.services.apptracing.server;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;
import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The application tracing service (src/main/resources/services/apptracing), deployed with the JMX
 * service and what it needs, starts in a node: its session trace registers the command group trace
 * with the shell; a shell of the node switches the session trace's modules on and reads their state
 * and the settings, and the service's management interface gives the same.
 */
public class AppTracingServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A service started after the application tracing and the shell: runs the trace commands in a shell. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        AppTracingManagementInterface mi = (AppTracingManagementInterface) context.getContainerContext()
            .getSystemMonitor().getService("apptracing").getManagementInterface();
        System.out.println("CONFIGS " + mi.getConfigs() + " MODULES " + new TreeSet<Object>(mi.getConfigModules("sat")));
        System.out.println("SHELL [" + shell("ADD trace\ntrace -state\ntrace -on *\ntrace -filter * user Asterix\ntrace -state\n"
            + "trace -settings enableSessionTrace yes\ntrace -settings\ntrace -on Nothing\n") + "]");
        System.out.println("MI enabled " + mi.getSessionTraceSettings().getProperty("enableSessionTrace")
            + " user " + mi.getModuleUser("sat", "JDBI (SQL) Trace"));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    private static String shell(String script) throws Exception {
      final CountDownLatch closed = new CountDownLatch(1);
      ByteArrayOutputStream out = new ByteArrayOutputStream() {
        public void close() {
          closed.countDown();
        }
      };
      Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
      shell.setProperties(properties("shell"));
      new Thread(shell).start();
      closed.await(30, TimeUnit.SECONDS);
      return out.toString("UTF-8").replace("\r\n", "\n");
    }

    public void stop() {
    }
  }

  @Test
  public void traceCommandsSwitchTheSessionTraceModulesOfTheNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties shell = properties("shell");
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "p4", "/services/p4/server/provider.xml", p4,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "apptracing", "/services/apptracing/server/provider.xml", new Properties(),
        "apptracing_probe", "/com/sap/engine/services/apptracing/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    // the static session trace's modules, off; switched on with a user filter for all; the settings; an unknown module
    assertTrue(out, out.contains("CONFIGS [sat] MODULES [JDBI (SQL) Trace, Static SAT Trigger]\n"));
    assertTrue(out, out.contains(">>Static SAT Trigger\tfalse\t{request=null, user=null}\nJDBI (SQL) Trace\tfalse\t{}\n"
        + ">>>Static SAT Trigger\ttrue\t{user=Asterix, request=null}\nJDBI (SQL) Trace\ttrue\t{user=Asterix}\n"));
    assertTrue(out, out.contains("enableSessionTrace                 yes\n"));
    assertTrue(out, out.contains(">No such module: Nothing\n"));
    assertTrue(out, out.contains("MI enabled yes user Asterix\n"));
    assertTrue(out, out.contains("Service apptracing stopped."));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = AppTracingServiceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
