/*
 * JNDI environment reference to a remote EJB. To the common name, type, JNDI name and description
 * fields it adds read-write bean name, remote, remote home and EJB link strings.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEEJBRemoteReference extends J2EEJNDIEnvironmentReference 
{
    public String getEJBName();

    public void setEJBName(String ejbName);
        
    public String getRemote();

    public void setRemote(String remote);
         
    public String getRemoteHome();

    public void setRemoteHome(String remoteHome);
         
    public String getEJBLink();

    public void setEJBLink(String ejblink);
}
