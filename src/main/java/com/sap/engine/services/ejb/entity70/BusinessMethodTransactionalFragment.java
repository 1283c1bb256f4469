/*
 * Runs one business method on an entity bean as a transactional fragment. exec fetches the active
 * bean for the transaction association and primary key, records it in the fragment context, links
 * the caller's component interface when a handler is passed, and invokes the method through the
 * container. ok hands the recorded bean back to the container; fail does nothing.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.tc.logging.Location;

import java.io.Serializable;

public class BusinessMethodTransactionalFragment implements TransactionalFragment {

  private EntityContainer container;

  private static final Location LOCATION = Location.getLocation(BusinessMethodTransactionalFragment.class);

  protected BusinessMethodTransactionalFragment(EntityContainer container) {
    this.container = container;
  }

  public Object exec(EntityTransactionAssociation ta, FragmentContext context, MethodInvocation methodInvocation, Object[] args, Serializable key, Object handler) throws Exception {
    EntityContext bean = container.getActiveEntityBean(ta, key);

    context.setBean(bean);
    if (handler != null) {
      bean.associateWith((ComponentInterface) handler);
    }

    return container.executeInstanceMethod(bean, methodInvocation.getMethod(), args);
  }

  public void fail(FragmentContext context) {
  }

  public void ok(FragmentContext context) {
    container.releaseActiveEntityBean(context.getBean());
  }

}
