/*
 * Declares the getters a development-component CIM object adds to GenericComponent; each returns
 * an ObjectName array for the association role named in the method.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

/**
 * Interface of the SAP_ITSAMJ2eeDevelopmentComponent CIM class.
 */

public interface SAP_ITSAMJ2eeDevelopmentComponent
                extends GenericComponent {

 public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();

 public ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent();

 public ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent();

 public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();

 public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();

}
