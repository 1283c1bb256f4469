/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a functional unit,
 * the functional element that can be switched on and configured on its own.
 */
package com.sap.sld.api.std.sl;

import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;

public class SLD_FunctionalUnit extends SLD_FunctionalElement {

	public SLD_FunctionalUnit(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}
}
