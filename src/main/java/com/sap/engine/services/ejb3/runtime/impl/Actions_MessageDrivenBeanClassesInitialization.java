/*
 * Extends the parent's class loading for a message-driven bean by also loading its messaging type.
 * The type is loaded through the same loader and stored in the shared map under its name.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.utils.MessageDrivenBeanUtils;

import java.util.HashMap;

public class Actions_MessageDrivenBeanClassesInitialization extends Actions_BeanClassesInitialization {
    
    Actions_MessageDrivenBeanClassesInitialization(Bean bean) {
        super(bean);
    }

    /**
     * The parent loads the common bean classes into map first; the messaging type is then added
     * under the name returned by getMessagingType, replacing any earlier entry with that key.
     */
    protected void loadApplicationClasses(HashMap map, ClassLoader loader, Bean bean) throws ActionException {
        super.loadApplicationClasses(map, loader, bean);        
        
        //Load messaging type
        BeanIdentity id = bean.getBeanIdentity();
        MessageBean messageBean = (MessageBean) bean;
        String name = MessageDrivenBeanUtils.getMessagingType(messageBean);
        // The description "messaging type" and the bean identity are passed on to the loading
        // call.
        map.put(name, loadApplicationClass(name, loader, "messaging type", id));
    }
}
