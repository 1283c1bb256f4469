/*
 * Supplies a MessageDrivenBeanContainer as the container instance created by the parent
 * container-initialization action.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.Bean;

public class Actions_MessageDrivenBeanContainerInitialization extends Actions_ContainerInitialization {

    Actions_MessageDrivenBeanContainerInitialization(Bean bean) {
        super(bean);
    }

    protected DefaultEnterpriseBeanContainer newInstance() {
        return new MessageDrivenBeanContainer();
    }

}
