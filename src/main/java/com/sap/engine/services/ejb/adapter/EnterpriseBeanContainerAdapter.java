/*
 * Lets a legacy entity 2.x container run inside the EJB 3.0 runtime by extending
 * DefaultEnterpriseBeanContainer. Several accessors simply return what the superclass returns. The
 * 3.0-only managers and the per-instance object and business interface lookups throw
 * IllegalStateException, so any runtime path that reaches them fails for entity beans. Home
 * lookups are served by a wrapped EntityContainer. That container and the entity descriptor are
 * injected through setters, and EntityTimerServicesManager later reads both to deliver timer
 * callbacks.
 */
package com.sap.engine.services.ejb.adapter;

import com.sap.engine.lib.injection.InjectionMatrix;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.entity70.EntityContainer;
import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageTrackerFactory;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterfaceManager;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.InstanceLifecycleManager;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultInvocationChainsManager;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.transaction.TransactionManager;

public class EnterpriseBeanContainerAdapter extends DefaultEnterpriseBeanContainer {

  /**
   * The wrapped entity container. It stays null until setContainer is called, so getEJBHome and
   * getEJBLocalHome depend on that call having been made first.
   */
  private EntityContainer container;

  /**
   * Descriptor of the entity bean. EntityTimerServicesManager reads it through getEntityBeanDescr
   * to look up the transaction attribute of ejbTimeout.
   */
  private EntityDescriptor entityBeanDescr;

  protected Class getApplicationClass(String className) {
    return super.getApplicationClass(className);
  }

  public InstanceIdentity getContainerInstanceIdentity() {
    return super.getContainerInstanceIdentity();
  }

  protected InjectionMatrix getInjectionMatrix() {
    return super.getInjectionMatrix();
  }
  
  protected ResourceUsageTrackerFactory getResourceUsageTrackerFactory() {
    return super.getResourceUsageTrackerFactory();
  }
  
  public TransactionManager getTransactionManager() {
    return super.getTransactionManager();
  }

  @Override
  public boolean isActive() {
    return super.isActive();
  }

  /**
   * The invocation chain, component interface and instance lifecycle managers belong to the 3.0
   * runtime. Both the getter and the setter of each throw, so even setting one during container
   * setup fails with IllegalStateException.
   */
  public DefaultInvocationChainsManager getInvocationChainsManager() {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime invocation chains");
  }

  protected void setInvocationChainsManager(InvocationChainsManager invocationChainsManager) {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime invocation chains");
  }

  public ComponentInterfaceManager getComponentInterfaceManager() {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime component interface factories");
  }

  protected void setComponentInterfaceManager(ComponentInterfaceManager componentInterfaceManager) {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime component interface factories");
  }

  public InstanceLifecycleManager getInstanceLifecycleManager() {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime instance lifecycle manager");
  }

  protected void setInstanceLifecycleManager(InstanceLifecycleManager instanceLifecycleManager) {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime instance lifecycle manager");
  }

  /**
   * Both homes are taken from the wrapped entity container rather than from the 3.0 runtime. A
   * NullPointerException results if setContainer has not been called yet.
   */
  public EJBHome getEJBHome() {
    return container.getEJBHome();
  }

  public EJBLocalHome getEJBLocalHome() {
    return container.getEJBLocalHome();
  }

  /**
   * Per-instance local, remote and business objects are not produced by this container; of the
   * object lookups shown here, only the two home lookups return a value.
   */
  protected EJBLocalObject getEJBLocalObject(InstanceIdentity id) {
    throw new IllegalStateException("Entity 2.x beans are not ported to the EJB 3.0 Runtime.");
  }

  protected EJBObject getEJBObject(InstanceIdentity id) {
    throw new IllegalStateException("Entity 2.x beans are not ported to the EJB 3.0 Runtime.");
  }

  protected Object getBusinessObject(Class intf, InstanceIdentity id) {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime business interfaces");
  }

  public Object getBusinessInterface(String intf, AccessType access) {
    throw new IllegalStateException("Entity 2.x beans does not support EJB 3.0 Runtime business interfaces");
  }

  protected EntityContainer getContainer() {
    return container;
  }

  protected void setContainer(EntityContainer container) {
    this.container = container;
  }

  protected EntityDescriptor getEntityBeanDescr() {
    return entityBeanDescr;
  }

  protected void setEntityBeanDescr(EntityDescriptor entityBeanDescr) {
    this.entityBeanDescr = entityBeanDescr;
  }

  /**
   * Exposes the superclass's resource context name under the bean context name used by this
   * adapter.
   */
  protected String getBeanContextName() {
    return super.getResourceContextName();
  }

}
