/*
 * Adds getters to the GenericComponent attributes that return ObjectName arrays linking a J2EE
 * application component to related objects. SAP_ITSAMJ2eeApplicationComponentWrapper exposes each
 * getter as a read-only JMX attribute named after the getter without its get prefix.
 */
package com.sap.engine.admin.model.itsam.system;

import javax.management.ObjectName;

public interface SAP_ITSAMJ2eeApplicationComponent extends GenericComponent {

	public ObjectName[] getSAP_ITSAMJ2eeSoftwareComponentDCAntecedent();
		
	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyAntecedent();
	
	public ObjectName[] getSAP_ITSAMJ2eeDCDependencyDependent();
	
	public ObjectName[] getSAP_ITSAMJ2eeApplicationComponentCfgAntecedent();
	
	//SAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent
	public ObjectName[] getSAP_ITSAMJ2eeClusterDevelopmentComponentGroupComponent();
	
	//SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent
	public ObjectName[] getSAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent();
	
	//SAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent
	public ObjectName[] getSAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent();
			
	
}
