/*
 * JMX Relation view that pairs one SAPJ2EEInstance with an array of SAPJ2EEService objects, each
 * side read through its own typed getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPJ2EEInstance;
import com.sap.engine.admin.model.system.SAPJ2EEService;

import javax.management.relation.Relation;

public interface SAPJ2EEInstanceSAPJ2EEServiceRelation extends Relation {
	SAPJ2EEInstance getSAPJ2EEInstance();
	SAPJ2EEService[] getSAPJ2EEServices();
}
