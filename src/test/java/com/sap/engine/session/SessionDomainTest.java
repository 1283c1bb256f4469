package com.sap.engine.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands.ListAllCommand;
import com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands.SessionDomainRecordingCommand;
import com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands.StatisticsCommand;
import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.callback.CallbackException;
import com.sap.engine.session.callback.CallbackHandler;
import com.sap.engine.session.runtime.ejb.EjbSessionDomain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Session management as the EJB container uses it (timer service and stateful session facade):
 * the container's session context, a domain tree per application, sessions created through a
 * factory, read and written under a holder's access, expired by the domain's check and handed to
 * its invalidation callback, and the SESSION shell commands that list and count them.
 */
public class SessionDomainTest {

  /** A bean's session: its state is kept in the session object. */
  static class BeanSession extends Session {
    private static final long serialVersionUID = 1L;
    final Map<String, Object> state = new HashMap<String, Object>();
    volatile boolean ended;

    BeanSession(String id) {
      super(id);
    }

    protected void invalidated() {
      ended = true;
    }
  }

  static final SessionFactory FACTORY = new SessionFactory() {
    public Session getSession(String id) {
      return new BeanSession(id);
    }
  };

  static String run(Command command, String... params) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    command.exec(null, null, out, params);
    return out.toString().replace("\r", "");
  }

  @Test
  public void sessionsOfABeanDomainLiveUntilTheyExpire() throws Exception {
    SessionContext context = SessionContextFactory.getInstance().getSessionContext(SessionContext.EJB_CONTEXT, true);
    assertSame(context, SessionContextFactory.getInstance().getSessionContext(SessionContext.EJB_CONTEXT, false));
    SessionDomain app = context.createSessionDomain("shop");
    try {
      context.createSessionDomain("shop");
      fail("a second root domain of the same name");
    } catch (DomainExistException expected) {
    }
    SessionDomain bean = app.createSubDomain("cart.jar").createSubDomain("CartBean");
    assertTrue(bean instanceof EjbSessionDomain);
    assertSame(bean, context.findSessionDomain("shop/cart.jar/CartBean"));

    final BlockingQueue<String> fired = new LinkedBlockingQueue<String>();
    bean.setConfiguration(SessionDomain.INVALIDATION_PERIOD, 1);
    bean.setConfiguration(AbstractSessionHolder.INVALIDATION_CALLBACK, new CallbackHandler() {
      public void handle(Callback callback) throws CallbackException {
        SessionHolder holder = (SessionHolder) callback;
        try {
          holder.remove();
        } catch (SessionException e) {
          throw new CallbackException(e);
        }
        fired.add(holder.getSessionName());
      }

      public String handlerName() {
        return AbstractSessionHolder.INVALIDATION_CALLBACK;
      }
    });

    // create, write, commit
    SessionHolder holder = bean.createNewSession("s1", FACTORY);
    BeanSession s1 = (BeanSession) holder.getSession();
    s1.setMaxInactiveInterval(1);
    s1.state.put("items", Integer.valueOf(3));
    holder.commitAccess();
    try {
      bean.createNewSession("s1", FACTORY);
      fail("a second session of the same id");
    } catch (SessionExistException expected) {
    }
    // read it back through another holder
    SessionHolder reader = bean.getSessionHolder("s1");
    assertEquals(Integer.valueOf(3), ((BeanSession) reader.getSession()).state.get("items"));
    reader.releaseAccess();

    // a session in access does not expire
    SessionHolder busy = bean.createNewSession("s2", FACTORY);
    busy.getSession().setMaxInactiveInterval(1);

    String listed = run(new ListAllCommand(), "/Service/EJB$shop/cart.jar/CartBean");
    assertTrue(listed, listed.contains("s1\n") && listed.contains("s2\n"));

    assertEquals("s1", fired.poll(10, TimeUnit.SECONDS));
    assertTrue(s1.ended);
    try {
      bean.getSessionHolder("s1").getSession();
      fail("an expired session is still there");
    } catch (SessionNotFoundException expected) {
    }
    assertEquals("s2\n\n", run(new ListAllCommand(), "/Service/EJB$shop/cart.jar/CartBean"));
    assertEquals("0% expired from totally 1 sessions\n",
        run(new StatisticsCommand(), "expiration", "/Service/EJB%shop/cart.jar/CartBean"));

    // the application goes: its domains and their sessions with it
    BeanSession s2 = (BeanSession) busy.getSession();
    busy.releaseAccess();
    app.destroy();
    assertTrue(s2.ended);
    assertNull(context.findSessionDomain("shop"));
  }

  @Test
  public void expiredSessionsWithoutCallbackAreCounted() throws Exception {
    SessionContext context = SessionContextFactory.getInstance().getSessionContext("test/expiry", true);
    SessionDomain domain = context.createSessionDomain("plain");
    domain.setConfiguration(SessionDomain.INVALIDATION_PERIOD, 1);
    SessionHolder holder = domain.createNewSession("gone", FACTORY);
    BeanSession session = (BeanSession) holder.getSession();
    session.setMaxInactiveInterval(1);
    holder.commitAccess();

    long end = System.currentTimeMillis() + 10000;
    while (!session.ended && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertTrue(session.ended);
    assertEquals(1, domain.expiredSessionsCount());
    assertEquals("100% expired from totally 1 sessions\n",
        run(new StatisticsCommand(), "expiration", "test/expiry%plain"));
    assertTrue(run(new StatisticsCommand(), "expiration").contains("test/expiry%plain\n100% expired from totally 1 sessions\n"));
  }

  @Test
  public void recordingListsTheDomainsWhoseSessionsAreAccessed() throws Exception {
    SessionDomain idle = SessionContextFactory.getInstance().getSessionContext("test/record", true).createSessionDomain("idle");
    idle.createNewSession("old", FACTORY).commitAccess();
    SessionDomain used = SessionContextFactory.getInstance().getSessionContext("test/record", false).createSessionDomain("used");
    File file = File.createTempFile("record", ".txt");
    Command record = new SessionDomainRecordingCommand();
    assertTrue(run(record, file.getPath()).contains("Recording is started"));
    Thread.sleep(5);
    used.createNewSession("new", FACTORY).commitAccess();
    Thread.sleep(2500);
    String stopped = run(record, "stop");
    assertTrue(stopped, stopped.contains("Recorded applications : \ntest/record$used\n"));
    assertFalse(stopped, stopped.contains("test/record$idle"));
    assertEquals("test/record$used\r\nComposite property :\r\ntest/record$used;\r\n",
        new String(Files.readAllBytes(file.toPath()), "US-ASCII"));
    file.delete();
  }

}
