package com.sap.engine.messaging.impl.core.store.reassignment;

/**
 * A way of handing the messages of cluster nodes to other nodes, at startup or
 * when a node is lost. Run through a {@link ReassignmentContext}.
 */
public interface ReassignmentStrategy {

	/**
	 * Hands the messages of the lost node ({@link ReassignmentContext#failingNodeId})
	 * to the nodes in {@link ReassignmentContext#targetNodeIds}.
	 *
	 * @return whether any message was reassigned
	 */
	public boolean reassignMessagesAtNodeLoss(ReassignmentContext reassignmentContext);

	/**
	 * Hands the messages of nodes that are no longer running to the living nodes
	 * in {@link ReassignmentContext#targetNodeIds}.
	 *
	 * @return whether any message was reassigned
	 */
	public boolean reassignMessagesAtStartup(ReassignmentContext reassignmentContext);
}
