package com.sap.engine.session.runtime.ejb;

import com.sap.engine.session.CreateException;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.runtime.RuntimeSessionModel;

import java.util.Iterator;

/**
 * Session domain of the EJB container: stateful sessions and timers; its subdomains are EJB
 * domains too.
 */
public class EjbSessionDomain extends SessionDomain {

  public EjbSessionDomain(String name, SessionContext context, SessionDomain parent) {
    super(name, context, parent);
  }

  protected RuntimeSessionModel createRuntimeSessionModel(String id) throws CreateException {
    return new EJBRuntimeSessionModel(id, this, failoverMode);
  }

  protected SessionDomain subDomainInstance(String domainName, SessionContext context) {
    return new EjbSessionDomain(domainName, context, this);
  }

  /**
   * @return the timers (sessions) of the domain and its subdomains
   */
  public Iterator<Session> getAllTimerSessions() {
    return allSessions();
  }

}
