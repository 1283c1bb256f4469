package com.sap.engine.webadmin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.core.locking.impl3.LockingManagerImpl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.Reference;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.services.adminadapter.impl.ClusterAdministratorImpl;
import com.sap.engine.services.adminadapter.impl.LibraryAdministratorImpl;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.adminadapter.impl.ManagementInterfaceProxyFactoryImpl;
import com.sap.engine.services.adminadapter.impl.ServiceAdministratorImpl;
import com.sap.engine.services.basicadmin.mbean.ClusterNodeManagement;
import com.sap.engine.services.basicadmin.mbean.LibraryManagement;
import com.sap.engine.services.basicadmin.mbean.RuntimeManagementObject;
import com.sap.engine.services.basicadmin.mbean.StandardServiceManagement;
import com.sap.engine.services.locking.LockingRuntimeInterface;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.MBeanTreeNodeWrapper;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.ViewController;
import com.sap.engine.webadmin.handler.locking.LockEntryModel;
import com.sap.engine.webadmin.handler.locking.LockingConstants;
import com.sap.engine.webadmin.handler.locking.LockingRuntimeViewHandler;
import com.sap.engine.webadmin.util.ThreeElementWrapper;
import com.sap.jmx.ObjectNameFactory;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The service view of the locking service on a node: its status and descriptor from the service's
 * MBean (the basic administration's `StandardServiceManagement` over the service's monitor, given by
 * the test), and, while the service is active, its runtime interface through the node's runtime MBean
 * put in the session and its runtime page shown (the locks of a real locking manager); once the
 * service is stopped its properties are shown instead. A group's page (the services of a node)
 * names the node's type from its cluster node MBean; a library's page its references in words. The
 * Log Viewer tab names, through the "/log" view handler, whose log it shows.
 */
public class ServiceViewPagesTest {

  private static final int CLUSTER_ID = 4711;
  private static final String MAPPINGS = "<webadmin-mappings><components><core><component name=\"service\">"
      + "<view-handler key=\"/service\" class=\"" + ServiceViewHandler.class.getName() + "\"/></component>"
      + "<component name=\"component\"><view-handler key=\"/component\" class=\"" + ComponentViewHandler.class.getName() + "\"/></component>"
      + "<component name=\"group\"><view-handler key=\"/group\" class=\"" + GroupViewHandler.class.getName() + "\"/></component>"
      + "<component name=\"log\"><view-handler key=\"/log\" class=\"" + LogViewHandler.class.getName() + "\"/></component></core>"
      + "<services><service name=\"locking\"><runtime-view key=\"service:runtime:locking\" class=\""
      + LockingRuntimeViewHandler.class.getName() + "\"/></service></services></components></webadmin-mappings>";
  private final Map<String, Object> session = new HashMap<String, Object>();
  private final byte[] status = {5};
  private final Properties properties = new Properties();
  private LockingManagerImpl locking;
  private ViewController controller;

  /** The service container's monitor of the locking service, as far as its MBean reads it. */
  private Object monitor() {
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ServiceMonitor.class, ComponentMonitor.class},
        (p, m, a) -> {
          switch (m.getName()) {
            case "getComponentName": return "locking";
            case "getGroupName": return "core";
            case "getStatus": return Byte.valueOf(status[0]);
            case "getRuntimeControlClassName": return LockingRuntimeInterface.class.getName();
            case "getProperties": return properties;
            case "getGlobalSecuredPropertiesKeys": case "getLocalSecuredPropertiesKeys": return new HashSet<Object>();
            default: return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == byte.class ? Byte.valueOf((byte) 0) : null;
          }
        });
  }

  /** The monitor of a library that refers to the security interface (hard) and the p4 service (soft). */
  private Object library() {
    Reference security = reference("security", (byte) 0, (byte) 12);
    Reference p4 = reference("p4", (byte) 2, (byte) 11);
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {LibraryMonitor.class, ComponentMonitor.class},
        (p, m, a) -> m.getName().equals("getComponentName") ? "commons" : m.getName().equals("getReferences") ? new Reference[] {security, p4}
            : m.getReturnType() == byte.class ? Byte.valueOf((byte) 2) : null);
  }

  private Reference reference(String name, byte referentType, byte type) {
    return (Reference) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Reference.class},
        (p, m, a) -> m.getName().equals("getName") ? name : m.getName().equals("getReferentType") ? referentType : type);
  }

  /** The administrator's context as far as it reads it: this node's cluster id. */
  private static Object context(Class<?> type) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
      if (m.getName().equals("getClusterId")) {
        return Integer.valueOf(CLUSTER_ID);
      }
      return m.getReturnType().isInterface() ? context(m.getReturnType()) : null;
    });
  }

  @Before
  public void node() throws Exception {
    locking = new LockingManagerImpl();
    properties.setProperty("enqu.host", "localhost");
    properties.setProperty("enqu.port", "0");
    properties.setProperty("enqu.check.restart", "false");
    locking.initStandalone(properties);
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    server.registerMBean(new StandardServiceManagement((ServiceMonitor) monitor(), null), ObjectNameFactory.getNameForServerChildPerNode(
        "SAP_J2EEServicePerNode", "locking", String.valueOf(CLUSTER_ID), "\"\""));
    server.registerMBean(new RuntimeManagementObject("locking", (LockingRuntimeInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {LockingRuntimeInterface.class},
        (p, m, a) -> m.getName().equals("getLockingContext") ? locking : null)), ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServiceRuntimePerNode", "locking", String.valueOf(CLUSTER_ID), "\"\""));
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR", new ServiceAdministratorImpl(server, (ApplicationServiceContext) context(ApplicationServiceContext.class), null));
    session.put("ManagementInterfaceProxyFactory", new ManagementInterfaceProxyFactoryImpl(server));
    session.put("current.entity.clusterId", Integer.valueOf(CLUSTER_ID));
    session.put("current.service", "locking");
    session.put("current.node", new MBeanTreeNodeWrapper(new MBeanTreeNodeImpl("/Services/locking", null, "locking", null, null)));
    server.registerMBean(new ClusterNodeManagement(null, (SystemMonitor) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {SystemMonitor.class}, (p, m, a) -> m.getName().equals("getContainerType") ? Byte.valueOf((byte) 2) : null), null, null),
        ObjectNameFactory.getNameForServerChild("SAP_J2EEClusterNode", String.valueOf(CLUSTER_ID), "\"\""));
    session.put("com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR", new ClusterAdministratorImpl(server));
    server.registerMBean(new LibraryManagement((LibraryMonitor) library()), ObjectNameFactory.getNameForServerChildPerNode(
        "SAP_J2EELibraryPerNode", "commons", String.valueOf(CLUSTER_ID), "\"\""));
    session.put("com.sap.engine.webadmin.LIBRARY_ADMINISTRATOR", new LibraryAdministratorImpl(server));
    controller = new ViewController();
    controller.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    controller.setServletContext(WebMock.servletContext());
  }

  private HttpServletRequest show(String... form) throws Exception {
    return view("/service", "/administrator/service.jsp", form);
  }

  private HttpServletRequest view(String view, String page, String... form) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < form.length; i += 2) {
      params.put(form[i], form[i + 1]);
    }
    HttpServletRequest request = WebMock.request(session, "/service_view", params, null);
    assertEquals(page, controller.getViewHandler(view).getCurrentView(request, null));
    return request;
  }

  @Test
  public void anActiveServiceShowsItsRuntimePageAStoppedOneItsProperties() throws Exception {
    locking.getAdministrativeLocking().lock("admin1", "ORDERS", "4711", 'E');
    HttpServletRequest request = show("tab_service", "Runtime", "actions", "Display_Locks", "locking_area", "ORDERS", "locking_key", "*");
    assertEquals("active", request.getAttribute("current.service.status"));
    assertEquals("core", request.getAttribute("current.service.type"));
    LockEntryModel[] locks = (LockEntryModel[]) request.getAttribute(LockingConstants.LOCKS);
    assertEquals("admin1 ORDERS 4711", locks[0].getOwner() + " " + locks[0].getArea() + " " + locks[0].getKey());
    assertEquals(1, locks.length);
    assertNull(request.getAttribute("property.page"));

    status[0] = 2;
    request = show("tab_service", "Runtime");
    assertEquals("deployed", request.getAttribute("current.service.status"));
    assertEquals("/administrator/properties.jsp", request.getAttribute("property.page"));
    assertEquals("localhost", ((Properties) request.getAttribute("current.entity.properties")).getProperty("enqu.host"));
  }

  @Test
  public void theLogViewerTabNamesTheServiceWhoseLogItShows() throws Exception {
    session.put("current.entity.name", "service:locking");
    HttpServletRequest request = show("tab_service", "Log Viewer");
    assertEquals("active", request.getAttribute("current.service.status"));
    assertEquals("service:locking " + CLUSTER_ID, request.getAttribute(LogConstants.LOG_ENTITY_KEY) + " "
        + request.getAttribute(LogConstants.LOG_CLUSTER_ID_KEY));
    assertNull(request.getAttribute("property.page"));
  }

  @Test
  public void groupAndLibraryPages() throws Exception {
    view("/group", "/administrator/group.jsp", "name", "Services", "clusterId", String.valueOf(CLUSTER_ID));
    assertEquals("Services server", session.get("current.entity.name") + " " + session.get("current.entity.clusterType"));

    session.put("current.component", "commons");
    session.put("current.component.type", "library");
    StringBuilder references = new StringBuilder();
    for (ThreeElementWrapper reference : (ThreeElementWrapper[]) view("/component", "/administrator/component.jsp")
        .getAttribute("current.component.references")) {
      references.append(reference.getFirstElement() + " " + reference.getSecondElement() + " " + reference.getThirdElement() + ";");
    }
    assertEquals("security interface hard;p4 service soft;", references.toString());
  }
}
