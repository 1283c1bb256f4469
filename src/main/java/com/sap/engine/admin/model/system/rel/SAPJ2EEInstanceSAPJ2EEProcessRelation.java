/*
 * JMX Relation view that pairs one SAPJ2EEInstance with an array of SAPJ2EEProcess objects, each
 * side read through its own typed getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPJ2EEInstance;
import com.sap.engine.admin.model.system.SAPJ2EEProcess;

import javax.management.relation.Relation;

public interface SAPJ2EEInstanceSAPJ2EEProcessRelation extends Relation {
	SAPJ2EEInstance getSAPJ2EEInstance();
	SAPJ2EEProcess[] getSAPJ2EEProcesses();
}
