package com.sap.tc.jtools.jlinee.lib;

/**
 * List of versions (JEE specification versions) that were considered for app checks in JLinEE.
 * 
 */
public enum JEESpecVersion {
	/**
	 * Versions up to J2EE 1.4.
	 */
	J2EE_1_4_OR_LESS("1.4"),

	/**
	 * JEE specification version 5.
	 */
	JEE_5_0("5.0"),

	/**
	 * In case an information cannot be determined it will be pointed out as unknown.
	 */
	UNKNOWN("unknown");

	/**
	 * Version number of the Java EE specification.
	 */
	private String version;

	/**
	 * Create a new instance of JEESpecVersion.
	 * 
	 */
	JEESpecVersion(String version) {
		// This is the version text for each constant. UNKNOWN carries the word "unknown" rather
		// than a number, so callers must not parse it as numeric.
		this.version = version;
	}

    /**
     * Get the version of the Java EE specification
     * 
     * @return the version of the Java EE specification
     */
	public String getVersion() {
		return version;
	}
}
