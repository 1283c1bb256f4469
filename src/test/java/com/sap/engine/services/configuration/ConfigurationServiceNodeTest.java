package com.sap.engine.services.configuration;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.configuration.appconfiguration.impl.ApplicationConfigHandlerFactoryImpl;
import com.sap.engine.services.configuration.command.GetConfigFileCommand;
import com.sap.engine.services.configuration.command.ListConfigCommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.spi.InitialContextFactory;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration service (src/main/resources/services/configuration), deployed with the
 * security service stand-in, starts in a node: it binds the application configuration factory in
 * the naming system (the node is given a naming context of its own, no naming service being in the
 * build), offers the configuration runtime interface, and its commands read the node's
 * configuration database through it, on the node's system threads (in the role administrators):
 * the deployed services, a file's length, an error for a configuration that is not there.
 */
public class ConfigurationServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A naming context of the node's JVM: names bound in a map. */
  public static class Naming implements InitialContextFactory {
    private static final Map<String, Object> BOUND = new ConcurrentHashMap<String, Object>();

    public Context getInitialContext(Hashtable<?, ?> environment) {
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (proxy, method, args) -> {
        switch (method.getName()) {
          case "bind": case "rebind": BOUND.put(args[0].toString(), args[1]); return null;
          case "unbind": BOUND.remove(args[0].toString()); return null;
          case "lookup": return BOUND.get(args[0].toString());
          case "close": return null;
          default: throw new UnsupportedOperationException(method.getName());
        }
      });
    }
  }

  /** The frame of a service that needs the configuration service: runs its commands. */
  public static class CommandRunner implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      ConfigurationRuntimeInterface runtime = (ConfigurationRuntimeInterface) context.getContainerContext()
          .getObjectRegistry().getServiceInterface("configuration");
      try {
        System.out.println("BOUND " + new InitialContext().lookup("ApplicationConfiguration").getClass().getName());
      } catch (Exception e) {
        System.out.println("BOUND " + e);
      }
      run(new ListConfigCommand(runtime), "cluster_data/server/cfg/services");
      run(new GetConfigFileCommand(runtime), "cluster_data/server/cfg/services", "cfgcommands-provider.xml");
      run(new ListConfigCommand(runtime), "-nv", "cluster_data/server/cfg/nothing");
      System.out.println("COMMANDS DONE");
    }

    public void stop() {
    }

    /** Prints the command line and the command's answer in one write, which the node's other threads do not come between. */
    private static void run(Command command, String... args) {
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      command.exec(null, System.in, new PrintStream(answer, true), args);
      System.out.print("> " + command.getName() + " " + String.join(" ", args) + "\n" + answer);
    }
  }

  @Test
  public void commandsReadTheConfigurationThroughTheService() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("COMMANDS DONE", new String[] {"-Djava.naming.factory.initial=" + Naming.class.getName()},
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "configuration", "/services/configuration/server/provider.xml", new Properties(),
        "cfgcommands", "/com/sap/engine/services/configuration/runner-provider.xml", new Properties());
    assertTrue(out, out.contains("COMMANDS DONE"));
    String commands = out.substring(out.indexOf("BOUND "), out.indexOf("COMMANDS DONE"));
    assertTrue(commands, commands.startsWith("BOUND " + ApplicationConfigHandlerFactoryImpl.class.getName()));
    for (String line : new String[] {"[config]  security", "[config]  configuration", "[config]  cfgcommands-runtime",
        "[file]    configuration-provider.xml", "[file]    cfgcommands-provider.xml"}) {
      assertTrue(commands, commands.contains("\n" + line + "\n"));
    }
    int length = getClass().getResourceAsStream("runner-provider.xml").readAllBytes().length;
    assertTrue(commands, commands.contains("file-length  = " + length + "bytes"));
    assertTrue(commands, commands.contains("> list_config -nv cluster_data/server/cfg/nothing\nError:\n"));
  }
}
