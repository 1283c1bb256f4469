/*
 * Extends the J2EE agent contract with a flag telling whether double stack registration is needed,
 * plus accessors for a local admin user and a local CSMREG user: system, user, client and
 * password. The two system values have getters only.
 */
package com.sap.engine.services.monitor.agent;

public interface DoubleStackAgent extends J2EEAgent {
    public boolean needsDoubleStackRegistration();
    
    public String getLocalAdminSystem();
    
    public String getLocalAdminUser();
    public void setLocalAdminUser(String value);
    
    public String getLocalAdminClient();
    public void setLocalAdminClient(String value);
    
    public String getLocalCsmregSystem();
    
    public String getLocalCsmregUser();
    public void setLocalCsmregUser(String value);
    
    public String getLocalCsmregClient();
    public void setLocalCsmregClient(String value);

    public String getLocalAdminPassword();
    public void setLocalAdminPassword(String value);
    
    public String getLocalCsmregPassword();
    public void setLocalCsmregPassword(String value);
}
