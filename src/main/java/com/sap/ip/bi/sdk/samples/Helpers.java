package com.sap.ip.bi.sdk.samples;

/**
 * The BI SDK samples' common part: its properties, Helpers.&lt;connector&gt;.properties beside it
 * (Helpers.jdbc.properties: the database the JDBC samples use, with the JDBC connector's keys
 * DriverName, URL, UserName and Password), are laid over each sample's own properties
 * (samples.jdbc.Samples reads them through BIResourceProperties); a Helpers.jdbc.local.properties
 * on the class path, or a file registered with BIResourceProperties.setFile, overrides them.
 */
public final class Helpers {

	private Helpers() {
	}
}
