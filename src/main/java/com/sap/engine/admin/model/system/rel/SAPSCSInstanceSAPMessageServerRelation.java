/*
 * JMX Relation view that links one SAPSCSInstance to a single SAPMessageServer, each side read
 * through its own typed getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPMessageServer;
import com.sap.engine.admin.model.system.SAPSCSInstance;

import javax.management.relation.Relation;

public interface SAPSCSInstanceSAPMessageServerRelation extends Relation {
	SAPSCSInstance getSAPSCSInstance();
	SAPMessageServer getSAPMessageServer();
}
