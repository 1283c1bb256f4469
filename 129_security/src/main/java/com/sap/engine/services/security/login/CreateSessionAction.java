/*
 * Builds a SecuritySession as a privileged action, either from an already authenticated subject or
 * from a session ticket, and registers it in the pool when one is given. For a ticket, run first
 * asks the cluster for the subject when the server system property is true. When that yields no
 * session, it resolves the ticket's principal through the active user store or, with no user store
 * factory, from the principal name alone. The ticket methods overwrite the subject field with the
 * subject they build. Ticket failures are logged, and the method returns whatever session was
 * built so far, possibly null.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.security.userstore.UserStoreFactory;
import com.sap.engine.interfaces.security.userstore.context.UserContext;
import com.sap.engine.interfaces.security.userstore.context.UserInfo;
import com.sap.engine.lib.security.Principal;
import com.sap.engine.services.security.cluster.SecurityMessenger;
import com.sap.engine.services.security.exceptions.BaseSecurityException;
import com.sap.engine.services.security.exceptions.SecurityResourceAccessor;
import com.sap.engine.services.security.server.SecurityContextImpl;

import java.security.PrivilegedAction;

public class CreateSessionAction implements PrivilegedAction
{
  /**
   * Each constructor sets exactly one of ticket and subject; run tests subject first to choose the
   * path.
   */
  private byte[] ticket = null;
  private SecuritySessionPool pool = null;
  private String authentication = null;
  private SubjectWrapper subject = null;

  public CreateSessionAction(byte[] ticket, String authentication, SecuritySessionPool pool)
  {
    this.ticket = ticket;
    this.pool = pool;
    this.authentication = authentication;
  }

  public CreateSessionAction(SubjectWrapper subject, String authentication, SecuritySessionPool pool)
  {
    this.subject = subject;
    this.pool = pool;
    this.authentication = authentication;
  }

  public Object run()
  {
    // A subject given to the constructor takes priority, and the ticket field is then null and
    // never read.
    if (subject != null)
    {
      return createSessionFromSubject();
    }

    SecuritySession result = null;
    // Only a process whose server system property is true tries the cluster request.
    if (SystemProperties.getBoolean("server"))
    {
      result = (SecuritySession)createSessionFromTicketWithCommunication();
    }
    // A null result from the cluster path, from a missing subject or a logged failure, falls
    // through to the local paths, which parse the ticket again.
    if (result == null)
    {
      UserStoreFactory factory = getUserStoreFactory();
      if (factory != null)
      {
        result = (SecuritySession)createSessionFromTicketWithUserStore(factory);
      }
      else
      {
        result = (SecuritySession)createSessionFromTicketWithoutUserStore();
      }
    }
    return result;
  }

  private Object createSessionFromSubject()
  {
    SecuritySession session = new SecuritySession(subject.getPrincipal(), subject.getSubject(), authentication);
    if (pool != null)
    {
      // Subject sessions are keyed in the pool by the subject, while ticket sessions below are
      // keyed by the ticket bytes.
      pool.registerSession(subject.getSubject(), session);
    }
    return session;
  }

  private Object createSessionFromTicketWithCommunication() 
  {
    SecuritySession session = null;
    try
    {
      long sessionNumber = TicketGenerator.getSessionNumber(ticket);
      // A ticket carrying the anonymous session number gets the shared ANONYMOUS_SESSION object
      // without any cluster request, and that object is registered under the ticket too.
      if (sessionNumber != SecurityContext.ANONYMOUS_SESSION.getSessionNumber())
      {
        subject = SecurityMessenger.requestForSubject(ticket);
        if (subject == null)
        {
          // Returning null here skips registration and makes run fall back to the user store
          // paths.
          return null;
        }
        // The session number and creation time are read from the ticket, while the principal and
        // subject come from the cluster reply.
        session = new SecuritySession(sessionNumber,
            TicketGenerator.getCreationTime(ticket), subject.getPrincipal(), subject.getSubject(), authentication);
      }
      else
      {
        session = SecurityContext.ANONYMOUS_SESSION;
      }
      if (pool != null)
      {
        pool.registerSession(ticket, session);
      }
    }
    catch (Exception e)
    {
      BaseSecurityException bse = new BaseSecurityException("security_1023", e);
      bse.log();
    }
    catch( NoClassDefFoundError e){
      BaseSecurityException bse = new BaseSecurityException("security_1023", e);
      bse.log();
    }
    return session;
  }

  private Object createSessionFromTicketWithUserStore(UserStoreFactory factory)
  {
    SecuritySession session = null;
    try
    {
      long sessionNumber = TicketGenerator.getSessionNumber(ticket);
      UserInfo userInfo = null;
      UserContext users = factory.getActiveUserStore().getUserContext();
      try
      {
        String principalName = TicketGenerator.getPrincipalName(ticket);
        // A failed lookup is logged and treated like an unknown user, so the ticket still yields
        // the anonymous session instead of failing.
        userInfo = users.getUserInfo(principalName);
      }
      catch (Exception e)
      {
        BaseSecurityException bse = new BaseSecurityException("security_1023", e);
        bse.log();
        userInfo = null;
      }
       
      // Example: a ticket whose principal is not found gives userInfo null and so the anonymous
      // session, whatever its session number.
      if (userInfo == null || sessionNumber == SecurityContext.ANONYMOUS_SESSION.getSessionNumber())
      {
        session = SecurityContext.ANONYMOUS_SESSION;
      }
      else
      {
        subject = new SubjectWrapper();
        // The user store fills the new subject from the user's record before the session takes it.
        users.fillSubject(userInfo, subject.getSubject());
        session = new SecuritySession(sessionNumber,
            TicketGenerator.getCreationTime(ticket), userInfo.getPrincipal(), subject.getSubject(), authentication);
      }
      if (pool != null)
      {
        pool.registerSession(ticket, session);
      }
    }
    catch (Exception e)
    {
      BaseSecurityException bse = new BaseSecurityException("security_1023", e);
      bse.log();
    }
    catch( NoClassDefFoundError e){
      BaseSecurityException bse = new BaseSecurityException("security_1023", e);
      bse.log();
    }
    return session;
  }

  private Object createSessionFromTicketWithoutUserStore()
  {
    SecuritySession session = null;
    try
    {
      long sessionNumber = TicketGenerator.getSessionNumber(ticket);
      // Without a user store the principal is built from the ticket's name alone, with no lookup.
      Principal principal = new Principal(TicketGenerator.getPrincipalName(ticket));
      subject = new SubjectWrapper();
      subject.addPrincipal(principal);
      // Unlike the other ticket paths, a null ANONYMOUS_SESSION is checked here and leads to a new
      // session instead of an exception.
      if (SecurityContext.ANONYMOUS_SESSION != null && sessionNumber == SecurityContext.ANONYMOUS_SESSION.getSessionNumber())
      {
        session = SecurityContext.ANONYMOUS_SESSION;
      }
      else
      {
        session = new SecuritySession(sessionNumber,
            TicketGenerator.getCreationTime(ticket), principal, subject.getSubject(), authentication);
      }
      if (pool != null)
      {
        pool.registerSession(ticket, session);
      }
    }
    catch (Exception e)
    {
      BaseSecurityException bse = new BaseSecurityException("security_1023", e);
      bse.log();
    }
    catch( NoClassDefFoundError e){
      BaseSecurityException bse = new BaseSecurityException("security_1023", e);
      bse.log();
    }
    return session;
  }

  private UserStoreFactory getUserStoreFactory()
  {
    try
    {
      // Any failure to reach the user store context yields null, which makes run use the
      // ticket-only path.
      return SecurityContextImpl.getRoot().getUserStoreContext();
    }
    catch (Exception exception)
    {
      try
      {
        // Tracing happens only when the warning level is enabled, and any Throwable thrown while
        // tracing is ignored so the null return still happens.
        if (SecurityResourceAccessor.location.beWarning())
        {
          SecurityResourceAccessor.location.traceThrowableT(400, exception.getLocalizedMessage(), exception);
        }
      }
      catch (Throwable throwable)
      {
        //$JL-EXC$
      }
      return null;
    }
    catch( NoClassDefFoundError exception)
    {
      try
      {
        if (SecurityResourceAccessor.location.beWarning())
        {
          SecurityResourceAccessor.location.traceThrowableT(400, exception.getLocalizedMessage(), exception);
        }
      }
      catch (Throwable throwable)
      {
        //$JL-EXC$
      }
      return null;
    }
  }
}
