package com.sap.engine.messaging.impl.core.store.reassignment;

/**
 * One reassignment of messages between cluster nodes: the lost node (or
 * <code>null</code> at startup), the nodes that take over, and the strategy
 * that does the work.
 */
public class ReassignmentContext {

	/** The node whose messages are reassigned; <code>null</code> at startup. */
	public final String failingNodeId;

	/** The living nodes that take the messages over. */
	public final String[] targetNodeIds;

	private final ReassignmentStrategy strategy;

	public ReassignmentContext(String failingNodeId, String[] targetNodeIds, ReassignmentStrategy strategy) {
		this.failingNodeId = failingNodeId;
		this.targetNodeIds = targetNodeIds;
		this.strategy = strategy;
	}

	/** @return whether any message was reassigned */
	public boolean reassignMessagesAtNodeLoss() {
		return strategy.reassignMessagesAtNodeLoss(this);
	}

	/** @return whether any message was reassigned */
	public boolean reassignMessagesAtStartup() {
		return strategy.reassignMessagesAtStartup(this);
	}

	public String toString() {
		return "ReassignmentContext[failingNode=" + failingNodeId + ", targets="
			+ (targetNodeIds == null ? "null" : java.util.Arrays.asList(targetNodeIds).toString()) + "]";
	}
}
