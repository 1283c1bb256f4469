/*
 * Contract of the runtime behind one bean container. It creates bean instances through component
 * interface factories registered per interface class, runs component interface methods and
 * destroys instances by identity. It also keeps MethodInvocations sets addressed by int index and
 * delivers timer timeouts. It exposes the container's descriptor, class loader, transaction
 * manager, security provider, timer service and identity.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.services.ejb.ContainerBoot;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;

import javax.transaction.TransactionManager;

public interface BeanRuntime extends ContainerBoot {

  ComponentInterface createBeanInstance(MethodInvocation methodInvocation, Object[] args, ComponentInterfaceFactory factory);
  
  void destroyComponentInterfaces(BeanIdentity bid) throws Exception;
  
  Object executeCIMethod(MethodInvocation methodInvocation, Object[] args, ComponentInterface bean) throws BeanActivationException, Throwable;
  
  ComponentInterfaceFactory getComponentInterfaceFactory(Class intf);
  
  ComponentInterfaceFactory registerComponentInterfaceFactory(Class intf, ComponentInterfaceFactory factory);
  
  TransactionManager getTransactionManager();

  MethodInvocations getMethodInvocations(int index);

  int registerMethodInvocations(MethodInvocations methodInvocations);
  
  void timeout(TimerIdentity ti) throws Throwable;
  
  DeploymentDescriptor getDescriptor();

  void assertActive();

  ClassLoader getClassLoader();

  ContainerJ2EESecurityProvider getContainerJ2EESecurityProvider();

  /**
   * BeanRuntimesRegistry stores and removes runtimes under this identity, so it has to stay the
   * same while the runtime is registered.
   */
  ContainerIdentity getContainerIdentity();

  MethodInvocations createIntfMethodInvocations(Class intf, boolean b, String string);

  public TimerService getTimerService();

}
