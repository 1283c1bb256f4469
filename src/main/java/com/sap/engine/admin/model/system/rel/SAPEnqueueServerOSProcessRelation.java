/*
 * JMX Relation view that pairs one SAPEnqueueServer with a single OSProcess, unlike the process
 * relations here that return arrays.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.OSProcess;
import com.sap.engine.admin.model.system.SAPEnqueueServer;

import javax.management.relation.Relation;

public interface SAPEnqueueServerOSProcessRelation extends Relation {
	SAPEnqueueServer getSAPEnqueueServer();
	OSProcess getOSProcess();
}
