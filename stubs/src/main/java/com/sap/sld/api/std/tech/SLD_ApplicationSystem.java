/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: an application
 * system (a technical system that runs software).
 */
package com.sap.sld.api.std.tech;

import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;

public class SLD_ApplicationSystem extends BaseSystem {

	public SLD_ApplicationSystem(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}
}
