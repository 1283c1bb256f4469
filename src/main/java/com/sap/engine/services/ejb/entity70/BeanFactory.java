/*
 * Builds, pools, recycles and tears down entity bean instances for one EntityContainer, acting as
 * the container pool's PoolUser. createObject constructs the bean class by reflection, wraps it in
 * an EntityContext with a restricted and a full resource context, runs setEntityContext and leaves
 * it POOLED. getPooledBean pops such a context and marks it PASSIVE, and releasePooledBean clears
 * it and pushes it back. discardObject and destroyObject end a context's life; only destroyObject
 * calls unsetEntityContext and ejb_destroy on its component interfaces.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.ejb.adapter.EnterpriseBeanContextAdapter;
import com.sap.engine.services.ejb.base.BeanActivationException;
import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb.util.pool.PoolException;
import com.sap.engine.services.ejb.util.pool.PoolUser;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.ejb.EntityBean;

public class BeanFactory implements PoolUser {

  private Constructor beanCtr;
  private EntityContainer container;

  private static final Location LOCATION = Location.getLocation(BeanFactory.class);

  BeanFactory(EntityContainer container) {
    this.container = container;
    try {
      // The public no-argument constructor is looked up once; if the bean class has none, building
      // the factory fails with EntityAssertionException.
      beanCtr = container.getBeanImplClass().getConstructor(null);
    } catch (NoSuchMethodException nsme) {
      SimpleLogger.traceThrowable(500, LOCATION, nsme, "ASJ.ejb.000017", "<init>");
      throw new EntityAssertionException(nsme.getMessage());
    }
  }

  public Object createObject() throws Throwable {
    EntityBean instance = null;
    ResourceContext noResources = container.getRestrictedResourceContext();
    try {
      // The bean constructor runs inside the restricted resource context; the finally block tells
      // exitMethod whether an instance was made.
      noResources.enterMethod(beanCtr.getName(), 496);
      instance = (EntityBean) beanCtr.newInstance(null);
    } catch (InvocationTargetException ite) {
       // Rethrows the constructor's own exception instead of the reflection wrapper.
       throw ite.getCause();
    } finally {
      noResources.exitMethod(beanCtr.getName(), instance != null);
    }

    // Resource context name; for example app A, jar j.jar and bean E give ejbContexts/A/j.jar/E.
    String rcName = "ejbContexts" + '/' + container.getContainerIdentity().getAppName() + '/' + container.getEntityDescriptor().getJarName() + '/' + container.getEntityDescriptor().getEjbName();
    EntityContext bean = new EntityContext(container, instance);
    bean.setRestrictedResourceContext(noResources);
    ResourceContext rc = container.getResourceContextFactory().createContext(container.getAppName(), rcName, true, container.getEntityDescriptor().getIsolationLevel(), new EnterpriseBeanContextAdapter(container, bean));
    bean.setResourceContext(rc);

    // SETTING_CONTEXT (6) has no method bits, so during setEntityContext the bean gets only the
    // restricted resources, and getEJBObject or getPrimaryKey throw IllegalStateException.
    bean.setState(EntityContext.SETTING_CONTEXT);

    container.executeInstanceMethod(bean, BeanMethods.METHOD_ENTITY_BEAN_setEntityContext, new Object[] {bean.getBeanContext()});
    // Reached only if setEntityContext returned normally; otherwise the context is left in
    // SETTING_CONTEXT.
    bean.setState(EntityContext.POOLED);

    if (LOCATION.beDebug()) {
      LOCATION.logT(100, "createObject", "setEntityContext {0}", new Object[] { new Integer(System.identityHashCode(bean)) });
    }

    return bean;
  }

  public void discardObject(Object obj) {
    EntityContext bean = (EntityContext) obj;
    try {
      // A context still in SETTING_CONTEXT is neither marked DISCARDED nor counted by the pool's
      // fail(). Any throwable is traced, and destroy(false) always runs, forgetting component
      // interfaces without destroying them.
      if (bean.getState() != EntityContext.SETTING_CONTEXT) {
        bean.setState(EntityContext.DISCARDED);
        container.getContainerPool().fail();
      }
    } catch (Throwable se) {
      SimpleLogger.traceThrowable(500, LOCATION, se, "ASJ.ejb.000018", "discardObject");
    } finally {
      bean.destroy(false);
    }
  }

  public void destroyObject(Object obj) {
    EntityContext bean = (EntityContext) obj;
    try {
      // UNSETTING_CONTEXT is the pooled flag plus the low bits 6, so resources stay restricted
      // during unsetEntityContext.
      bean.setState(EntityContext.UNSETTING_CONTEXT);
      container.executeInstanceMethod(bean, BeanMethods.METHOD_ENTITY_BEAN_unsetEntityContext, null);
      if (LOCATION.beDebug()) {
        LOCATION.logT(100, "destroyObject", "unsetEntityContext {0}", new Object[] { new Integer(System.identityHashCode(bean)) });
      }
      // DOES_NOT_EXIST makes a later releasePooledBean drop the context instead of pushing it
      // back; destroy(true) then calls ejb_destroy on each associated component interface.
      bean.setState(EntityContext.DOES_NOT_EXIST);
      container.getContainerPool().fail();
    } catch (Throwable se) {
      SimpleLogger.traceThrowable(500, LOCATION, se, "ASJ.ejb.000019", "destroyObject");
    } finally {
      bean.destroy(true);
    }
  }

  public EntityContext getPooledBean() throws BeanActivationException {
    try {
      EntityContext bean = (EntityContext) container.getContainerPool().pop();
      // PASSIVE carries no method bits; the caller sets the next state, as the create fragment
      // does with CREATING_BEAN.
      bean.setState(EntityContext.PASSIVE);
      return bean;
    } catch (com.sap.engine.services.ejb.util.pool.StackException pe) {
      SimpleLogger.traceThrowable(500, LOCATION, pe, "ASJ.ejb.000020", "getPooledBean");
      throw new BeanActivationException(pe.getCause());
    }
  }

  public void releasePooledBean(EntityContext bean) {
    try {
      if (LOCATION.beDebug()) {
        LOCATION.logT(100, "releasePooledBean", " bean : {0}", new Object[] {bean});
      }
      if (bean.getState() != EntityContext.DOES_NOT_EXIST) {
        // An active context is only traced as an assertion; it is still cleared and pooled.
        if (bean.isActive()) {
          SimpleLogger.traceThrowable(500, LOCATION, new EntityAssertionException(" bean is still active : " + bean), "ASJ.ejb.000021", "releasePooledBean");
        }
        bean.setState(EntityContext.POOLED);
        // Clearing drops key, transaction association and component interfaces, so the next user
        // starts unbound.
        bean.clear();
        container.getContainerPool().push(bean);
      } else {
        if (LOCATION.beDebug()) {
          LOCATION.logT(100, "releasePooledBean", " releasing bean in state DOES_NOT_EXIST : {0}", new Object[] {bean});
        }
      }
    } catch (com.sap.engine.services.ejb.util.pool.StackException pe) {
      SimpleLogger.traceThrowable(500, LOCATION, pe, "ASJ.ejb.000022", "releasePooledBean");
    }
  }
}
