/*
 * Assembles the steps that reinitialize a stateless session bean's injection and JNDI environment
 * and its instance lifecycle manager as one named composite action. The two steps are added in the
 * same relative order they have in the stateless startup list.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.CompositeAction;
import com.sap.engine.services.ejb3.model.SessionBean;

public class BeanRefreshActions {

  public static final Action createStatelessRefreshAction(SessionBean bean, boolean redirectable) {
    CompositeAction action = new CompositeAction("Stateless Bean Refresh Action");
    action.addAction(new Actions_InjectionMatrixAndJNDIEnvironmentInitialization(bean));
    action.addAction(new Actions_StatelessInstanceLifecycleManagerInitialization(bean));
    return action;
  }

}
