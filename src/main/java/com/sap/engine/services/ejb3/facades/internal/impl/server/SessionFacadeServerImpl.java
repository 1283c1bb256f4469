package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.SessionFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.server.session.StatefulSession;
import com.sap.engine.services.ejb3.facades.internal.impl.server.session.StatefulSessionFactory;
import com.sap.engine.services.ejb3.facades.internal.session.StatefulSessionObject;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.StatefulBeanContext;
import com.sap.engine.services.ejb3.runtime.impl.StatefulInstanceIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.session.CreateException;
import com.sap.engine.session.DomainExistException;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.SessionException;
import com.sap.engine.session.SessionExistException;
import com.sap.engine.session.SessionHolder;
import com.sap.engine.session.SessionNotFoundException;

import java.io.IOException;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.NoSuchEJBException;

/**
 * 
 * Server-dependent implementation of the <code>SessionFacade</code>. This implementation knows nothing of the internal server
 * structure and promises only that if this code is reused on some server which is with different session-manager
 * implementation it will be possible to create single facade class. This implementation holds all needed references.
 *
 */
public class SessionFacadeServerImpl implements SessionFacade {
  
  public static final String CONTAINER_ATTRIBUTE = "container";
  
  private static final String SESSION_CONTEXT_NAME = "/Service/EJB";
  
  private SessionContext sessionManagementContext;
  
  private StatefulSessionFactory factory = new StatefulSessionFactory();

  /**
   * 
   * @return the session context which is in fact the entry point for working with sessions and session domains
   */
  private SessionContext getSessionContext() {
    // The context is looked up lazily and cached once found. A failed lookup is retried on the
    // next call.
    if (sessionManagementContext == null) {
      sessionManagementContext = SessionContextFactory.getInstance().getSessionContext(SESSION_CONTEXT_NAME, false);
    }
    // Accessing sessions before the EJB session context exists is an error.
    if (sessionManagementContext == null) {
      throw new IllegalStateException("Session context for EJB Container runtime has not yet been created");
    }
    return sessionManagementContext;
  }
   
  /**
   * @param container bean container whose session domains to initialize
   * 
   * @throws CreateException if session domain for the passed container cannot be created because of a session manager
   * problem. If exception is thrown the responsibility for freeing additinally
   * created domains is of caller.
   */
  public void initializeSessionDomains(EnterpriseBeanContainer container) throws CreateException {
    BeanIdentity beanIdentity = container.getBean().getBeanIdentity();
    
    DeployFacade deploy;
    
    SessionDomain sessionDomain = null;
    // Serialized on StatefulSession.class so two containers of the same application do not race to
    // create the application domain.
    synchronized (StatefulSession.class) {
      SessionContext context = getSessionContext();
      try {
        sessionDomain = context.createSessionDomain(beanIdentity.getApplicationName());
      }
      catch (DomainExistException de) {
        // Another container already created the application domain, so that domain is reused.
        sessionDomain = context.findSessionDomain(beanIdentity.getApplicationName());
      }
      // The domain tree is application, then module, then bean. getSessionDomain walks the same
      // three levels.
      sessionDomain = sessionDomain.createSubDomain(beanIdentity.getModuleName());
      sessionDomain = sessionDomain.createSubDomain(beanIdentity.getBeanName());
      sessionDomain.setDomainAttribute(CONTAINER_ATTRIBUTE, container);
    }
    
    // Failover is configured after leaving the lock, on the bean domain just created.
    deploy = (DeployFacadeImpl) ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
    
    if (deploy.isFailoverEnabled(beanIdentity.getApplicationName())){
      // Scope value 2 is set only for applications with failover enabled.
      getSessionDomain(container).setConfiguration("session.failover.scope", 2);      
    }
  }
  
  /**
   * Unschedules if necessary all sessions from expiration threads and destroys self.
   * Tries to destroy domains of this sessions container as well as parental domains if
   * are empty.
   * 
   * @param container bean container whose session domains to release
   */
  @SuppressWarnings({"unchecked"})
  public void releaseSessionDomains(EnterpriseBeanContainer container) {
    SessionDomain sessionDomain = getSessionDomain(container);
    // Each session is invalidated before being removed, so no session outlives its domain.
    for (Iterator i = sessionDomain.allSessions(); i.hasNext();) {
      StatefulSession ss = (StatefulSession) i.next();
      ss.invalidate();
      sessionDomain.removeSession(ss.getId());
    }
    
    // The parents are read before destroy(), since the bean domain cannot be navigated after it is
    // destroyed.
    SessionDomain jarDomain = sessionDomain.parent();
    SessionDomain earDomain = jarDomain.parent();
    sessionDomain.destroy();
    
    // The module is checked before the application, so an application empties only after its last
    // module is gone.
    destroySessionDomainIfEmpty(jarDomain);
    destroySessionDomainIfEmpty(earDomain);
  }
  
  /**
   * @param container bean container for which to get the session domain
   * @return session domain for given container
   */
  private SessionDomain getSessionDomain(EnterpriseBeanContainer container) {
      BeanIdentity beanIdentity = container.getBean().getBeanIdentity();
      SessionContext context = getSessionContext();
      return context.findSessionDomain(beanIdentity.getApplicationName()).findSubDomain(beanIdentity.getModuleName()).findSubDomain(beanIdentity.getBeanName());
  }
  
  /**
   * If domain passed as argument has no children it will be destroyed
   * @param domain domain which is to be destroyed
   */
  private void destroySessionDomainIfEmpty(SessionDomain domain) {
    // Only subdomains are checked, not sessions, when deciding whether a domain is empty.
    Iterator iter = domain.subDomains();
    if (!iter.hasNext()) {
      domain.destroy();
    }
  }

  /**
   *
   * @param sessionID id of the session which has to be created
   * @param sessionTimeoutInSecs timeout of session
   * @param container container which holds session domain to create session in
   * @return created new session
   */
  public StatefulSessionObject createSession(String sessionID, int sessionTimeoutInSecs, DefaultEnterpriseBeanContainer container) {
    StatefulSessionObject session = null;
    // Any session error, including an id that already exists, ends the loop with an
    // EJBException.
    while (true) {
      long id = -1;
      try {
        SessionDomain sessionDomain = getSessionDomain(container);
        SessionHolder sessionHolder = sessionDomain.createNewSession(sessionID, factory);
        session = (StatefulSession) sessionHolder.getSession();
        ((StatefulSession) session).holder = sessionHolder;
        session.setMaxInactiveInterval(sessionTimeoutInSecs);
        return session;
      }
      catch (SessionExistException see) {
        // session already exists: the same id cannot be created again
        throw new EJBException("Session with id " + sessionID + " already exists for bean " + container.getBean().getBeanIdentity(), see);
      } catch (SessionException se) {
        throw new EJBException("Cannot create new session with id " + id + " for bean " + container.getBean().getBeanIdentity(), se);
      }
    }
  }

  /**
   * Locks session from concurrent access (and releases from EJBs flow)
   *
   * @param id session id for which to get the holder
   * @param container container of specified session/bean instance
   * @param ebc the instance context that is to be activated
   * @return the stateful session object
   */
  public StatefulSessionObject activate(StatefulInstanceIdentity id, DefaultEnterpriseBeanContainer container, EnterpriseBeanContext ebc) {
    SessionDomain sessionDomain = getSessionDomain(container);

    // Getting the holder grants access to the session. Every failure path below must call
    // releaseAccess.
    SessionHolder holder = sessionDomain.getSessionHolder(id.getId());
    try {
      StatefulSession session = (StatefulSession) holder.getSession();
      // A non-null holder means another call currently has the session activated, so concurrent
      // use is rejected.
      if (session.holder != null) {
        holder.releaseAccess();
        throw new EJBException("Stateful session " + id.getId()
            + " of stateful bean " + container.getBean() + " is already activated. "
            + "The bean instance is "+ (ebc != null ? ebc.getBeanInstance() : "<info-not-available>") +"."
            + "There are three possibilities for this error: \r\n" +
            "(1) The stateful session is associated with a transaction but is accessed in" +
            " different or unspecified transaction context. \r\n" +
            "(2) Remove method cannot be invoked while the stateful session is associated with a transaction" +
            " (EJB Specification 3.0 CoreContracts, Chapter 4.4.4). \r\n" +
            "(3) The bean instance is currently processing another business method invocation." +
            " Simultaneous usage of a single stateful bean instance is forbidden by the EJB Specification. \r\n");
      }
      // Marks the session as in use until passivate or destroy clears the holder.
      session.holder = holder;
      session.getBean().setContainer(container);

      return session;
    } catch (SessionNotFoundException snfex) {
      holder.releaseAccess();
      // This may be caused by:
      // 1) Timeout is reached
      // 2) Exception is thrown in method and session is removed
      // 3) Remove method is invoked
      throw new NoSuchEJBException("Cannot find session " + holder.getSessionName() + " for bean instance "
          + id + ". "
          + "Possible reasons: "
          + "1) The session has timed out OR "
          + "2) An error has been thrown by the bean instance and it has been discarded OR "
          + "3) The bean has been explicitely removed. "
          + "Note that any errors related to this bean instance could be foud in default server traces. ", snfex);
    }
  }

  /**
   * Releases session for concurrent access (and if necessary saves it) and unassociates with transaction
   * Called when session is released to container at end of method call.
   * 
   * @param context the instance context that is to be passivated
   */
  public void passivate(StatefulBeanContext context) {
    // The holder is read before it is cleared below, because commitAccess still needs it.
    SessionHolder holder = ((StatefulSession) context.getSession()).holder;

    try {
      context.unsetContainer();
      context.setAssociatedTransaction(null);
      ((StatefulSession) context.getSession()).holder = null;
      context.setCurrentInvocationContext(null);
      // Committing releases access to the session so other calls can use it.
      holder.commitAccess();
    } catch (SessionException se) {
      throw new EJBException("Cannot commit access for session " + context.getInstanceIdentity(), se);
    } catch (IOException ioex) {
      throw new EJBException("Cannot commit access for session " + context.getInstanceIdentity(), ioex);
    }
  }

  /*
   * (non-Javadoc)
   * @see com.sap.engine.services.ejb3.facades.internal.SessionFacade#destroy(com.sap.engine.services.ejb3.runtime.impl.StatefulBeanContext)
   */
  public void destroy(StatefulBeanContext context) {
    StatefulSession ss = (StatefulSession) context.getSession();
    // A session that is not currently activated has no holder and is left alone.
    if (ss.holder != null) {
      try {
        ss.holder.remove();
      } catch (SessionException se) {
        throw new EJBException("Cannot commit access for session " + context.getInstanceIdentity(), se);    
      }
      ss.holder = null;
    }
  }
}
