package com.sap.engine.services.jndi.shellcmd;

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
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The naming service (src/main/resources/services/naming), deployed with the shell service, starts
 * in a node and registers its commands (group NAMING) with the shell: a shell of the node lists the
 * naming tree with LSN and unbinds a name with UNBIND.
 */
public class NamingShellNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A service started after naming and the shell: binds in naming, then runs the commands in a shell. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        Context probe = new InitialContext().createSubcontext("probe");
        probe.bind("list", new ArrayList<String>());
        probe.createSubcontext("sub").bind("text", "hello");
        final CountDownLatch closed = new CountDownLatch(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
          public void close() {
            closed.countDown();
          }
        };
        String script = "ADD naming\nLSN /probe -c\nUNBIND probe/sub/text\nLSN probe\nLSN probe/list\n";
        Shell shell = new Shell(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), out);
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
  public void namingCommandsListAndUnbindInAShellOfTheNode() throws Exception {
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
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "naming_shell_probe", "/com/sap/engine/services/jndi/shellcmd/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    // the tree below /probe with class names, then without the unbound name; a bound object is no context
    assertTrue(out, out.contains("[Shell -> LSN] Location : probe\nConnecting... \nok.\nlist : java.util.ArrayList\n"
        + "sub : com.sap.engine.services.jndi.implclient.ClientContext\n  text : java.lang.String\n>"));
    assertTrue(out, out.contains("[Shell -> UNBIND] Location : probe/sub/text\n[Shell -> UNBIND] Unbound.\n\n"
        + ">[Shell -> LSN] Location : probe\nlist\nsub\n>"));
    assertTrue(out, out.contains("[Shell -> LSN] 'probe/list' is not a context !"));
    assertTrue(out, !out.contains("service naming ================= ERROR"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = NamingShellNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
