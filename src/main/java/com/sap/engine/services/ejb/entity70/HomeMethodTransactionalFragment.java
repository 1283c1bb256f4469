package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.tc.logging.Location;

import java.io.Serializable;

/**
 * TransactionalFragment for ejbHome-types methods.
 */
public class HomeMethodTransactionalFragment implements TransactionalFragment {
  private static final Location LOCATION = Location.getLocation(HomeMethodTransactionalFragment.class);
  private EntityContainer container;

  /**
   * Constructor.
   */
  protected HomeMethodTransactionalFragment(EntityContainer container) {
    this.container = container;
  }

  /**
   * Executes passed method as 'piece' of transaction, returning result.
   * @param ta used transaction association to perform this operation.
   * @param context the fragment context provided.
   * @param methodInvocation invoked method
   * @param args arguments with which the method was invoked
   * @param key not used
   * @param handler not used
   */
  @Override
  public Object exec(EntityTransactionAssociation ta, FragmentContext context, MethodInvocation methodInvocation, Object[] args, Serializable key, Object handler) throws Exception {
    // Home methods run on an anonymous pooled instance with no primary key.
    EntityContext bean = container.getBeanFactory().getPooledBean();

    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "exec", "from_pool {0}", new Object[] {new Integer(System.identityHashCode(bean))});
    }
    context.setBean(bean);
    bean.setTransactionAssociation(ta);
    // home method state
    bean.setState(536875423);
    return container.executeInstanceMethod(bean, methodInvocation.getMethod(), args);
  }

  @Override
  public void fail(FragmentContext context) {
    //nothing to be done
  }

  @Override
  public void ok(FragmentContext context) {
    // Releases the pooled instance taken in exec(); fail() does nothing with it.
    container.releasePassiveEntityBean(context.getBean());
  }

}
