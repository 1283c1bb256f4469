/*
 * Declares read access to the home, remote, local home and local interface types and to the
 * security role references of an enterprise bean descriptor, on top of the base descriptor
 * contract.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.HomeType;
import com.sap.engine.lib.descriptors.j2ee.LocalHomeType;
import com.sap.engine.lib.descriptors.j2ee.LocalType;
import com.sap.engine.lib.descriptors.j2ee.RemoteType;
import com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType;

public interface AccessibleEnterpriseJavaBeanDescriptor extends EnterpriseJavaBeanDescriptor {
	
	public HomeType getHome();
	
	public RemoteType getRemote();
	
	public LocalHomeType getLocalHome();
	
	public LocalType getLocal();
	
	public SecurityRoleRefType[] getSecurityRoleRef();

}
