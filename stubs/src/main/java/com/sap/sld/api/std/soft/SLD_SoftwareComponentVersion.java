/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a version of a
 * software component, and the installed software components that are images of it.
 */
package com.sap.sld.api.std.soft;

import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.std.tech.SLD_InstalledSoftwareComponent;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.List;

public class SLD_SoftwareComponentVersion extends BaseSystem {

	public SLD_SoftwareComponentVersion(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}

	public String getVendor() throws CIMException {
		return getString(SLDElementNames.P_Vendor);
	}

	public String getGUID() throws CIMException {
		return getString(SLDElementNames.P_GUID);
	}

	/** The runtime the component runs in, for example JAVA or ABAP. */
	public String getRuntimeType() throws CIMException {
		return getString(SLDElementNames.P_RuntimeType);
	}

	/** The software component this is a version of: the one with the same vendor and name. */
	public SLD_SoftwareComponent getSoftwareComponent() throws CIMException {
		String vendor = getVendor();
		String name = getName();
		for (CIMReference ref : client.enumerateInstanceNames(SLDElementNames.C_SAP_SoftwareComponentLine)) {
			if (vendor != null && vendor.equals(client.getProperty(ref, SLDElementNames.P_Vendor))
					&& name != null && name.equals(client.getProperty(ref, SLDElementNames.P_Name)))
				return (SLD_SoftwareComponent) getInstance(client, ref);
		}
		throw new CIMException("no software component for " + instancename);
	}

	public List<SLD_InstalledSoftwareComponent> getInstalledSoftwareComponents() throws CIMException {
		return getAssociated(SLDElementNames.C_SAP_InstalledSoftwareComponentImage, SLDElementNames.C_SAP_InstalledSoftwareComponent,
				SLDElementNames.ROLE_Product, SLDElementNames.ROLE_Collection);
	}
}
