/*
 * JMX Relation view that links one SAPMessageServer to a single OSProcess, returned as one object
 * rather than as an array.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.OSProcess;
import com.sap.engine.admin.model.system.SAPMessageServer;

import javax.management.relation.Relation;

public interface SAPMessageServerOSProcessRelation extends Relation {
	SAPMessageServer getSAPMessageServer();
	OSProcess getOSProcess();
}
