/*
 * Stand-in for the client library of the CCMS monitoring agent (a host program with its shared
 * memory segment, not rebuilt). No agent runs here: attaching fails, so no monitoring node can be
 * created or reported to.
 */
package com.sap.mona.api;

import java.util.Collection;

/** Creates, finds and deletes the nodes of the agent's monitoring tree; needs an attached agent. */
public final class NodeFactory {

	private NodeFactory() {
	}

	public static RootNode createRootNode(String name, String owner, XMIMessage description,
			MonitoringNodeProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static ObjectNode createSummaryNode(MonitoringNode parent, String name, XMIMessage description,
			MonitoringNodeProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static ObjectNode createObjectNode(MonitoringNode parent, String name, XMIMessage description,
			MonitoringNodeProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static TextAttribute createTextAttribute(ObjectNode parent, String name, XMIMessage description,
			String text, AttributeNodeProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static StatusLineAttribute createStatusLineAttribute(ObjectNode parent, String name,
			XMIMessage description, StatusProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static StatusLineAttribute createStatusExpAttribute(ObjectNode parent, String name,
			XMIMessage description, StatusProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfValueAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfFreqAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfCounterAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfCounterSecAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfQualityAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfAvailAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfOccupAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static PerfValueAttribute createPerfOccupDiffAttribute(ObjectNode parent, String name,
			XMIMessage description, PerformanceProperties properties) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	/** The sub-node of that name. */
	public static MonitoringNode getMonitoringNode(MonitoringNode parent, String name) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	/** The sub-nodes of a node, down to the given depth. */
	public static Collection<MonitoringNode> getSubNodes(ObjectNode parent, int depth) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	/** The full name of a node whose name the agent abbreviated. */
	public static String getNonAbbreviatedName(String name) throws JMonException {
		throw MonitoringAgent.notConnected();
	}

	public static void deleteNode(MonitoringNode node) throws JMonException {
		throw MonitoringAgent.notConnected();
	}
}
