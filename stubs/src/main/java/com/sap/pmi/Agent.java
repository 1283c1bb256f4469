/*
 * Stand-in for the agent base class of the process monitoring infrastructure (an outside
 * library). No monitoring infrastructure runs here: an agent keeps the id it is created with,
 * as given, and has no signatures registered, so its values are never collected.
 */
package com.sap.pmi;

public abstract class Agent {

	private final String agentId;

	protected Agent(String agentId) {
		this.agentId = agentId;
	}

	/**
	 * @return the signatures registered for this agent; none without a monitoring infrastructure
	 */
	protected AgentSignature[] getSignatures() {
		return new AgentSignature[0];
	}

	/**
	 * @return the value of the named field of the monitored record
	 */
	protected abstract String getValue(String field);

	public String toString() {
		return getClass().getName() + "[" + agentId + "]";
	}
}
