package com.sap.engine.session.mbeans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.SessionFactory;
import com.sap.engine.session.SessionHolder;
import com.sap.tc.logging.FileLog;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.io.File;
import java.io.Serializable;
import java.lang.management.ManagementFactory;
import java.util.Arrays;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.OpenMBeanOperationInfo;

import org.junit.Test;

/**
 * The session management's open MBeans, registered in an MBean server and called through it as a
 * management client does: contexts, domains and session ids of a domain path
 * ("context%domain/subdomain"), and a missing context answered with no data.
 */
public class SessionMBeansTest {

  @Test
  public void listsContextsDomainsAndSessions() throws Exception {
    SessionContext context = SessionContextFactory.getInstance().getSessionContext("test/mbeans", true);
    SessionDomain web = context.createSessionDomain("web").createSubDomain("app");
    SessionHolder holder = web.createNewSession("id-1", new SessionFactory() {
      public Session getSession(String id) {
        return new Session(id) {
          private static final long serialVersionUID = 1L;
        };
      }
    });
    holder.commitAccess();

    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName contexts = new ObjectName("test:name=ListSessionContexts");
    ObjectName domains = new ObjectName("test:name=ListDomains");
    ObjectName sessions = new ObjectName("test:name=ListSessions");
    server.registerMBean(new ListSessionContextsOpenMBean(), contexts);
    server.registerMBean(new ListDomainsOpenMBean(), domains);
    server.registerMBean(new ListSessionsOpenMBean(), sessions);

    CompositeData list = (CompositeData) server.invoke(contexts, "list_contexts", new Object[0], new String[0]);
    assertTrue(Arrays.asList((String[]) list.get("context_names")).contains("test/mbeans"));

    list = (CompositeData) server.invoke(domains, "list_domains", new Object[] {"test/mbeans"}, new String[] {String.class.getName()});
    assertArrayEquals(new String[] {"web"}, (String[]) list.get("names"));
    assertEquals(Integer.valueOf(1), list.get("total_count"));

    list = (CompositeData) server.invoke(sessions, "list_sessions", new Object[] {"test/mbeans%web/app"}, new String[] {String.class.getName()});
    assertArrayEquals(new String[] {"id-1"}, (String[]) list.get("session_IDs"));
    assertEquals(Integer.valueOf(1), list.get("session_count"));

    assertNull(server.invoke(domains, "list_domains", new Object[] {"no such context"}, new String[] {String.class.getName()}));
  }

  @Test
  public void declaredReturnTypesDescribeTheListResults() throws Exception {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName statistics = new ObjectName("test:name=Statistics");
    ObjectName filters = new ObjectName("test:name=SessLogFilter");
    ObjectName datashare = new ObjectName("test:name=Datashare");
    server.registerMBean(new StatisticsOpenMBean(), statistics);
    server.registerMBean(new SessLogFilterMBean(), filters);
    server.registerMBean(new DatashareMBean(), datashare);

    assertDeclaredType(server, statistics, "list_all", "expiration");
    assertDeclaredType(server, statistics, "list_per_domain", "expiration", "test/mbeans%web");
    assertDeclaredType(server, filters, "list");
    assertDeclaredType(server, datashare, "list_loaders");
    assertDeclaredType(server, datashare, "list_all_detail");
    assertDeclaredType(server, datashare, "list_loader_details", "loader");
  }

  @Test
  public void loggedInUsersOfANodeWithNoneIsAnEmptyArray() throws Exception {
    ManagementFactory.getPlatformMBeanServer().registerMBean(new DynamicMBean() {
      public Object invoke(String operation, Object[] params, String[] signature) {
        return new Serializable[0][];
      }

      public MBeanInfo getMBeanInfo() {
        return new MBeanInfo(getClass().getName(), "no users logged in", null, null, null, null);
      }

      public Object getAttribute(String attribute) throws AttributeNotFoundException {
        throw new AttributeNotFoundException(attribute);
      }

      public AttributeList getAttributes(String[] attributes) {
        return new AttributeList();
      }

      public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
        throw new AttributeNotFoundException(attribute.getName());
      }

      public AttributeList setAttributes(AttributeList attributes) {
        return new AttributeList();
      }
    }, new ObjectName("com.sap.default:name=SessionManager,j2eeType=SAP_J2EEKernelRuntimePerNode,SAP_J2EEClusterNode=7"));

    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName monitor = new ObjectName("test:name=MonitorSessions");
    server.registerMBean(new MonitorSessionsOpenMBean(7), monitor);

    Object users = server.invoke(monitor, MonitorSessionsOpenMBean.LOGGED_IN_USERS, new Object[0], new String[0]);
    assertArrayEquals(new CompositeData[0], (CompositeData[]) users);
    assertDeclaredType(server, monitor, MonitorSessionsOpenMBean.LOGGED_IN_USERS);
  }

  @Test
  public void setDestinationLogsTheNamedLocationToTheFile() throws Exception {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    ObjectName filters = new ObjectName("test:name=SessLogFilter");
    server.registerMBean(new SessLogFilterMBean(), filters);
    String file = new File(System.getProperty("java.io.tmpdir"), "sesslogfilter-destination.trc").getPath();

    server.invoke(filters, "set_destination", new Object[] {"test.mbeans.destination", file},
        new String[] {String.class.getName(), String.class.getName()});

    boolean found = false;
    for (Log log : Location.getLocation("test.mbeans.destination").getLogs()) {
      found |= log instanceof FileLog && file.equals(((FileLog) log).getPattern());
    }
    assertTrue(found);
  }

  /** Invokes the operation with string arguments and checks its result against its declared open type. */
  private static void assertDeclaredType(MBeanServer server, ObjectName name, String operation, String... params) throws Exception {
    String[] signature = new String[params.length];
    Arrays.fill(signature, String.class.getName());
    Object result = server.invoke(name, operation, params, signature);
    for (MBeanOperationInfo info : server.getMBeanInfo(name).getOperations()) {
      if (info.getName().equals(operation)) {
        assertTrue(operation, ((OpenMBeanOperationInfo) info).getReturnOpenType().isValue(result));
        return;
      }
    }
    fail("no operation " + operation);
  }

}
