/*
 * JMX Relation view that links one SAPJ2EEInstance to a single SAPControl, each side read through
 * its own typed getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPControl;
import com.sap.engine.admin.model.system.SAPJ2EEInstance;

import javax.management.relation.Relation;

public interface SAPJ2EEInstanceSAPControlRelation extends Relation {
	SAPJ2EEInstance getSAPJ2EEInstance();
	SAPControl getSAPControl();
}
