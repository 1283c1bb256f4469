/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: the base of the
 * typed views on model instances. A view holds the client and the instance name and reads the
 * instance's properties and associations through the client on each call.
 */
package com.sap.sld.api.std.impl;

import com.sap.sld.api.std.sl.SLD_FunctionalElement;
import com.sap.sld.api.std.sl.SLD_FunctionalUnit;
import com.sap.sld.api.std.soft.SLD_Product;
import com.sap.sld.api.std.soft.SLD_ProductVersion;
import com.sap.sld.api.std.soft.SLD_SoftwareComponent;
import com.sap.sld.api.std.soft.SLD_SoftwareComponentVersion;
import com.sap.sld.api.std.tech.SLD_ApplicationSystem;
import com.sap.sld.api.std.tech.SLD_InstalledProduct;
import com.sap.sld.api.std.tech.SLD_InstalledSoftwareComponent;
import com.sap.sld.api.std.tech.SLD_J2EESystem;
import com.sap.sld.api.util.Generics;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseSystem {

	protected final WBEMClient client;
	protected final CIMReference instancename;

	protected BaseSystem(WBEMClient client, CIMReference instancename) {
		this.client = client;
		this.instancename = instancename;
	}

	/** The typed view for the instance, chosen by its class. */
	public static BaseSystem getInstance(WBEMClient client, CIMReference ref) throws CIMException {
		if (!client.exists(ref))
			throw new CIMException("no such instance: " + ref);
		ElementName c = ref.getClassName();
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_FunctionalUnit))
			return new SLD_FunctionalUnit(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_FunctionalElement))
			return new SLD_FunctionalElement(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_ProductLine))
			return new SLD_Product(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_Product))
			return new SLD_ProductVersion(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_InstalledProduct))
			return new SLD_InstalledProduct(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_SoftwareComponentLine))
			return new SLD_SoftwareComponent(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_SoftwareComponent))
			return new SLD_SoftwareComponentVersion(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_InstalledSoftwareComponent))
			return new SLD_InstalledSoftwareComponent(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_J2EEEngineCluster))
			return new SLD_J2EESystem(client, ref);
		if (SLDElementNames.isA(c, SLDElementNames.C_SAP_ApplicationSystem))
			return new SLD_ApplicationSystem(client, ref);
		return new BaseSystem(client, ref);
	}

	public CIMReference getInstancename() {
		return instancename;
	}

	public String getName() throws CIMException {
		return getString(SLDElementNames.P_Name);
	}

	public String getCaption() throws CIMException {
		return getString(SLDElementNames.P_Caption);
	}

	public String getDescription() throws CIMException {
		return getString(SLDElementNames.P_Description);
	}

	protected String getString(String property) throws CIMException {
		Object value = client.getProperty(instancename, property);
		return value == null ? null : value.toString();
	}

	protected Date getDate(String property) throws CIMException {
		Object value = client.getProperty(instancename, property);
		if (value == null || value instanceof Date)
			return (Date) value;
		throw new CIMException("property " + property + " of " + instancename + " is not a date");
	}

	/** The views of the instances associated with this one (see WBEMClient.associatorNames). */
	protected <T extends BaseSystem> List<T> getAssociated(ElementName associationClass, ElementName resultClass,
			ElementName role, ElementName resultRole) throws CIMException {
		return getInstances(client, client.associatorNames(instancename, associationClass, resultClass, role, resultRole));
	}

	protected static <T extends BaseSystem> List<T> getInstances(WBEMClient client, List<CIMReference> refs) throws CIMException {
		List<T> result = new ArrayList<T>();
		for (CIMReference ref : refs)
			Generics.add(result, getInstance(client, ref));
		return result;
	}

	public boolean equals(Object other) {
		return other instanceof BaseSystem && instancename.equals(((BaseSystem) other).instancename);
	}

	public int hashCode() {
		return instancename.hashCode();
	}

	public String toString() {
		return instancename.toString();
	}
}
