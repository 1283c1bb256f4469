/*
 * Declares the JDBC management service: read-only identity attributes plus operations to create
 * and remove data sources, to add, redirect and remove aliases, and to deploy or remove drivers.
 * Each operation returns an action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

public interface SAP_ITSAMJ2eeJDBCManagementService
{
     
    public String getInstanceID(); 
     
    public String getName(); 
     
    public boolean getShareable(); 
     
    public short getImplementationInfo(); 
     
    public String getCaption(); 
     
    public String getDescription(); 
     
    public String getElementName(); 
     
    public SAP_ITSAMJ2eeActionStatus CreateStandaloneDataSource(String ApplicationName, SAP_ITSAMJ2eeJDBCCustomDataSourceSettings DataSource, SAP_ITSAMJ2eeJDBCDataSourceAliasSettings[] Aliases);

    public SAP_ITSAMJ2eeActionStatus AddAlias(String AliasName, String DataSourceName);

    public SAP_ITSAMJ2eeActionStatus AddAlias(String AliasName, String DataSourceName, int isolationLevel, int maxConnections);

    public SAP_ITSAMJ2eeActionStatus RemoveAlias(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Alias);

    public SAP_ITSAMJ2eeActionStatus RedirectAlias(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Alias, String NewDataSourceName);

    public SAP_ITSAMJ2eeActionStatus RemoveDataSource(String Name);

    public SAP_ITSAMJ2eeActionStatus RemoveJDBCDriver(String Name);

    /**
     * A driver is deployed from an array of file settings, each carrying one file's name and raw
     * bytes.
     */
    public SAP_ITSAMJ2eeActionStatus DeployJDBCDriver(String Name, SAP_ITSAMJ2eeJDBCDriverFileSettings[] DriverFileSettings);

}
