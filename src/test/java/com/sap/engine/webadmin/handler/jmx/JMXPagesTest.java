package com.sap.engine.webadmin.handler.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.ViewController;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The JMX pages over the MBean server the naming system gives as "MBeanServer" (here a context
 * that holds only it): the MBeans listed by domain, an MBean's attributes shown and its writable
 * ones set from the form, and an operation invoked with its parameters converted to the
 * signature's types, a failing one reported as the invocation's result.
 */
public class JMXPagesTest {

  static MBeanServer server;

  /** A naming context that holds the MBean server as "MBeanServer". */
  public static class MBeanServerContextFactory implements InitialContextFactory {
    public Context getInitialContext(Hashtable<?, ?> environment) {
      return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] {Context.class}, (proxy, method, args) -> {
        if (method.getName().equals("lookup")) {
          if ("MBeanServer".equals(String.valueOf(args[0]))) {
            return server;
          }
          throw new NameNotFoundException(String.valueOf(args[0]));
        }
        return null;
      });
    }
  }

  public interface CounterMBean {
    int getCount();
    int getLimit();
    void setLimit(int limit);
    int add(int step);
  }

  public static class Counter implements CounterMBean {
    int count;
    int limit = 10;
    public int getCount() { return count; }
    public int getLimit() { return limit; }
    public void setLimit(int limit) { this.limit = limit; }
    public int add(int step) {
      if (count + step > limit) {
        throw new IllegalStateException("over the limit " + limit);
      }
      return count += step;
    }
  }

  private final Counter counter = new Counter();
  private ObjectName name;
  private ServicePages pages;

  @Before
  public void mbeanServer() throws Exception {
    server = MBeanServerFactory.newMBeanServer();
    name = new ObjectName("test:type=Counter,name=requests");
    server.registerMBean(new StandardMBean(counter, CounterMBean.class), name);
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MBeanServerContextFactory.class.getName());
    pages = new ServicePages("jmx", JMXRequestHandler.class.getName(), JMXViewHandler.class.getName(), null);
  }

  @After
  public void noNaming() {
    System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
  }

  private HttpServletRequest page(String... form) throws Exception {
    HttpServletRequest request = pages.submit(form);
    assertEquals("/administrator/jmx/template.jsp", pages.page);
    return request;
  }

  @Test
  public void listViewAndSetAttributes() throws Exception {
    HttpServletRequest list = page("actions", "QueryMBeanServer", "query", "test:*");
    assertEquals(Arrays.asList("test"), list.getAttribute("jmx.domains"));
    assertEquals(Arrays.asList(name), list.getAttribute("jmx.mbeans.test"));

    String encoded = URLEncoder.encode(name.toString(), "UTF-8");
    page("actions", "Set_Attributes", "objectName", encoded, "Limit", "3", "Count", "99");
    assertEquals(3, counter.limit);
    assertEquals(0, counter.count);

    HttpServletRequest view = page("actions", "viewMBean", "objectName", encoded);
    Map<?, ?> values = (Map<?, ?>) view.getAttribute("jmx.attribute.values");
    assertEquals(Integer.valueOf(3), ((InvocationResult) values.get("Limit")).getResult());
    assertEquals(name, pages.session.get("jmx.current.mbean.object.name"));
  }

  @Test
  public void operationsInvoked() throws Exception {
    String encoded = URLEncoder.encode(name.toString(), "UTF-8");
    HttpServletRequest operation = page("actions", "invokeOperation", "objectName", encoded, "operation", "add");
    assertEquals("int", operation.getAttribute("jmx.current.mbean.current.operation.signature").toString());

    HttpServletRequest invoked = page("actions", "Invoke", "objectName", encoded, "operationName", "add",
        "signature", "int", "param0", "4", "returnType", "int");
    assertEquals(Integer.valueOf(4), ((InvocationResult) invoked.getAttribute("jmx.current.mbean.current.invocation.result")).getResult());
    assertEquals(4, counter.count);

    InvocationResult failed = (InvocationResult) page("actions", "Invoke", "objectName", encoded, "operationName", "add",
        "signature", "int", "param0", "40", "returnType", "int").getAttribute("jmx.current.mbean.current.invocation.result");
    assertEquals(InvocationResult.ERROR, failed.getType());
    assertTrue(failed.getReason(), failed.getReason().contains("over the limit 10"));
    assertEquals(4, counter.count);
  }

  public interface HostListMBean {
    String[] getHosts();
    void setHosts(String[] hosts);
  }

  public static class HostList implements HostListMBean {
    String[] hosts;
    public String[] getHosts() { return hosts; }
    public void setHosts(String[] hosts) { this.hosts = hosts; }
  }

  /** The array editor on an attribute with no value: an element updated where there is none is reported, the array stays empty. */
  @Test
  public void arrayEditorUpdateOfAnEmptyArrayIsReported() throws Exception {
    ObjectName list = new ObjectName("test:type=HostList");
    server.registerMBean(new StandardMBean(new HostList(), HostListMBean.class), list);
    ViewController controller = new ViewController();
    controller.init(new Mappings(new ByteArrayInputStream(("<webadmin-mappings><components><core><component name=\"array\">"
        + "<view-handler key=\"/array\" class=\"" + ArrayViewHandler.class.getName() + "\"/>"
        + "</component></core></components></webadmin-mappings>").getBytes(StandardCharsets.UTF_8))));
    controller.setServletContext(WebMock.servletContext());
    pages.session.put(JMXConstants.OBJECT_NAME, list);
    Map<String, String> form = new HashMap<String, String>();
    form.put("attributeName", "Hosts");
    controller.getViewHandler("/array").getCurrentView(WebMock.request(pages.session, "/array_view", form, null), null);

    form.clear();
    form.put("current_element", "shop.example.org");
    form.put(JMXConstants.CURRENT_ELEMENT, "0");
    form.put("actions", "Update");
    HttpServletRequest update = WebMock.request(pages.session, "/array_view", form, null);
    assertEquals(JMXConstants.TEMPLATE_PAGE, controller.getViewHandler("/array").getCurrentView(update, null));
    assertNotNull(update.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals(0, Array.getLength(((Attribute) pages.session.get(JMXConstants.ATTRIBUTE)).getValue()));
  }
}
