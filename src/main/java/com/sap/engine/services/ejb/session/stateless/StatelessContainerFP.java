/*
 * Extends the stateless container with a restricted ResourceContext per bean and makes contexts of
 * type StatelessSessionContextFP. init adds to the parent's setup by building a component name of
 * the form ejbContexts/<application>/<trimmed JNDI name>, then creating the restricted context for
 * it. destroy releases that context after the parent's teardown.
 */
package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.SessionContainer;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.rmi.RemoteException;

import javax.ejb.SessionBean;

/**
 * Implementation of stateless session container.
 */
public class StatelessContainerFP extends StatelessContainer {

  /**
   * Null until init finishes, so getRestrictedResourceContext returns null before then.
   */
  private ResourceContext restrictedResourceContext = null;

  public StatelessContainerFP() throws RemoteException {
    super();
  }

  public void init(Environment e, String appName, DeploymentDescriptor descr, ClassLoader loader) throws ContainerInitializationException {
    super.init(e, appName, descr, loader);

    String trimmedJndiName = AdminUtils.trimLeadingChars(descriptor.getJndiName(), '/');
    String componentName = new StringBuffer().append("ejbContexts/")
                                              .append(applicationName)
                                              .append("/")
                                              .append(trimmedJndiName)
                                              .toString();
    // The container's class loader is passed only when both the descriptor and the environment
    // allow changing the context class loader for local beans.
    if (descr.changeContextClassLoaderForLocalBeans() && e.changeContextClassLoaderForLocalBeans()) {
      restrictedResourceContext = env.getResourceContextFactory().createRestrictedContext(appName, componentName, this.getClassLoader());
    } else {
      restrictedResourceContext = env.getResourceContextFactory().createRestrictedContext(appName, componentName);
    }
  }

  /**
   * Get the restrictedResourceContext
   */
  public ResourceContext getRestrictedResourceContext() {
    return restrictedResourceContext;
  }

  /**
   * Same steps as the parent's createContext but builds a StatelessSessionContextFP, so changes to
   * one copy must be mirrored in the other.
   */
  public StatelessSessionContext createContext() {
    SessionBean inst = null;
    try {
      inst = createBean();
    } catch (NoSuchSessionException nse) {
      BaseEJBException toThrow = new BaseEJBException("ejb_1046", nse);
      toThrow.log();
      throw toThrow;
    }
    StatelessSessionContextFP ctx = new StatelessSessionContextFP(this, inst);
    if (ejbHome != null) { //remote client
      ((StatelessEJBHomeImpl) ejbHome).initSessionBean(inst, ctx);
    } else {
      ((StatelessEJBLocalHomeImpl) ejbLocalHome).initSessionBean(inst, ctx);
    }
    return ctx;
  }

  /**
   * The parent teardown, which also destroys the pool, runs before the resource context is
   * released.
   */
  public void destroy() {
    super.destroy();
    restrictedResourceContext.destroy();
  }



}
