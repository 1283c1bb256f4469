package com.sap.engine.services.monitor.server;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.monitor.MonitorContext;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.gui.tree.TreeRenderer;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.gui.MonitorPanelLogical;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.server.ShellFrame;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.swing.JLabel;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitor service (src/main/resources/services/monitor), deployed with the JMX service and what
 * it needs, starts in a node: a service (the probe) installs monitors over an MBean of its own from
 * a monitor configuration, as the service installs a service's, and reads them through the monitor
 * service's runtime control; then a user's shell of the shell service runs the service's MONITOR
 * commands (once ADD MONITOR has activated their group).
 */
public class MonitorServiceNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  public interface SessionsMBean {
    int getValue();
  }

  public static class Sessions implements SessionsMBean {
    public int getValue() {
      return 7;
    }
  }

  private static String group(String name, int greenToYellow, int yellowToRed) {
    return "<integer-configuration-group name='" + name + "' unit='sessions'><description ID='SES'>Open sessions</description>"
        + "<data-collection><polled-by-monitor period='1' unit='MINUTE'/></data-collection>"
        + "<thresholds green-to-yellow='" + greenToYellow + "' yellow-to-red='" + yellowToRed + "' red-to-yellow='" + (yellowToRed - 1)
        + "' yellow-to-green='" + (greenToYellow - 1) + "'/></integer-configuration-group>";
  }

  private static String monitor(String name, String group) {
    return "<integer-monitor name='" + name + "' configuration-group='" + group + "'><monitored-resource name='probe:name=Sessions' type='MBEAN'/>"
        + "<integer-attribute><observed-resource-attribute name='Value'/></integer-attribute></integer-monitor>";
  }

  /** The probe's monitor configuration: its MBean's value (7) under three groups' thresholds, and one of a group it lacks. */
  public static final String CONFIGURATION = "<monitor-configuration><configuration-groups>"
      + "<simple-configuration-group name='Probe'><description ID='PRB'>The probe</description></simple-configuration-group>"
      + group("ProbeSessions", 5, 10) + group("ProbeCalm", 10, 20) + group("ProbeBusy", 2, 5)
      + "</configuration-groups><monitor-tree><services><object name='Probe' configuration-group='Probe'>"
      + monitor("Sessions", "ProbeSessions") + monitor("Calm", "ProbeCalm") + monitor("Busy", "ProbeBusy") + monitor("Lost", "NoSuchGroup")
      + "</object></services></monitor-tree></monitor-configuration>";

  /** The frame of a service that installs and reads monitors in a thread of the node. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(final ApplicationServiceContext context) {
      new Thread(() -> {
        try {
          // the monitors of the kernel and the services are installed once the container has started
          for (int i = 0; i < 600 && !MonitorServiceRuntime.isDefaultMappingDone; i++) {
            Thread.sleep(100);
          }
          MBeanServer mbs = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
          mbs.registerMBean(new Sessions(), new ObjectName("probe:name=Sessions"));
          MonitorRuntimeControlInterface control = (MonitorRuntimeControlInterface) context.getContainerContext()
              .getSystemMonitor().getService("monitor").getManagementInterface();
          // the flag is set early in the runtime's run(): its groups and the System node come after it
          for (int i = 0; i < 600 && control.getRootNode().subNodeWithName("System") == null; i++) {
            Thread.sleep(100);
          }
          Thread.sleep(500);
          MonitorServiceRuntime.getMSRInstance().treatConfigFile(
              new ByteArrayInputStream(CONFIGURATION.getBytes(StandardCharsets.UTF_8)), "service monitor_probe", false);
          IMonitorNode probe = control.getRootNode().subNodeWithName("Services").subNodeWithName("Probe");
          for (IMonitorNode node : probe.getSubNodes()) {
            System.out.println("INSTALLED " + node.getPath());
          }
          IMonitorNode sessions = probe.subNodeWithName("Sessions");
          System.out.println("GROUP " + control.getConfigurationGroups().containsKey("ProbeSessions") + " active "
              + MonitorServiceRuntime.getGroup("ProbeSessions").isActive());
          // a group's monitors collect once it is activated: the first poll 5 seconds later
          System.out.println("ACTIVATED " + control.activateConfigurationGroup("ProbeSessions") + " "
              + control.activateConfigurationGroup("ProbeCalm") + " " + control.activateConfigurationGroup("ProbeBusy")
              + " UNKNOWN " + control.activateConfigurationGroup("NoSuchGroup"));
          for (String name : new String[] {"Sessions", "Calm", "Busy"}) {
            IMonitorNode node = probe.subNodeWithName(name);
            for (int i = 0; i < 600 && !node.getHasReportedValue(); i++) {
              Thread.sleep(100);
            }
            System.out.println("VALUE " + name + " " + node.getMostSignificantValueAsString() + " COLOR " + node.getStatusColor());
          }
          // the monitor GUI's panel over the runtime control: its tree is the mapped tree, a selected node shows its viewer; no display
          MonitorPanelLogical panel = new MonitorPanelLogical(control, null);
          panel.initTree();
          MappingTreeNode mapped = panel.getMapping().search(sessions);
          // (a performance monitor's viewer opens its settings dialog, which needs a display)
          panel.showNode(new TreePath(mapped.getParent().getPath()));
          JLabel cell = (JLabel) new TreeRenderer().getTreeCellRendererComponent(panel.getMonitorTree(), mapped, false, false, true, 0, false);
          System.out.println("GUI root " + (panel.getTreeModel().getRoot() == panel.getRoot()) + " index "
              + panel.getTreeModel().getIndexOfChild(mapped.getParent(), mapped) + " cell " + cell.getText() + " viewer" + labels(panel));
          System.out.println("DEACTIVATED " + control.deactivateConfigurationGroup("ProbeSessions") + " active "
              + MonitorServiceRuntime.getGroup("ProbeSessions").isActive());

          // the monitor context other services take: a configuration group made through it
          MonitorContext monitorContext = (MonitorContext) context.getContainerContext().getObjectRegistry().getProvidedInterface("tc~monitoring~api");
          System.out.println("CONTEXT GROUP " + monitorContext.createSimpleConfigGroup("ProbeApi", "API", "Made through the context") + " "
              + control.getConfigurationGroups().containsKey("ProbeApi") + " WITHOUT DESCRIPTION "
              + monitorContext.createSimpleConfigGroup("ProbeNone", "", "No description id") + " "
              + control.getConfigurationGroups().containsKey("ProbeNone"));
          System.out.println("CONTEXT GROUP WITHOUT DESCRIPTION ID " + monitorContext.createSimpleConfigGroup("ProbeNull", null, "No description id"));

          // the agent configuration runtime: agents by key
          Integer agent = control.createStandaloneAgent();
          System.out.println("AGENT double stack " + control.isDoubleStack(agent));
          control.delete(agent);
          try {
            control.isValid(agent);
            System.out.println("DELETED AGENT FOUND");
          } catch (IllegalArgumentException e) {
            System.out.println("DELETED AGENT " + e.getMessage());
          }

          // the kernel's and the P4 service's shipped monitors, active from the start: their first values
          IMonitorNode pool = control.getRootNode().subNodeWithName("Kernel").subNodeWithName("System Threads Pool").subNodeWithName("CurrentThreadCount");
          IMonitorNode requests = control.getRootNode().subNodeWithName("Services").subNodeWithName("P4 Provider").subNodeWithName("RequestCount");
          for (int i = 0; i < 600 && !(pool.getHasReportedValue() && requests.getHasReportedValue()); i++) {
            Thread.sleep(100);
          }
          System.out.println("KERNEL " + pool.getPath() + " " + pool.getMostSignificantValueAsString() + " SERVICE "
              + requests.getPath() + " " + requests.getMostSignificantValueAsString());
          IMonitorNode services = control.getRootNode().subNodeWithName("Services");
          for (String[] shipped : new String[][] {{"DSR", "RfcCalls"}, {"Application Tracing", "NumberOfRequests"}}) {
            IMonitorNode node = services.subNodeWithName(shipped[0]).subNodeWithName(shipped[1]);
            for (int i = 0; i < 600 && !node.getHasReportedValue(); i++) {
              Thread.sleep(100);
            }
            System.out.println("SHIPPED " + node.getPath() + " " + node.getMostSignificantValueAsString());
          }

          // a user's shell: the MONITOR commands over the probe's monitors (the change, through the MBean server, is refused to it)
          ShellFrame shellService = (ShellFrame) context.getContainerContext().getObjectRegistry().getServiceInterface("shell");
          ThreadSystem threads = context.getCoreContext().getThreadSystem();
          String calm = "/Root/Services/Probe/Calm";
          System.out.println("SHELL\n" + shell(shellService, threads, "ADD MONITOR\nLIST_MONITOR_TREE /Root/Services/Probe -text\n"
              + "LIST_MONITOR_TREE /Root/Kernel -text\nMONITOR_INFO \"/Root/Kernel/System Threads Pool/CurrentThreadCount\"\n"
              + "MONITOR_INFO /Root/Services/Probe/Sessions\nCHANGE_THRESHOLDS " + calm + " 5 10 9 4\nCHANGE_THRESHOLDS " + calm
              + " GreenToYellow 50\nCHANGE_GENERAL_PROPERTIES " + calm + " SEV 300\nMONITOR_INFO\nLIST_MONITOR_TREE /Root/NoSuch\nPERSIST_MONITORING_DATA -period 5 -j2ee 5 -jarm 60\n"));
          IPerformanceMonitorNode changed = (IPerformanceMonitorNode) probe.subNodeWithName("Calm");
          System.out.println("THRESHOLDS Calm " + changed.getThresholds().getThresholdFromGreenToYellow() + " "
              + changed.getThresholds().getThresholdFromYellowToRed());
          // the monitoring data is written in files under ../MonitoringData (beside the node's folder): a row of the leaves' paths, then their values
          List<String> rows = new ArrayList<String>();
          for (int i = 0; i < 600 && rows.size() < 2; i++) {
            Thread.sleep(100);
            try (Stream<Path> files = Files.walk(Paths.get("../MonitoringData"))) {
              for (Path file : files.filter(f -> f.getFileName().toString().equals("J2EEIMonitors.tsv")).collect(Collectors.toList())) {
                rows = Files.readAllLines(file);
              }
            } catch (IOException e) {
            }
          }
          List<String> paths = Arrays.asList(rows.get(0).split("\t"));
          int sessionsColumn = paths.indexOf(paths.stream().filter(f -> f.endsWith("Probe/Sessions")).findFirst().orElse(null));
          System.out.println("PERSISTED " + paths.get(sessionsColumn) + " " + rows.get(1).split("\t")[sessionsColumn]);
          int kernelColumn = paths.indexOf("/Kernel/System Threads Pool/CurrentThreadCount");
          System.out.println("PERSISTED KERNEL " + paths.get(kernelColumn) + " " + rows.get(1).split("\t")[kernelColumn]);
          // the next round -j2ee seconds later: a second row of values
          for (int i = 0; i < 600 && rows.size() < 3; i++) {
            Thread.sleep(100);
            try (Stream<Path> files = Files.walk(Paths.get("../MonitoringData"))) {
              for (Path file : files.filter(f -> f.getFileName().toString().equals("J2EEIMonitors.tsv")).collect(Collectors.toList())) {
                rows = Files.readAllLines(file);
              }
            } catch (IOException e) {
            }
          }
          System.out.println("ROUNDS " + (rows.size() - 1));
          System.out.println("SHELL2\n" + shell(shellService, threads, "ADD MONITOR\nPERSIST_MONITORING_DATA -status\n"
              + "PERSIST_MONITORING_DATA -stop\nPERSIST_MONITORING_DATA -status\nPERSIST_MONITORING_DATA -period 5\n"));
        } catch (Throwable e) {
          e.printStackTrace(System.out);
          System.out.println("probe failed");
        }
        System.out.println("probe done");
      }).start();
    }

    /** Runs the script in a shell of the shell service, as a telnet session gets one, until the script ends. */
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

  /** The texts of the labels a panel shows. */
  private static String labels(Container container) {
    StringBuilder texts = new StringBuilder();
    for (Component component : container.getComponents()) {
      if (component instanceof JLabel) {
        texts.append(" [").append(((JLabel) component).getText()).append("]");
      } else if (component instanceof Container) {
        texts.append(labels((Container) component));
      }
    }
    return texts.toString();
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = MonitorServiceNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /** Deletes the groups and group states the monitor service stored (root configuration monitoring). */
  public static void removeMonitoringData() throws Exception {
    ConfigurationManagerBootstrapImpl manager = new ConfigurationManagerBootstrapImpl(NodeStartTest.databaseSettings());
    try {
      ConfigurationHandler handler = manager.getConfigurationHandler();
      if (Arrays.asList(handler.getAllRootNames()).contains("monitoring")) {
        handler.openConfiguration("monitoring", ConfigurationHandler.WRITE_ACCESS).deleteConfiguration();
        handler.commit();
      }
      handler.closeAllConfigurations();
    } finally {
      manager.shutdown();
    }
  }

  private static synchronized String run() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        MonitorServiceNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    if (out == null) {
      Properties shell = properties("shell");
      shell.setProperty("$NEEDSAUTHORIZATION", "false");
      Properties p4 = properties("p4");
      p4.setProperty("port", "0");
      NodeStartTest node = new NodeStartTest();
      node.folder = folder;
      try {
        out = node.runNodeWithServices("probe done", new String[0],
            "security", "/standin/security/provider.xml", new Properties(),
            "../interfaces/security", "/standin/security/interface.xml", null,
            "p4", "/services/p4/server/provider.xml", p4,
            "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
            "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
            "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
            "basicadmin", "/services/basicadmin/server/provider.xml", new Properties(),
            "shell", "/services/shell/server/provider.xml", shell,
            "../interfaces/shell", "/interfaces/shell/provider.xml", null,
            "naming", "/services/naming/server/provider.xml", new Properties(),
            "dsr", "/services/dsr/server/provider.xml", properties("dsr"),
            "apptracing", "/services/apptracing/server/provider.xml", new Properties(),
            "monitor", "/services/monitor/server/provider.xml", properties("monitor"),
            "monitor_probe", "/com/sap/engine/services/monitor/probe-provider.xml", new Properties());
      } finally {
        removeMonitoringData();
      }
      assertTrue(out, out.contains("probe done") && !out.contains("probe failed"));
    }
    return out;
  }

  @Test
  public void aServiceInstallsMonitorsWhoseValuesTheRuntimeControlReads() throws Exception {
    String out = run();
    assertTrue(out, out.contains("INSTALLED /Services/Probe/Sessions\n"));
    // installed inactive; collected once activated through the runtime control, until deactivated
    assertTrue(out, out.contains("GROUP true active false\n"));
    assertTrue(out, out.contains("VALUE Sessions 7 sessions COLOR " + IMonitorNode.S_COLOR_YELLOW + "\n"));
    assertTrue(out, out.contains("DEACTIVATED true active false\n"));
  }

  /** The monitor GUI's panel shows the service's mapped tree (monitors by name) and a selected node's viewer. */
  @Test
  public void theMonitorGuiShowsTheMappedTreeAndASelectedNodesViewer() throws Exception {
    String out = run();
    assertTrue(out, out.contains("GUI root true index 2 cell Sessions viewer"));
    assertTrue(out, out.contains("[Name: ] [Probe] [Description: ] [The probe] [Configuration group:] [Probe]"));
  }

  @Test
  public void thresholdsColourTheValuesAndMonitorsOfUnknownGroupsAreLeftOut() throws Exception {
    String out = run();
    assertTrue(out, out.contains("VALUE Calm 7 sessions COLOR " + IMonitorNode.S_COLOR_GREEN + "\n"));
    assertTrue(out, out.contains("VALUE Busy 7 sessions COLOR " + IMonitorNode.S_COLOR_RED + "\n"));
    assertTrue(out, out.contains("ACTIVATED true true true UNKNOWN false\n"));
    assertTrue(out, !out.contains("INSTALLED /Services/Probe/Lost"));
  }

  @Test
  public void aServiceMakesConfigurationGroupsThroughTheMonitorContext() throws Exception {
    String out = run();
    // a group needs its description's id
    assertTrue(out, out.contains("CONTEXT GROUP true true WITHOUT DESCRIPTION false false\n"));
    assertTrue(out, out.contains("CONTEXT GROUP WITHOUT DESCRIPTION ID false\n"));
  }

  @Test
  public void theRuntimeControlKeepsTheAgentsItCreatesByKey() throws Exception {
    String out = run();
    assertTrue(out, out.contains("AGENT double stack false\n"));
    assertTrue(out, out.contains("DELETED AGENT There is no agent with key [1].\n"));
  }

  /**
   * ADD MONITOR activates the group; the commands list the tree and a monitor, and persist the
   * monitoring data in files; a change goes through the MBean server, whose authorization refuses
   * the shell (no user in the role administrators).
   */
  @Test
  public void aUserRunsTheMonitorCommandsInAShell() throws Exception {
    String out = run();
    String shell = out.substring(out.indexOf("SHELL\n"), out.indexOf("PERSISTED"));
    assertTrue(shell, shell.contains(">>/Probe/Busy\n/Probe/Calm\n/Probe/Sessions\n"));
    assertTrue(shell, shell.contains("\nPath: /Services/Probe/Sessions\nConfiguration group: ProbeSessions\nDescription: Open sessions\n"));
    assertTrue(shell, shell.contains("   type: Integer monitor\n\n   value: 7\n   maximum: 7\n   minimum: 7\n"));
    assertTrue(shell, shell.contains(">Could not change thresholds! Possible reason: Not consistent thresholds.\n"));
    assertTrue(shell, shell.contains("THRESHOLDS Calm 10 20\n"));
    assertTrue(shell, shell.contains(">Activated!\nPeriod=5 min, j2ee_interval=5 sec, jarm_interval=60 sec, wkeep=-1.\n"));
    // the first round is written at once: a row of the leaves' paths, then one of their values
    assertTrue(out, out.contains("PERSISTED /Services/Probe/Sessions 7 sessions\n"));
    assertTrue(out, out.contains("ROUNDS 2\n"));
    assertTrue(out, out.contains("SHELL2\n>>Started.\n>>Stopped.\n>"));
  }

  /**
   * The monitors the kernel and the P4, DSR and application tracing services ship (the monitor
   * service's persistent entry, the services' descriptors) read the managers' and the service's runtime MBeans from the start; the
   * shell lists and shows them, and the monitoring data has their values.
   */
  @Test
  public void theKernelsAndServicesShippedMonitorsHaveValues() throws Exception {
    String out = run();
    assertTrue(out, out.matches("(?s).*\nKERNEL /Kernel/System Threads Pool/CurrentThreadCount \\d+ threads SERVICE /Services/P4 Provider/RequestCount \\d+ requests\n.*"));
    String shell = out.substring(out.indexOf("SHELL\n"), out.indexOf("PERSISTED"));
    assertTrue(shell, shell.contains("\n/Kernel/System Threads Pool/ActiveThreadsCount\n/Kernel/System Threads Pool/CurrentThreadCount\n"));
    assertTrue(shell, shell.contains("\nPath: /Kernel/System Threads Pool/CurrentThreadCount\nConfiguration group: CurrentThreads\n"));
    assertTrue(out, out.matches("(?s).*\nPERSISTED KERNEL /Kernel/System Threads Pool/CurrentThreadCount \\d+ threads\n.*"));
    // the DSR service's (over its monitors MBean) and the application tracing service's (over its runtime MBean)
    assertTrue(out, out.matches("(?s).*\nSHIPPED /Services/DSR/RfcCalls \\d+ calls\n.*"));
    assertTrue(out, out.matches("(?s).*\nSHIPPED /Services/Application Tracing/NumberOfRequests \\d+ requests\n.*"));
  }

  /** A general property out of its range is refused with the range, as when all of them are changed at once. */
  @Test
  public void aGeneralPropertyOutOfItsRangeIsRefused() throws Exception {
    String out = run();
    String shell = out.substring(out.indexOf("SHELL\n"), out.indexOf("PERSISTED"));
    assertTrue(shell, shell.contains(">The specified alerts severity [300] must be between 0 and 255."));
  }

  /** A wrong argument gives the command's usage or error. */
  @Test
  public void theMonitorCommandsAnswerWrongArgumentsWithTheirUsageOrError() throws Exception {
    String out = run();
    String shell = out.substring(out.indexOf("SHELL\n"), out.indexOf("PERSISTED"));
    // thresholds that are not in order are refused before they reach the MBean
    assertTrue(shell, shell.contains(">Could not change thresholds! Not consistent thresholds.\n"));
    assertTrue(shell, shell.contains(">\nDisplays detailed information for a monitor node.\n\n  Usage: MONITOR_INFO <monitor node>\n"));
    assertTrue(shell, shell.contains(">MonitorNode does not exist! Change separator if needed.\n"));
    assertTrue(out, out.contains("Invalid number of arguments 2.\n\nPersist the data from the monitoring tree"));
  }
}
