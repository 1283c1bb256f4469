/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: one domain of the
 * CIM service: its object manager and the clients made on it.
 */
package com.sap.cim.api.core;

import com.sap.cim.api.security.CIMUser;
import com.sap.sld.api.wbem.client.WBEMClient;

public interface ICIMDomainContext {

	boolean isObjectManagerActive();

	void activateObjectManager() throws Exception;

	/** A client working in this virtual machine on the domain's model, acting for the user. */
	WBEMClient createWBEMLocalClient(CIMUser user) throws Exception;
}
