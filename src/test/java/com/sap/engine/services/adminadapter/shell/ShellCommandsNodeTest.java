package com.sap.engine.services.adminadapter.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Commands of the admin adapter's shell group (ADMIN) run in a server node with the node's own
 * service context: a service deployed to the node runs them through their exec, as the shell
 * service does for the group the admin adapter registers (AdminAdapterNodeTest runs them through
 * the deployed services' console shell). VERSION shows the kernel's version (from the
 * manifest of the node's kernel boot jar), LSM the node's managers, LSC the cluster's
 * elements (this node, starting), LP the pool manager's byte array pools.
 */
public class ShellCommandsNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of the deployed service: runs the commands and writes their output to System.out. */
  public static class CommandRunner implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      ClusterMonitor cluster = context.getClusterContext().getClusterMonitor();
      // as the admin adapter's frame takes it: the JMX service's server, none in this node
      MBeanServer jmx = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
      run(new VersionCommand(context), "VERSION");
      run(new ListManagersCommand(context, cluster, jmx), "LSM");
      run(new ListManagersCommand(context, cluster, jmx), "LSM", "99");
      run(new ListClusterCommand(context.getContainerContext().getSystemMonitor(), cluster), "LSC");
      run(new ListPools(context), "LP");
      run(new VersionCommand(context), "VERSION", "-x");
      System.out.println("COMMANDS DONE");
    }

    public void stop() {
    }

    /** Prints the command line and the command's answer in one write, which the node's other threads do not come between. */
    private static void run(Command command, String line, String... args) {
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      PrintStream out = new PrintStream(answer, true);
      Environment env = new Environment() {
        public InputStream getInputStream() { return System.in; }
        public OutputStream getOutputStream() { return out; }
        public OutputStream getErrorStream() { return out; }
        public String getVariable(String key) { return null; }
        public Object getContext() { return null; }
        public boolean isRemote() { return false; }
      };
      command.exec(env, System.in, out, args);
      System.out.print("> " + line + (args.length > 0 ? " " + String.join(" ", args) : "") + "\n" + answer);
    }
  }

  @Test
  public void adminCommandsAnswerFromTheNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    String provider = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<provider-descriptor>\n"
        + "  <display-name>Admin commands</display-name>\n  <component-name>admincommands</component-name>\n"
        + "  <major-version>1</major-version>\n  <minor-version>0</minor-version>\n  <micro-version>0</micro-version>\n"
        + "  <application-frame>" + CommandRunner.class.getName() + "</application-frame>\n"
        + "  <jars default=\"true\"/>\n</provider-descriptor>\n";
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithService("admincommands", provider.getBytes(StandardCharsets.UTF_8), new Properties(), "COMMANDS DONE");
    assertTrue(out, out.contains("COMMANDS DONE"));
    String commands = out.substring(out.indexOf("> VERSION"), out.indexOf("COMMANDS DONE"));
    assertTrue(commands, commands.matches("(?s).*SAP J2EE Engine Version 1\\.0\\.0[0-9.]*\\s.*"));
    assertTrue(commands, commands.contains("MANAGERS : " + NodeStartTest.managers().size()));
    for (String manager : NodeStartTest.managers()) {
      assertTrue(commands, commands.matches("(?s).*\\d+ - " + manager + "\\s.*"));
    }
    assertTrue(commands, commands.matches("(?s).*server0 +1 +1 +127\\.0\\.0\\.1 +\\d+ +server +starting .*"));
    assertTrue(commands, commands.matches("(?s).*Pool for byte arrays with size \\d+KB\\s+Free : \\d+ entries.*"));
    assertTrue(commands, commands.matches("(?s).*Total memory used: \\d+ KB \\(of \\d+ KB\\).*"));
    // another node's managers are asked through its kernel MBean, and there is no node 99
    assertTrue(commands, commands.contains("[Shell -> LSM] There is no such cluster ID : 99"));
    assertTrue(commands, commands.contains("[Shell -> VERSION] Unknown parameter -x."));
  }

  /** SHUTDOWN -mark 3600 2 on element 1 stops element 2 when its time is up, also after another SHUTDOWN call. */
  @Test
  public void aDelayedShutdownStopsTheElementItWasGiven() throws Exception {
    List<String> stopped = new CopyOnWriteArrayList<>();
    CoreMonitor core = proxy(CoreMonitor.class, (p, m, a) -> {
      stopped.add("local " + m.getName());
      return null;
    });
    CoreContext coreContext = proxy(CoreContext.class, (p, m, a) -> core);
    ServiceContext context = proxy(ServiceContext.class, (p, m, a) -> coreContext);
    ClusterElement self = proxy(ClusterElement.class, (p, m, a) -> 1);
    ClusterElement other = proxy(ClusterElement.class, (p, m, a) -> 2);
    ClusterMonitor cluster = proxy(ClusterMonitor.class,
        (p, m, a) -> m.getName().equals("getCurrentParticipant") ? self : new ClusterElement[] {other});
    MBeanServer server = proxy(MBeanServer.class, (p, m, a) -> {
      stopped.add("element " + ((ObjectName) a[0]).getKeyProperty("name") + " " + a[1]);
      return null;
    });
    ByteArrayOutputStream answer = new ByteArrayOutputStream();
    Environment env = proxy(Environment.class, (p, m, a) -> answer);
    ShutDownCommand shutdown = new ShutDownCommand(context, cluster, server);
    shutdown.exec(env, System.in, answer, new String[] {"-mark", "3600", "2"});
    Thread waiting = null;
    while (waiting == null) {
      for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
        for (StackTraceElement frame : thread.getValue()) {
          if (frame.getClassName().equals(ShutDownCommand.class.getName()) && frame.getMethodName().equals("run")
              && thread.getKey().getState() == Thread.State.TIMED_WAITING) {
            waiting = thread.getKey();
          }
        }
      }
    }
    shutdown.exec(env, System.in, answer, new String[] {"-?"});
    waiting.interrupt();
    waiting.join();
    assertEquals(Arrays.asList("element 2 shutdown"), stopped);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, InvocationHandler answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, answer);
  }
}
