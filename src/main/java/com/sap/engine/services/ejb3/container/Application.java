/*
 * Read-only view of a deployed application. It exposes the name, the modules, lookup of a module
 * by name, the beans of all modules or of one module, and a business-classes cache.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.runtime.impl.BusinessClasses;

import java.util.Collection;

public interface Application
{
    public Collection<Bean> getAllBeans();
    public Collection<Bean> getAllBeans(String moduleName);
    public String getName();
    public Collection<Module> getModules();
    public Module getModule(String moduleName);
    public BusinessClasses getClassesCache();
}
