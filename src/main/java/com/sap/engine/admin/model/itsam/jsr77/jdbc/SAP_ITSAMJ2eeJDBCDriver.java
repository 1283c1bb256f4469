/*
 * Declares the read-only view of a JDBC driver: its settings, its identity and caption strings,
 * and the object names of the data sources that depend on it.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeJDBCDriver
{
     
    public SAP_ITSAMJ2eeJDBCDriverSettings getSettings(); 
     
    public String getInstanceID(); 
     
    public String getName(); 
     
    public String getCaption(); 
     
    public String getDescription(); 
     
    public String getElementName(); 
     
    public ObjectName[] getSAP_ITSAMJ2eeJDBCDataSourceDriverDependent(); 
     
     
}
