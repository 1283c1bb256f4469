/*
 * Runs an entity bean finder method as one transactional fragment. exec takes a pooled bean, binds
 * it to the transaction association, records it in the FragmentContext, and calls the finder on
 * it. It then wraps the returned key or keys in component interfaces. The FindMethodInvocation's
 * result type picks the wrapping: a collection or enumeration becomes a local or remote
 * facade-backed collection or enumeration, and a single key becomes one EJB local or remote
 * object. ok later reads the bean back from the same FragmentContext and returns it to the
 * container, so exec must have stored it first.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacade;
import com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceCollectionFacadeImpl;
import com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceEnumerationFacade;
import com.sap.engine.services.ejb.entity70.util.EJBComponentInterfaceEnumerationFacadeImpl;
import com.sap.engine.services.ejb.entity70.util.EJBLocalCollection;
import com.sap.engine.services.ejb.entity70.util.EJBLocalEnumeration;
import com.sap.engine.services.ejb.entity70.util.EJBRemoteCollection;
import com.sap.engine.services.ejb.entity70.util.EJBRemoteEnumeration;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * TransactionalFragment for finder methods.
 */
public class FinderMethodTransactionalFragment implements TransactionalFragment {
  private static final Location LOCATION = Location.getLocation(FinderMethodTransactionalFragment.class);
  /**
   * Supplies the bean pool, class loader, descriptor, component interface factories and identity
   * used to build the finder's result.
   */
  private EntityContainer container;

  /**
   * Constructor.
   */
  protected FinderMethodTransactionalFragment(EntityContainer container) {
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
    FindMethodInvocation mi = ((FindMethodInvocation)methodInvocation);
    // A finder acts on no particular entity, so any pooled instance can serve. It is kept in the
    // fragment context so that ok can release it afterwards.
    EntityContext bean = container.getBeanFactory().getPooledBean();

    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "exec", "from_pool {0}", new Object[] {new Integer(System.identityHashCode(bean))});
    }
    context.setBean(bean);
    bean.setTransactionAssociation(ta);
    // finder state
    bean.setState(536875407);
    // Holds what the bean's finder returns: a Collection or Enumeration of keys, or one key, as
    // mi.getResultType() reflects.
    Object pkResult = container.executeInstanceMethod(bean, mi.getMethod(), args);
    // The descriptor names the local or remote component interface, and the container's class
    // loader loads it. The collection and enumeration wrappers below receive this class.
    Class ciClass = mi.isLocal() ? container.getClassLoader().loadClass(container.getDescriptor().getLocalInterface()) : container.getClassLoader().loadClass(container.getDescriptor().getRemoteInterface());

    // For example, a local finder declared to return a Collection has result type
    // RT_COLLECTION_LOCAL (1), so its keys are wrapped in an EJBLocalCollection built on the
    // EJBLocalObject factory.
    switch (mi.getResultType()) {
      case FindMethodInvocation.RT_COLLECTION_LOCAL: {
        // A multi-valued finder must not return null; an empty Collection passes through and
        // becomes an empty wrapper.
        if (pkResult == null) {
          throw new NullPointerException("Bean's finder method '" + mi.getMethod().getName() + "' returned 'null' which is not legal.");
        } else {
          // The final flag is false in both local cases and true in both remote cases.
          EJBComponentInterfaceCollectionFacade facade = new EJBComponentInterfaceCollectionFacadeImpl((Collection)pkResult, container.getComponentInterfaceFactory(EJBLocalObject.class), container.getContainerIdentity(), container.getIdentityType(), false);
          return new EJBLocalCollection(facade, ciClass);
        }
      }
      case FindMethodInvocation.RT_ENUMERATION_LOCAL: {
        if (pkResult == null) {
          throw new NullPointerException("Bean's finder method '" + mi.getMethod().getName() + "' returned 'null' which is not legal.");
        } else {
          EJBComponentInterfaceEnumerationFacade facade = new EJBComponentInterfaceEnumerationFacadeImpl((Enumeration)pkResult, container.getComponentInterfaceFactory(EJBLocalObject.class), container.getContainerIdentity(), container.getIdentityType(), false);
          return new EJBLocalEnumeration(facade, ciClass);
        }
      }
      case FindMethodInvocation.RT_SINGLE_LOCAL:
        // In the single-valued cases a null key is allowed and yields a null result rather than an
        // exception.
        return pkResult == null ? null : container.getEJBLocalObject((Serializable)pkResult);
      case FindMethodInvocation.RT_COLLECTION_REMOTE: {
        if (pkResult == null) {
          throw new NullPointerException("Bean's finder method '" + mi.getMethod().getName() + "' returned 'null' which is not legal.");
        } else {
          EJBComponentInterfaceCollectionFacade facade = new EJBComponentInterfaceCollectionFacadeImpl((Collection)pkResult, container.getComponentInterfaceFactory(EJBObject.class), container.getContainerIdentity(), container.getIdentityType(), true);
          return new EJBRemoteCollection(facade, ciClass);
        }
      }
      case FindMethodInvocation.RT_ENUMERATION_REMOTE: {
        if (pkResult == null) {
          throw new NullPointerException("Bean's finder method '" + mi.getMethod().getName() + "' returned 'null' which is not legal.");
        } else {
          EJBComponentInterfaceEnumerationFacade facade = new EJBComponentInterfaceEnumerationFacadeImpl((Enumeration)pkResult, container.getComponentInterfaceFactory(EJBObject.class), container.getContainerIdentity(), container.getIdentityType(), true);
          return new EJBRemoteEnumeration(facade, ciClass);
        }
      }
      case FindMethodInvocation.RT_SINGLE_REMOTE:
        return pkResult == null ? null : container.getEJBObject((Serializable)pkResult);
      default:
        // Reached only for a result type outside 1 to 6, which FindMethodInvocation.init never
        // assigns.
        throw new EntityAssertionException("" + mi.getResultType());
    }
  }

  @Override
  public void fail(FragmentContext context) {
    //nothing to be done
  }

  /**
   * Releases the pooled bean used for the finder call.
   */
  @Override
  public void ok(FragmentContext context) {
    // Returns the pooled bean that exec stored in the context to the container; fail does not do
    // this.
    container.releasePassiveEntityBean(context.getBean());
  }
}
