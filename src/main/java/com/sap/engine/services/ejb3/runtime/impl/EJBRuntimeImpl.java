/*
 * Holds the four runtime collaborators given once at construction (container repository, bean
 * startup factory, bean deployer factory and remote object factory) and exposes each through a
 * getter; nothing here creates, replaces or checks them.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.BeanDeployerFactory;
import com.sap.engine.services.ejb3.runtime.BeanStartupFactory;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;

public class EJBRuntimeImpl implements EJBRuntime {


    private ContainerRepository repository;
    private BeanStartupFactory startupFactory;
    private BeanDeployerFactory deployerFactory;
    private RemoteObjectFactory remoteFactory;

    /**
     * Each field is assigned as given with no null check, so a null argument only shows up later
     * as a null returned by the matching getter.
     */
    public EJBRuntimeImpl(ContainerRepository repository, 
		          BeanStartupFactory startupFactory,
		          BeanDeployerFactory deployerFactory, 
		          RemoteObjectFactory remoteFactory) {

        this.repository = repository;
        this.startupFactory = startupFactory;
        this.deployerFactory = deployerFactory;
        this.remoteFactory = remoteFactory;
    }


    public ContainerRepository getContainerRepository() {
        return repository;
    }

    public BeanStartupFactory getBeanStartupFactory() {
        return startupFactory;
    }
    
    public BeanDeployerFactory getBeanDeployerFactory() {
	return deployerFactory;
    } 
    
    public RemoteObjectFactory getRemoteObjectFactory() {
	return remoteFactory;
    }
}
