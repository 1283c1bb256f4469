/*
 * JMX Relation view that pairs one SAPControl with an array of SAPJ2EEProcess objects, each side
 * read through its own typed getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPControl;
import com.sap.engine.admin.model.system.SAPJ2EEProcess;

import javax.management.relation.Relation;

public interface SAPControlSAPJ2EEProcessRelation extends Relation {
	SAPControl getSAPControl();
	SAPJ2EEProcess[] getSAPJ2EEProcesses();
}
