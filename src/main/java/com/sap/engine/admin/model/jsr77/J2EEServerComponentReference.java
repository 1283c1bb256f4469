/*
 * Service reference, as returned by getServiceRefs, carrying only the common JNDI fields.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEServerComponentReference extends J2EEJNDIEnvironmentReference 
{	
}
