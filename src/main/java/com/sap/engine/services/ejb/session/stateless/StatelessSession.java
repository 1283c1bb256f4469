/*
 * Session of a stateless bean, holding its key, its remote and local EJB objects and an invocation
 * counter. getContext counts a call and pops a bean context from the container. releaseInstance
 * and failInstance clear the context's session object before handing it back. checkState acts as
 * an idle check: a session that receives no getContext call between two checks is stopped.
 */
package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.engine.services.ejb.session.SessionEJBLocalObjectImpl;
import com.sap.engine.services.ejb.session.SessionEJBObjectImpl;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
  * Session of a stateless session bean; the bean contexts are taken from and returned
  * to the container's pool.
  */
public class StatelessSession implements Session {
  
  private StatelessContainer container = null;
  private long sessionKey = -1;
  /**
   * Starts at 1, so a new session survives its first checkState. For example, creation gives 1, a
   * check resets it to 0, and a check with no calls in between stops the session.
   */
  private int invocations = 1;
  private EJBObject ejbObject = null;
  private EJBLocalObject ejbLocalObject = null;

  public StatelessSession(StatelessContainer cont, long sesKey) {
    this.sessionKey = sesKey;
    this.container = cont;
  }

  public EJBObject getObject() {
    return this.ejbObject;
  }

  public void setObject(EJBObject ejbObj) {
    this.ejbObject = ejbObj;
  }
  public EJBLocalObject getLocalObject() {
    return this.ejbLocalObject;
  }

  public void setLocalObject(EJBLocalObject ejbLocObj) {
    this.ejbLocalObject = ejbLocObj;
  }
  public SessionContainer getContainer() {
    return this.container;
  }

  public long getSessionKey() {
    return this.sessionKey;
  }


  public synchronized StatelessSessionContext getContext() {
    this.invocations++;
    return container.getContext();
  }

  public synchronized void releaseInstance(StatelessSessionContext context) {
     context.clearSessionObject();
     container.releaseInstance(context);
  }

  public synchronized void failInstance(StatelessSessionContext context) {
     context.clearSessionObject();
     container.failInstance(context);
  }


  /**
   * Exceptions while unexporting are logged and the container is still cleared; afterwards
   * getContainer returns null.
   */
  public void destroySession() {
    try{
      if(this.ejbObject != null) {
        ((SessionEJBObjectImpl)ejbObject).unexportSession();
      }
      if(this.ejbLocalObject != null) {
        ((SessionEJBLocalObjectImpl)this.ejbLocalObject).unexportSession();
      }
      ejbObject = null;
      ejbLocalObject = null;
    }catch(Exception e){
        container.logError("Exception during destroySession().",e);
    }
    container = null;
  }

  /**
   * Does exactly what destroySession does.
   */
  public void destroySessionWithoutRemove(){
    destroySession();
  }

  // stops the session if it had no invocations since the previous check
  public synchronized void checkState() {
      // Synchronized together with getContext, so an increment cannot slip between this test and
      // the reset.
      if(invocations == 0) {
        container.stopSession(this);
      }
      else{
        invocations = 0;
      }
  }
}
