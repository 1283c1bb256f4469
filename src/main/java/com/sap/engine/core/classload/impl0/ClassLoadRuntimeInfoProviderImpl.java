/*
 * Answers logging lookups about class loaders by reading component info from a LoadContextImpl,
 * keyed either by the loader's name or by the loader object. Each getter fetches the info object;
 * when it is a ClassWithLoaderInfo, it returns that object's CSN component or component name, and
 * otherwise null. The caller's loader name comes from a static LoadContextImpl call rather than
 * from the held instance.
 */
package com.sap.engine.core.classload.impl0;

import com.sap.engine.frame.core.load.ClassWithLoaderInfo;
import com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider;

public class ClassLoadRuntimeInfoProviderImpl implements IClassLoadRuntimeInfoProvider {

    /**
     * Set only by the constructor; every method except getCallerClassLoaderName reads it.
     */
    LoadContextImpl lci;
    
    public ClassLoadRuntimeInfoProviderImpl(LoadContextImpl lci) {
        this.lci = lci;
    }
    
    /*
     * (non-Javadoc)
     * @see com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider#getCsnComponent(java.lang.String)
     */
    public String getCsnComponent(String classLoaderName) {
        Object o = lci.getLoaderComponentInfo(classLoaderName);
        // An unknown loader and an info object of any other type both give null.
        if (o != null && o instanceof ClassWithLoaderInfo) {
            return ((ClassWithLoaderInfo)o).getComponentCsnComponent();
        } else {
            return null;
        } 
    }

    /*
     * (non-Javadoc)
     * @see com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider#getCsnComponent(java.lang.ClassLoader)
     */
    public String getCsnComponent(ClassLoader classLoader) {
        Object o = lci.getLoaderComponentInfo(classLoader);
        if (o != null && o instanceof ClassWithLoaderInfo) {
            return ((ClassWithLoaderInfo)o).getComponentCsnComponent();
        } else {
            return null;
        } 
    }

    /*
     * (non-Javadoc)
     * @see com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider#getCallerClassLoaderName()
     */
    public String getCallerClassLoaderName() {
        // The fixed depth 3 goes to a static lookup and does not use lci.
        return LoadContextImpl.getNthCallerClassLoaderName(3);
    }

    /*
     * (non-Javadoc)
     * @see com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider#getDcName(java.lang.String)
     */
    public String getDcName(String classLoaderName) {
        Object o = lci.getLoaderComponentInfo(classLoaderName);
        if (o != null && o instanceof ClassWithLoaderInfo) {
            return ((ClassWithLoaderInfo)o).getComponentName();
        } else {
            return null;
        } 
    }

    /*
     * (non-Javadoc)
     * @see com.sap.tc.logging.interfaces.IClassLoadRuntimeInfoProvider#getDcName(java.lang.ClassLoader)
     */
    public String getDcName(ClassLoader classLoader) {
        Object o = lci.getLoaderComponentInfo(classLoader);
        if (o != null && o instanceof ClassWithLoaderInfo) {
            return ((ClassWithLoaderInfo)o).getComponentName();
        } else {
            return null;
        } 
    }

}
