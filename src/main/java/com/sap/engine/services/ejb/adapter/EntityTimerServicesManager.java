/*
 * Delivers EJB timer timeouts for entity beans to the legacy entity container. It looks up the
 * ejbTimeout transaction attribute and passes it along with the timer and the instance's legacy
 * identity.
 */
package com.sap.engine.services.ejb.adapter;

import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb.util.TxAttributesUtils;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.runtime.TimerIdentity;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultTimer;
import com.sap.engine.services.ejb3.runtime.impl.DefaultTimerServicesManager;

public class EntityTimerServicesManager extends DefaultTimerServicesManager {

  protected EntityTimerServicesManager(DefaultEnterpriseBeanContainer container) throws ActionException {
    super(container);
  }

  public void timeout(TimerIdentity ti) throws Throwable {
    // The container given to the constructor has to be an EnterpriseBeanContainerAdapter; any
    // other container makes this cast fail.
    EnterpriseBeanContainerAdapter adapter = (EnterpriseBeanContainerAdapter) getContainer();
    // The transaction attribute of ejbTimeout is read from the entity descriptor, which must
    // already have been set on the adapter.
    int tx = TxAttributesUtils.getTxAttribute(BeanMethods.METHOD_BEAN_ejbTimeout, adapter.getEntityBeanDescr(), null);
    // The timer's instance identity is cast to EntityInstanceIdentityAdapter, the type built by
    // EnterpriseBeanContextAdapter; its legacy BeanIdentity tells the entity container which
    // instance receives the timeout.
    adapter.getContainer().timeout(new DefaultTimer(ti), tx, ((EntityInstanceIdentityAdapter)ti.getInstanceIdentity()).getInstanceIdentity());
  }

}
