package com.sap.engine.webadmin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.adminadapter.impl.ServiceAdministratorImpl;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.jmx.ObjectNameFactory;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The service page's start and stop: through the admin adapter's `ServiceAdministratorImpl`, which
 * reads the service's descriptor from the service's MBean of this node and invokes its start or
 * stop; an active service is not started again nor a stopped one stopped, a core service is neither,
 * and a service this node does not have is reported. The services' MBeans (the service container's,
 * not in the tree) are given by the test: their group and status, and the operations invoked.
 */
public class ServiceControlPagesTest {

  private static final int CLUSTER_ID = 4711;
  private static final String MAPPINGS = "<webadmin-mappings><components><core><component name=\"service\">"
      + "<request-handler key=\"service\" class=\"" + ServiceRequestHandler.class.getName() + "\"/>"
      + "</component></core></components></webadmin-mappings>";
  private final Map<String, Object> session = new HashMap<String, Object>();
  private final List<String> invoked = new ArrayList<String>();
  private RequestProcessor processor;

  /** A service's MBean: its name, group and status (5: active); start and stop are recorded. */
  private DynamicMBean service(final String name, final String group, final byte status) {
    final byte[] state = {status};
    return new DynamicMBean() {
      public Object getAttribute(String attribute) { return null; }
      public void setAttribute(Attribute attribute) { }
      public AttributeList getAttributes(String[] attributes) {
        AttributeList list = new AttributeList();
        list.add(new Attribute("Name", name));
        list.add(new Attribute("GroupName", group));
        list.add(new Attribute("Status", Byte.valueOf(state[0])));
        return list;
      }
      public AttributeList setAttributes(AttributeList attributes) { return null; }
      public Object invoke(String action, Object[] params, String[] signature) {
        invoked.add(action + " " + name);
        state[0] = "start".equals(action) ? (byte) 5 : (byte) 0;
        return null;
      }
      public MBeanInfo getMBeanInfo() { return new MBeanInfo(getClass().getName(), "service", null, null, null, null); }
    };
  }

  /** The service's context as far as the administrator reads it: this node's cluster id. */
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
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    server.registerMBean(service("ssl", "security", (byte) 0), ObjectNameFactory.getNameForServerChildPerNode(
        "SAP_J2EEServicePerNode", "ssl", String.valueOf(CLUSTER_ID), "\"\""));
    server.registerMBean(service("p4", "core", (byte) 5), ObjectNameFactory.getNameForServerChildPerNode(
        "SAP_J2EEServicePerNode", "p4", String.valueOf(CLUSTER_ID), "\"\""));
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR",
        new ServiceAdministratorImpl(server, (ApplicationServiceContext) context(ApplicationServiceContext.class), null));
    session.put("current.entity.clusterId", Integer.valueOf(CLUSTER_ID));
    processor = new RequestProcessor();
    processor.init(new Mappings(new ByteArrayInputStream(MAPPINGS.getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
  }

  private HttpServletRequest send(String service, String action) throws Exception {
    session.put("current.node", new MBeanTreeNodeImpl("/Services/" + service, null, service, null, null));
    Map<String, String> params = new HashMap<String, String>();
    params.put("actions", action);
    HttpServletRequest request = WebMock.request(session, "/service_service", params, null);
    processor.processRequest(request, null);
    return request;
  }

  @Test
  public void servicesStartedAndStopped() throws Exception {
    send("ssl", "START");
    send("ssl", "START");
    session.put("runtime", "the ssl service's runtime interface");
    send("ssl", "STOP");
    assertFalse(session.containsKey("runtime"));
    send("ssl", "STOP");
    send("p4", "STOP");
    assertEquals("[start ssl, stop ssl]", invoked.toString());

    HttpServletRequest unknown = send("nosuch", "START");
    assertNotNull(unknown.getAttribute(Constants.ERROR_MESSAGE));
    assertTrue(String.valueOf(unknown.getAttribute(Constants.ERROR_MESSAGE)).contains("nosuch"));
  }
}
