/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a software
 * component (the line whose versions are SLD_SoftwareComponentVersion).
 */
package com.sap.sld.api.std.soft;

import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

public class SLD_SoftwareComponent extends BaseSystem {

	public SLD_SoftwareComponent(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}

	public String getVendor() throws CIMException {
		return getString(SLDElementNames.P_Vendor);
	}
}
