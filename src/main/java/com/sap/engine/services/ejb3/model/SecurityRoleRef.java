/*
 * Describes a bean's security role reference: the role name the bean uses and the role it links
 * to.
 */
package com.sap.engine.services.ejb3.model;

/*
 * Corresponds to ejb-jar.xml element(ejb-jar.xml/session/security-role-ref or 
 *									ejb-jar.xml/message-driven/security-role-ref
 */
public interface SecurityRoleRef extends BrieflyDescribedMetadata, LowLevelModelElement{
	public Bean getBean();
	
	public String getRoleName();
	
	public String getRoleLink();
}
