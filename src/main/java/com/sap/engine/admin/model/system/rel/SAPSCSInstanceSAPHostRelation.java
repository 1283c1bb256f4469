/*
 * JMX Relation view that links one SAPSCSInstance to the single SAPHost returned by its second
 * getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPHost;
import com.sap.engine.admin.model.system.SAPSCSInstance;

import javax.management.relation.Relation;

public interface SAPSCSInstanceSAPHostRelation extends Relation {
	SAPSCSInstance getSAPSCSInstance();
	SAPHost getSAPHost();
}
