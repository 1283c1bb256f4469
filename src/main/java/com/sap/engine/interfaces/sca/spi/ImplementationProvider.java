package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;

import commonj.sdo.Property;

import java.io.ObjectInputStream;

import org.osoa.sca.sdo.ComponentType;
import org.osoa.sca.sdo.Implementation;

/**
 * 
 * To implement a SCA Containter extension, sub classes of the following
 * {@link Plugin} interfaces need to be implemented:
 * ContainerPlugin, AgentImplementationProvider (or
 * ComponentImplementationProvider), and InterfaceProvider
 * 
 * 
 * Each supported implementation type has to register a
 * {@link ComponentImplementationProvider} in the
 * com.sap.engine.services.sca Container extension space. This instance's method
 * {@link #accept(Implementation)} is called for each new
 * {@link IComponentArtifact} added. The goal is to provide a
 * {@link ComponentImplementationFactory} which can create
 * {@link ImplementationInstance} objects by called its newInstance method. For
 * instance, in case of JavaEE all components are processed during deployment of
 * the belonging .jar files. A new JavaClassLoader is created for each .jar
 * file. A JavaComponentImplementationProvider is created which loads the
 * artifact classes and prepares them accordingly to the Javax specification
 * (e.g. load service implementation classes and creation wire service
 * implementations). Afterwards the provider creates the
 * {@link ComponentImplementationFactory} for each components containing in the
 * .jar file
 * 
 */
public interface ImplementationProvider extends Plugin {

    /**
     * Request to examine whether or not this Provider alone is capable of
     * handling the passed implementation. If several Providers return the call
     * positive the assembly should be rejected!
     * 
     * @param impl
     *            The implementation to be examined
     * @return Returns true if this Provider alone can handle the passed
     *         implementation, false otherwise
     */
    boolean accept(Implementation impl);

    /**
     * Provide a {@link ComponentImplementationFactory} to instantiate
     * {@link ImplementationInstance}
     * 
     * @param artifact
     *            to resolve and load
     * @param resolver
     *            is used to get approriate helpercontext
     * @return a new ImplementationFactory instance and registers it
     * @see {@link com.sap.engine.interfaces.sca.spi.ImplementationFactory}
     */
    ComponentImplementationFactory provideImplementation(IComponentArtifact artifact, SCAResolver resolver);

    /**
     * Build a ComponentImplementationFactory from Restore informations. This is
     * goal is that the ComponentImplementationFactory used at runtime will
     * recreated during runtime restart
     * 
     * @param iArtifact
     * @param componentType
     *            The corresponding ComponentType
     * @param obj
     *            The ObjectInputStream to read from
     * @return The ComponentImplementationFactory
     */
    ComponentImplementationFactory restoreImplementation(IComponentArtifact iArtifact, ComponentType componentType, ObjectInputStream obj);

    /**
     * Return properties which are important for key creation.<br>
     * This method is usually called by private implementation corresponding components and/or objects which need to 
     * create a key.<p>
     * E.g the current context path of an webmodule
     * 
     * @return A Property[] which not be changed by the caller
     * 
     */
    Property[] getKeyProperties();

    /**
     * @return the key of the current default component. This is specially useful in multitenant 
     * environment in which the default component is specific for the tenant.  
     */
    public String getCurrentDefaultComponentName();
}
