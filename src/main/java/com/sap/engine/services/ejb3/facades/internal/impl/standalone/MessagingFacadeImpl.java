/*
 * Messaging facade whose endpoint calls do nothing. activateEndpoint and deactivateEndpoint return
 * at once without touching the bean or its container, so neither ever throws the exceptions it
 * declares.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.MessagingFacade;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.runtime.impl.MessageDrivenBeanContainer;

import javax.resource.ResourceException;

/**
 * @see com.sap.engine.services.ejb3.facades.internal.MessagingFacade  
 * 
 */    
public class MessagingFacadeImpl implements MessagingFacade{    
    public MessagingFacadeImpl() {        
    }    

    @Override
    public void activateEndpoint(MessageBean messageBean, MessageDrivenBeanContainer messageContainer, boolean failoverEnabled) throws ActionException, ResourceException {
        // do nothing
    }

    @Override
    public void deactivateEndpoint(MessageBean messageBean, MessageDrivenBeanContainer messageContainer) throws ResourceException {
        // do nothing
    }
}
