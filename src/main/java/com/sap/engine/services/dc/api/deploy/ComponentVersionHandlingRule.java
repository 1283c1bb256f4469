package com.sap.engine.services.dc.api.deploy;

/**
 * Which archives are deployed over a component that is already deployed, by their versions.
 */
public enum ComponentVersionHandlingRule {

	/** Every archive, whatever its version. */
	UPDATE_ALL_VERSIONS,
	/** Only archives of higher versions than the deployed ones. */
	UPDATE_LOWER_VERSIONS_ONLY
}
