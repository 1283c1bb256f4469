/*
 * Adds to AbstractAgent profile file handling, the long SID, enabling and running registration or
 * unregistration of CCMS customizing (both return an int), a double stack check and an information
 * query that may throw.
 */
package com.sap.engine.services.monitor.agent;

public interface J2EEAgent extends AbstractAgent {
    public boolean isProfileFileValid();

    public String getProfileName();
    public void setProfileName(String profileFileName);

    public String getDefaultProfileDirectory();

    public String getDefaultProfileFileName();

    public String getLongSID();
    
    public void setLongSID(String longSID);
    
    public void enableCcmsCustomizing(boolean enable);
    
    public boolean isCcmsCustomizingEnabled();

    public int registerCcmsCustomizing();

    public int unregisterCcmsCustomizing();
    
    public boolean isDoubleStack();
    
    public AgentInformation getInformation() throws Exception;
    
}
