/*
 * Chooses the startup actions for each bean. Entity beans get a new list filled by
 * EntityActionsList.createActions, and every other bean type falls back to the standalone
 * factory's list.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;

import java.util.ArrayList;
import java.util.List;

public class DefaultBeanStartupFactory extends StandaloneBeanStartupFactory {
    
    protected List<ReversableAction> createListOfActionFor(Bean bean, Application app) {
        List<ReversableAction> result = null;
        if (bean.getBeanType().equals(BeanType.entity)) {
            result = new ArrayList<ReversableAction>();
            EntityActionsList.createActions(result, bean, app);
        } else {
            result = super.createListOfActionFor(bean, app);
        }
        return result;
    } 
}
