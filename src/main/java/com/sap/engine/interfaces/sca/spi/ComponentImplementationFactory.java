package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;

import java.io.ObjectOutputStream;

import org.osoa.sca.sdo.ComponentType;

/**
 * 
 * To implement a SCA Containter extension, sub classes of the following
 * {@link Plugin} interfaces need to be implemented:
 * ContainerPlugin, AgentImplementationProvider (or
 * ComponentImplementationProvider), and InterfaceProvider
 * 
 * 
 * 
 * Extends the {@link ImplementationFactory} by an enhanced form of
 * {@link ImplementationProvider} specific methods.
 * It is returned by a call to {@link ImplementationProvider#provideImplementation(com.sap.engine.interfaces.sca.assembly.IComponentArtifact, SCAResolver)}
 */
public interface ComponentImplementationFactory extends ImplementationFactory {

	/**
	 * @return ComponentType description (required by the ComponentContext,
	 *         returned by ComponentContext.getDescription)
	 */
	ComponentType getComponentType();

	/**
	 * Instances should be cached for each Artifact to avoid loading of the same
	 * code (e.g. jar files) more than once. This method is used by
	 * {@link ImplementationProvider#provideImplementation(com.sap.engine.interfaces.sca.assembly.IComponentArtifact, SCAResolver)}
	 * to check for an existent {@link ImplementationInstance} instance first.
	 *
	 * @param artifact
	 *            The artifact a instance should be returned for
	 * @return Returns NULL if no instance was found in the first place by the
	 *         {@link ImplementationProvider}
	 */
	ImplementationInstance getCurrentInstance(IComponentArtifact artifact);

	/**
	 * @param obj
	 *            The {@link ObjectOutputStream} to write to
	 */
	void writeMemento(ObjectOutputStream obj);

	/**
	 * @return the provider responsible for this FactoryInstance
	 */
	ImplementationProvider getProvider();

}
