/*
 * Builds ordered startup-action lists for each bean kind. Each nested class appends its steps to a
 * caller-supplied list, so the caller owns the list and the steps appear in the order they are
 * added. The session and message-driven lists share one backbone: container and loader setup, then
 * security, resources, invocation chains and the timer service, then factories, injection,
 * interceptor chains and the instance lifecycle manager, with the container state setter after
 * those. The stateless helpers also supply optional application startup and shutdown actions,
 * returning null when the bean declares no such method.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;

import java.util.List;

/**
 * Register of bean startup steps.
 *
 */
public class BeanStartupRegistry {

  /**
   * Collects RuntimeReversableAction steps, while the other lists collect ReversableAction.
   */
  protected static final class PersistentBeanActionsList {

    static final void createActions(List<RuntimeReversableAction> result, PersistentBean bean) {
      // Message-driven beans get no lazy bindings at all, so the list is left unchanged for them.
      if (!bean.isMDB()) {
        // Home, local home and RFC bindings are added only when the bean has that reference;
        // business interface bindings are added for every non-MDB bean.
        if (bean.getHomeReference() != null) {
          result.add(new Actions_LazyHomeJNDIRootBinding(bean));
        }
        if (bean.getLocalHomeReference() != null) {
          result.add(new Actions_LazyLocalHomeJNDIRootBinding(bean));
        }
        result.add(new Actions_LazyBusinessInterfacesJNDIRootBindings(bean));
        if (bean.getRFCReference() != null) {
          result.add(new Actions_LazyRFCContextBinding(bean));
        }
      }
    }


  }

  protected static final class MDBActionsList {

    /**
     * Create MDB bean startup actions.
     * 
     * @param result
     * @param bean
     */
    static final void createActions(List<ReversableAction> result, Bean bean) {
      // Unlike the session lists, this one has no JNDI root binding step and uses message-driven
      // class and factory actions.
      result.add(new Actions_MessageDrivenBeanContainerInitialization(bean));
      result.add(new Actions_ApplicationLoaderInitialization(bean));
      result.add(new Actions_MessageDrivenBeanClassesInitialization(bean));
      result.add(new Actions_SecurityProviderInitialization(bean));
      result.add(new Actions_ResourcesInitialization(bean));
      result.add(new Actions_ComponentInterfaceManagerInitialization(bean));
      result.add(new Actions_InvocationChainsManagerInitialization(bean));
      result.add(new Actions_TimerServiceInitialization(bean));
      result.add(new Actions_MessageDrivenBeanFactoriesInitialization(bean));
      result.add(new Actions_InjectionMatrixAndJNDIEnvironmentInitialization(bean));
      result.add(new Actions_MDBInterceptorChainsInitialization(bean));
      result.add(new Actions_StatelessInstanceLifecycleManagerInitialization(bean));
      result.add(new Actions_ContainerStateSetter(bean));
      // The bean must be a MessageBean or this cast throws ClassCastException. The activation step
      // comes after the state setter: a single-server node gets Actions_MDBActivationLocker and
      // any other node gets Actions_MDBEndpointActivation.
      if (MessageDrivenBeanUtils.isSingleServerNode((MessageBean) bean)) {
        result.add(new Actions_MDBActivationLocker(bean));
      } else {
        result.add(new Actions_MDBEndpointActivation(bean));
      }
    }


  }

  protected static final class SessionStatelessActionsList {

    /**
     * Create session bean startup actions.
     * 
     * @param result
     * @param bean
     * @param redirectable
     */
    static final void createActions(List<ReversableAction> result, SessionBean bean,
        boolean redirectable, BusinessClasses classesCache) {
      // Within this list, the business-class cache is handed only to the container initialization
      // step.
      result.add(new Actions_ContainerInitialization(bean, classesCache));
      result.add(new Actions_ApplicationLoaderInitialization(bean));
      result.add(new Actions_StatelessBeanClassesInitialization(bean));
      result.add(new Actions_SecurityProviderInitialization(bean));
      result.add(new Actions_ResourcesInitialization(bean));
      result.add(new Actions_ComponentInterfaceManagerInitialization(bean));
      result.add(new Actions_InvocationChainsManagerInitialization(bean));
      result.add(new Actions_TimerServiceInitialization(bean));
      // The redirectable flag reaches only the factory step. JNDI roots are bound right after the
      // factories exist and before injection runs.
      result.add(new Actions_StatelessBeanFactoriesInitialization(bean, redirectable));
      result.add(new Actions_StatelessBeanJNDIRootBindings(bean));
      result.add(new Actions_InjectionMatrixAndJNDIEnvironmentInitialization(bean));
      result.add(new Actions_StatelessInterceptorChainsInitialization(bean));
      result.add(new Actions_StatelessInstanceLifecycleManagerInitialization(bean));
      // The state setter closes every session list, after all other parts are initialized.
      result.add(new Actions_ContainerStateSetter(bean));
    }

    /**
     * Get application startup action for Stateless Bean.
     * @param bean
     * @return
     */
    static final Action getAppStartupAction(StatelessBean bean) {
      // An action is returned when the bean has either a startup or a shutdown method, so a bean
      // with only a shutdown method still gets one. Otherwise the result is null, which callers
      // must check.
      if (bean.hasAppStartupMethod() || bean.hasAppShutdownMethod()) {
        return new Actions_AppStartupMethodInvocation(bean);
      } else {
        return null;
      }
    }

    /**
     * 
     * Get application shutdown action for Stateless Bean.
     * 
     * @param bean
     * @return
     */
    static final Action getAppShutdownAction(StatelessBean bean) {
      // Only a shutdown method yields an action; otherwise the result is null.
      if (bean.hasAppShutdownMethod()) {
        return new Actions_AppShutdownMethodInvocation(bean);
      } else {
        return null;
      }
    }

  }
  
  /**
   * Same order as the stateless list, but with stateful interceptor chains and lifecycle manager,
   * generic session factories and component-interface-provider bindings. It still uses the
   * stateless bean-classes step.
   */
  protected static final class SessionStatefulCMActionsList {
    
    /**
     * Create session bean startup actions.
     * @param result
     * @param bean
     * @param redirectable
     */
    static final void createActions(List<ReversableAction> result, Bean bean, boolean redirectable,
                                    BusinessClasses classesCache) {
      result.add(new Actions_ContainerInitialization(bean, classesCache));
      result.add(new Actions_ApplicationLoaderInitialization(bean));
      result.add(new Actions_StatelessBeanClassesInitialization(bean));
      result.add(new Actions_SecurityProviderInitialization(bean));
      result.add(new Actions_ResourcesInitialization(bean));
      result.add(new Actions_ComponentInterfaceManagerInitialization(bean));
      result.add(new Actions_InvocationChainsManagerInitialization(bean));
      result.add(new Actions_TimerServiceInitialization(bean));
      result.add(new Actions_SessionBeanFactoriesInitialization(bean, redirectable));
      result.add(new Actions_ComponentInterfacesProviderJNDIRootBindings(bean));
      result.add(new Actions_InjectionMatrixAndJNDIEnvironmentInitialization(bean));
      result.add(new Actions_StatefulInterceptorChainsInitialization(bean));
      result.add(new Actions_StatefulInstanceLifecycleManagerInitialization(bean));
      result.add(new Actions_ContainerStateSetter(bean));
    }


  }
  
  /**
   * Identical to SessionStatefulCMActionsList except for the factory step, which is
   * Actions_StatefulBMBeanFactoriesInitialization here.
   */
  protected static final class SessionStatefulBMActionsList {

    /**
     * Create session bean startup actions.
     * @param result
     * @param bean
     * @param redirectable
     */
    static final void createActions(List<ReversableAction> result, Bean bean, boolean redirectable,
                                    BusinessClasses classesCache) {
      result.add(new Actions_ContainerInitialization(bean, classesCache));
      result.add(new Actions_ApplicationLoaderInitialization(bean));
      result.add(new Actions_StatelessBeanClassesInitialization(bean));
      result.add(new Actions_SecurityProviderInitialization(bean));
      result.add(new Actions_ResourcesInitialization(bean));
      result.add(new Actions_ComponentInterfaceManagerInitialization(bean));
      result.add(new Actions_InvocationChainsManagerInitialization(bean));
      result.add(new Actions_TimerServiceInitialization(bean));
      result.add(new Actions_StatefulBMBeanFactoriesInitialization(bean, redirectable));
      result.add(new Actions_ComponentInterfacesProviderJNDIRootBindings(bean));
      result.add(new Actions_InjectionMatrixAndJNDIEnvironmentInitialization(bean));
      result.add(new Actions_StatefulInterceptorChainsInitialization(bean));
      result.add(new Actions_StatefulInstanceLifecycleManagerInitialization(bean));
      result.add(new Actions_ContainerStateSetter(bean));
    }
    
  }

}
