package com.sap.engine.webadmin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sap.engine.core.locking.impl3.LockingManagerImpl;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.services.adminadapter.impl.KernelAdministratorImpl;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.basicadmin.mbean.KernelManagement;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.MBeanTreeNodeWrapper;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.engine.webadmin.control.ViewController;
import com.sap.jmx.ObjectNameFactory;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The properties page of a manager: a property added to and removed from the node's properties,
 * which are then saved to the manager and read back, or refreshed from it, through the admin
 * adapter's kernel administrator, the node's kernel management MBean and the kernel's monitor
 * (given by the test over the node's managers, here the locking manager). A value the manager
 * refuses is reported and its properties stay. The manager's page (the manager view) shows the
 * properties the manager has.
 */
public class PropertiesPagesTest {

  private static final int CLUSTER_ID = 4711;
  private static final String MAPPINGS = "<webadmin-mappings><components><core><component name=\"properties\">"
      + "<request-handler key=\"properties\" class=\"" + PropertiesRequestHandler.class.getName() + "\"/>"
      + "</component></core></components></webadmin-mappings>";
  private final Map<String, Object> session = new HashMap<String, Object>();
  private LockingManagerImpl locking;
  private MBeanTreeNodeWrapper node;
  private RequestProcessor processor;

  @Before
  public void kernel() throws Exception {
    locking = new LockingManagerImpl();
    Properties properties = new Properties();
    properties.setProperty("enqu.host", "localhost");
    properties.setProperty("enqu.port", "0");
    properties.setProperty("enqu.check.restart", "false");
    locking.initStandalone(properties);
    CoreMonitor monitor = (CoreMonitor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {CoreMonitor.class},
        (p, m, a) -> {
          if (!"LockingManager".equals(a[0])) {
            throw new IllegalArgumentException("No manager " + a[0]);
          }
          switch (m.getName()) {
            // a copy, as the admin adapter's remote callers receive it
            case "getManagerProperties": case "getManagerRuntimeProperties": return locking.getCurrentProperties().clone();
            case "setManagerProperties": return locking.setProperties((Properties) a[1]);
            default: return Collections.emptySet();
          }
        });
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName name = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelPerNode", "kernel_" + CLUSTER_ID,
        String.valueOf(CLUSTER_ID), "\"\"");
    server.registerMBean(new KernelManagement(monitor, name), name);

    node = new MBeanTreeNodeWrapper(new MBeanTreeNodeImpl("/Kernel/LockingManager", null, null, "LockingManager", null));
    node.setProperties((Properties) locking.getCurrentProperties().clone());
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR", new KernelAdministratorImpl(server, null));
    session.put("current.node", node);
    session.put("current.entity.clusterId", Integer.valueOf(CLUSTER_ID));
    processor = new RequestProcessor();
    processor.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
  }

  private HttpServletRequest send(String... form) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < form.length; i += 2) {
      params.put(form[i], form[i + 1]);
    }
    HttpServletRequest request = WebMock.request(session, "/properties_properties", params, null);
    processor.processRequest(request, null);
    return request;
  }

  @Test
  public void managerPropertiesEditedSavedAndRefreshed() throws Exception {
    send("actions", "current.node.properties.add", "property_key", "timestatisticslevel", "property_value", "2");
    send("actions", "current.node.properties.add", "property_key", "note", "property_value", "edited");
    send("actions", "current.node.properties.remove", "property_key", "note", "property_value", "edited");
    assertSame(node.getProperties(), session.get("node.properties"));
    assertNull(locking.getCurrentProperty("timestatisticslevel"));

    assertNull(send("actions", "current.node.properties.save").getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("2", locking.getCurrentProperty("timestatisticslevel"));
    assertNull(locking.getCurrentProperty("note"));
    assertEquals("2", node.getProperties().getProperty("timestatisticslevel"));

    // a level the manager cannot read: reported, the manager keeps its properties
    send("actions", "current.node.properties.add", "property_key", "timestatisticslevel", "property_value", "high");
    HttpServletRequest refused = send("actions", "current.node.properties.save");
    assertNotNull(refused.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("2", locking.getCurrentProperty("timestatisticslevel"));

    send("actions", "current.node.properties.refresh");
    assertEquals("2", ((Properties) session.get("node.properties")).getProperty("timestatisticslevel"));
  }

  @Test
  public void theManagerPageShowsTheManagersProperties() throws Exception {
    ViewController controller = new ViewController();
    controller.init(new Mappings(new ByteArrayInputStream(("<webadmin-mappings><components><core><component name=\"manager\">"
        + "<view-handler key=\"/manager\" class=\"" + ManagerViewHandler.class.getName() + "\"/>"
        + "</component></core></components></webadmin-mappings>").getBytes(StandardCharsets.UTF_8))));
    controller.setServletContext(WebMock.servletContext());
    Properties changed = (Properties) locking.getCurrentProperties().clone();
    changed.setProperty("timestatisticslevel", "1");
    locking.setProperties(changed);
    session.put("current.manager", "LockingManager");
    session.put("current.node", new MBeanTreeNodeWrapper(new MBeanTreeNodeImpl("/Kernel/LockingManager", null, null, "LockingManager", null)));
    HttpServletRequest request = WebMock.request(session, "/manager_view", new HashMap<String, String>(), null);
    assertEquals("/administrator/manager.jsp", controller.getViewHandler("/manager").getCurrentView(request, null));
    assertEquals("1", ((Properties) request.getAttribute("current.entity.properties")).getProperty("timestatisticslevel"));
    assertEquals("/administrator/properties.jsp", request.getAttribute("property.page"));
  }

  /** A request without an action (the page sent again) makes no event and reports no error. */
  @Test
  public void aRequestWithoutAnActionMakesNoEvent() throws Exception {
    HttpServletRequest plain = send();
    assertNull(plain.getAttribute(Constants.ERROR_MESSAGE));
    assertNull(session.get("node.properties"));
  }
}
