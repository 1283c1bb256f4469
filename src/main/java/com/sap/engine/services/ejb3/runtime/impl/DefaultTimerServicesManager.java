/*
 * Decides once per bean container whether the bean may use the EJB timer service, and which
 * timeout method and transaction attribute apply. The constructor rules out stateful beans first.
 * It then prefers a timeout method declared in the bean model and falls back to ejbTimeout(Timer)
 * when the bean class implements TimedObject. If timers are allowed, it creates a timer subdomain
 * named after the application, and destroy removes it again. On expiry, timeout runs the
 * container's local timer-services invocation chain with a new DefaultTimer.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.TransactionAttributesDeterminer;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChains;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.runtime.TimerIdentity;
import com.sap.engine.services.ejb3.runtime.TimerServicesManager;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.timer.TimerService;
import com.sap.engine.services.ejb3.timer.TimerServiceException;

import java.util.ArrayList;

import javax.ejb.TimedObject;
import javax.ejb.Timer;

public class DefaultTimerServicesManager implements TimerServicesManager {
    
    /**
     * Retry count used only when the timeout runs under Required or RequiresNew; see
     * getTimeoutRetries.
     */
    private static final int DEFAULT_TIMEOUT_RETRIES = 1;

    private static final String EJB_TIMEOUT_METHOD = "ejbTimeout";
    
    /**
     * Its name is the single parameter type in the ejbTimeout signature used to look up the
     * transaction attribute.
     */
    static final Class TIMER_CLASS = Timer.class;
    
    private DefaultEnterpriseBeanContainer container;

    private boolean timerServiceAllowed;

    private String timeoutMethodName;

    private TransactionAttribute timeoutTxAttribute;
    
    protected DefaultTimerServicesManager(DefaultEnterpriseBeanContainer container) throws ActionException {
        this.container = container;
        Bean bean = container.getBean();
        // Returns early, so timeoutMethodName and timeoutTxAttribute stay null for stateful beans.
        if (bean.getBeanType().equals(BeanType.stateful)) {
            // stateful session beans cannot participate in the EJB timer service
            timerServiceAllowed = false;
            return;
        }
        // timeout method declared by the bean
        if (bean.hasTimeoutMethod()) {
            Method timeoutMethod;
            try {
                timeoutMethod = bean.getTimeoutMethod();
                timeoutMethodName = timeoutMethod.getMethodName();
                // Resolved once here and reused by getTimeoutRetries and by callers of
                // getTimeoutTxAttribute.
                timeoutTxAttribute = TransactionAttributesDeterminer.getTxAttribute(InterfaceType.None, timeoutMethodName, timeoutMethod.getMethodParams(), bean);
                timerServiceAllowed = true;
            } catch (MissingOptionalDataException e) {
                // The model reported a timeout method but could not supply it; this is raised as
                // IllegalStateException, not ActionException.
                throw new IllegalStateException("Inconsistent EJB 3.0 module usage.");
            }        
        } else {
            // ejbTimeout method for a bean which implements javax.ejb.TimedObject interface
            Class beanClass = container.getApplicationClass(bean.getBeanClass());
            boolean isTimedObject = TimedObject.class.isAssignableFrom(beanClass);
            if (isTimedObject == true) {
                timeoutMethodName = EJB_TIMEOUT_METHOD;
                ArrayList ejbTimeoutParams = new ArrayList(1);
                ejbTimeoutParams.add(TIMER_CLASS.getName());
                timeoutTxAttribute = TransactionAttributesDeterminer.getTxAttribute(InterfaceType.None, EJB_TIMEOUT_METHOD, ejbTimeoutParams, bean);
                timerServiceAllowed = true;
            } else {
                timerServiceAllowed = false;
            }
        }
        
        // create new subdomain for the bean's application in the EJB timer service
        if (isTimerServiceAllowed() == true) {
            TimerService ejbTimerService = ServiceFrame.getService().getProvidedInterface(TimerService.class);
            try {
                ejbTimerService.createSubDomain(bean.getBeanIdentity().getApplicationName()); 
            } catch (TimerServiceException e) {
                throw new ActionException("Cannot create subdomain in the EJB timer service for bean " + bean.getBeanIdentity(), e);
            }
        }
    }
    
    protected void destroy() {
        if (isTimerServiceAllowed() == true) {
            TimerService ejbTimerService = ServiceFrame.getService().getProvidedInterface(TimerService.class);
            ejbTimerService.removeSubDomain(getContainer().getBean().getBeanIdentity().getApplicationName());
        }
    }
    
    protected DefaultEnterpriseBeanContainer getContainer() {
        return container;
    }
    
    public boolean isTimerServiceAllowed() {
        return timerServiceAllowed;
    }
    
    String getTimeoutMethodName() {
        return timeoutMethodName;
    }
    
    TransactionAttribute getTimeoutTxAttribute() {
        return timeoutTxAttribute;
    }
    
    /**
     * Looked up from the service frame on every call rather than cached.
     */
    static TimerService getEjbTimerService() {
        return ServiceFrame.getService().getProvidedInterface(TimerService.class);
    }

    /**
     * Returns a new wrapper on every call without checking timerServiceAllowed;
     * DefaultTimerService checks permission per call through the current component.
     */
    public javax.ejb.TimerService getTimerService() throws IllegalStateException {
        return new DefaultTimerService();
    }

    /**
     * Example: Required or RequiresNew gives 1 retry; any other attribute, or null for a bean
     * without timer support, gives 0.
     */
    public int getTimeoutRetries() {
        if (timeoutTxAttribute == TransactionAttribute.RequiresNew || timeoutTxAttribute == TransactionAttribute.Required) {
            return DEFAULT_TIMEOUT_RETRIES;
        }
        return 0;
    }
    
    /**
     * Takes the chain registered for TimerServicesManager under local access, using a null key,
     * and starts it for the timer's bean instance with the DefaultTimer as the only invocation
     * argument. Throwables from the chain propagate to the caller.
     */
    public void timeout(TimerIdentity ti) throws Throwable {
        InvocationChainsManager icm = getContainer().getInvocationChainsManager();
        InvocationChains timerServicesChains = icm.getInvocationChains(TimerServicesManager.class, AccessType.LOCAL);
        InvocationChain timeoutMethodChain = timerServicesChains.getChain(null);
        icm.startChain(timeoutMethodChain, null, ti.getInstanceIdentity(), null, new Object[] {new DefaultTimer(ti)});
    }

}
