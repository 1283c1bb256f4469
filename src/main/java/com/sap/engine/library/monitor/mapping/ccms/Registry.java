package com.sap.engine.library.monitor.mapping.ccms;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.mona.api.MonitoringNode;
import com.sap.mona.api.NodeFactory;
import com.sap.tc.logging.Location;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The monitor nodes the CCMS connector has mapped, with what stands for each in CCMS (a
 * monitoring node, the text attributes of a properties node, or the table attribute of a table
 * node), and the nodes that cannot be mapped.
 */
class Registry {

	private static final Location LOCATION = Location.getLocation(Registry.class);

	private final String tableDirectory;
	private final Map<IMonitorNode, Object> valid = new HashMap<IMonitorNode, Object>();
	private final Set<IMonitorNode> invalid = new HashSet<IMonitorNode>();

	Registry(String tableDirectory) {
		this.tableDirectory = tableDirectory;
	}

	/** What stands for the node in CCMS, or null if it is not mapped. */
	synchronized Object get(IMonitorNode j2eeNode) {
		return valid.get(j2eeNode);
	}

	synchronized void addValid(IMonitorNode j2eeNode, Object ccmsNode) {
		invalid.remove(j2eeNode);
		valid.put(j2eeNode, ccmsNode);
	}

	synchronized void addInvalid(IMonitorNode j2eeNode) {
		valid.remove(j2eeNode);
		invalid.add(j2eeNode);
	}

	synchronized boolean isInvalid(IMonitorNode j2eeNode) {
		return invalid.contains(j2eeNode);
	}

	/** The table nodes that are mapped to table attributes. */
	synchronized ITableMonitorNode[] getTableNodes() {
		List<ITableMonitorNode> tableNodes = new ArrayList<ITableMonitorNode>();
		for (Map.Entry<IMonitorNode, Object> entry : valid.entrySet()) {
			if (entry.getValue() instanceof TableAttribute) {
				tableNodes.add((ITableMonitorNode) entry.getKey());
			}
		}
		return tableNodes.toArray(new ITableMonitorNode[tableNodes.size()]);
	}

	/**
	 * Forgets the node; if persistent, its CCMS nodes are deleted as well (and a table node's file).
	 */
	synchronized void remove(IMonitorNode j2eeNode, boolean persistent) {
		invalid.remove(j2eeNode);
		Object ccmsNode = valid.remove(j2eeNode);
		if (persistent && ccmsNode != null) {
			delete(ccmsNode);
			if (ccmsNode instanceof TableAttribute && tableDirectory != null) {
				new File(tableDirectory + ((ITableMonitorNode) j2eeNode).getTableFileName()).delete();
			}
		}
	}

	/** Forgets the nodes of an application (those under /Applications/<name>). */
	synchronized void remove(String applicationName) {
		String applicationPath = CcmsConnector.APPLICATIONS_PATH + "/" + applicationName;
		remove(valid.keySet().iterator(), applicationPath);
		remove(invalid.iterator(), applicationPath);
	}

	synchronized void cleanUp() {
		valid.clear();
		invalid.clear();
	}

	private void remove(Iterator<IMonitorNode> nodes, String applicationPath) {
		while (nodes.hasNext()) {
			String path = nodes.next().getPath();
			if (path.equals(applicationPath) || path.startsWith(applicationPath + "/")) {
				nodes.remove();
			}
		}
	}

	private void delete(Object ccmsNode) {
		if (ccmsNode instanceof Vector) {
			for (Object element : (Vector<?>) ccmsNode) {
				delete(element);
			}
			return;
		}
		MonitoringNode node = ccmsNode instanceof TableAttribute ? ((TableAttribute) ccmsNode).getCcmsNode()
				: (MonitoringNode) ccmsNode;
		try {
			NodeFactory.deleteNode(node);
		} catch (Exception e) {
			LOCATION.warningT("Could not delete CCMS node " + node.getName() + " (" + e.getMessage() + ").");
		}
	}
}
