/*
 * Declares a system data source's view: its settings, its identity and caption strings, and the
 * object name of the driver it depends on. ApplyChanges takes new settings and returns an action
 * status.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeJDBCSystemDataSource
{
     
    public SAP_ITSAMJ2eeJDBCSystemDataSourceSettings getSettings(); 
     
    public String getInstanceID(); 
     
    public String getName(); 
     
    public String getCaption(); 
     
    public String getDescription(); 
     
    public String getElementName(); 
     
    public ObjectName getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent(); 
     
    public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJDBCSystemDataSourceSettings settings);
     
}
