/*
 * Holds the deployment data for one application: its name, the EJB jar descriptors it contains, a
 * loaded flag and the class loader set for it. Jar descriptors live in a map keyed by each
 * descriptor's jar name, so all the lookup, listing and adding methods share that one map.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApplicationDescriptor {

    private String applicationName = null;
    /**
     * Keyed by EJBJarDescriptor.getJarName(); a second descriptor with the same jar name replaces
     * the first.
     */
    private Map ejbJars = null;
    private boolean isLoaded = false;
    /**
     * Marked transient, so Java serialization skips this loader and it comes back null after
     * deserialization.
     */
    private transient ClassLoader appLoader = null;

    public ApplicationDescriptor(String name) {
        this.applicationName = name;
        ejbJars = new HashMap();
    }

    public String getName() {
        return this.applicationName;
    }

    public Collection getEJBJarDescriptors() {
        return this.ejbJars.values();
    }

    public String[] getEJBJarDescriptorNames() {
        Set keySet = this.ejbJars.keySet();

        String[] result = new String[keySet.size()];
        keySet.toArray(result);
        return result;
    }

    public EJBJarDescriptor getEJBJarDescriptor(String jarName) {
        return (EJBJarDescriptor) ejbJars.get(jarName);
    }

    /**
     * Returns the descriptor that was stored before under the same jar name, or null if that name
     * was new.
     */
    public EJBJarDescriptor addEJBJarDescriptor(EJBJarDescriptor ejbJarDescriptor) {
        return (EJBJarDescriptor) ejbJars.put(ejbJarDescriptor.getJarName(), ejbJarDescriptor);
    }

    /**
     * Adds to the existing entries without clearing them; if two array entries share a jar name,
     * the later one wins.
     */
    public void setEJBJarDescriptors(EJBJarDescriptor[] ejb_jars) {
        EJBJarDescriptor ejbJarDescriptor = null;
        for (int i = 0; i < ejb_jars.length; i++) {
            ejbJarDescriptor = ejb_jars[i];
            ejbJars.put(ejbJarDescriptor.getJarName(), ejbJarDescriptor);
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void setAppLoader(ClassLoader loader) {
        this.appLoader = loader;
    }

    public ClassLoader getAppLoader() {
        return this.appLoader;
    }
}
