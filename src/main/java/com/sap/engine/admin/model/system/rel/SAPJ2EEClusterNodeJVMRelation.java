/*
 * JMX Relation view that ties one SAPJ2EEClusterNode to a single JVM type from the jsr77 model
 * package.
 */
package com.sap.engine.admin.model.system.rel;

import com.sap.engine.admin.model.jsr77.JVM;
import com.sap.engine.admin.model.system.SAPJ2EEClusterNode;

import javax.management.relation.Relation;

public interface SAPJ2EEClusterNodeJVMRelation extends Relation {
	SAPJ2EEClusterNode getSAPJ2EEClusterNode();
	JVM getJVM();
}
