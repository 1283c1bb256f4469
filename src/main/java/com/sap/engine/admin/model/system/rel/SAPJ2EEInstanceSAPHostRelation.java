/*
 * JMX Relation view that links one SAPJ2EEInstance to the single SAPHost returned by its second
 * getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPHost;
import com.sap.engine.admin.model.system.SAPJ2EEInstance;

import javax.management.relation.Relation;

public interface SAPJ2EEInstanceSAPHostRelation extends Relation {
	SAPJ2EEInstance getSAPJ2EEInstance();
	SAPHost getSAPHost();
}
