/*
 * Declares a component type that adds to GenericComponent five getters returning ObjectName arrays
 * for related software component, dependency antecedent and dependent, cluster and functional-unit
 * entries.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeInterfaceComponent extends GenericComponent{
  public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();
  public ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent();
  public ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent();
  public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();
  public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
}

//end of interface
