/*
 * Registers the component interface factory of a message-driven bean. The factory is built from
 * the container, the bean identity and the messaging type class loaded from the application.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;

import java.util.Collections;
import java.util.List;

public class Actions_MessageDrivenBeanFactoriesInitialization extends Actions_BeanFactoriesInitialization {
    
    Actions_MessageDrivenBeanFactoriesInitialization(Bean bean) {
        super(bean);
    }

    /**
     * Overrides the parent's perform without calling it, so only this one factory is registered,
     * and it returns an empty warning list.
     */
    public List perform() throws ActionException {
        MessageBean messageBean = ((MessageBean) getBean());
        
        MDBComponentInterfaceFactory cif = new MDBComponentInterfaceFactory(getContainer(), messageBean.getBeanIdentity(), getContainer().getApplicationClass(MessageDrivenBeanUtils.getMessagingType(messageBean)));
        getContainer().getComponentInterfaceManager().registerComponentInterfaceFactory(cif);
        
        return Collections.EMPTY_LIST;
    }

}
