/*
 * Builds a SecuritySession when run as a privileged action, either from a subject supplied to the
 * constructor or from a ticket byte array. For a ticket on a server node, the cluster messenger is
 * asked for the subject first. If that gives null, the session is built locally: from the active
 * user store when one can be obtained, otherwise from a bare principal carrying the ticket's
 * principal name. Each ticket path checks the revocation pool and maps revoked session numbers to
 * the anonymous session. When a pool is given, each path hands the outcome to it. Exceptions are
 * caught and traced, so a failure before a session is assigned returns null.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.security.Principal;
import com.sap.engine.services.security.cluster.SecurityMessenger;
import com.sap.engine.services.security.server.SecurityContextImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.Severity;

import java.security.PrivilegedAction;

public class CreateSessionAction implements PrivilegedAction {

  /**
   * Read once when the class loads; it gates both the cluster request and the user store lookup.
   */
  private static final boolean inServer = SystemProperties.getBoolean("server");
  private static final Location TRACER = SecurityContext.TRACER;
  /**
   * Exactly one of ticket and subject is set by a constructor; run picks its path by whether
   * subject is null.
   */
  private byte[] ticket = null;
  private SecuritySessionPool pool = null;
  private String authentication = null;
  /**
   * Ticket paths overwrite this field with the subject they obtain or build.
   */
  private SubjectWrapper subject = null;


  public CreateSessionAction(byte[] ticket, String authentication, SecuritySessionPool pool) {
    this.ticket = ticket;
    this.pool = pool;
    this.authentication = authentication;
  }


  public CreateSessionAction(SubjectWrapper subject, String authentication, SecuritySessionPool pool) {
    this.subject = subject;
    this.pool = pool;
    this.authentication = authentication;
  }


  /**
   * The order matters: the cluster request runs first, and the local fallback runs only when it
   * returned null, whether because the messenger had no subject or because an exception was
   * caught.
   */
  public Object run() {
    SecuritySession result = null;

    if (subject != null) {
      result = (SecuritySession) createSessionFromSubject();
    } else {
      // Ask the cluster for the subject of the ticket
      if (inServer) {
        result = (SecuritySession) createSessionFromTicketWithCommunication();
      }
      if (result == null) {
        // Build the session locally from the ticket
        UserStoreFactory factory = getUserStoreFactory();
        if (factory != null) {
          result = (SecuritySession) createSessionFromTicketWithUserStore(factory);
        } else {
          result = (SecuritySession) createSessionFromTicketWithoutUserStore();
        }
      }
    }

    // A null result is returned without this debug trace.
    if (((LogController) TRACER).beDebug() && null != result) {
      TRACER.logT(Severity.DEBUG, "[Security Session {0}] created", new Object[]{result});
    }

    return result;
  }


  private Object createSessionFromSubject() {
    if (((LogController) TRACER).beDebug()) {
      TRACER.logT(Severity.DEBUG, "Creating security session from subject");
    }

    // This constructor takes no session number or creation time, unlike the ticket paths, which
    // copy both from the ticket.
    SecuritySession session = new SecuritySession(subject.getPrincipal(), subject.getSubject(), authentication);
    if (pool != null) {
      pool.registerSession(session);
    }

    return session;
  }


  private Object createSessionFromTicketWithCommunication() {
    if (((LogController) TRACER).beDebug()) {
      TRACER.logT(Severity.DEBUG, "Creating security session from ticket {0} with communication", new Object[]{TicketGenerator.toString(ticket)});
    }

    SecuritySession session = null;
    try {
      long sessionNumber = TicketGenerator.getSessionNumber(ticket);
      // The anonymous session number is matched before the revocation lookup, so an anonymous
      // ticket never reaches the revocation pool or the messenger.
      if (sessionNumber == SecurityContext.ANONYMOUS_SESSION.getSessionNumber()) {
        session = SecurityContext.ANONYMOUS_SESSION;
      } else {
        if (SecuritySessionRevocationPool.getInstance().isSessionRevoked(sessionNumber)) {
          session = SecurityContext.ANONYMOUS_SESSION;
          if (((LogController) TRACER).beDebug()) {
            TRACER.logT(Severity.DEBUG, "Security Session ({0}) for ticket {1} is revoked", new Object[]{new Long(sessionNumber), TicketGenerator.toString(ticket)});
          }
        } else {
          // Reached only when the constructor left subject null, so the field now holds the
          // cluster's answer.
          subject = SecurityMessenger.requestForSubject(ticket);
          if (subject == null) {
            session = null;
          } else {
            session = new SecuritySession(sessionNumber, TicketGenerator.getCreationTime(ticket), subject.getPrincipal(), subject.getSubject(), authentication);
          }
        }
      }

      // The pool is given the ticket even when session is null (no subject from the cluster) or
      // anonymous (revoked).
      if (pool != null) {
        pool.registerSession(ticket, session);
      }
    } catch (Exception e) {
      if (((LogController) TRACER).beError()) {
        TRACER.traceThrowableT(Severity.ERROR, "Can not create security session from ticket {0} with communication", new Object[]{TicketGenerator.toString(ticket)}, e);
      }
    } catch (NoClassDefFoundError e) {
      if (((LogController) TRACER).beError()) {
        TRACER.traceThrowableT(Severity.ERROR, "Can not create security session from ticket {0} with communication", new Object[]{TicketGenerator.toString(ticket)}, e);
      }
    }

    return session;
  }


  private Object createSessionFromTicketWithUserStore(UserStoreFactory factory) {
    if (((LogController) TRACER).beDebug()) {
      TRACER.logT(Severity.DEBUG, "Creating security session from ticket {0} with user store", new Object[]{TicketGenerator.toString(ticket)});
    }

    SecuritySession session = null;
    try {
      long sessionNumber = TicketGenerator.getSessionNumber(ticket);
      if (SecuritySessionRevocationPool.getInstance().isSessionRevoked(sessionNumber)) {
        session = SecurityContext.ANONYMOUS_SESSION;
        if (((LogController) TRACER).beDebug()) {
          TRACER.logT(Severity.DEBUG, "Security Session ({0}) for ticket {1} is revoked", new Object[]{new Long(sessionNumber), TicketGenerator.toString(ticket)});
        }
      } else {
        UserInfo userInfo = null;
        // A failure to reach the active user store falls to the outer catch and yields null, not
        // the anonymous session.
        UserContext users = factory.getActiveUserStore().getUserContext();
        // A failed principal lookup is downgraded to a null userInfo, which leads to the anonymous
        // session rather than a null result.
        try {
          String principalName = TicketGenerator.getPrincipalName(ticket);
          userInfo = users.getUserInfo(principalName);
        } catch (Exception e) {
          if (((LogController) TRACER).beError()) {
            TRACER.traceThrowableT(Severity.ERROR, "Can not get user information from ticket", e);
          }
          userInfo = null;
        }

        // Here the anonymous number is checked only after the user lookup. For example, a ticket
        // carrying the anonymous session number gives the anonymous session even when its
        // principal resolves to a user.
        if (userInfo != null && sessionNumber != SecurityContext.ANONYMOUS_SESSION.getSessionNumber()) {
          subject = new SubjectWrapper();
          // The user store populates the fresh subject's contents from userInfo; the session then
          // takes its principal from userInfo, not from the ticket.
          users.fillSubject(userInfo, subject.getSubject());
          session = new SecuritySession(sessionNumber, TicketGenerator.getCreationTime(ticket), userInfo.getPrincipal(), subject.getSubject(), authentication);
        } else {
          session = SecurityContext.ANONYMOUS_SESSION;
        }

        // Registration sits inside the non-revoked branch, so a revoked ticket is not registered
        // on this path.
        if (pool != null) {
          pool.registerSession(ticket, session);
        }
      }
    } catch (Exception e) {
      if (((LogController) TRACER).beError()) {
        TRACER.traceThrowableT(Severity.ERROR, "Can not create security session from ticket with user store", e);
      }
    } catch (NoClassDefFoundError e) {
      if (((LogController) TRACER).beError()) {
        TRACER.traceThrowableT(Severity.ERROR, "Can not create security session from ticket with user store", e);
      }
    }

    return session;
  }


  private Object createSessionFromTicketWithoutUserStore() {
    if (((LogController) TRACER).beDebug()) {
      TRACER.logT(Severity.DEBUG, "Creating security session from ticket {0} without user store", new Object[]{TicketGenerator.toString(ticket)});
    }

    SecuritySession session = null;
    try {
      long sessionNumber = TicketGenerator.getSessionNumber(ticket);
      if (SecuritySessionRevocationPool.getInstance().isSessionRevoked(sessionNumber)) {
        session = SecurityContext.ANONYMOUS_SESSION;
        if (((LogController) TRACER).beDebug()) {
          TRACER.logT(Severity.DEBUG, "Security Session ({0}) for ticket {1} is revoked", new Object[]{new Long(sessionNumber), TicketGenerator.toString(ticket)});
        }
      } else {
        // The principal is built from the ticket's name alone, with no user store check, so the
        // subject holds only this one principal.
        Principal principal = new Principal(TicketGenerator.getPrincipalName(ticket));

        subject = new SubjectWrapper();
        subject.addPrincipal(principal);

        // When ANONYMOUS_SESSION is null, a new session is always built. Otherwise a ticket whose
        // number equals the anonymous one maps to ANONYMOUS_SESSION, and any other number gets a
        // new session.
        if (null != SecurityContext.ANONYMOUS_SESSION) {
          if (null == SecurityContext.ANONYMOUS_SESSION || sessionNumber == SecurityContext.ANONYMOUS_SESSION.getSessionNumber()) {
            session = SecurityContext.ANONYMOUS_SESSION;
          } else {
            session = new SecuritySession(sessionNumber, TicketGenerator.getCreationTime(ticket), principal, subject.getSubject(), authentication);
          }
        } else {
          session = new SecuritySession(sessionNumber, TicketGenerator.getCreationTime(ticket), principal, subject.getSubject(), authentication);
        }

        if (pool != null) {
          pool.registerSession(ticket, session);
        }
      }
    } catch (Exception e) {
      if (((LogController) TRACER).beError()) {
        TRACER.traceThrowableT(Severity.ERROR, "Can not create security session from ticket without user store", e);
      }
    } catch (NoClassDefFoundError e) {
      if (((LogController) TRACER).beError()) {
        TRACER.traceThrowableT(Severity.ERROR, "Can not create security session from ticket without user store", e);
      }
    }

    return session;
  }


  /**
   * Returns null off-server or when the root context lookup fails; run then takes the
   * bare-principal path.
   */
  private UserStoreFactory getUserStoreFactory() {
    if (inServer) {
      try {
        return SecurityContextImpl.getRoot().getUserStoreContext();
      } catch (Exception e) {
        if (((LogController) TRACER).beError()) {
          TRACER.traceThrowableT(Severity.ERROR, "Can not get user store", e);
        }
      } catch (NoClassDefFoundError e) {
        if (((LogController) TRACER).beError()) {
          TRACER.traceThrowableT(Severity.ERROR, "Can not get user store", e);
        }
      }
    }
    return null;
  }

}
