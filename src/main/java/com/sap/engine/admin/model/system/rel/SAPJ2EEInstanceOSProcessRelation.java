/*
 * JMX Relation view that pairs one SAPJ2EEInstance with an array of OSProcess objects, each side
 * read through its own typed getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.OSProcess;
import com.sap.engine.admin.model.system.SAPJ2EEInstance;

import javax.management.relation.Relation;

public interface SAPJ2EEInstanceOSProcessRelation extends Relation {
	SAPJ2EEInstance getSAPJ2EEInstance();
	OSProcess[] getOSProcesses();
}
