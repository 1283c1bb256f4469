/*
 * Holds system-wide facts for the info application. These include the system name, message-server
 * and enqueue endpoints, database and driver details, instances, software and development
 * components, the J2EE components, licenses, installation and system numbers, the SLD URL, the
 * instance directory and UME persistence settings. Almost every accessor simply stores or returns
 * a field. setDevelopmentComponents also sorts the given array in place, first by software
 * component name and then by component name, ignoring case; ComponentInfoServlet writes the
 * components in that order.
 */
package com.sap.engine.monitor.infoapp;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

public class SystemInfo
{
	private String name;
	private String msHost;
	/**
	 * The message-server port is kept as text without parsing, while enquPort is an int that stays
	 * 0 until set.
	 */
	private String msPort;
	private String dbName;
	private String dbHost;
  private String dbVendor;
  private String dbVersion;
  private String dbDriverVendor;
  private String dbDriverVersion;
	/**
	 * Arrays and maps passed to the setters are stored by reference, so later changes by the
	 * caller are visible through the getters.
	 */
	private InstanceInfo[] instances;
	private ComponentElementIF[] softwareComponents;
	private ComponentElementIF[] developmentComponents;
	private ComponentElementIF sapJ2eeComponent;
	private ComponentElementIF sapJ2eeCoreComponent;
  private Map licenses;
  private String installationNumber;
  private String systemNumber;
  private String enquHost;
  private int enquPort;
  private String sldUrl;
  private String instanceDir;
  private String umePersistenceType;
  private Map umePersistenceProperties;

	public String getDbHost()
	{
		return dbHost;
	}

	public String getDbName()
	{
		return dbName;
	}

	public String getMsHost()
	{
		return msHost;
	}

	public String getMsPort()
	{
		return msPort;
	}
 
	public String getName()
	{
		return name;
	}

	public void setDbHost(String dbHost)
	{
		this.dbHost = dbHost;
	}

	public void setDbName(String dbName)
	{
		this.dbName = dbName;
	}

	public void setMsHost(String msHost)
	{
		this.msHost = msHost;
	}

	public void setMsPort(String msPort)
	{
		this.msPort = msPort;
	}

	public void setName(String systemDescription)
	{
		this.name = systemDescription;
	}

	public InstanceInfo[] getInstances()
	{
		return instances;
	}

	public void setInstances(InstanceInfo[] instances)
	{
		this.instances = instances;
	}

	public ComponentElementIF[] getSoftwareComponents()
	{
		return softwareComponents;
	}

	public ComponentElementIF getSapJ2eeComponent()
	{
		return sapJ2eeComponent;
	}

	public ComponentElementIF getSapJ2eeCoreComponent()
	{
		return sapJ2eeCoreComponent;
	}

	public void setSoftwareComponents(ComponentElementIF[] softwareComponents)
	{
		this.softwareComponents = softwareComponents;
	}

	public void setSapJ2eeComponent(ComponentElementIF sapComponent)
	{
		this.sapJ2eeComponent = sapComponent;
	}

	public void setSapJ2eeCoreComponent(ComponentElementIF sapCoreComponent)
	{
		this.sapJ2eeCoreComponent = sapCoreComponent;
	}

	public ComponentElementIF[] getDevelopmentComponents() {
		return developmentComponents;
	}

	/**
	 * The same array is stored and sorted, so the caller's own array is reordered as well. Null or
	 * empty arrays are stored without sorting.
	 */
	public void setDevelopmentComponents(ComponentElementIF[] developmentComponents) {
		this.developmentComponents = developmentComponents;
		if (developmentComponents != null && developmentComponents.length > 0){
			// A null SC name is treated as "", which sorts before any non-empty name. SC names "b"
			// and "A" put "A" first despite the case difference, and equal SC names with component
			// names "beta" and "Alpha" put "Alpha" first.
			Comparator stringIgnoreCaseComparator = new Comparator() {
			public int compare(Object o1, Object o2){
				ComponentElementIF c1 = (ComponentElementIF) o1;
			    ComponentElementIF c2 = (ComponentElementIF) o2;
				String str1 = c1.getSCName();
				String str2 = c2.getSCName();
				if(str1 == null) str1 = "";
				if(str2 == null) str2 = "";
				int cmp = str1.compareToIgnoreCase(str2);
				if(cmp == 0){
					str1 = c1.getName();
					str2 = c2.getName();
					cmp = str1.compareToIgnoreCase(str2);
				}
				return cmp;
			}    
			};
			// Arrays.sort on an object array is stable, so components that tie on both keys keep
			// their incoming order.
			Arrays.sort(developmentComponents, stringIgnoreCaseComparator);
		}
	}

    public Map getLicenses() {
        return licenses;
    }

    public void setLicenses(Map licenses) {
        this.licenses = licenses;
    }

    public String getInstallationNumber(){
        return this.installationNumber;
    }

    public void setInstallationNumber(String number){
        this.installationNumber = number;
    }

    public String getSystemNumber() {
        return this.systemNumber;
    }

    public void setSystemNumber(String number) {
        this.systemNumber = number;
    }

	public String getDbDriverVendor() {
		return dbDriverVendor;
	}

	public String getDbDriverVersion() {
		return dbDriverVersion;
	}

	public String getDbVendor() {
		return dbVendor;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbDriverVendor(String dbDriverVendor) {
		this.dbDriverVendor = dbDriverVendor;
	}

	public void setDbDriverVersion(String dbDriverVersion) {
		this.dbDriverVersion = dbDriverVersion;
	}

	public void setDbVendor(String dbVendor) {
		this.dbVendor = dbVendor;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public void setInstanceDir(String instanceDir){
    	this.instanceDir = instanceDir;
	}
	
	public String getInstanceDir(){
    	return this.instanceDir;
	}

    public void setEnquHost(String host){
    	this.enquHost = host;
	}

	public String getEnquHost(){
    	return this.enquHost;
	}

    public void setEnquPort(int port){
    	this.enquPort = port;
	}

	public int getEnquPort(){
    	return this.enquPort;
	}

    public void setSldUrl(String url){
    	this.sldUrl = url;
	}

	public String getSldUrl(){
    	return this.sldUrl;
	}

    public Map getUmePersistenceProperties() {
        return umePersistenceProperties;
    }

    public void setUmePersistenceProperties(Map umePersistenceProperties) {
        this.umePersistenceProperties = umePersistenceProperties;
    }

    public String getUmePersistenceType() {
        return umePersistenceType;
    }

    public void setUmePersistenceType(String umePersistenceType) {
        this.umePersistenceType = umePersistenceType;
    }
}
