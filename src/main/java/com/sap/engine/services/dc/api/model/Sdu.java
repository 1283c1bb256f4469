package com.sap.engine.services.dc.api.model;

/**
 * A software deployment unit of the deployment repository as the deploy API shows it: a development
 * component archive (<code>Sda</code>) or a software component archive (<code>Sca</code>).
 */
public interface Sdu {

	public String getName();

	public String getVendor();

	public String getLocation();

	public Version getVersion();

	public String getCsnComponent();

	public void accept(SduVisitor visitor);
}
