package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.tc.logging.Location;

import java.io.Serializable;

/**
 * TransactionalFragment for timeout methods.
 */
public class TimeoutMethodTransactionalFragment implements TransactionalFragment {

  /**
   * The log location is that of RemoveMethodTransactionalFragment, so trace output appears under
   * that class.
   */
  private static final Location LOCATION = Location.getLocation(RemoveMethodTransactionalFragment.class);

  private EntityContainer container;

  /**
   * Constructor.
   */
  protected TimeoutMethodTransactionalFragment(EntityContainer container) {
    this.container = container;
  }

  /**
   * Executes passed method as 'piece' of transaction, returning result.
   * @param ta used transaction association to perform this operation.
   * @param context the fragment context provided.
   * @param methodInvocation invoked method
   * @param args arguments with which the method was invoked
   * @param key non-null
   * @param handler the component interface to associate with the bean, may be null
   */
  @Override
  public Object exec(EntityTransactionAssociation ta, FragmentContext context, MethodInvocation methodInvocation, Object[] args, Serializable key, Object handler) throws Exception {
    EntityContext bean = container.getActiveEntityBean(ta, key);
    context.setBean(bean);
    if (handler != null) {
      bean.associateWith((ComponentInterface)handler);
    }
    // timeout state
    bean.setState(402661375);
    return container.executeInstanceMethod(bean, methodInvocation.getMethod(), args);
  }

  @Override
  public void fail(FragmentContext context) {
  }

  @Override
  public void ok(FragmentContext context) {
    EntityContext bean = context.getBean();
    // On success the active bean goes back to the container; the timeout does not remove it.
    container.releaseActiveEntityBean(bean);
  }
}
