/*
 * Visitor with one overload for each event kind, called from DCEvent.accept.
 */
package com.sap.engine.services.dc.event;

public interface DCEventVisitor {

	void visit(DeploymentEvent event);
	void visit(UndeploymentEvent event);
	void visit(ClusterEvent event);
	void visit(LCEvent event);
	
}
