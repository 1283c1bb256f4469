package com.sap.engine.interfaces.sca.runtime;

import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import org.osoa.sca.ServiceReference;

/**
 * The ServiceInstance is the basic representation of a service of a SCA component.
 * It is the dynamic proxy implementation of the interface between components in
 * a Domain. The Domain Registry creates or retrieves an instance of this interface
 * if a request is made for a component reference within a component
 * 
 * @see org.osoa.sca.ServiceReference
 * 
 */
public interface ServiceInstance<B> extends SCAProxy, ServiceReference<B> {

    /**
     * Used to create dynamic proxy instances for the interface, which is
     * described by the metadata.
     * 
     * @return The interface metadata for this service reference.
     */
    public InterfaceMetadata getInterfaceMetadata();

}
