/*
 * Read-only composite data for a default JDBC data source. It gives the source name, driver and
 * SQL engine strings, and int settings for connection limits, wait time, lifetime, isolation level
 * and cleanup thread.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface JDBCDefaultDataSourceData extends GeneralData, CompositeData
{
    public String getDataSourceName();
    
    public String getDriverName();
             
    int getMaxConnections();
        
    int getIsolationLevel();
        
    int getInitConnections();
       
    int getMaxTimeToWaitConn();
       
    int getConnLifetime();
       
    int getRunCleanupThread();
        
    String getSQLEngine();
}
