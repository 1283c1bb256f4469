package com.sap.engine.services.ts.mbeans;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The transaction service started with the JMX service puts its management MBeans in the node's
 * MBean server: a service (the probe) finds the node's MBean by its keys and calls the cluster's
 * MBean, which reaches the node's through them, then stops the transaction service.
 */
public class TransactionServiceManagementNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  private static final String[] SIGNATURE = {"java.lang.String", "int", "long", "long"};

  /** The frame of a service that calls the MBeans at its start (in a system thread of the node). */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      MBeanServer mbs = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
      int id = context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
      run(context, mbs, id);
    }

    private static void run(ApplicationServiceContext context, MBeanServer mbs, int id) {
      try {
        ObjectName nodes = new ObjectName("*:*,cimclass=SAP_ITSAMTransactionServiceManagementNode,SAP_J2EEClusterNode=" + id);
        ObjectName clusterNames = new ObjectName("*:*,cimclass=SAP_ITSAMTransactionServiceManagementCluster");
        // the frame registers the node MBean, then the cluster MBean
        for (int i = 0; i < 600 && (mbs.queryNames(nodes, null).isEmpty() || mbs.queryNames(clusterNames, null).isEmpty()); i++) {
          Thread.sleep(100);
        }
        ObjectName node = mbs.queryNames(nodes, null).iterator().next();
        Set<ObjectName> clusters = mbs.queryNames(clusterNames, null);
        ObjectName cluster = clusters.iterator().next();
        System.out.println("FOUND " + clusters.size() + " cluster MBean");

        CompositeData total = (CompositeData) mbs.getAttribute(cluster, "TransactionStatistics");
        System.out.println("STATISTICS committed " + total.get("CommittedTx") + " rolled back " + total.get("RolledbackTx")
            + " status " + total.get("ActionStatus"));
        // the cluster's list ends with an entry that carries only its status
        CompositeData[] pending = (CompositeData[]) mbs.getAttribute(cluster, "PendingTransactions");
        System.out.println("PENDING " + pending.length + " " + ((CompositeData) pending[pending.length - 1].get("ActionStatus")).get("Code")
            + " on node " + ((Object[]) mbs.getAttribute(node, "PendingTransactions")).length);
        mbs.invoke(cluster, "clearTransactionsStatistics", new Object[0], new String[0]);
        System.out.println("CLEARED");

        System.out.println("ABANDON " + status(mbs.invoke(cluster, "abandonTransaction", new Object[] {"SYS", id, 1L, 7L}, SIGNATURE)));
        System.out.println("FORGET " + status(mbs.invoke(cluster, "forgetTransaction", new Object[] {"SYS", id, 1L, 7L}, SIGNATURE)));
        System.out.println("ABANDON ON NO NODE " + status(mbs.invoke(cluster, "abandonTransaction", new Object[] {"SYS", id + 1, 1L, 7L}, SIGNATURE)));
        CompositeData info = (CompositeData) mbs.invoke(node, "retrievePendingTransactionInfo", new Object[] {null, id, 1L, 7L}, SIGNATURE);
        System.out.println("INFO WITHOUT SYSTEM " + status(info.get("ActionStatus")));

        context.getContainerContext().getSystemMonitor().getService("ts").stop();
        System.out.println("AFTER STOP " + mbs.isRegistered(node) + " " + mbs.isRegistered(cluster));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    private static String status(Object status) {
      CompositeData cd = (CompositeData) status;
      String[] parameters = (String[]) cd.get("MessageParameters");
      return cd.get("Code") + " " + cd.get("MessageId") + " " + (parameters == null ? null : Arrays.asList(parameters).subList(0, 1));
    }

    public void stop() {
    }
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        TransactionServiceManagementNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    Properties p4 = properties("p4");
    p4.setProperty("port", "0");
    out = node.runNodeWithServices("PROBE DONE", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "p4", "/services/p4/server/provider.xml", p4,
        "timeout", "/services/timeout/server/provider.xml", properties("timeout"),
        "jmx_notification", "/services/jmx_notification/server/provider.xml", new Properties(),
        "jmx", "/services/jmx/server/provider.xml", properties("jmx"),
        "ts", "/services/ts/server/provider.xml", new Properties(),
        "../interfaces/transactionext", "/interfaces/transactionext/provider.xml", null,
        "ts_mbeans_probe", "/com/sap/engine/services/ts/mbeans/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = TransactionServiceManagementNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }

  /**
   * The node's MBean is found by the keys the cluster's MBean looks for; the cluster's sums the
   * nodes' statistics and pending transactions and clears the statistics through it.
   */
  @Test
  public void theClusterMBeanReadsTheNodesStatisticsAndPendingTransactions() {
    assertTrue(out, out.contains("FOUND 1 cluster MBean\n"));
    assertTrue(out, out.contains("STATISTICS committed 0 rolled back 0 status null\n"));
    int pending = out.indexOf("PENDING 1 Ok on node 0\n");
    assertTrue(out, pending >= 0 && out.indexOf("CLEARED\n") > pending);
  }

  /**
   * A transaction not pending is reported as already completed; a node with no MBean, or a
   * missing system id, gives an error status instead of an exception.
   */
  @Test
  public void anUnknownTransactionOrNodeGivesAStatusNotAnException() {
    assertTrue(out, out.contains("ABANDON Warning PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid [7]\n"));
    assertTrue(out, out.contains("FORGET Warning PENDING_TRANSACTION_IS_ALREADY_COMPLETED_TXid [7]\n"));
    assertTrue(out, out.contains("ABANDON ON NO NODE Error UNEXPECTED_EXCEPTION_DURING_ABANDON_TRANSACTION_TXid [7]\n"));
    assertTrue(out, out.contains("INFO WITHOUT SYSTEM Error UNEXPECTED_EXCEPTION_DURING_RETRIEVE_PENDING_TX_INFO_FOR_TXid [7]\n"));
  }

  /** At its stop the service takes its MBeans out of the MBean server. */
  @Test
  public void theMBeansAreUnregisteredWhenTheServiceStops() {
    assertTrue(out, out.contains("AFTER STOP false false\n"));
  }
}
