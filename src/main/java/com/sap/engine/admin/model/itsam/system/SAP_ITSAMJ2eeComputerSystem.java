/*
 * Declares the read-only attributes of a host in the model, covering operating system, machine, IP
 * address and naming, plus one reference getter that links the host to its instances.
 */
package com.sap.engine.admin.model.itsam.system;

public interface SAP_ITSAMJ2eeComputerSystem {

	public String getOSArchitecture();
	public String getOSName();
	public String getOSVersion();
	public String getHostName();
	
	public String getName();
	public String getMachineType();
	public String getOpSys();
	public String getOpSysRelease();
	public String getOpSysBits();
	
	public String getIPAddress();
	
	public java.lang.String getCreationClassName();
	public java.lang.String getCaption();
	public java.lang.String getDescription();
	public java.lang.String getElementName();
	
	public javax.management.ObjectName[] getSAP_ITSAMJ2eeInstanceHostGroupComponent();

}
