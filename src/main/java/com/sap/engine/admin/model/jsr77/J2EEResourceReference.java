/*
 * JNDI reference to a resource, adding a read-write authentication type, a sharing scope and a
 * transactional flag.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEResourceReference extends J2EEJNDIEnvironmentReference 
{
	public String getAuthType();

	public void setAuthType(String authType);

	public String getSharingScope();

	public void setSharingScope(String sharingScope);

	public boolean getTransactional() ;

	public void setTransactional(boolean transactional);
		
}
