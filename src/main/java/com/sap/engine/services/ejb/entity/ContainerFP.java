/*
 * Entity-bean container that adds a restricted resource context to the base Container. init builds
 * that context once per container, named from the application and the bean's JNDI name.
 * createContext uses it to bracket the setEntityContext callback on each new bean instance.
 * afterRemove releases a context's lock, detaches it from its transaction's synchronization list
 * and unregisters it.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.rmi.RemoteException;

import javax.ejb.EntityBean;
import javax.transaction.Transaction;

public class ContainerFP extends Container {

  /**
   * Method signature handed to both enterMethod and exitMethod around the setEntityContext
   * callback.
   */
  private static final String SET_ENTITY_CONTEXT = "setEntityContext(javax.ejb.EntityContext)";

  private ResourceContextFactory resourceContextFactory = null;

  /**
   * Stays null until init runs, and createContext dereferences it, so init must come before any
   * context is created.
   */
  private ResourceContext restrictedResourceContext = null;

  public ContainerFP () throws RemoteException {
  }

  public void init (Environment env, String applicationName, DeploymentDescriptor descriptor, ClassLoader loader) throws ContainerInitializationException {
    // super.init must run first because it sets the env, descriptor, applicationName and loader
    // fields read below.
    super.init (env, applicationName, descriptor, loader);
    resourceContextFactory = super.env.getResourceContextFactory();
    String trimmedJndiName = AdminUtils.trimLeadingChars(super.descriptor.getJndiName(), '/');
    // For application "shop" and trimmed JNDI name "Order" this yields "ejbContexts/shop/Order".
    String componentName = "ejbContexts/" + super.applicationName + "/" + trimmedJndiName;
    // The bean class loader is passed only when both the descriptor and the environment enable the
    // context class loader change for local beans; otherwise the two-argument overload is used.
    if (super.descriptor.changeContextClassLoaderForLocalBeans() && super.env.changeContextClassLoaderForLocalBeans()) {
      restrictedResourceContext = resourceContextFactory.createRestrictedContext(super.applicationName, componentName, super.loader);
    } else {
      restrictedResourceContext = resourceContextFactory.createRestrictedContext(super.applicationName, componentName);
    }
  }

  public ResourceContextFactory getResourceContextFactory() {
    return resourceContextFactory;
  }

  public void afterRemove (Context c, Throwable error) throws ContainerException {
    if (c.isActive() || c.isPassive() || c.isRemoved()) {
      c.unlock();
    }
    // A context bound to a global transaction is taken out of that transaction's synchronization
    // list before it is unregistered.
    if (c.inGlobalTransaction()) {
      Transaction t = (Transaction) c.transaction;
      SynchronizationList list = super.env.getSynchronizationList(t);
      list.removeElement(c);
    }
    // Runs last, after unlocking and list removal, and receives the error that led to the removal.
    unregister(c, error);
  }

  protected Context createContext () throws ContainerException {
    EntityBean bean = null;
    try {
      // Reflective no-arg construction; access and instantiation failures are both reported as
      // ejb_0030 with the bean class and bean name.
      bean = (EntityBean) beanClass.newInstance();
    } catch (IllegalAccessException iaex) {
      throw new ContainerException("ejb_0030", new Object[] { beanClass.getName(), super.beanName }, iaex);
    } catch (InstantiationException iex) {
      throw new ContainerException("ejb_0030", new Object[] { beanClass.getName(), super.beanName }, iex);
    }
    Context ctx = new ContextFP(this, bean);
    try {
      // enterMethod or exitMethod may throw ResourceContextException, which the outer catch logs
      // and wraps as ejb_0031, the same code used when setEntityContext itself fails.
      restrictedResourceContext.enterMethod(SET_ENTITY_CONTEXT);
      try {
        bean.setEntityContext(ctx);
      } catch (Exception e) {
        throw new ContainerException("ejb_0031", new Object[] { beanClass.getName(), super.beanName }, e);
      } finally {
        // Placed in finally so the restricted context is exited even when setEntityContext throws.
        restrictedResourceContext.exitMethod(SET_ENTITY_CONTEXT, true);
      }
    } catch (ResourceContextException rce) {
      logInfo(rce);
      throw new ContainerException("ejb_0031", new Object[] { beanClass.getName(), super.beanName }, rce);
    }
    // Status is set only after setEntityContext has succeeded; any failure above throws before the
    // context is returned.
    ctx.status = 5;
    return ctx;
  }

  public ResourceContext getRestrictedResourceContext() {
    return restrictedResourceContext;
  }

}
