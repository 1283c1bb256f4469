/*
 * Gives access to the runtime's factories and container repository, plus a shared logging
 * Location.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.runtime.impl.RemoteObjectFactory;
import com.sap.tc.logging.Location;

public interface EJBRuntime {
    
    /**
     * Named after this package; ContainerRepository writes its debug traces here.
     */
    public static final Location location = Location.getLocation(EJBRuntime.class.getPackage().getName());

    public ContainerRepository getContainerRepository();
    
    public BeanStartupFactory getBeanStartupFactory();
    
    public BeanDeployerFactory getBeanDeployerFactory();

    public RemoteObjectFactory getRemoteObjectFactory();
}
