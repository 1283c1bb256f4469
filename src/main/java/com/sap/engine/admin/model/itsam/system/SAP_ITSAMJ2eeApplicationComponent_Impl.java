/*
 * Presents one deployed development component, held as an Sda, as an application component whose
 * reference getters return the ObjectNames of related model elements. Most getters pass the Sda to
 * the system provider connection given to the superclass constructor. The configuration lookup
 * goes through the provider's model helper by vendor and name, runtime instances come from an
 * MBean server pattern query, and functional units come from a singleton helper. A getter returns
 * null where no relation is served or a lookup fails.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.fe.util.BasicadminFUNHelper;
import com.sap.engine.services.basicadmin.ITSAMModelHelper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Collection;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class SAP_ITSAMJ2eeApplicationComponent_Impl extends GenericComponent_Impl implements SAP_ITSAMJ2eeApplicationComponent {
	
	private static final Location LOCATION = Location.getLocation(SAP_ITSAMJ2eeApplicationComponent_Impl.class);
	
	public SAP_ITSAMJ2eeApplicationComponent_Impl(Sda sda, SAP_ITSAMSystemProviderConnection connection) {
		super(sda, connection);
	}
	
	/*
	 * Getter methods for the reference properties of the application component
	 */

	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent() {
		return connection.getJ2eeDevelopmentComponentSCName(getSda());
	}
	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCDependent() {
		// Only the antecedent side of this association is served; the dependent side yields null.
		return null;
	}
	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent() {
		return connection.getJ2eeDCDependingFrom(getSda());
	}
	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent() {
		return connection.getJ2eeDCDependencies(getSda());
	}
	public ObjectName[] getSAP_ITSAMJ2eeApplicationComponentCfgAntecedent() {
		// Both ends of the configuration association resolve to the same lookup, so the two
		// getters return equal arrays.
		return getSAP_ITSAMJ2eeApplicationComponentCfgDependent();
	}
	public ObjectName[] getSAP_ITSAMJ2eeApplicationComponentCfgDependent() {
		return connection.getProvider().getITSAMModelHelper().getSAP_ITSAMJ2eeApplicationConfiguration(getVendor(), getName());
	}
	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent() {
		return connection.getJ2eeClusterONAsArray();
	}
	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent() {
		return null;
	}
	public ObjectName[] getSAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent() {
		ITSAMModelHelper helper = ITSAMModelHelper.getHelperInstance();
		StringBuilder query = new StringBuilder();
		// Builds a wildcard pattern that fixes cimclass to SAP_ITSAMJ2eeApplicationInstance and
		// the instance Name key to this component's software element ID. An ID that is not a legal
		// key value makes the ObjectName constructor throw MalformedObjectNameException.
		query.append("*:*,").
			  append("cimclass").append("=").append("SAP_ITSAMJ2eeApplicationInstance").append(",").
			  append("SAP_ITSAMJ2eeApplicationInstance").append('.').append("Name").append("=").
			  append(getSoftwareElementID());
		ObjectName on = null;
		try {
			on = new ObjectName(query.toString());
			// A null query filter keeps every MBean matching the pattern, and no match gives an
			// empty array. A null MBean server lands in the NullPointerException branch, which
			// logs and returns null.
			Set<ObjectName> runtimeApps = helper.getMBeanServer().queryNames(on, null);
			if (runtimeApps == null)
				return null;
			else
				return runtimeApps.toArray(new ObjectName[0]);
		} catch (MalformedObjectNameException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting runtime applications for application component " + getName(), e);
			return null;
		} catch (NullPointerException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "Error while getting runtime applications for application component " + getName(), e);
			return null;
		}
	}
	public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent() {
		BasicadminFUNHelper helper = BasicadminFUNHelper.getInstance();
		// The arguments go name first, then vendor, which is the reverse of the configuration
		// lookup above.
		Collection<ObjectName> funs = helper.getFUNListByDC(getName(), getVendor());
		if (funs != null) {
			return funs.toArray(new ObjectName[funs.size()]);
		} 
		return null;
	}

}
