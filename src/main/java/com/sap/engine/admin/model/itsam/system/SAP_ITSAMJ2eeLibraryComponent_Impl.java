/*
 * Supplies the association attributes of a library component built from an Sda, on top of the
 * component behaviour inherited from GenericComponent_Impl. DC and cluster links are looked up
 * through the provider connection each time they are read, while the Dependent and PartComponent
 * sides of two associations return null.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.fe.util.BasicadminFUNHelper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;

import java.util.Collection;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeLibraryComponent_Impl extends GenericComponent_Impl implements SAP_ITSAMJ2eeLibraryComponent {

	public SAP_ITSAMJ2eeLibraryComponent_Impl(Sda sda,
			SAP_ITSAMSystemProviderConnection connection) {
		super(sda, connection);
	}

	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent() {
		return connection.getJ2eeDevelopmentComponentSCName(getSda());
	}

	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCDependent() {
		return null;
	}

	@Override
	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent() {
		return  connection.getJ2eeDCDependingFrom(getSda());
	}

	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent() {
		return  connection.getJ2eeDCDependencies(getSda());
	}


	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent() {
		return  connection.getJ2eeClusterONAsArray();
	}

	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent() {
		return null;
	}

	/**
	 * Asks the BasicadminFUNHelper singleton for the functional units that match this component's
	 * name and vendor, and copies the collection into a new array; a null collection gives null,
	 * and an empty one gives an empty array.
	 */
	public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent() {
		BasicadminFUNHelper helper = BasicadminFUNHelper.getInstance();
		Collection<ObjectName> sdas = helper.getFUNListByDC(getName(), getVendor());
		if (sdas != null)
			 return sdas.toArray(new ObjectName[sdas.size()]);
		return null;
	}

}
