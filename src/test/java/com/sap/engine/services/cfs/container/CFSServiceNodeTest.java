package com.sap.engine.services.cfs.container;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.container.ContainerInterface;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.tc.logging.ConsoleLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.TraceFormatter;

import java.util.Arrays;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The cluster file system service (src/main/resources/services/cfs) starts in a node and, told by
 * the service container that the deploy service has started, registers its container with deploy's
 * container management; when deploy stops, the container is unregistered.
 */
public class CFSServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The service named deploy: its interface is the container management, which prints what it is given. */
  public static class Deploy implements ApplicationServiceFrame, ContainerManagement {

    public void start(ApplicationServiceContext context) {
      context.getContainerContext().getObjectRegistry().registerInterface(this);
      context.getContainerContext().getObjectRegistry().registerInterfaceProvider("container", this);
    }

    public void stop() {
    }

    public DeployCommunicator registerContainer(String containerName, ContainerInterface containerInterface) {
      System.out.println("DEPLOY registerContainer [" + containerName + "] "
          + Arrays.asList(containerInterface.getContainerInfo().getSoftwareTypes()));
      return null;
    }

    public void unregisterContainer(String containerName) {
      System.out.println("DEPLOY unregisterContainer [" + containerName + "]");
    }
  }

  /** A service that writes the errors the node logs (a service's failed stop among them) to the console. */
  public static class LogProbe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      Location.getLocation("").addLog(new ConsoleLog(new TraceFormatter()));
    }

    public void stop() {
    }
  }

  @Test
  public void cfsContainerIsRegisteredWithDeployOnceDeployStarts() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("DEPLOY registerContainer", new String[0],
        "cfs", "/services/cfs/server/provider.xml", new Properties(),
        "deploy", "/com/sap/engine/services/cfs/container/deploy-probe-provider.xml", new Properties());

    assertTrue(out, out.contains("DEPLOY registerContainer [Cluster File System] [FS]"));
    assertTrue(out, out.contains("DEPLOY unregisterContainer [Cluster File System]"));
    assertTrue(out, !out.contains("service cfs ================= ERROR"));
    assertTrue(out, out.contains("Service cfs stopped."));
  }

  @Test
  public void cfsServiceWithNoDeployServiceStopsWithTheNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("on host [localhost] started for [", new String[0],
        "logprobe", "/com/sap/engine/services/cfs/container/log-probe-provider.xml", new Properties(),
        "cfs", "/services/cfs/server/provider.xml", new Properties());

    assertTrue(out, out.contains("Service cfs stopped."));
    assertTrue(out, !out.contains("NullPointerException"));
  }
}
