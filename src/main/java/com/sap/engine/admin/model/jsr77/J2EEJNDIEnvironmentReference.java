/*
 * Composite-data base of the JNDI reference types in this package, holding read-write description,
 * JNDI name, type and name strings. The EJB, environment-entry, message-destination, resource and
 * service references extend it.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface J2EEJNDIEnvironmentReference extends CompositeData
{
    public String getDescription();
    public void setDescription(String desc);

    public String getJNDIName() ;
    public void setJNDIName(String jndiName);

    public String getType();
    public void setType(String type);
    
    public String getName() ;
    public void setName(String name);   
}
