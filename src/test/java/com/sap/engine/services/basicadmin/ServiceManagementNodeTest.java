package com.sap.engine.services.basicadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.basicadmin.mbean.KernelNotification;
import com.sap.engine.services.basicadmin.mbean.StandardServiceNotification;
import com.sap.jmx.ObjectNameFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The basic administration service (src/main/resources/services/basicadmin), deployed with the JMX
 * service and what it needs, starts in a node and registers its MBeans on the node's MBean server. A
 * service of the test (Probe, started after it) calls them there as a management client does: the
 * kernel MBean reads and sets the IP verification manager's hosts file (twice in a row, and after a
 * refused change), the standard service MBean of another service of the test (Target) sets its
 * property, stops it and starts it again, and the notifications of those changes reach a listener.
 */
public class ServiceManagementNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static final String[] THREE_STRINGS = {"java.lang.String", "java.lang.String", "java.lang.String"};
  private static final String[] TWO_STRINGS = {"java.lang.String", "java.lang.String"};

  /** The service the probe administers: prints its greeting when it starts and when it stops. */
  public static class Target implements ApplicationServiceFrame {

    private String greeting;

    public void start(ApplicationServiceContext context) throws ServiceException {
      greeting = context.getServiceState().getProperties().getProperty("greeting");
      if (greeting.isEmpty()) {
        throw new ServiceException("no greeting");
      }
      System.out.println("target started: " + greeting);
    }

    public void stop() {
      System.out.println("target stopped: " + greeting);
    }
  }

  /** Calls the basic administration's MBeans at its start and prints what they answer. */
  public static class Probe implements ApplicationServiceFrame {

    /** The notifications received, as the listener saw them. */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    public void start(ApplicationServiceContext context) {
      try {
        MBeanServer server = (MBeanServer) context.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
        String node = String.valueOf(context.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId());
        Properties settings = context.getServiceState().getProperties();
        if ("kernel".equals(settings.getProperty("job"))) {
          kernel(server, ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode", "kernel_" + node, node, "\"\""), settings);
        } else {
          service(server, ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServicePerNode", "basicadmin_target", node, "\"\""));
        }
      } catch (Throwable e) {
        System.out.println("probe failed: " + e);
        e.printStackTrace(System.out);
      }
      System.out.println("probe done");
    }

    public void stop() {
    }

    private void kernel(MBeanServer server, ObjectName kernel, Properties settings) throws Exception {
      NotificationListener listener = (notification, handback) -> received.add(notification.getType() + " " + notification.getSequenceNumber() + " "
          + ((KernelNotification) notification).getManager() + " " + ((KernelNotification) notification).getRuntimeProperties().getProperty("HostsFileName"));
      server.addNotificationListener(kernel, listener, null, null);
      System.out.println("probe: managers " + Arrays.asList((String[]) server.getAttribute(kernel, "AllManagers")));
      String hosts = (String) server.invoke(kernel, "getManagerProperty", new Object[] {"IpVerificationManager", "HostsFileName"}, TWO_STRINGS);
      System.out.println("probe: hosts file " + hosts);
      for (String file : new String[] {settings.getProperty("rules"), settings.getProperty("directory"), hosts}) {
        try {
          Object result = server.invoke(kernel, "setManagerProperty", new Object[] {"IpVerificationManager", "HostsFileName", file}, THREE_STRINGS);
          System.out.println("probe: set hosts file " + file + ": " + result + ", now "
              + server.invoke(kernel, "getManagerProperty", new Object[] {"IpVerificationManager", "HostsFileName"}, TWO_STRINGS));
        } catch (Exception e) {
          System.out.println("probe: set hosts file " + file + " refused: " + rootCause(e));
        }
      }
      Object unknown = server.invoke(kernel, "setManagerProperty", new Object[] {"IpVerificationManager", "NoSuchKey", "x"}, THREE_STRINGS);
      System.out.println("probe: set NoSuchKey: " + unknown);
      try {
        server.invoke(kernel, "getManagerProperty", new Object[] {"NoSuchManager", "HostsFileName"}, TWO_STRINGS);
      } catch (Exception e) {
        System.out.println("probe: unknown manager refused: " + rootCause(e));
      }
      String notification;
      // the expected ones may come late (up to 60 s each); then 2 quiet seconds show that no more come
      for (int n = 0; (notification = received.poll(n++ < 2 ? 60 : 2, TimeUnit.SECONDS)) != null;) {
        System.out.println("probe: kernel notification " + notification);
      }
      server.removeNotificationListener(kernel, listener);
    }

    private void service(MBeanServer server, ObjectName service) throws Exception {
      NotificationListener listener = (notification, handback) -> received.add(notification.getType() + " " + notification.getSequenceNumber() + " "
          + ((StandardServiceNotification) notification).getServiceName()
          + ("service.startup.mode.changed".equals(notification.getType()) ? " " + ((StandardServiceNotification) notification).getStartupMode() : ""));
      server.addNotificationListener(service, listener, null, null);
      System.out.println("probe: target status " + server.getAttribute(service, "Status") + ", greeting "
          + server.invoke(service, "getProperty", new Object[] {"greeting"}, new String[] {"java.lang.String"}));
      Object result = server.invoke(service, "setProperty", new Object[] {"greeting", "hello again"}, TWO_STRINGS);
      System.out.println("probe: set greeting: " + result + ", now "
          + server.invoke(service, "getProperty", new Object[] {"greeting"}, new String[] {"java.lang.String"}));
      server.setAttribute(service, new Attribute("StartupMode", Byte.valueOf((byte) 0)));
      System.out.println("probe: target startup mode " + server.getAttribute(service, "StartupMode"));
      server.invoke(service, "stop", new Object[0], new String[0]);
      System.out.println("probe: target status " + server.getAttribute(service, "Status"));
      server.invoke(service, "start", new Object[0], new String[0]);
      System.out.println("probe: target status " + server.getAttribute(service, "Status"));
      server.invoke(service, "setProperty", new Object[] {"greeting", ""}, TWO_STRINGS);
      server.invoke(service, "stop", new Object[0], new String[0]);
      try {
        server.invoke(service, "start", new Object[0], new String[0]);
      } catch (Exception e) {
        System.out.println("probe: target start refused: " + rootCause(e));
      }
      System.out.println("probe: target status " + server.getAttribute(service, "Status"));
      String notification;
      // the expected ones may come late (up to 60 s each); then 2 quiet seconds show that no more come
      for (int n = 0; (notification = received.poll(n++ < 4 ? 60 : 2, TimeUnit.SECONDS)) != null;) {
        System.out.println("probe: service notification " + notification);
      }
      server.removeNotificationListener(service, listener);
    }

    private static String rootCause(Throwable e) {
      Throwable cause = e;
      while (cause.getCause() != null) {
        cause = cause.getCause();
      }
      return e.getClass().getSimpleName() + " (" + cause.getClass().getSimpleName() + ": " + cause.getMessage() + ")";
    }
  }

  /**
   * The kernel MBean reads the IP verification manager's hosts file and sets it to a new file (which
   * the manager creates with its default rule), then to a folder (refused: the manager's exception
   * reaches the client) and back to the first file: each change must end, also the refused one, or
   * the next one waits for ever. A key the manager does not take is reported false, an unknown
   * manager is refused, and only the two changes made send a notification, with the values set.
   */
  @Test
  public void kernelMBeanSetsManagerProperties() throws Exception {
    File rules = new File(folder.getRoot(), "rules");
    Properties probe = new Properties();
    probe.setProperty("job", "kernel");
    probe.setProperty("rules", rules.getAbsolutePath());
    probe.setProperty("directory", folder.getRoot().getAbsolutePath());
    String out = runProbe(probe);
    assertTrue(out, out.contains("probe: managers [ThreadManager, ApplicationThreadManager, PoolManager, IpVerificationManager,"));
    assertTrue(out, out.contains("probe: hosts file hosts\n"));
    assertTrue(out, out.contains("probe: set hosts file " + rules + ": true, now " + rules + "\n"));
    assertEquals("allow = *.*.*.*", new String(Files.readAllBytes(rules.toPath()), StandardCharsets.UTF_8).trim());
    assertTrue(out, out.contains("probe: set hosts file " + folder.getRoot() + " refused: RuntimeMBeanException (IllegalArgumentException: "));
    assertTrue(out, out.contains("probe: set hosts file hosts: true, now hosts\n"));
    assertTrue(out, out.contains("probe: set NoSuchKey: false\n"));
    assertTrue(out, out.contains("probe: unknown manager refused: RuntimeMBeanException (IllegalArgumentException: No manager NoSuchManager)\n"));
    assertTrue(out, out.endsWith("probe: kernel notification runtime.manager.properties.changed 0 IpVerificationManager " + rules + "\n"
        + "probe: kernel notification runtime.manager.properties.changed 1 IpVerificationManager hosts\n"));
  }

  /**
   * The standard service MBean of a service sets its property (a service without a runtime
   * configuration takes it at its next start: false) and its startup mode (manual), stops it and
   * starts it again (an administrator's start also starts a manual service), which it does with the
   * new value; its listener hears of the new mode, the stop and the start. A start the service
   * refuses reaches the client, leaves it stopped and sends no notification.
   */
  @Test
  public void serviceMBeanSetsPropertyStopsAndStartsService() throws Exception {
    Properties probe = new Properties();
    probe.setProperty("job", "service");
    String out = runProbe(probe);
    assertEquals("target started: hello\n"
        + "probe: target status 5, greeting hello\n"
        + "probe: set greeting: false, now hello again\n"
        + "probe: target startup mode 0\n"
        + "target stopped: hello\n"
        + "  Service basicadmin_target stopped. (", out.substring(0, out.indexOf("stopped. (") + "stopped. (".length()));
    assertTrue(out, out.contains("\nprobe: target status 4\n"
        + "target started: hello again\n"
        + "probe: target status 5\n"
        + "target stopped: hello again\n"));
    // the refusal names the service and its cause
    assertTrue(out, out.matches("(?s).*\nprobe: target start refused: MBeanException \\(ServiceException: Service basicadmin_target not started: "
        + "kernel_3029: basicadmin_target, com.sap.engine.frame.ServiceException: no greeting\n.*"));
    assertTrue(out, out.contains("\nprobe: target status 4\n"
        + "probe: service notification service.startup.mode.changed 0 basicadmin_target 0\n"
        + "probe: service notification service.stopped 1 basicadmin_target\n"
        + "probe: service notification service.started 2 basicadmin_target\n"
        + "probe: service notification service.stopped 3 basicadmin_target\n"));
    assertFalse(out, out.contains("service notification service.started 4"));
  }

  /**
   * Runs a node with the JMX service and what it needs, the basic administration service, the
   * target (greeting hello) and the probe with the given properties; returns the node's output from
   * the target's start to the probe's end.
   */
  private String runProbe(Properties probe) throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties target = new Properties();
    target.setProperty("greeting", "hello");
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
        "basicadmin_target", "/com/sap/engine/services/basicadmin/target-provider.xml", target,
        "basicadmin_probe", "/com/sap/engine/services/basicadmin/probe-provider.xml", probe);
    assertTrue(out, out.contains("probe done") && !out.contains("probe failed"));
    // only the lines of the probe and of the target (the services' other threads print between them)
    return out.substring(out.indexOf("target started: hello"), out.indexOf("probe done")).replaceAll("(?m)^(?!probe: |target |  [Ss]ervice basicadmin_target ).*\n", "");
  }

  private static Properties properties(String service) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = ServiceManagementNodeTest.class.getResourceAsStream("/services/" + service + "/server/properties")) {
      properties.load(in);
    }
    return properties;
  }
}
