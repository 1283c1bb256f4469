/*
 * Resource environment reference with only the common JNDI reference fields.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEResourceEnvironmentReference extends J2EEJNDIEnvironmentReference 
{
		
}
