/*
 * Presents a legacy BaseContainer and BaseContext pair as an EnterpriseBeanContext. Only the
 * instance identity and the timer permission checks are answered; the bean, interceptor and
 * EJBContext accessors throw UnsupportedOperationException, and setting the invocation context
 * does nothing.
 */
package com.sap.engine.services.ejb.adapter;

import com.sap.engine.services.ejb.baseimpl.BaseContainer;
import com.sap.engine.services.ejb.baseimpl.BaseContext;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import java.util.Collection;

import javax.ejb.EJBContext;

public class EnterpriseBeanContextAdapter implements EnterpriseBeanContext {

  private final BaseContainer container;
  private final BaseContext context;

  public EnterpriseBeanContextAdapter(BaseContainer container, BaseContext context) {
    this.container = container;
    this.context = context;
  }

  public Object getBeanInstance() {
    throw new UnsupportedOperationException("getBeanInstance() is not supported for EnterpriseBeanContextAdapter");
  }
  public Object getInterceptorInstance(String clazz) {
    throw new UnsupportedOperationException("getInterceptorInstance(String) is not supported for EnterpriseBeanContextAdapter");
  }
  public Collection getInterceptorInstances() {
    throw new UnsupportedOperationException("getInterceptorInstances() is not supported for EnterpriseBeanContextAdapter");
  }
  public EJBContext getEJBContext() {
    throw new UnsupportedOperationException("getEJBContext() is not supported for EnterpriseBeanContextAdapter");
  }
  public InstanceIdentity getInstanceIdentity() {
    // Builds a new identity on every call from the context's legacy bean identity and the
    // container's model bean identity. Because EntityInstanceIdentityAdapter defines equals and
    // hashCode over both parts, identities from separate calls for the same instance compare
    // equal.
    return new EntityInstanceIdentityAdapter(context.getBeanIdentity(), container.getAdapter().getBean().getBeanIdentity());
  }
  public boolean timerMethodAllowed() {
    return context.timerMethodAllowed();
  }
  public boolean timerServiceMethodAllowed() {
    // Timer service methods are allowed only when the context permits them and the container's
    // timer services manager also reports the timer service as allowed; either check returning
    // false yields false.
    return context.timerServiceMethodAllowed() && container.getAdapter().getTimerServicesManager().isTimerServiceAllowed();
  }
  /**
   * No state is kept, so the invocation context passed in is dropped.
   */
  public void setCurrentInvocationContext(EJBInvocationContext invocationContext) {}
}
