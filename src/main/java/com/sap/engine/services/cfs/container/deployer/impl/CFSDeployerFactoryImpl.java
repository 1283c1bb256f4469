package com.sap.engine.services.cfs.container.deployer.impl;

import com.sap.engine.services.cfs.container.CFSContainerException;
import com.sap.engine.services.cfs.container.deployer.CFSDeployer;
import com.sap.engine.services.cfs.container.deployer.CFSDeployerFactory;
import com.sap.engine.services.cfs.container.util.CFSLock;

/**
 * Loaded reflectively by CFSDeployerFactory, so it must stay public with an implicit public
 * no-argument constructor.
 */
public class CFSDeployerFactoryImpl extends CFSDeployerFactory {

    /** No explicit constructor. */


    @Override
    public CFSDeployer createFSDeployer(final String cfsWorkingDir) throws CFSContainerException {
        // Produces a deployer with no component name and no lock, so deployment runs without
        // cluster locking.
        return new CFSDeployerImpl(cfsWorkingDir);
    }

    /**
     * Returns an instance of CFSDeployer initialized with the given parameters.
     *
     * @param cfsWorkingDir      the CFS working directory
     * @param applicationName the name of the component being deployed
     * @param compLock      the cluster lock to be used during the deployment of
     *                      the component. If null, locking of the component is
     *                      avoided.
     * @return an instance of CFSDeployer
     * @throws com.sap.engine.services.cfs.container.CFSContainerException if an error
     *                                                                  occurs while creating the CFDeploymentDescriptor reader
     */
    @Override
    public CFSDeployer createFSDeployer(final String cfsWorkingDir, final String applicationName, final CFSLock compLock) throws CFSContainerException {
        // A null compLock is passed through and makes the deployer skip locking during
        // storeComponent.
        return new CFSDeployerImpl(cfsWorkingDir, applicationName, compLock);
    }
}
