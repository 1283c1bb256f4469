/*
 * JNDI environment reference to a message destination, adding read-write usage and link strings.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEMessageDestinationReference extends J2EEJNDIEnvironmentReference 
{
    public String getUsage();

    public void setUsage(String usage);
         
    public String getLink();

    public void setLink(String link);
}
