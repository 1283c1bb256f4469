/*
 * JMX Relation view that pairs one SAPJ2EEInstance with an array of SAPJ2EEClusterNode objects, so
 * the node side holds many values and the instance side holds one.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPJ2EEClusterNode;
import com.sap.engine.admin.model.system.SAPJ2EEInstance;

import javax.management.relation.Relation;

public interface SAPJ2EEInstanceSAPJ2EEClusterNodeRelation extends Relation {
	SAPJ2EEInstance getSAPJ2EEInstance();
	SAPJ2EEClusterNode[] getSAPJ2EEClusterNodes();
}
