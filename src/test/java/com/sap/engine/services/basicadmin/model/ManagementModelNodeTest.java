package com.sap.engine.services.basicadmin.model;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The basic administration service started in a node registers its management model with the
 * provider interceptor of the node's JMX service: the ITSAM system provider's cluster (with the
 * node's message server port) and node, and the local system provider's JVM, J2EE domain and
 * cluster node, which a service of the test (Probe) reads through the node's MBean server. The
 * local system provider makes a host's MBean when its name is first asked for (then a query lists
 * it) and refuses a name of a type it makes nothing for. After the model the service registers the
 * VM resource thread MBean (which lists the probe's thread) and the visibility MBean (nothing
 * hidden yet); their removal at stop is not checked: at the node's shutdown the stopping thread is
 * no administrator, so the JMX service refuses the frame's first unregistration.
 */
public class ManagementModelNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Reads the model's MBeans at its start and prints what the MBean server answers. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        MBeanServer server = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
        String msPort = context.getCoreContext().getCoreMonitor().getManagerProperty("ClusterManager", "ms.port");
        int clusterId = context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
        for (ObjectName name : server.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJ2eeCluster,*"), null)) {
          System.out.println("probe: ITSAM cluster " + server.getAttribute(name, "Name") + ", the node's message server port "
              + server.getAttribute(name, "MessageServerPort").toString().equals(msPort));
        }
        for (ObjectName name : server.queryNames(new ObjectName("*:cimclass=SAP_ITSAMJ2eeNode,*"), null)) {
          System.out.println("probe: ITSAM node " + name.getKeyProperty("ext_conn") + ", this node " + server.getAttribute(name, "NodeID").equals(String.valueOf(clusterId)));
        }
        String id = server.queryNames(new ObjectName("*:j2eeType=J2EEDomain,*"), null).iterator().next().getKeyProperty("ext_conn");
        ObjectName jvm = new ObjectName(server.getDefaultDomain() + ":j2eeType=JVM,name=" + clusterId + ",J2EEServer=SAP J2EEngine Cluster,SAP_J2EEClusterNode="
            + clusterId + ",ext_conn=" + id);
        System.out.println("probe: local system " + id + ", JVM vendor " + server.getAttribute(jvm, "javaVendor") + ", cluster nodes "
            + server.queryNames(new ObjectName("*:j2eeType=SAPJ2EEClusterNode,ext_conn=" + id + ",*"), null).size());
        ObjectName hosts = new ObjectName("*:j2eeType=SAPHost,*");
        ObjectName host = new ObjectName(server.getDefaultDomain() + ":j2eeType=SAPHost,name=probehost,ext_conn=" + id);
        System.out.println("probe: hosts " + server.queryNames(hosts, null).size() + ", host " + server.getAttribute(host, "Host") + " "
            + server.getAttribute(host, "OSName") + ", hosts " + server.queryNames(hosts, null).size());
        try {
          server.getAttribute(new ObjectName(server.getDefaultDomain() + ":j2eeType=Unknown,name=x,ext_conn=" + id), "Host");
        } catch (InstanceNotFoundException e) {
          System.out.println("probe: unknown type refused");
        }
        ObjectName threads = server.queryNames(new ObjectName("*:j2eeType=SAP_ServerThreadMBean,name=ThreadsBean,*"), null).iterator().next();
        ObjectName visibility = new ObjectName("com.sap.default:j2eeType=SAP_NWA,name=NWAVisibility");
        System.out.println("probe: this thread listed "
            + Arrays.stream((long[]) server.getAttribute(threads, "AllThreadIds")).anyMatch(tid -> tid == Thread.currentThread().getId())
            + ", hidden components " + ((String[][]) server.getAttribute(visibility, "HiddenComponents")).length);
      } catch (Throwable e) {
        System.out.println("probe failed: " + e);
        e.printStackTrace(System.out);
      }
      System.out.println("probe done");
    }

    public void stop() {
    }
  }

  @Test
  public void basicadminRegistersTheManagementModel() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("probe done", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "p4", "/services/p4/server/provider.xml", p4,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "basicadmin", "/services/basicadmin/server/provider.xml", new Properties(),
        "model_probe", "/com/sap/engine/services/basicadmin/model/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("probe done") && !out.contains("probe failed"));
    assertTrue(out, out.contains("probe: ITSAM cluster SAP J2EEngine Cluster.SystemHome.null, the node's message server port true\n"));
    assertTrue(out, out.contains("probe: ITSAM node SAP_ITSAMSystemProvider_1, this node true\n"));
    assertTrue(out, out.matches("(?s).*\nprobe: local system LocalSystemProvider_\\d+, JVM vendor " + System.getProperty("java.vm.vendor") + ", cluster nodes 1\n.*"));
    assertTrue(out, out.contains("probe: hosts 0, host probehost " + System.getProperty("os.name") + ", hosts 1\n"));
    assertTrue(out, out.contains("probe: unknown type refused\n"));
    assertTrue(out, out.contains("probe: this thread listed true, hidden components 0\n"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = ManagementModelNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
