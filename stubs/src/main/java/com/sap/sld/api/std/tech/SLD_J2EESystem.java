/*
 * Stand-in for the landscape directory (SLD/CIM) client library, not in the tree: a Java application
 * server system, and the lookup of the system this virtual machine belongs to.
 */
package com.sap.sld.api.std.tech;

import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.util.List;

public class SLD_J2EESystem extends SLD_ApplicationSystem {

	public SLD_J2EESystem(WBEMClient client, CIMReference instancename) {
		super(client, instancename);
	}

	/**
	 * The Java system whose name is this virtual machine's system name (system property
	 * SAPSYSTEMNAME); without that property, the only Java system in the model.
	 */
	public static SLD_ApplicationSystem getLocalSystem(WBEMClient client) throws CIMException {
		List<CIMReference> systems = client.enumerateInstanceNames(SLDElementNames.C_SAP_J2EEEngineCluster);
		String local = System.getProperty("SAPSYSTEMNAME");
		if (local == null) {
			if (systems.size() == 1)
				return new SLD_J2EESystem(client, systems.get(0));
		} else {
			for (CIMReference ref : systems) {
				if (local.equals(client.getProperty(ref, SLDElementNames.P_Name)))
					return new SLD_J2EESystem(client, ref);
			}
		}
		throw new CIMException("local Java system " + (local == null ? "" : local + " ") + "not found in the model");
	}
}
