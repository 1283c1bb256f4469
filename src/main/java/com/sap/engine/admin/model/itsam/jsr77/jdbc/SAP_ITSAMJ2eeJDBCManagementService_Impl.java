/*
 * Supplies default bodies for every member of the management service interface. Each
 * string-returning and status-returning method returns null, getShareable returns false and
 * getImplementationInfo returns 0. The adapter subclass overrides the identity getters, but name
 * and caption still come back null unless a further subclass supplies them, and every operation
 * reports a null action status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

public class SAP_ITSAMJ2eeJDBCManagementService_Impl
    implements SAP_ITSAMJ2eeJDBCManagementService
{
     
    public String getInstanceID()
    {
        return null;
    }
     
    public String getName()
    {
        return null;
    }
     
    public boolean getShareable()
    {
        return false;
    }
     
    public short getImplementationInfo()
    {
        return 0;
    }
     
    public String getCaption()
    {
        return null;
    }
     
    public String getDescription()
    {
        return null;
    }
     
    public String getElementName()
    {
        return null;
    }
     
    /**
     * Callers of any operation here must handle a null status, since none of these methods
     * performs the action or reports its outcome.
     */
    public SAP_ITSAMJ2eeActionStatus CreateStandaloneDataSource(String ApplicationName, SAP_ITSAMJ2eeJDBCCustomDataSourceSettings DataSource, SAP_ITSAMJ2eeJDBCDataSourceAliasSettings[] Aliases)
    {
        return null;
    }
 
    public SAP_ITSAMJ2eeActionStatus AddAlias(String AliasName, String DataSourceName)
    {
        return null;
    }

    public SAP_ITSAMJ2eeActionStatus AddAlias(String AliasName, String DataSourceName, int isolationLevel, int maxConnections)
    {
        return null;
    }

    public SAP_ITSAMJ2eeActionStatus RemoveAlias(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Alias)
    {
        return null;
    }

    public SAP_ITSAMJ2eeActionStatus RedirectAlias(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Alias, String NewDataSourceName)
    {
        return null;
    }

    public SAP_ITSAMJ2eeActionStatus RemoveDataSource(String Name)
    {
        return null;
    }

    public SAP_ITSAMJ2eeActionStatus RemoveJDBCDriver(String Name)
    {
        return null;
    }

    public SAP_ITSAMJ2eeActionStatus DeployJDBCDriver(String Name, SAP_ITSAMJ2eeJDBCDriverFileSettings[] DriverFileSettings)
    {
        return null;
    }
}
