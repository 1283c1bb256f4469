package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;

import commonj.sdo.helper.HelperContext;

/**
 * 
 * To implement a SCA Containter extension, sub classes of the following
 * {@link Plugin} interfaces need to be implemented:
 * ContainerPlugin, AgentImplementationProvider (or
 * ComponentImplementationProvider), and InterfaceProvider
 * 
 * 
 * 
 * The factory creates new instances by parsing the {@link IServiceArtifact}. It
 * also holds the accessibly {@link HelperContext} for this implementation.
 * Multiple instances for the same artifact can be requested to implement
 * concurrent access
 * 
 * Lifecycle of a FactoryInstance follows the lifecycle of a
 * {@link ImplementationProvider}
 * 
 * <p>
 * The ImplementationFactory has two additional lifecycle operations: {@link #stop()} and {@link #prepare()}.
 * <p>
 * 
 * @see {@link ImplementationProvider}
 */
public interface ImplementationFactory {

    /**
     * @param artifact
     *            parameter containing the required information of the Service
     *            to create a new Instance for
     * @return An new instance
     */
    ImplementationInstance newInstance(IServiceArtifact artifact);

    /**
     * This is a part of the extended lifecycle of the {@link ImplementationFactory}. 
     * It represents a possibility to to perform 
     * onetimes preparations for an artifact.<p> 
     * It's place in the 
     * lifecycle is at the end of the registration of the Components. The prepared factories
     * are stopped ideally first on undeployment of the respective components.
     */
    public void prepare();

    /**
     * Lifecycle method that should perform stop operations after the EndPoints
     * are registered and before the application stop
     */
    void stop();

    /**
     * @return the HelperContext associated with this factory
     */
    public HelperContext getHelperContext();

}
