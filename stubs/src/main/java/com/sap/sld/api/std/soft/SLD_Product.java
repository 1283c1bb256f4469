/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a product (the line
 * whose versions are SLD_ProductVersion). Its versions are the product version instances with the
 * same vendor and name.
 */
package com.sap.sld.api.std.soft;

import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.List;

public class SLD_Product extends BaseSystem {

	public SLD_Product(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}

	public static List<SLD_Product> getAllProducts(WBEMClient client) throws CIMException {
		return getInstances(client, client.enumerateInstanceNames(SLDElementNames.C_SAP_ProductLine));
	}

	public String getVendor() throws CIMException {
		return getString(SLDElementNames.P_Vendor);
	}

	public List<SLD_ProductVersion> getProductVersions() throws CIMException {
		List<CIMReference> versions = new ArrayList<CIMReference>();
		String vendor = getVendor();
		String name = getName();
		for (CIMReference ref : client.enumerateInstanceNames(SLDElementNames.C_SAP_Product)) {
			if (same(vendor, client.getProperty(ref, SLDElementNames.P_Vendor))
					&& same(name, client.getProperty(ref, SLDElementNames.P_Name)))
				versions.add(ref);
		}
		return getInstances(client, versions);
	}

	private static boolean same(String a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
