package com.sap.engine.interfaces.sca.assembly;

import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import org.osoa.sca.sdo.Reference;

/**
 * Represents a reference artifact of a component, derived from a source.
 *
 */
public interface IReferenceArtifact extends ISource {
	/**
	 * Reference description from the SCA model this artifact was built from.
	 */
	public Reference getReference(); 
	
	InterfaceMetadata getInterface();
}
