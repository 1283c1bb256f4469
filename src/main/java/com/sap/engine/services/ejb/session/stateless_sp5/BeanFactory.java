package com.sap.engine.services.ejb.session.stateless_sp5;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.engine.services.ejb.util.pool.StackException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.security.auth.Subject;

/**
 * Creates, destroys, lends and returns the pooled stateless session bean contexts.
 */

class BeanFactory implements PoolUser {
  private Constructor beanCtr;
  private Method createMethod;
  /**
   * Every run-as switch and reset in this class is skipped when this is null.
   */
  private Subject runAsSubject; //IMPORTANT: This may be <code>null</code> if no run-as identity is assigned to this bean
  private StatelessContainerFP container;
  private SecurityContext securityContext;
  private int securityContextObjectId;

  BeanFactory(StatelessContainerFP container) {
    this.container = container;
    // The id is read once and used to fetch the security context object from each thread's
    // context.
    this.securityContextObjectId = container.getEnvironment().getSecurityContextObjectId();

    try {
      // Both the no-argument ejbCreate and the public no-argument constructor must exist;
      // otherwise construction fails with an AssertionError.
      createMethod = container.getBeanClass().getMethod("ejbCreate", new Class[0]);

      beanCtr = container.getBeanClass().getConstructor(new Class[0]);
      runAsSubject = container.getRunAsSubject();
    } catch (NoSuchMethodException nsme) {
      //TODO: All errors in bean methods should be caught
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    }
  }

  /**
   * Instantiates a new bean, sets its session context and calls ejbCreate().
   */
  public Object createObject() throws Throwable {
    StatelessContext bean = null;
    ResourceContext noResources = container.getRestrictedResourceContext();

    try {
      // Bean callbacks run inside a restricted resource context; the finally block always calls
      // exitMethod to balance it.
      noResources.enterMethod("createObject");

      //get bean instance
      SessionBean instance = (SessionBean) beanCtr.newInstance(new Object[0]);
      bean = new StatelessContext(container, instance);

      // The run-as identity is applied before setSessionContext and ejbCreate so those callbacks
      // already run under it.
      runAsRunAsPrincipal(bean);

      // State values used here: 1 setting context, 4 in ejbCreate, 16 ready, 64 in ejbRemove, 0
      // destroyed.
      bean.state = 1; //setting the session context
      SessionContext ctx = new BeanContext(bean);
      ((SessionBean) bean.getBeanInstance()).setSessionContext(ctx);
      bean.state = 4; //in ejbCreate()
      createMethod.invoke(instance, new Object[0]);
      bean.state = 16; //ready

      this.container.getMonitoringInfo().updateCreations();

      return bean;
    } catch (IllegalAccessException iae) {
  //TODO: All errors in bean methods should be caught
      throw new com.sap.engine.services.ejb.util.debug.AssertionError(false);
    } catch (InstantiationException ie) {
  //TODO: All errors in bean methods should be caught
      throw new com.sap.engine.services.ejb.util.debug.AssertionError("false");
    } catch (InvocationTargetException ite) {
      // The exception thrown by ejbCreate is rethrown unwrapped to the pool.
      throw ite.getTargetException();
    } finally {
      // Restores the caller identity, even when creation failed; skipped when bean is null because
      // the constructor threw before the run-as switch.
      if (bean != null) {
        runAsCallerPrincipal(bean);
      }

      // Success is reported only when the bean reached state 16.
      noResources.exitMethod("createObject", (bean != null) ? bean.state == 16 : false);
    }
  }

  public void destroyObject(Object obj) throws Throwable {
    StatelessContext bean = (StatelessContext) obj;
    ResourceContext noResources = container.getRestrictedResourceContext();

    try {
      // ejbRemove runs under the run-as identity, matching ejbCreate.
      runAsRunAsPrincipal(bean);
      noResources.enterMethod("destroyObject");

      bean.state = 64; //in ejbRemove()
      ((javax.ejb.SessionBean) bean.getBeanInstance()).ejbRemove();
      bean.state = 0; //destroyed
      this.container.getMonitoringInfo().updateRemovals();
    } finally {
      runAsCallerPrincipal(bean);
      // Success means ejbRemove returned normally and state became 0.
      noResources.exitMethod("destroyObject", bean.state == 0);
    }

  }

  public StatelessContext getActiveBean() {
    StatelessContext result;

    try {
      result = (StatelessContext) container.getContainerPool().pop();
      // A bean taken from the pool keeps the run-as identity until releaseActiveBean is called, so
      // each get must be paired with a release.
      this.runAsRunAsPrincipal(result);

      return result;
    } catch (StackException e) {
//TODO: All errors in bean methods should be caught

      throw new BaseRuntimeException("ejb_1046", e.getTarget());
    }
  }

  public void releaseActiveBean(StatelessContext bean) {
    // The identity is reset before the push so a pooled bean never holds a remembered caller.
    this.runAsCallerPrincipal(bean);
    container.getContainerPool().push(bean);
  }

  private final void runAsRunAsPrincipal(StatelessContext bean) {
    if (runAsSubject != null) {
      //remember the current caller before switching to the run-as identity
      ((BaseContext) bean).setCallerPrincipal(container.getSecurityContext().getPrincipal());
      // The caller is stored first because after runAs the security context reports the run-as
      // principal.
      getSecurityContextObject().runAs(runAsSubject);
    }
  }

  private final void runAsCallerPrincipal(StatelessContext bean) {
    if (this.runAsSubject != null) {
      ((BaseContext) bean).setCallerPrincipal(null); //Caller principal must be first reset to null, since it is calculated if <code>null</code>!
      getSecurityContextObject().runAs(null);
    }
  }

  private final SecurityContextObject getSecurityContextObject() {
    ThreadContext tc = container.getEnvironment().getThreadSystem().getThreadContext();

    return (SecurityContextObject)
        tc.getContextObject(this.securityContextObjectId);
  }
}
