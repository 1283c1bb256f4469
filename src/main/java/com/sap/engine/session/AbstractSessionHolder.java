package com.sap.engine.session;

import com.sap.engine.session.callback.Callback;
import com.sap.engine.session.runtime.RuntimeSessionModel;

import java.io.IOException;

/**
 * The holder of one session of a domain. It is also the callback a domain hands to its
 * <code>session.SessionInvalidationCallback</code> handler when the session expires.
 */
public abstract class AbstractSessionHolder implements SessionHolder, Callback {

  private static final long serialVersionUID = 1L;

  /**
   * The name of the handler that expiring sessions' holders are handed to.
   */
  public static final String INVALIDATION_CALLBACK = "session.SessionInvalidationCallback";

  private final String sessionName;
  private final transient SessionDomain domain;
  /**
   * The model this holder has taken access to, null while it has none.
   */
  private transient RuntimeSessionModel accessed;

  protected AbstractSessionHolder(String sessionName, SessionDomain domain) {
    this.sessionName = sessionName;
    this.domain = domain;
  }

  public String getSessionName() {
    return sessionName;
  }

  public String handlerName() {
    return INVALIDATION_CALLBACK;
  }

  public synchronized Session getSession(SessionFactory factory) throws SessionException {
    RuntimeSessionModel model = domain.runtimeSessionModel(sessionName, true);
    Session session;
    synchronized (model) {
      session = model.session();
      if (session == null || !session.isValid()) {
        session = factory.getSession(sessionName);
        if (session == null) {
          throw new CreateException("The factory made no session " + sessionName);
        }
        domain.bind(model, session);
      }
    }
    take(model);
    session.accessed();
    return session;
  }

  public synchronized Session getSession() throws SessionNotFoundException {
    Session session = take();
    session.accessed();
    return session;
  }

  public synchronized Session getTimerSession() throws SessionNotFoundException {
    return take();
  }

  public synchronized void commitAccess() throws SessionException, IOException {
    if (accessed != null) {
      RuntimeSessionModel model = accessed;
      accessed = null;
      Session session = model.session();
      if (session != null) {
        session.accessed();
      }
      model.commit();
    }
  }

  public synchronized void releaseAccess() {
    if (accessed != null) {
      RuntimeSessionModel model = accessed;
      accessed = null;
      model.release();
    }
  }

  public synchronized void remove() throws SessionException {
    releaseAccess();
    if (domain.model(sessionName) == null) {
      throw new SessionNotFoundException("Session " + sessionName + " is not in domain " + domain.path());
    }
    domain.removeSession(sessionName);
  }

  /**
   * Marks the session accessed now, so that it does not expire again right away.
   */
  protected void sessionRenew() {
    RuntimeSessionModel model = domain.model(sessionName);
    if (model != null && model.session() != null) {
      model.session().accessed();
    }
  }

  private Session take() throws SessionNotFoundException {
    RuntimeSessionModel model = domain.model(sessionName);
    Session session = model == null ? null : model.session();
    if (session == null || !session.isValid()) {
      throw new SessionNotFoundException("Session " + sessionName + " is not in domain " + domain.path());
    }
    take(model);
    return session;
  }

  private void take(RuntimeSessionModel model) {
    if (accessed != model) {
      if (accessed != null) {
        accessed.release();
      }
      model.activate(null);
      accessed = model;
    }
  }

}
