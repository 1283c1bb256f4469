package com.sap.engine.session.mbeans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.SessionFactory;
import com.sap.engine.session.SessionHolder;

import java.util.Arrays;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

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

}
