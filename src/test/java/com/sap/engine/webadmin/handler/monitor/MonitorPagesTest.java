package com.sap.engine.webadmin.handler.monitor;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.server.MonitorServiceNodeTest;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import org.junit.Assume;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The monitor page over the monitor service's runtime control, the service started in a node (as in
 * MonitorServiceNodeTest, with its probe's monitors): the page keeps the monitor tree in the
 * session; nodes are opened one by one down to a monitor, whose node and view (by its type) the page
 * shows; a selected node under a closed one shows the closed one.
 */
public class MonitorPagesTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that installs monitors and shows the page in a thread of its own. */
  public static class Probe implements ApplicationServiceFrame {
    public void start(final ApplicationServiceContext context) {
      new Thread(() -> {
        try {
          for (int i = 0; i < 600 && !MonitorServiceRuntime.isDefaultMappingDone; i++) {
            Thread.sleep(100);
          }
          MBeanServer mbs = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
          mbs.registerMBean(new MonitorServiceNodeTest.Sessions(), new ObjectName("probe:name=Sessions"));
          MonitorRuntimeControlInterface control = (MonitorRuntimeControlInterface) context.getContainerContext()
              .getSystemMonitor().getService("monitor").getManagementInterface();
          // the flag is set early in the runtime's run(): its groups and the System node come after it
          for (int i = 0; i < 600 && control.getRootNode().subNodeWithName("System") == null; i++) {
            Thread.sleep(100);
          }
          Thread.sleep(500);
          MonitorServiceRuntime.getMSRInstance().treatConfigFile(new ByteArrayInputStream(
              MonitorServiceNodeTest.CONFIGURATION.getBytes(StandardCharsets.UTF_8)), "service monitor_pages_probe", false);
          control.activateConfigurationGroup("ProbeSessions");
          IMonitorNode sessions = control.getRootNode().subNodeWithName("Services").subNodeWithName("Probe").subNodeWithName("Sessions");
          for (int i = 0; i < 300 && !sessions.getHasReportedValue(); i++) {
            Thread.sleep(100);
          }

          ServicePages pages = new ServicePages("monitor", null, MonitorViewHandler.class.getName(), control);
          System.out.println("ROOT " + show(pages, pages.submit()));
          HTMLTree tree = (HTMLTree) pages.session.get(MonitorConstants.MONITOR_TREE);
          TreeNode services = tree.getRoot().getChild("Services");
          TreeNode probe = services.getChild("Probe");
          pages.submit("monitor_open", Integer.toString(tree.getRoot().getId()));
          pages.submit("monitor_open", Integer.toString(services.getId()));
          pages.submit("monitor_open", Integer.toString(probe.getId()));
          String id = Integer.toString(probe.getChild("Sessions").getId());
          System.out.println("SESSIONS " + show(pages, pages.submit("monitor_id", id)));
          System.out.println("CLOSED " + show(pages, pages.submit("monitor_close", Integer.toString(probe.getId()), "monitor_id", id)));
        } catch (Throwable e) {
          e.printStackTrace(System.out);
        }
        System.out.println("PAGES DONE");
      }).start();
    }

    public void stop() {
    }

    /** The page, the node it shows (path and value) and the node's view, or the page's error. */
    private static String show(ServicePages pages, HttpServletRequest request) {
      IMonitorNode node = (IMonitorNode) request.getAttribute(MonitorConstants.CURRENT_MONITOR_NODE);
      return pages.page + " " + (node == null ? null : node.getPath() + " " + node.getMostSignificantValueAsString()) + " "
          + request.getAttribute(MonitorConstants.CURRENT_NODE_VIEW) + " error " + request.getAttribute(Constants.ERROR_MESSAGE);
    }
  }

  @Test
  public void aMonitorIsFoundInTheTreeAndShownInTheViewOfItsType() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        MonitorPagesTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out;
    try {
      out = node.runNodeWithServices("PAGES DONE", new String[0],
          "security", "/standin/security/provider.xml", new Properties(),
          "../interfaces/security", "/standin/security/interface.xml", null,
          "p4", "/services/p4/server/provider.xml", p4,
          "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
          "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
          "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
          "monitor", "/services/monitor/server/provider.xml", properties("monitor"),
          "monitor_pages_probe", "/com/sap/engine/webadmin/handler/monitor/probe-provider.xml", new Properties());
    } finally {
      MonitorServiceNodeTest.removeMonitoringData();
    }
    assertTrue(out, out.contains("ROOT /administrator/monitor/monitor.jsp /  /administrator/monitor/node.jsp error null\n"));
    assertTrue(out, out.contains("SESSIONS /administrator/monitor/monitor.jsp /Services/Probe/Sessions 7 sessions "
        + "/administrator/monitor/integer.jsp error null\n"));
    // the monitor is under a node closed now: the closed node is shown
    assertTrue(out, out.contains("CLOSED /administrator/monitor/monitor.jsp /Services/Probe  /administrator/monitor/node.jsp error null\n"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = MonitorPagesTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
