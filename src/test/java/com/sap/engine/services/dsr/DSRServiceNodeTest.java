package com.sap.engine.services.dsr;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.examples.filter.FilterExampleHttpNodeTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.jndi.RemoteNamingNodeTest;
import com.sap.engine.services.servlets_jsp.WebApplicationHttpNodeTest;
import com.sap.engine.services.shell.processor.Shell;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.naming.InitialContext;
import javax.naming.NamingException;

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
      run("ADD dsr\nFLUSH\nDSR_READER\n");
      System.out.println("PROBE DONE");
    }

    /** Runs the lines in a shell of the node and prints what it answered. */
    static void run(String lines) {
      try {
        final CountDownLatch closed = new CountDownLatch(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
          public void close() {
            closed.countDown();
          }
        };
        Shell shell = new Shell(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)), out);
        shell.setProperties(properties("shell"));
        new Thread(shell).start();
        closed.await(30, TimeUnit.SECONDS);
        System.out.println("SHELL [" + out.toString("UTF-8").replace("\r\n", "\n") + "]");
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
    }

    public void stop() {
    }
  }

  /** A service that switches DSR on (DSR_CONFIG -all) and, once the test's folder holds the file read, reads the records. */
  public static class Reader implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      Probe.run("ADD dsr\nDSR_CONFIG -all\n");
      new Thread(() -> {
        try {
          for (int i = 0; i < 6000 && !new File("../../read").exists(); i++) {
            Thread.sleep(50);
          }
        } catch (InterruptedException e) {
          return;
        }
        Probe.run("ADD dsr\nFLUSH\nDSR_READER\n");
        System.out.println("READ DONE");
      }).start();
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
    // the shell's answer (one line printed) comes before the probe's end; the service manager's lines may come between
    assertTrue(out, out.contains("SHELL [>>done\n>no records to display\n>]\n"));
    assertTrue(out, out.indexOf("SHELL [>>done\n") < out.indexOf("PROBE DONE"));
    assertTrue(out, !out.contains("service dsr ================= ERROR"));
    assertTrue(out, out.contains("Service dsr stopped."));
  }

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  /**
   * On a server node beside a dispatcher, with DSR switched on: a request of a web application's
   * servlet (the HTTP provider and the web container report it) and the P4 calls of a client's naming
   * context (the node's P4 broker reports them) are written as records that DSR_READER shows; the record of a call in a
   * user's P4 session names the user.
   */
  @Test
  public void httpRequestsAndP4CallsAreRecordedAndRead() throws Exception {
    Properties shell = properties("shell");
    shell.setProperty("$NEEDSAUTHORIZATION", "false");
    int p4Port = NodeStartTest.freePort();
    FilterExampleHttpNodeTest.serve(folder, dispatcherFolder, "filter", new Object[] {
        "shell", "/services/shell/server/provider.xml", shell,
        "../interfaces/shell", "/interfaces/shell/provider.xml", null,
        "p4", "/services/p4/server/provider.xml", RemoteNamingNodeTest.p4(p4Port),
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "dsr", "/services/dsr/server/provider.xml", properties("dsr"),
        "dsr_reader", "/com/sap/engine/services/dsr/reader-provider.xml", new Properties()}, (httpPort, server, s) -> {
          String response = WebApplicationHttpNodeTest.until(httpPort, "/filter/servlet/ContentServlet", "HTTP/1.1 200 ");
          assertTrue(response, response.startsWith("HTTP/1.1 200 "));
          // a user of the security service's file (../users.properties of the node) signs in with the client's naming
          Files.write(new File(folder.getRoot(), "cluster/users.properties").toPath(), "user.Administrator = secret\n".getBytes(StandardCharsets.UTF_8));
          java.util.Hashtable<String, Object> env = RemoteNamingNodeTest.environment(p4Port);
          env.put(javax.naming.Context.SECURITY_PRINCIPAL, "Administrator");
          env.put(javax.naming.Context.SECURITY_CREDENTIALS, "secret");
          for (java.util.Hashtable<String, Object> environment : java.util.List.of(RemoteNamingNodeTest.environment(p4Port), env)) {
            try {
              new InitialContext(environment).lookup("no/such/name");
            } catch (NamingException e) {
              // the calls were made
            }
          }
          Files.write(new File(folder.getRoot(), "read").toPath(), new byte[0]);
          assertTrue(server.output(), server.waitFor(s, "READ DONE", 60));
          String out = server.output();
          assertTrue(out, out.contains("  -action : Appl: /filter/servlet/ContentServlet\n  -action type : 101\n  -service type : 110\n"));
          assertTrue(out, out.contains("  -action : com.sap.engine.services.jndi.JNDIProxy.getNewServerContext()\n  -action type : 103\n"));
          // a call in the user's P4 session names the user
          assertTrue(out, java.util.regex.Pattern.compile("  -action : com.sap.engine.services.jndi.implserver.ServerContextInface.lookup\\(javax.naming.Name,short\\)\n"
              + "(  -[^\n]*\n)*?  -user id : Administrator\n").matcher(out).find());
        });
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = DSRServiceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
