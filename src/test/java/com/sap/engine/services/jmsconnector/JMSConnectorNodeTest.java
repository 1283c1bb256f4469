package com.sap.engine.services.jmsconnector;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.services.deploy.DeployService;
import com.sap.jms.interfaces.JMSDeployHandlerInterface;
import com.sap.jms.interfaces.JMSProviderInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JMS connector service (src/main/resources/services/jmsconnector) starts on a node once the
 * JMS provider's interface com.sap~tc~je~jmsapi is there (no JMS provider is in the build: a probe
 * service provides it) and registers its deploy container JMSConnector with the deploy service.
 */
public class JMSConnectorNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Provides the JMS provider's interface and lists the deploy service's containers. */
  public static class Probe implements ApplicationServiceFrame {

    private ApplicationServiceContext context;

    public void start(ApplicationServiceContext context) {
      this.context = context;
      // a provider whose deploy handler creates nothing (Object's methods answered by the probe)
      InvocationHandler none = (proxy, method, args) -> method.getDeclaringClass() == Object.class ? method.invoke(this, args) : null;
      ClassLoader loader = getClass().getClassLoader();
      JMSDeployHandlerInterface handler = (JMSDeployHandlerInterface) Proxy.newProxyInstance(loader, new Class<?>[] {JMSDeployHandlerInterface.class}, none);
      JMSProviderInterface provider = (JMSProviderInterface) Proxy.newProxyInstance(loader, new Class<?>[] {JMSProviderInterface.class},
          (proxy, method, args) -> "getDeployHandler".equals(method.getName()) ? handler : none.invoke(proxy, method, args));
      context.getContainerContext().getObjectRegistry().registerInterfaceProvider("com.sap~tc~je~jmsapi", provider);
      context.getCoreContext().getThreadSystem().startThread(this::list, false);
    }

    private void list() {
      try {
        DeployService deploy = (DeployService) context.getContainerContext().getObjectRegistry().getServiceInterface("deploy");
        for (int i = 0; i < 200 && !Arrays.asList(deploy.listContainers(null)).contains("JMSConnector"); i++) {
          Thread.sleep(100);
        }
        System.out.println("CONTAINERS " + Arrays.toString(deploy.listContainers(null)));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
      context.getContainerContext().getObjectRegistry().unregisterInterfaceProvider("com.sap~tc~je~jmsapi");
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
        "../interfaces/com.sap~tc~je~jmsapi", "/interfaces/com.sap~tc~je~jmsapi/provider.xml", null,
        "jmsconnector", "/services/jmsconnector/server/provider.xml", jmsconnector,
        "jmsconnector_probe", "/com/sap/engine/services/jmsconnector/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("CONTAINERS [JMSConnector]\n"));
    assertTrue(out, out.contains("Service jmsconnector stopped."));
  }
}
