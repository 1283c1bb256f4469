/*
 * Creates an entity as a transactional fragment. It takes a pooled context, runs the create method
 * to obtain the primary key, and binds the context to the transaction and key. It then registers
 * the context in that transaction's active table, runs the post-create method and returns a new
 * component interface built by the handler factory. ok returns the context to the container; fail
 * does nothing.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.HashMap;

public class CreateMethodTransactionalFragment implements TransactionalFragment {

  private EntityContainer container;

  private static final Location LOCATION = Location.getLocation(CreateMethodTransactionalFragment.class);

  protected CreateMethodTransactionalFragment(EntityContainer container) {
    this.container = container;
  }

  public Object exec(EntityTransactionAssociation ta, FragmentContext context, MethodInvocation methodInvocation, Object[] args, Serializable key1, Object handler) throws Exception {
    CreateMethodInvocation mi = (CreateMethodInvocation) methodInvocation;

    EntityContext bean = container.getBeanFactory().getPooledBean();
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "exec", "from_pool {0}", new Object[] { new Integer(System.identityHashCode(bean)) });
    }

    context.setBean(bean);

    // CREATING_BEAN allows full resources but lacks the getEJBObject, getEJBLocalObject and
    // getPrimaryKey bits, since no key exists yet.
    bean.setState(EntityContext.CREATING_BEAN);

    container.getMonitoringInfo().updateCreations();

    Serializable key = (Serializable) container.executeInstanceMethod(bean, mi.getCreateMethod(), args);

    // Key and association must be set before the map insert, because the item's hash and equality
    // come from them.
    bean.associateWith(ta, key);

    // READY sets every method bit, so the post-create method may call getPrimaryKey and
    // getEJBObject.
    bean.setState(EntityContext.READY);
    HashMap map = container.getActiveTable(ta.getObject());
    map.put(key, bean.getItem());
    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "exec", "put_active {0}", new Object[] { new Integer(System.identityHashCode(bean)) });
    }

    container.executeInstanceMethod(bean, mi.getPostCreateMethod(), args);

    BeanIdentity beanIdentity = new BeanIdentity(container.getContainerIdentity(), container.getIdentityType(), key);
    return ((ComponentInterfaceFactory) handler).newInstance(beanIdentity, null);
  }

  public void fail(FragmentContext context) {
  }

  public void ok(FragmentContext context) {
    container.releaseActiveEntityBean(context.getBean());
  }

}
