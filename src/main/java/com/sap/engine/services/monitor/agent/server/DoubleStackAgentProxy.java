/*
 * Client-side DoubleStackAgent that forwards every method as a call by name through the inherited
 * invoke, aimed at the agent given by the instance key and the ObjectName passed to the
 * constructor. Getters cast the returned Object to their declared type. Setters pass their single
 * argument and discard any result. None of these methods add logic of their own, so a method
 * renamed in DoubleStackAgentImpl must also be renamed in the matching string here.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.DoubleStackAgent;

import javax.management.ObjectName;

/**
 *
 * AgentProxy for the DoubleStackAgent interface.
 * <br>
 * Provide access to the double stack specific configurations and methods.
 *
 */
public class DoubleStackAgentProxy 
    extends J2EEAgentProxy 
    implements DoubleStackAgent {

    static final long serialVersionUID = 8066634185590654321L;

    protected DoubleStackAgentProxy(Integer instanceKey, ObjectName objectName) {
        super(instanceKey, objectName);
    }
    
    /*
     * (non-Javadoc)
     * @see com.sap.engine.services.monitor.agent.DoubleStackAgent#needsDoubleStackRegistration()
     */
    public boolean needsDoubleStackRegistration() {
        // The result is cast to Boolean and then unboxed, so this method needs a non-null Boolean
        // back from invoke.
        return ((Boolean)invoke("needsDoubleStackRegistration")).booleanValue();
    }
       
    public String getLocalAdminSystem() {
        // The String is returned unchanged, including null when invoke yields null; the other
        // getters behave the same way.
        return (String)invoke("getLocalAdminSystem");
    }
        
    public String getLocalAdminUser() {
        return (String)invoke("getLocalAdminUser");
    }
    
    public void setLocalAdminUser(String adminUser) {
        // Only the method name and the argument are sent; the setter does not check whether the
        // remote call succeeded.
        invoke("setLocalAdminUser", adminUser);
    }
        
    public String getLocalAdminClient() {
        return (String)invoke("getLocalAdminClient");
    }
    
    public void setLocalAdminClient(String adminClient) {
        invoke("setLocalAdminClient", adminClient);
    }
    
    public String getLocalCsmregSystem() {
        return (String)invoke("getLocalCsmregSystem");
    }
    
    public String getLocalCsmregUser() {
        return (String)invoke("getLocalCsmregUser");
    }
    
    public void setLocalCsmregUser(String csmregUser) {
        invoke("setLocalCsmregUser", csmregUser);
    }
    
    public String getLocalCsmregClient() {
        return (String)invoke("getLocalCsmregClient");
    }
    
    public void setLocalCsmregClient(String csmregClient) {
        invoke("setLocalCsmregClient", csmregClient);
    }
  
    public String getLocalAdminPassword() {
        return (String)invoke("getLocalAdminPassword");
    }
    
    public void setLocalAdminPassword(String password) {
        invoke("setLocalAdminPassword", password);
    }
    
    public String getLocalCsmregPassword() {
        return (String)invoke("getLocalCsmregPassword");
    }
    
    public void setLocalCsmregPassword(String password) {
        invoke("setLocalCsmregPassword", password);
    }
    
}
