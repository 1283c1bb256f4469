/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a version of a
 * product, and the installed products that are images of it.
 */
package com.sap.sld.api.std.soft;

import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.std.tech.SLD_InstalledProduct;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.List;

public class SLD_ProductVersion extends BaseSystem {

	public SLD_ProductVersion(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}

	public String getVendor() throws CIMException {
		return getString(SLDElementNames.P_Vendor);
	}

	public String getVersion() throws CIMException {
		return getString(SLDElementNames.P_Version);
	}

	public List<SLD_InstalledProduct> getInstalledProducts() throws CIMException {
		return getAssociated(SLDElementNames.C_SAP_InstalledProductImage, SLDElementNames.C_SAP_InstalledProduct,
				SLDElementNames.ROLE_Product, SLDElementNames.ROLE_Collection);
	}
}
