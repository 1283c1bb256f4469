package com.sap.engine.session.runtime.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands.ListClientsCommand;
import com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands.ListSessionsCommand;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.SessionFactory;
import com.sap.engine.session.SessionHolder;
import com.sap.engine.session.exec.ClientContextImpl;
import com.sap.engine.session.exec.SessionExecContext;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * HTTP sessions: the domains of the HTTP session context are HTTP domains, a session belongs to
 * the client whose request created it, and the SESSION shell commands list the sessions with
 * their client and the clients with their sessions.
 */
public class HttpSessionsTest {

  static String run(Command command, String... params) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    command.exec(null, null, out, params);
    return out.toString().replace("\r", "");
  }

  @Test
  public void sessionsBelongToTheClientThatCreatedThem() throws Exception {
    SessionDomain app = SessionContextFactory.getInstance().getSessionContext(SessionContext.HTTP_CONTEXT, true)
        .createSessionDomain("webshop").createSubDomain("cart");
    assertTrue(app instanceof HttpSessionDomain);

    ClientContextImpl client = new ClientContextImpl("client-7", "alice", "10.0.0.7");
    SessionExecContext.getExecutionContext().applyClientContext(client);
    assertEquals("client-7\n", run(new ListClientsCommand(), "curr", "id"));
    SessionHolder holder = app.createNewSession("JSESSION-1", new SessionFactory() {
      public Session getSession(String id) {
        return new Session(id) {
          private static final long serialVersionUID = 1L;
        };
      }
    });
    holder.getSession().setMaxInactiveInterval(1800);
    SessionExecContext.getExecutionContext().exitThread();
    assertEquals("null\n", run(new ListClientsCommand(), "curr", "id"));

    String hash = String.valueOf("client-7".hashCode());
    String sessions = run(new ListSessionsCommand());
    assertTrue(sessions, sessions.matches("(?s).*\n *" + hash + " +cart +1 +[^\n]+ +1800\n.*"));
    holder.commitAccess();
    sessions = run(new ListSessionsCommand());
    assertTrue(sessions, sessions.matches("(?s).*\n *" + hash + " +cart +0 +[^\n]+ +1800\n.*"));

    String clients = run(new ListClientsCommand());
    assertTrue(clients, clients.matches("(?s).*\n *" + hash + " +alice +10\\.0\\.0\\.7 +[^\n]+ +1 +1\n.*"));
    client.logout();
    assertFalse(run(new ListClientsCommand()).contains("alice"));
  }

}
