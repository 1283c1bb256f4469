/*
 * Describes one component of an assembly: its services and references, looked up by name or listed
 * as collections; its property values, by name or as a map; its SCA component description; and the
 * factory for its implementation.
 */
package com.sap.engine.interfaces.sca.assembly;

import com.sap.engine.interfaces.sca.spi.ComponentImplementationFactory;

import java.util.Collection;
import java.util.Map;

import org.osoa.sca.sdo.Component;

/**
 * Represents a component assembly artifact.
 *
 */
public interface IComponentArtifact extends IAddressableArtifact {
	IReferenceArtifact getReference(String referenceName);

	IServiceArtifact getService(String serviceName);

	Object getProperty(String propName) ;
	
	Component getComponentDescription() ;

	boolean hasProperty(String propertyName);

	Collection <? extends IServiceArtifact> getServices();

	Collection <? extends IReferenceArtifact> getReferences();

	Map <String, Object> getProperties();

	ComponentImplementationFactory getImplementationFactory();
}
