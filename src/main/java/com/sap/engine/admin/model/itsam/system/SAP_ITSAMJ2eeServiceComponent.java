/*
 * Extends GenericComponent with seven getters, each returning an ObjectName array for one
 * association of a service component: DC dependencies, runtime, configuration, cluster and
 * functional unit.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeServiceComponent extends GenericComponent
{
  ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();
  ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent();
  ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent();
  ObjectName[] getSAP_ITSAMJ2eeServiceComponentRuntimeAntecedent();
  ObjectName[] getSAP_ITSAMJ2eeServiceComponentCfgAntecedent();
  ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();
  ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
}
