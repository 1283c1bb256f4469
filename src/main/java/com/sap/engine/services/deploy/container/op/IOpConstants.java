package com.sap.engine.services.deploy.container.op;

/**
 * Results of checking a descriptor version, and the Java versions a descriptor may declare.
 */
public interface IOpConstants {
	/**
	 * Meaning that the required version of the descriptor is supported
	 */
	public static final byte VALID = 0;
	/**
	 * Meaning that the specified sub version of the descriptor is not used for
	 * the specified runtime.
	 */
	public static final byte SUB_VERSION = 1;
	/**
	 * The additional name space is missing in the descriptor.
	 */
	public static final byte MISSING = 2;
	/**
	 * This version of the descriptor is not supported.
	 */
	public static final byte UNSUPPORTED = 3;
	
	public static final String DS_ADDITIONAL_NS = "ds:";
	public static final String JAVA_VERSION = DS_ADDITIONAL_NS + "javaVersion";
    public static final String[] SUPPORTED_JAVA_VERSIONS = {"1.4", "1.5"};
	/**
	 * The last entry of the supported list, so adding a newer version at the end changes the
	 * default.
	 */
	public static final String DEFAULT_JAVA_VERSION = SUPPORTED_JAVA_VERSIONS[SUPPORTED_JAVA_VERSIONS.length - 1];
}
