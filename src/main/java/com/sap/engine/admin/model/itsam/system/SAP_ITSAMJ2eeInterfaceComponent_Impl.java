/*
 * Supplies the relation getters of an interface development component on top of
 * GenericComponent_Impl, which receives the Sda and provider connection passed to the constructor.
 * Most getters pass getSda() to the connection. The cluster getter queries the connection without
 * it, and the dependent and part-component getters always return null.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.fe.util.BasicadminFUNHelper;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;

import java.util.Collection;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeInterfaceComponent_Impl extends GenericComponent_Impl
  implements SAP_ITSAMJ2eeInterfaceComponent {

  public SAP_ITSAMJ2eeInterfaceComponent_Impl(Sda sda, SAP_ITSAMSystemProviderConnection connection) {
    super(sda, connection);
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

  /**
   * Looks up functional units by the component's name and vendor through the singleton helper and
   * copies the collection into an array of exactly its size. A null collection gives null, while
   * an empty one gives an empty array.
   */
  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent() {
    BasicadminFUNHelper helper = BasicadminFUNHelper.getInstance();
    Collection<ObjectName> result = helper.getFUNListByDC(getName(), getVendor());
    if (result != null) {
      return result.toArray(new ObjectName[result.size()]);
    }
    return null;
  }

}
