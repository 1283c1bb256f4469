/*
 * Flattens the monitoring tree into one row per call: each leaf's mapping path is a column header
 * and its most significant value the cell. Columns are appended in order of first discovery and
 * never removed, so headers and values always stay the same length with matching indexes. The
 * header row is written before the first data row and again, after a blank row, whenever a new
 * column appeared.
 */
package com.sap.engine.services.monitor.persist;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;

import javax.swing.tree.DefaultMutableTreeNode;

public class IMonitorsHandler implements CountersHandler {

	FileManager fileManager;

	String[] headers = new String[0];
	String[] values = new String[0];
	/**
	 * Set by prepareIMonitorsForWrite when a new column was added during the current handleObject.
	 */
	boolean HEADERCHANGED = false;

	public IMonitorsHandler() {
	}

	public void setFileLocation(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	public FileManager getFileLocation() {
		return this.fileManager;
	}

	public String getPreferredLocationName() {
		return "J2EEIMonitors.tsv";
	}

	public String[] getReadyLine() throws Exception {
		return values;
	}

	public String[][] getReadyLines() throws Exception {
		return null;
	}

	public String[] getHeaderLine() throws Exception {
		return headers;
	}

	public void reset() throws Exception {
		for (int i = 0; i < values.length; i++) {
			// Cells of leaves not visited again keep "n/a" rather than a stale value.
			values[i] = "n/a";
		}
	}

	public void handleObject() throws Exception {
		MappedTree m_tree = null;
		try {
			m_tree = MonitorServiceRuntime.getMappedTree();
		} catch (Throwable t) {
			LogWriter.logError("Monitoring tree is still not initialized.");
		}

		// Without a tree, nothing is written, not even the header.
		if (m_tree == null) return;

		MappingTreeNode root = m_tree.getRootNode();
		if (root == null) return;

		HEADERCHANGED = false;
		getTree(root);

		if (fileManager.isFirstLine()) {
			fileManager.writeSingleLine(headers);
		} else {
			if (HEADERCHANGED) {
				fileManager.writeSingleLine(new String[] {""});
				fileManager.writeSingleLine(headers);
			}
		}
		fileManager.writeSingleLine(values);
	}

	private void getTree(MappingTreeNode node) {
		if (node.getChildCount() == 0) {
			// Leaves are cast to MonitorTreeNode; a leaf of another type throws
			// ClassCastException.
			IMonitorNode n = ((MonitorTreeNode) node).getMonitorObject();
			prepareIMonitorsForWrite(node.getMappingPath(), n.getMostSignificantValueAsString());
		} else {
			for (int i = 0; i < node.getChildCount(); i++) {
				getTree(node.getChildAt(i));
			}
		}
	}

	private synchronized void prepareIMonitorsForWrite(String treePath, String counterValue) {
		boolean found = false; // already in headers
		loop: for (int i = 0; i < headers.length; i++) {
			if (headers[i].equals(treePath)) {
				// The placeholder text for a counter without data is stored as n/a.
				if (counterValue.equals("No value has been reported yet")) {
					values[i] = "n/a";
				} else {
					values[i] = counterValue;
				}
				found = true;
				break loop;
			}
		}

		if (!found) {
			String[] extheaders = new String[headers.length + 1];
			System.arraycopy(headers, 0, extheaders, 0, headers.length);
			extheaders[headers.length] = treePath;
			headers = extheaders;
			extheaders = null;

			String[] extvalues = new String[values.length + 1];
			System.arraycopy(values, 0, extvalues, 0, values.length);
			if (counterValue.equals("No value has been reported yet")) {
				extvalues[values.length] = "n/a";
			} else {
				extvalues[values.length] = counterValue;
			}
			values = extvalues;
			extvalues = null;

			HEADERCHANGED = true;
		}
	}
}
