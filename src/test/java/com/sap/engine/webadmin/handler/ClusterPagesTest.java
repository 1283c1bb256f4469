package com.sap.engine.webadmin.handler;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.adminadapter.impl.ClusterAdministratorImpl;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.engine.webadmin.control.ViewController;
import com.sap.jmx.ObjectNameFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.StandardMBean;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The cluster page's reboot and shutdown: of the selected node, or of every node of the cluster
 * when none is selected, through the admin adapter's `ClusterAdministratorImpl` and the cluster
 * nodes' MBeans (given by the test, which record what they are asked; the node's own would stop
 * the JVM). The cluster view of a selected node shows its type and host, read from its MBean's
 * attributes.
 */
public class ClusterPagesTest {

  private static final String MAPPINGS = "<webadmin-mappings><components><core><component name=\"cluster\">"
      + "<request-handler key=\"cluster\" class=\"" + ClusterRequestHandler.class.getName() + "\"/>"
      + "<view-handler key=\"/main\" class=\"" + MainViewHandler.class.getName() + "\"/>"
      + "</component></core></components></webadmin-mappings>";
  private final Map<String, Object> session = new HashMap<String, Object>();
  private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
  private RequestProcessor processor;

  public interface NodeMBean {
    void reboot();
    void shutdown();
    String getType();
    Properties getInfo();
  }

  @Before
  public void cluster() throws Exception {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    for (final int id : new int[] {4711, 4712}) {
      server.registerMBean(new StandardMBean(new NodeMBean() {
        public void reboot() { asked.add("reboot " + id); }
        public void shutdown() { asked.add("shutdown " + id); }
        public String getType() { return "server"; }
        public Properties getInfo() {
          Properties info = new Properties();
          info.setProperty("Host", "127.0.0.1");
          info.setProperty("Port", "50020");
          return info;
        }
      }, NodeMBean.class), ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(id), "\"\""));
    }
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR", new ClusterAdministratorImpl(server));
    processor = new RequestProcessor();
    processor.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
  }

  private void send(String action) throws Exception {
    processor.processRequest(WebMock.request(session, "/cluster_cluster", Collections.singletonMap("actions", action), null), null);
  }

  @Test
  public void nodesAndClusterRebootedAndShutDown() throws Exception {
    session.put(ClusterConstants.CLUSTER_ID_KEY, Integer.valueOf(4712));
    send(ClusterConstants.REBOOT);
    send(ClusterConstants.SHUTDOWN);
    send(ClusterConstants.MARKFORSHUTDOWN);
    assertEquals("[reboot 4712, shutdown 4712]", asked.toString());

    asked.clear();
    session.remove(ClusterConstants.CLUSTER_ID_KEY);
    send(ClusterConstants.REBOOT);
    Collections.sort(asked);
    assertEquals("[reboot 4711, reboot 4712]", asked.toString());
  }

  @Test
  public void clusterViewShowsTheSelectedNode() throws Exception {
    MBeanTreeNodeImpl root = new MBeanTreeNodeImpl("/Cluster", null, null, "cluster", null);
    root.getSuccessors().add(new MBeanTreeNodeImpl("/Cluster/server0",
        ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", "4712", "\"\""), null, "server0", null));
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", root);
    ViewController controller = new ViewController();
    controller.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    controller.setServletContext(WebMock.servletContext());
    HttpServletRequest request = WebMock.request(session, "/main_view", Collections.singletonMap("clusterId", "4712"), null);
    assertEquals("/administrator/cluster.jsp", controller.getViewHandler("/main").getCurrentView(request, null));
    assertEquals("server0 Server 127.0.0.1:50020", request.getAttribute("name") + " " + request.getAttribute("type") + " "
        + request.getAttribute("host") + ":" + request.getAttribute("port"));
  }
}
