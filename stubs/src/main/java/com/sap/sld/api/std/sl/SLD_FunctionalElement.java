/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a functional element
 * (functional unit or deployment unit) of the software model.
 */
package com.sap.sld.api.std.sl;

import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.std.soft.SLD_SoftwareComponentVersion;
import com.sap.sld.api.std.tech.SLD_ApplicationSystem;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SLD_FunctionalElement extends BaseSystem implements SLD_FunctionalEntity {

	public SLD_FunctionalElement(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}

	public String getVendor() throws CIMException {
		return getString(SLDElementNames.P_Vendor);
	}

	public String getVersion() throws CIMException {
		return getString(SLDElementNames.P_Version);
	}

	public String getElementTypeID() throws CIMException {
		return getString(SLDElementNames.P_ElementTypeID);
	}

	public String getProductionState() throws CIMException {
		return getString(SLDElementNames.P_ProductionState);
	}

	public String getProducer() throws CIMException {
		return getString(SLDElementNames.P_Producer);
	}

	public String getConfigurationTemplate() throws CIMException {
		return getString(SLDElementNames.P_ConfigurationTemplate);
	}

	public Date getInstallDate() throws CIMException {
		return getDate(SLDElementNames.P_InstallDate);
	}

	/** The elements that are core members of this one. */
	public List<SLD_FunctionalElement> getCoreMembers() throws CIMException {
		return getAssociated(SLDElementNames.C_SAP_CoreMemberOfFunctionalElement, SLDElementNames.C_SAP_FunctionalElement,
				SLDElementNames.ROLE_GroupComponent, SLDElementNames.ROLE_PartComponent);
	}

	/** The elements that are optional (non-core) members of this one. */
	public List<SLD_FunctionalElement> getOptionalMembers() throws CIMException {
		return getAssociated(SLDElementNames.C_SAP_MemberOfFunctionalElement, SLDElementNames.C_SAP_FunctionalElement,
				SLDElementNames.ROLE_GroupComponent, SLDElementNames.ROLE_PartComponent);
	}

	/** The elements this one needs on the same system. */
	public List<SLD_FunctionalEntity> getLocallyRequiredFEs() throws CIMException {
		return new ArrayList<SLD_FunctionalEntity>(this.<SLD_FunctionalElement>getAssociated(SLDElementNames.C_SAP_LocallyRequiredFunctionalElement, SLDElementNames.C_SAP_FunctionalElement,
				SLDElementNames.ROLE_Dependent, SLDElementNames.ROLE_Antecedent));
	}

	/** The elements that need this one on the same system. */
	public List<SLD_FunctionalEntity> getLocallyRequiringFEs() throws CIMException {
		return new ArrayList<SLD_FunctionalEntity>(this.<SLD_FunctionalElement>getAssociated(SLDElementNames.C_SAP_LocallyRequiredFunctionalElement, SLDElementNames.C_SAP_FunctionalElement,
				SLDElementNames.ROLE_Antecedent, SLDElementNames.ROLE_Dependent));
	}

	/** The software component versions this element is built from. */
	public List<SLD_SoftwareComponentVersion> getSoftwareComponents() throws CIMException {
		return getAssociated(SLDElementNames.C_SAP_FunctionalElementSoftwareComponent, SLDElementNames.C_SAP_SoftwareComponent,
				SLDElementNames.ROLE_GroupComponent, SLDElementNames.ROLE_PartComponent);
	}

	/** Whether the element is marked as configured on the system. */
	public boolean isConfigured(SLD_ApplicationSystem system) throws CIMException {
		if (system == null)
			return false;
		return client.associatorNames(instancename, SLDElementNames.C_SAP_ConfiguredFunctionalElement,
				system.getInstancename().getClassName(), SLDElementNames.ROLE_Dependent, SLDElementNames.ROLE_Antecedent)
				.contains(system.getInstancename());
	}
}
