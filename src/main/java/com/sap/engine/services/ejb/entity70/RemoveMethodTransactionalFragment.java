package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.tc.logging.Location;

import java.io.Serializable;

/**
 * TransactionalFragment for remove() methods.
 */
public class RemoveMethodTransactionalFragment implements TransactionalFragment {

  private static final Location LOCATION = Location.getLocation(RemoveMethodTransactionalFragment.class);

  private EntityContainer container;

  /**
   * Constructor.
   */
  protected RemoveMethodTransactionalFragment(EntityContainer container) {
    this.container = container;
  }

  /**
   * Executes passed method as 'piece' of transaction, returning result. Important: The bean instance that is to be removed shall
   * not be stored back in the transactional context since after the transaction is completed it will be meaningless to do so.
   * @param ta used transaction association to perform this operation.
   * @param context the fragment context provided.
   * @param methodInvocation invoked method
   * @param args arguments with which the method was invoked
   * @param key non-null
   * @param handler the component interface to associate with the bean, may be null
   */
  @Override
  public Object exec(EntityTransactionAssociation ta, FragmentContext context, MethodInvocation methodInvocation, Object[] args, Serializable key, Object handler) throws Exception {
    // The bean is the active instance for this key within the given association.
    EntityContext bean = container.getActiveEntityBean(ta, key);
    context.setBean(bean);
    if (handler != null) {
      bean.associateWith((ComponentInterface)handler);
    }
    container.getMonitoringInfo().updateRemovals();
    Object result = container.executeInstanceMethod(bean, methodInvocation.getMethod(), args);
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "exec", "ejbRemove {0}", new Object[] {new Integer(System.identityHashCode(bean))});
    }
    // Unlinked from the association after ejbRemove so completion will not flush, passivate or
    // pool a removed bean.
    ta.removeElement(bean.getTransactionalItem());
    return result;
  }

  @Override
  public void fail(FragmentContext context) {
  }

  @Override
  public void ok(FragmentContext context) {
    EntityContext bean = context.getBean();
    // Cleanup happens only on ok(): component interfaces, timers and the active entry are kept if
    // the fragment failed.
    bean.getCIs().destroy();
    container.removeTimers(bean.getBeanIdentity());
    container.removeActiveEntityBean(bean);
  }
}
