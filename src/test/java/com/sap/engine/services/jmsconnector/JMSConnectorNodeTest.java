package com.sap.engine.services.jmsconnector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JMS connector service (src/main/resources/services/jmsconnector) starts on a node with the
 * deploy service and the JMS provider (the interface com.sap~tc~je~jmsapi, the stand-in standin.jms),
 * and registers its deploy container JMSConnector there.
 */
public class JMSConnectorNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Lists the deploy service's containers once JMSConnector is among them. */
  public static class Probe implements ApplicationServiceFrame {

    private ApplicationServiceContext context;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      context.getCoreContext().getThreadSystem().startThread(this::list, false);
    }

    private void list() {
      try {
        DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
        for (int i = 0; i < 600 && !Arrays.asList(deploy.listContainers(null)).contains("JMSConnector"); i++) {
          Thread.sleep(100);
        }
        System.out.println("CONTAINERS " + Arrays.toString(deploy.listContainers(null)));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void theServiceStartsAndRegistersItsDeployContainer() throws Exception {
    Properties jmsconnector = new Properties();
    jmsconnector.load(getClass().getResourceAsStream("/services/jmsconnector/server/properties"));
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=com.sap.engine.system.PortableRemoteObjectProxy"},
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "cross", "/services/cross/server/provider.xml", new Properties(),
        "../interfaces/cross", "/interfaces/cross/provider.xml", null,
        "deploy", "/services/deploy/server/provider.xml", new Properties(),
        "../interfaces/container", "/interfaces/container/provider.xml", null,
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "jms_provider", "/standin/jms/provider.xml", new Properties(),
        "../interfaces/com.sap~tc~je~jmsapi", "/standin/jms/interface.xml", null,
        "jmsconnector", "/services/jmsconnector/server/provider.xml", jmsconnector,
        "jmsconnector_probe", "/com/sap/engine/services/jmsconnector/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("CONTAINERS [JMSConnector]\n"));
    assertFalse(out, out.contains("ERROR"));
    assertTrue(out, out.contains("Service jmsconnector stopped."));
  }
}
