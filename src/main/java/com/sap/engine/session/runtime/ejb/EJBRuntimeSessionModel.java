package com.sap.engine.session.runtime.ejb;

import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.runtime.RuntimeSessionModel;
import com.sap.engine.session.runtime.SessionFailoverMode;

/**
 * The model of an EJB session (a stateful bean's session or a timer). A commit made while
 * <code>priorFinalCommitAccess</code> is set (the timer service commits a timer that has fired
 * and stays) stores the session at once, whatever the failover mode.
 */
public class EJBRuntimeSessionModel extends RuntimeSessionModel {

  private volatile boolean priorFinalCommitAccess;

  public EJBRuntimeSessionModel(String id, SessionDomain domain, SessionFailoverMode failoverMode) {
    super(id, domain, failoverMode);
  }

  public void priorFinalCommitAccess(boolean prior) {
    this.priorFinalCommitAccess = prior;
  }

  public void commit() {
    if (priorFinalCommitAccess) {
      release();
      persist();
    } else {
      super.commit();
    }
  }

}
