/*
 * Checked exception saying that a JStartup version lacks a feature. The two shorter constructors
 * build the message text and delegate to the four-argument one, which stores the feature, the
 * current version and the required version.
 */
package com.sap.bc.proj.jstartup.api;

/**
 * Thrown when the JStartup implementation does not yet support a requested feature.
 */
public class JStartupNotYetSupportedException extends Exception
{
	/**
	 * private ctor - instances must never be created by the user.
	 */
	private JStartupNotYetSupportedException() {}

	JStartupNotYetSupportedException(final String feature, final String version)
	{
		// Example: feature "x" and version "1.0" give the message JStartup version 1.0 does not
		// yet support the feature "x". The required version is recorded as "unknown".
		this(             "JStartup version " + version + " does not yet support the feature " +
				          "\""+ feature + "\".", feature, version, "unknown");
	}
	
	JStartupNotYetSupportedException(final String feature, final String version, final String requiredVersion)
	{
		this(             "JStartup version " + version + " does not yet support the feature " +
				          "\""+ feature + "\". JStartup version " + requiredVersion + " or higher is needed.", 
				           feature, version, requiredVersion);
	}
	
	JStartupNotYetSupportedException(final String userInfo,
									 final String feature,
								     final String version,
								     final String requiredVersion)
	{
		super(userInfo);
		this.feature=feature;
		this.currentVersion=version;
		this.requiredVersion=requiredVersion;
	}

	private String feature=null;
	private String currentVersion=null;
	private String requiredVersion=null;
}
