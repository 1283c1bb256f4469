package com.sap.engine.services.jndi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.boot.NodeStartTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A client in another JVM than the node (this test's) reaches the node's naming service through
 * InitialContextFactoryImpl with the provider URL localhost:<the node's P4 port>: the naming
 * service publishes its proxy on the P4 port of the node.
 */
public class RemoteNamingNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  public static Hashtable<String, Object> environment(int port) {
    Hashtable<String, Object> env = new Hashtable<String, Object>();
    env.put(Context.INITIAL_CONTEXT_FACTORY, InitialContextFactoryImpl.class.getName());
    env.put(Context.PROVIDER_URL, "localhost:" + port);
    return env;
  }

  public static Properties p4(int port) throws Exception {
    Properties p4 = new Properties();
    p4.load(RemoteNamingNodeTest.class.getResourceAsStream("/services/p4/server/properties"));
    p4.setProperty("port", Integer.toString(port));
    return p4;
  }

  @Test
  public void clientOfAnotherJvmBindsLooksUpListsAndUnbindsInTheNodesNaming() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    final int port = NodeStartTest.freePort();
    final List<String> seen = new ArrayList<String>();
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    node.whileRunning = () -> {
      Context ctx = new InitialContext(environment(port));
      Context sub = ctx.createSubcontext("remote");
      sub.bind("list", new ArrayList<String>(List.of("bound", "from a client")));
      sub.bind("text", "hello");
      seen.add(String.valueOf(new InitialContext(environment(port)).lookup("remote/list")));
      List<String> names = new ArrayList<String>();
      for (NameClassPair pair : Collections.list(ctx.list("remote"))) {
        names.add(pair.getName());
      }
      Collections.sort(names);
      seen.add(names.toString());
      sub.unbind("text");
      try {
        ctx.lookup("remote/text");
        seen.add("still bound");
      } catch (NameNotFoundException e) {
        seen.add("unbound");
      }
      Hashtable<String, Object> wrong = environment(port);
      wrong.put(Context.SECURITY_PRINCIPAL, "Administrator");
      wrong.put(Context.SECURITY_CREDENTIALS, "wrong");
      try {
        new InitialContext(wrong).lookup("remote/list");
        seen.add("wrong password taken");
      } catch (AuthenticationException e) {
        // the security service's login refused the user
        seen.add(e.getMessage().contains("login of Administrator is refused") ? "refused" : e.getMessage());
      }
      Hashtable<String, Object> right = environment(port);
      right.put(Context.SECURITY_PRINCIPAL, "Administrator");
      right.put(Context.SECURITY_CREDENTIALS, "secret");
      seen.add(String.valueOf(new InitialContext(right).lookup("remote/list")));
      return null;
    };
    java.io.File users = folder.newFile("users.properties");
    java.nio.file.Files.writeString(users.toPath(), "user.Administrator = secret\nrole.administrators = Administrator\n");
    Properties security = new Properties();
    security.setProperty("users.file", users.getAbsolutePath());
    String out = node.runNodeWithServices("on host [localhost] started for [", new String[0],
        "p4", "/services/p4/server/provider.xml", p4(port),
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "security", "/standin/security/provider.xml", security,
        "../interfaces/security", "/standin/security/interface.xml", null);
    assertEquals(out, List.of("[bound, from a client]", "[list, text]", "unbound", "refused", "[bound, from a client]"), seen);
  }
}
