/*
 * Builds component interface proxies for message-driven beans, exposing them as MessageEndpoint
 * and converting exceptions with a ClientViewExceptionConverter.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;

import javax.resource.spi.endpoint.MessageEndpoint;

public class MDBComponentInterfaceFactory extends AbstractComponentInterfaceFactory {

    protected MDBComponentInterfaceFactory(DefaultEnterpriseBeanContainer container, BeanIdentity id, Class ci) {
        // Message endpoints always use LOCAL access.
        super(container, id, ci, MessageEndpoint.class, AccessType.LOCAL, new ClientViewExceptionConverter());
    }

    /**
     * The handler is chosen from the bean model. A bean that MessageDrivenBeanUtils marks as
     * stateful gets an MDBStatefulProxyInvocationHandler, and any other gets an
     * MDBProxyInvocationHandler. getContainer().getBean() must be a MessageBean, or the cast
     * fails.
     */
    @Override
    protected DefaultEJBProxyInvocationHandler newInvocationHandlerInstance(InstanceIdentity instanceId) {
        
        if (MessageDrivenBeanUtils.isStateful((MessageBean) getContainer().getBean())) 
            return new MDBStatefulProxyInvocationHandler(this, instanceId); 
        else 
            return new MDBProxyInvocationHandler(this, instanceId);     
    }
    
}
