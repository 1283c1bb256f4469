/*
 * Declares the attributes and the load and unload operations that an MBean server exposes for one
 * library, following the standard MBean naming pattern.
 */
package com.sap.engine.services.basicadmin.mbean;

public interface LibraryManagementMBean {

	public String getName();

	public String getProviderName();

	public String getDisplayName();

	public String getDescription();

	public String getGroupName();

	public String getMajorVersion();

	public String getMinorVersion();

	public String getMicroVersion();

	public String[][] getReferences();

	public String[] getJars();

	public byte getStatus();

	public void load();

	public void unload();


}
