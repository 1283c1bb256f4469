/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a product version
 * installed on a system (property SystemName), with its installed software components.
 */
package com.sap.sld.api.std.tech;

import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.std.sl.SLD_FunctionalElement;
import com.sap.sld.api.std.soft.SLD_ProductVersion;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SLD_InstalledProduct extends BaseSystem {

	public SLD_InstalledProduct(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}

	/** The product version this is an image of. */
	public SLD_ProductVersion getProduct() throws CIMException {
		List<SLD_ProductVersion> products = getAssociated(SLDElementNames.C_SAP_InstalledProductImage,
				SLDElementNames.C_SAP_Product, SLDElementNames.ROLE_Collection, SLDElementNames.ROLE_Product);
		if (products.isEmpty())
			throw new CIMException("no product version for " + instancename);
		return products.get(0);
	}

	public String getProductVendor() throws CIMException {
		return getProduct().getVendor();
	}

	public String getProductName() throws CIMException {
		return getProduct().getName();
	}

	public Date getLastUpdateTime() throws CIMException {
		return getDate(SLDElementNames.P_LastUpdateTime);
	}

	public List<SLD_InstalledSoftwareComponent> getInstalledSoftwareComponents() throws CIMException {
		return getAssociated(SLDElementNames.C_SAP_InstalledProductSoftwareComponent,
				SLDElementNames.C_SAP_InstalledSoftwareComponent, SLDElementNames.ROLE_GroupComponent,
				SLDElementNames.ROLE_PartComponent);
	}

	/**
	 * The functional elements the product version ships, when this product is installed on the
	 * system (none otherwise). With withCoreMembers, their core members are added too, transitively.
	 */
	public List<SLD_FunctionalElement> getInstalledFunctionalElements(SLD_ApplicationSystem system, boolean withCoreMembers)
			throws CIMException {
		List<SLD_FunctionalElement> result = new ArrayList<SLD_FunctionalElement>();
		String systemName = getString(SLDElementNames.P_SystemName);
		if (system == null || systemName == null || !systemName.equals(system.getName()))
			return result;
		List<SLD_FunctionalElement> shipped = getInstances(client, client.associatorNames(getProduct().getInstancename(),
				SLDElementNames.C_SAP_ProductShipsFunctionalElement, SLDElementNames.C_SAP_FunctionalElement,
				SLDElementNames.ROLE_GroupComponent, SLDElementNames.ROLE_PartComponent));
		for (int i = 0; i < shipped.size(); i++) {
			SLD_FunctionalElement fe = shipped.get(i);
			if (result.contains(fe))
				continue;
			result.add(fe);
			if (withCoreMembers)
				shipped.addAll(fe.getCoreMembers());
		}
		return result;
	}
}
