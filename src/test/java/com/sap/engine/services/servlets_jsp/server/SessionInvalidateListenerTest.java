package com.sap.engine.services.servlets_jsp.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.engine.services.timeout.TimeoutManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web container's frame registers its session invalidate listener with the timeout service once
 * that has started; the listener's run removes an expired session of a started application from its
 * session map (its attributes unbound) and keeps the valid one.
 */
public class SessionInvalidateListenerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void theTimeoutServiceRunRemovesAnExpiredSession() throws Exception {
    List<Object[]> registered = new ArrayList<Object[]>();
    TimeoutManager timeout = (TimeoutManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {TimeoutManager.class}, (proxy, method, args) -> {
      if (method.getName().equals("registerTimeoutListener")) {
        registered.add(args);
      }
      return null;
    });
    new ServletsAndJspServerFrame().serviceStarted("timeout", timeout);
    assertEquals(1, registered.size());
    assertEquals(60000L, registered.get(0)[2]);
    SessionInvalidateListener listener = (SessionInvalidateListener) registered.get(0)[0];

    ApplicationContext context = new ApplicationContext("shop", "shop", folder.getRoot(), getClass().getClassLoader(), new WebDeploymentDescriptor());
    MessageBytes alias = new MessageBytes("shop".getBytes());
    SBasic.startedWebApplications.put(alias, context);
    try {
      assertFalse(listener.check());
      ApplicationSession kept = context.createSession();
      ApplicationSession expiring = context.createSession();
      List<String> unbound = new ArrayList<String>();
      expiring.setAttribute("cart", new HttpSessionBindingListener() {
        public void valueBound(HttpSessionBindingEvent event) {
        }

        public void valueUnbound(HttpSessionBindingEvent event) {
          unbound.add(event.getName());
        }
      });
      expiring.setMaxInactiveInterval(1);
      assertTrue(listener.check());
      long timedOut = WebMonitoring.getTimedOutHttpSessions();
      // the session expires one second after its last access; the timeout service's runs remove it then
      long end = System.currentTimeMillis() + 20000;
      while (context.getSession().containsKey(expiring.getId()) && System.currentTimeMillis() < end) {
        listener.timeout();
        Thread.sleep(50);
      }
      assertFalse(context.getSession().containsKey(expiring.getId()));
      assertEquals("[cart]", unbound.toString());
      assertEquals(timedOut + 1, WebMonitoring.getTimedOutHttpSessions());
      assertTrue(context.getSession().containsKey(kept.getId()));
      assertTrue(listener.check());
    } finally {
      SBasic.startedWebApplications.remove(alias);
    }
  }
}
