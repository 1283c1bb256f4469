/*
 * Describes a module-level security role and the server role names mapped to it.
 */
package com.sap.engine.services.ejb3.model;

import java.util.Set;

public interface SecurityRole extends BrieflyDescribedMetadata, LowLevelModelElement{
	public Module getModule();
	
	public String getRoleName();
	
	public Set getMappedServerRoleNames();
	
}
