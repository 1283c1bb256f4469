/*
 * Declares five ObjectName-array getters on top of GenericComponent, matching the five relation
 * attributes that the interface-component wrapper reads.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeLibraryComponent extends GenericComponent {

  ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();

  ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent();

  ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent();

  ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();

  ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();

}
