/*
 * JMX Relation view that links one SAPSCSInstance to a single SAPEnqueueServer, each side read
 * through its own typed getter.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.SAPEnqueueServer;
import com.sap.engine.admin.model.system.SAPSCSInstance;

import javax.management.relation.Relation;

public interface SAPSCSInstanceSAPEnqueueServerRelation extends Relation {
	SAPSCSInstance getSAPSCSInstance();
	SAPEnqueueServer getSAPEnqueueServer();
}
