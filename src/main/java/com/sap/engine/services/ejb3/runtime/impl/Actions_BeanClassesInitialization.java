/*
 * Deployment action that loads the bean class and every interceptor class related to the bean
 * through the container's application class loader. It stores them in a name-to-class map on the
 * container, and rollback swaps in an empty map. It relies on the application class loader being
 * set already.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.utils.InterceptableUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class Actions_BeanClassesInitialization extends ReversableActionAdapter {
    
    Actions_BeanClassesInitialization(Bean bean) {
        super(bean);
    }
    
    public String getName() {
        return "Loads all relevant application classes for component " + getBean().getBeanIdentity();
    }

    public List perform() throws ActionException {
        DefaultEnterpriseBeanContainer container = getContainer();
        HashMap<String, Class> map = new HashMap<String, Class>();
        // The map is filled completely before it is handed to the container, so a failed load
        // leaves the container's previous map in place.
        loadApplicationClasses(map, container.getApplicationClassLoader(), container.getBean());
        container.setApplicationClasses(map);
        return Collections.EMPTY_LIST;
    }

    public List rollback() {
        DefaultEnterpriseBeanContainer container = getContainer();
        // Uses the shared immutable empty map instead of clearing the existing one.
        container.setApplicationClasses(Collections.EMPTY_MAP);
        return Collections.EMPTY_LIST;
    }
    
    /**
     * Loads all application classes used by the bean
     */
    protected void loadApplicationClasses(HashMap<String, Class> map, ClassLoader loader, Bean bean) throws ActionException {
        BeanIdentity id = bean.getBeanIdentity();
        // Keyed by class name; an interceptor whose name equals the bean class name would replace
        // that entry.
        map.put(bean.getBeanClass(), loadApplicationClass(bean.getBeanClass(), loader, "bean class", id));
        // The utility returns interceptor class names as plain objects, hence the cast on each
        // entry.
        Iterator iter = InterceptableUtils.getAllInterceptorsClassNamesRelatedToBean(bean).iterator();
        while (iter.hasNext()) {
            String interceptor = (String)iter.next();
            map.put(interceptor, loadApplicationClass(interceptor, loader, "interceptor class", id));
        }
    }
    
    protected Class loadApplicationClass(String name, ClassLoader loader, String description, BeanIdentity id) throws ActionException {
        try {
            // Only ClassNotFoundException is converted into ActionException, with the class role
            // and component in the message.
            return loader.loadClass(name);
        } catch (ClassNotFoundException cnfex) {
            throw new ActionException("Cannot load " + description + " " + name + " for component " + id, cnfex);
        }
    }
}
