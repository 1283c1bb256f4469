package com.sap.engine.core.service630.container;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.core.Framework;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.cluster.message.MessageAnswer;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy messages another node sends to a node's service container: a started service is
 * neither deployed again nor deleted (the answer is FAILED), the delete of a component the node
 * does not have completes.
 */
public class DeployDistributorNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of the service: once it runs, it answers the deploy messages about itself. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      final AbstractServiceContainer container = (AbstractServiceContainer) Framework.getManager("ServiceManager");
      new Thread() {
        public void run() {
          try {
            ComponentWrapper self = (ComponentWrapper) container.getMemoryContainer().getServices().get("ddtest");
            for (int i = 0; i < 600 && self.getStatus() != ComponentWrapper.STATUS_STARTED; i++) {
              Thread.sleep(100);
            }
            DeployDistributor distributor = new DeployDistributor(container);
            System.out.println("DEPLOY " + answer(distributor, 1, "ddtest") + " DELETE " + answer(distributor, 2, "ddtest")
                + " DELETE OTHER " + answer(distributor, 2, "nosuchservice") + " DD DONE");
            distributor.destroy();
          } catch (Throwable t) {
            t.printStackTrace(System.out);
            System.out.println("DD DONE");
          }
        }
      }.start();
    }

    private static int answer(DeployDistributor distributor, int messageType, String name) {
      byte[] bytes = name.getBytes();
      byte[] body = new byte[bytes.length + 3];
      body[2] = 102;
      System.arraycopy(bytes, 0, body, 3, bytes.length);
      MessageAnswer answer = distributor.receiveWait(0, messageType, body, 2, bytes.length + 1);
      return answer.getMessage()[answer.getOffset()];
    }

    public void stop() {
    }
  }

  @Test
  public void startedServiceIsRefused() throws Exception {
    String provider = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<provider-descriptor>\n"
        + "  <display-name>Deploy messages</display-name>\n  <component-name>ddtest</component-name>\n"
        + "  <major-version>1</major-version>\n  <minor-version>0</minor-version>\n  <micro-version>0</micro-version>\n"
        + "  <application-frame>" + Probe.class.getName() + "</application-frame>\n"
        + "  <jars default=\"true\"/>\n</provider-descriptor>\n";
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithService("ddtest", provider.getBytes(StandardCharsets.UTF_8), new Properties(), "DD DONE");
    assertTrue(out, out.contains("DEPLOY 20 DELETE 20 DELETE OTHER 10 DD DONE"));
  }
}
