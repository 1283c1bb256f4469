/*
 * Extends the JMX Relation interface with typed getters that link one SAPControl to an array of
 * OSProcess objects.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.system.OSProcess;
import com.sap.engine.admin.model.system.SAPControl;

import javax.management.relation.Relation;

public interface SAPControOSProcessRelation extends Relation {
	SAPControl getSAPControl();
	OSProcess[] getOSProcesses();
}
