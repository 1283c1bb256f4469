/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: the names of the
 * model's classes, associations, roles and properties, and which class derives from which.
 */
package com.sap.sld.api.wbem.sap;

import com.sap.sld.api.wbem.cim.ElementName;

import java.util.HashMap;
import java.util.Map;

public final class SLDElementNames {

	private SLDElementNames() {
	}

	// classes
	public static final ElementName C_SAP_ProductLine = new ElementName("SAP_ProductLine");
	public static final ElementName C_SAP_Product = new ElementName("SAP_Product");
	public static final ElementName C_SAP_InstalledProduct = new ElementName("SAP_InstalledProduct");
	public static final ElementName C_CIM_SoftwareFeature = new ElementName("CIM_SoftwareFeature");
	public static final ElementName C_SAP_SoftwareComponentLine = new ElementName("SAP_SoftwareComponentLine");
	public static final ElementName C_SAP_SoftwareComponent = new ElementName("SAP_SoftwareComponent");
	public static final ElementName C_SAP_InstalledSoftwareComponent = new ElementName("SAP_InstalledSoftwareComponent");
	public static final ElementName C_SAP_FunctionalElement = new ElementName("SAP_FunctionalElement");
	public static final ElementName C_SAP_FunctionalUnit = new ElementName("SAP_FunctionalUnit");
	public static final ElementName C_SAP_DeploymentUnit = new ElementName("SAP_DeploymentUnit");
	public static final ElementName C_SAP_ApplicationSystem = new ElementName("SAP_ApplicationSystem");
	public static final ElementName C_SAP_J2EEEngineCluster = new ElementName("SAP_J2EEEngineCluster");

	// associations
	public static final ElementName C_SAP_InstalledProductImage = new ElementName("SAP_InstalledProductImage");
	public static final ElementName C_SAP_InstalledSoftwareComponentImage = new ElementName("SAP_InstalledSoftwareComponentImage");
	public static final ElementName C_SAP_InstalledProductSoftwareComponent = new ElementName("SAP_InstalledProductSoftwareComponent");
	public static final ElementName C_CIM_ProductSoftwareFeatures = new ElementName("CIM_ProductSoftwareFeatures");
	public static final ElementName C_SAP_SoftwareFeatureSoftwareComponent = new ElementName("SAP_SoftwareFeatureSoftwareComponent");
	public static final ElementName C_SAP_ProductShipsFunctionalElement = new ElementName("SAP_ProductShipsFunctionalElement");
	public static final ElementName C_SAP_CoreMemberOfFunctionalElement = new ElementName("SAP_CoreMemberOfFunctionalElement");
	public static final ElementName C_SAP_MemberOfFunctionalElement = new ElementName("SAP_MemberOfFunctionalElement");
	public static final ElementName C_SAP_FunctionalElementSoftwareComponent = new ElementName("SAP_FunctionalElementSoftwareComponent");
	public static final ElementName C_SAP_LocallyRequiredFunctionalElement = new ElementName("SAP_LocallyRequiredFunctionalElement");
	public static final ElementName C_SAP_ConfiguredFunctionalElement = new ElementName("SAP_ConfiguredFunctionalElement");

	// roles
	public static final ElementName ROLE_Collection = new ElementName("Collection");
	public static final ElementName ROLE_Product = new ElementName("Product");
	public static final ElementName ROLE_Component = new ElementName("Component");
	public static final ElementName ROLE_GroupComponent = new ElementName("GroupComponent");
	public static final ElementName ROLE_PartComponent = new ElementName("PartComponent");
	public static final ElementName ROLE_Antecedent = new ElementName("Antecedent");
	public static final ElementName ROLE_Dependent = new ElementName("Dependent");

	// properties
	public static final String P_Name = "Name";
	public static final String P_Vendor = "Vendor";
	public static final String P_Version = "Version";
	public static final String P_Caption = "Caption";
	public static final String P_Description = "Description";
	public static final String P_GUID = "GUID";
	public static final String P_RuntimeType = "RuntimeType";
	public static final String P_ElementTypeID = "ElementTypeID";
	public static final String P_ProductionState = "ProductionState";
	public static final String P_Producer = "Producer";
	public static final String P_ConfigurationTemplate = "ConfigurationTemplate";
	public static final String P_InstallDate = "InstallDate";
	public static final String P_LastUpdateTime = "LastUpdateTime";
	public static final String P_SystemName = "SystemName";

	private static final Map<ElementName, ElementName> SUPER_CLASSES = new HashMap<ElementName, ElementName>();
	static {
		SUPER_CLASSES.put(C_SAP_FunctionalUnit, C_SAP_FunctionalElement);
		SUPER_CLASSES.put(C_SAP_DeploymentUnit, C_SAP_FunctionalElement);
		SUPER_CLASSES.put(C_SAP_J2EEEngineCluster, C_SAP_ApplicationSystem);
	}

	/** Whether the class is the given class or derives from it. */
	public static boolean isA(ElementName className, ElementName of) {
		for (ElementName c = className; c != null; c = SUPER_CLASSES.get(c)) {
			if (c.equals(of))
				return true;
		}
		return false;
	}
}
