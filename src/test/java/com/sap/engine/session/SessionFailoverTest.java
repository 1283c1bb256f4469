package com.sap.engine.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands.StatisticsCommand;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.engine.session.runtime.RuntimeSessionModel;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * The storing of sessions by a domain's failover scope (as the EJB facade sets it for
 * applications with failover): scope 2 stores at each committed access, scope 1 at the end of the
 * thread's work (the session stays in access until then), scope 0 never. A session that does not
 * serialize is counted in its domain and shown by the persistence statistics.
 */
public class SessionFailoverTest {

  /** Holds an object that does not serialize. */
  static class LockedSession extends Session {
    private static final long serialVersionUID = 1L;
    final Object lock = new Object();

    LockedSession(String id) {
      super(id);
    }
  }

  static final SessionFactory FACTORY = new SessionFactory() {
    public Session getSession(String id) {
      return new LockedSession(id);
    }
  };

  static SessionDomain domain(String name, int scope) throws Exception {
    SessionDomain domain = SessionContextFactory.getInstance().getSessionContext("test/failover", true).createSessionDomain(name);
    domain.setConfiguration(SessionDomain.FAILOVER_SCOPE, scope);
    return domain;
  }

  static void access(SessionDomain domain, String id) throws Exception {
    SessionHolder holder = domain.getSessionHolder(id);
    holder.getSession(FACTORY);
    holder.commitAccess();
  }

  @Test
  public void sessionsAreStoredAsTheFailoverScopeSays() throws Exception {
    SessionDomain onRequest = domain("onRequest", 2);
    access(onRequest, "a");
    access(onRequest, "a");
    assertEquals(2, onRequest.nonSerializableSessionsCount());
    assertTrue(RuntimeSessionModel.failedPersistance.contains("onRequest"));

    SessionDomain onThreadEnd = domain("onThreadEnd", 1);
    access(onThreadEnd, "b");
    RuntimeSessionModel model = onThreadEnd.runtimeSessionModel("b", false);
    assertEquals(0, onThreadEnd.nonSerializableSessionsCount());
    assertEquals(1, model.getActiveCounter());
    SessionExecContext.getExecutionContext().exitThread();
    assertEquals(1, onThreadEnd.nonSerializableSessionsCount());
    assertEquals(0, model.getActiveCounter());

    SessionDomain none = domain("none", 0);
    access(none, "c");
    SessionExecContext.getExecutionContext().exitThread();
    assertEquals(0, none.nonSerializableSessionsCount());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new StatisticsCommand().exec(null, null, out, new String[] {"persistence"});
    String text = out.toString().replace("\r", "");
    assertTrue(text, text.contains("test/failover%onThreadEnd\n1\ntest/failover%onRequest\n2\n"));
    assertTrue(text, !text.contains("test/failover%none"));
  }

}
