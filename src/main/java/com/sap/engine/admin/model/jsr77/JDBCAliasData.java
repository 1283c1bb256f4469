/*
 * Read-only composite data for a JDBC alias: its name, data source name and deployer, plus the
 * GeneralData version fields.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface JDBCAliasData extends GeneralData, CompositeData
{
    public String getName();
    
    public String getDataSourceName();
    
    public String getDeployer();    
}
