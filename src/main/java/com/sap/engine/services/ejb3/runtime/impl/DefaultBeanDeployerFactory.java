/*
 * Builds an application's deployment actions. The list holds one EntityDeployer if any module
 * contains an entity bean, and is empty otherwise.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb.adapter.DeploymentActions;
import com.sap.engine.services.ejb3.container.Action;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.runtime.BeanDeployerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DefaultBeanDeployerFactory extends BeanDeployerFactory {
    public List<Action> getDeloymentActions(String appName, Application app, Action parent) throws ActionException {
        List<Action> list = new ArrayList<Action>();
        // Lets the outer loop stop as soon as the inner loop finds an entity bean. The deployer is
        // added once no matter how many entity beans exist, and it receives every module, not only
        // the one that matched.
        boolean found = false;
        Collection<Module> modules = app.getModules();
        for (Module module: modules) {
            for (Bean bean: module.getBeans()) {
                if (bean.getBeanType().equals(BeanType.entity)) {
                    list.add(new DeploymentActions.EntityDeployer(appName, modules, app, parent));
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return list;
    }

}
