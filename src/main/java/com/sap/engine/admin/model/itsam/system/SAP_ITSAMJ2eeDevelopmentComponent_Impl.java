/*
 * Supplies a development component's association attributes as arrays of JMX object names; the
 * other attributes, the Sda and the connection come from GenericComponent_Impl. Each getter
 * queries the provider connection or the functional unit helper again on every call, passing the
 * Sda or the component's name and vendor, so nothing is cached here. The dependent and
 * part-component sides return null.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.fe.util.BasicadminFUNHelper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;

import java.util.Collection;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeDevelopmentComponent_Impl extends GenericComponent_Impl implements SAP_ITSAMJ2eeDevelopmentComponent {

  public SAP_ITSAMJ2eeDevelopmentComponent_Impl(Sda sda, SAP_ITSAMSystemProviderConnection connection) {
    super(sda,connection);
  }

  public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent() {
    return connection.getJ2eeDevelopmentComponentSCName(getSda());
  }

  public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCDependent() {
    return null;
  }

  public ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent() {
    return connection.getJ2eeDCDependingFrom(getSda());
  }

  public ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent() {
    return connection.getJ2eeDCDependencies(getSda());
  }

  public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent() {
    return connection.getJ2eeClusterONAsArray();
  }

  public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent() {
    return null;
  }
  
  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent() {
	  BasicadminFUNHelper funHelper = BasicadminFUNHelper.getInstance();
	  Collection<ObjectName> functionalUnits = funHelper.getFUNListByDC(this.getName(),this.getVendor());
	  // The helper returning no collection gives null. An empty collection gives an empty array,
	  // and toArray fills the exactly sized array it is given.
	  if (functionalUnits != null)
		  return functionalUnits.toArray(new ObjectName[functionalUnits.size()]);
	  else return null;
  }

}
