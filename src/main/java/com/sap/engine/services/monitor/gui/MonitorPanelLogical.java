/*
 * Shows the monitor tree that the runtime interface supplies under the mapping "default" and, for
 * the clicked node, a viewer panel picked by the node's type code. initTree, restoreDefault and
 * getDefaultTreeModel fetch the mapped tree and put its root into the model of the panel's
 * monitorTree. A mouse press on a row calls showNode, which builds a viewer into descrPanel
 * through showSelectedNodeProperties and then swaps it into viewerPanel. A meta-modified press
 * also opens a popup whose items reload one node from the runtime or show a table node in a
 * dialog. refreshTreeAction stores the expanded and selected rows as mapping-path strings,
 * rebuilds the tree, then expands and selects again by those strings.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.IAvailabilityMonitorNode;
import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.library.monitor.ILongMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.library.monitor.IVariableStateMonitorNode;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.impl0.SimpleMonitorNode;
import com.sap.engine.library.monitor.impl0.TableMonitorNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.gui.viewers.AvailabilityMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.BooleanMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.CacheMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.ConfigurationMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.CounterMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.DoubleMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.DurationMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.FloatMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.FrequencyMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.IntegerMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.LongMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.PoolMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.PropertiesMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.QualityRateMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.SimpleViewer;
import com.sap.engine.services.monitor.gui.viewers.StateMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.StringMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.TableMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.TableViewer;
import com.sap.engine.services.monitor.gui.viewers.VariableMonitorNodeViewer;
import com.sap.engine.services.monitor.gui.viewers.VersionMonitorNodeViewer;

import java.awt.Event;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MonitorPanelLogical extends MonitorPanel {
	/**
	 * Holds the viewer built by the latest showSelectedNodeProperties call; when the selected node
	 * is not a MonitorTreeNode it keeps the previous viewer, which showNode then shows again.
	 */
	protected JPanel descrPanel;
	PoolMonitorNodeViewer poolViewer = null;
	/**
	 * Unlike the other viewers, this one is built once and reused, so the table case can refresh
	 * it in place instead of building a new one.
	 */
	TableMonitorNodeViewer tableViewer = null;
	IntegerMonitorNodeViewer integerViewer = null;
	BooleanMonitorNodeViewer booleanViewer = null;
	CacheMonitorNodeViewer cacheViewer = null;
	CounterMonitorNodeViewer counterViewer = null;
	FrequencyMonitorNodeViewer frequencyViewer = null;
	
	QualityRateMonitorNodeViewer qualityRateViewer = null;
	DoubleMonitorNodeViewer doubleViewer = null;
	FloatMonitorNodeViewer floatViewer = null;
	LongMonitorNodeViewer longViewer = null;
	StateMonitorNodeViewer stateViewer = null;
	StringMonitorNodeViewer stringViewer = null;
	AvailabilityMonitorNodeViewer availabilityViewer = null;
	VariableMonitorNodeViewer variableViewer = null;
	
	PropertiesMonitorNodeViewer propertiesViewer = null;
	VersionMonitorNodeViewer versionViewer = null;
	ConfigurationMonitorNodeViewer configurationViewer = null;
	DurationMonitorNodeViewer durationViewer = null;
	SimpleViewer simpleViewer = null;

	/**
	 * Stays null until a mapping has been fetched; getRoot, getDefaultRoot and exportToFile cast
	 * it to MonitorTreeNode.
	 */
	MappingTreeNode m_root = null;
	MappedTree m_mappedTree = null;

	DefaultTreeModel treeModel;
	MonitorRuntimeControlInterface runtimeInterface;

	private JFileChooser fc = new JFileChooser();

	final Frame mainFrame;

	/**
	 * Built once in the constructor; startRefresh and stopRefresh drive it through the static
	 * TreeThread.running flag.
	 */
	TreeThread refreshThread;

	public MonitorPanelLogical(MonitorRuntimeControlInterface mri, Frame frame) {
		super();
		mainFrame = frame;
		runtimeInterface = mri;

		// Built here but not started; it runs only after startRefresh.
		refreshThread = new TreeThread(this);

		monitorTree.setShowsRootHandles(true);
		// Single selection lets determineSelectionPath and reloadNode take getSelectionPath as the
		// one node to restore or reload.
		monitorTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		monitorTree.addMouseListener(new MouseAdapter() {
			// These adapter fields outlive each press: a press outside any row leaves path null
			// but mappingNode set from an earlier press, so the popup can still open for that
			// earlier node.
			public TreePath path;
			MappingTreeNode mappingNode;
			
			public void mousePressed(final MouseEvent e) {

				path = monitorTree.getPathForLocation(e.getX(), e.getY());
				if (path != null) {
					mappingNode = (MappingTreeNode) path.getLastPathComponent();
					showNode(path);
				}

				// Simple nodes get no popup, and nothing happens while no node has been clicked
				// yet.
				if (mappingNode == null || (((MonitorTreeNode)mappingNode).node instanceof SimpleMonitorNode)) return;

				// AWT sets META_MASK on presses of the right mouse button, so only those open the
				// popup; a plain click has already updated the viewer above.
				if ((e.getModifiers() & Event.META_MASK) == 0)
					return;

				JPopupMenu popupMenu = new JPopupMenu();
				final JMenuItem itemGetValue = new JMenuItem("Update");
				JMenuItem itemTable = new JMenuItem("Show table in a frame");

				popupMenu.add(itemGetValue);
				if (((MonitorTreeNode)mappingNode).node instanceof TableMonitorNode) {
					popupMenu.add(itemTable);
				}
				// The popup is shown before its listeners are attached; that still works because
				// item clicks are handled later on the event thread.
				popupMenu.show(monitorTree, e.getX(), e.getY());

				// manual update is only offered for data collection type 0
				if (((MonitorTreeNode)mappingNode).node.getDataCollectionType() != 0) {
					itemGetValue.setEnabled(false);
				} else {
					// The listener reads the adapter's mappingNode and path fields when the item
					// fires, not when the popup was built.
					itemGetValue.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							reloadUpdatedMonitorNode(mappingNode,path);
						}
					});
				}

				// Attached every time but reachable only for table nodes, since itemTable is added
				// to the popup only for TableMonitorNode.
				itemTable.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JDialog dialog = new JDialog(mainFrame, ((MonitorTreeNode)mappingNode).node.getName());
						TableViewer table = new TableViewer((String[]) ((TableMonitorNode) ((MonitorTreeNode)mappingNode).node).getHeader());
						Serializable tableData[][] = ((ITableMonitorNode) ((MonitorTreeNode)mappingNode).node).getEntries();
						// Entries are turned into a String grid before being handed to
						// TableViewer, with the header passed again so columns match the cells.
						String tableData_new[][] = TableMonitorNodeViewer.arrayToString(tableData);

						table.update(tableData_new, (String[]) ((TableMonitorNode) ((MonitorTreeNode)mappingNode).node).getHeader());
						dialog.getContentPane().add(table);
						dialog.pack();
						dialog.setVisible(true);
						dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					}
				});
			}
		});
	}	// end MonitorPanelLogical()
	
	public void initTree() {
		// With no runtime interface the tree is left untouched.
		if (runtimeInterface != null) {
			try {
				m_mappedTree = runtimeInterface.getMapping("default");
				m_root = m_mappedTree.getRootNode();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (UndeclaredThrowableException ex) {
				// ignored; the tree keeps the previous root
			}
			treeModel = (DefaultTreeModel) monitorTree.getModel();
			treeModel.setRoot(m_root);
			
			// reload makes the JTree drop its cached rows so the new root's children are
			// displayed.
			treeModel.reload();
		}
	}	// end initTree()

	public void actionPerformed(ActionEvent e) {
	}

	public void refreshTreeAction() {

		// Row 0 is the root; getExpandedDescendants yields a path for each expanded node beneath
		// it, or null, which the loop guard handles.
		Enumeration expandedNodes = monitorTree.getExpandedDescendants(monitorTree.getPathForRow(0));
		Vector paths = new Vector();
		TreePath treePath = null;
		String stringPath = "";
		while (expandedNodes != null && expandedNodes.hasMoreElements()) {
			treePath = (TreePath) expandedNodes.nextElement();
			// Paths are kept as mapping-path strings because TreePath objects hold node instances,
			// which initTree may replace.
			stringPath = determineSelectionPath(treePath);
			paths.add(stringPath);
		}
		monitorTree.setEnabled(false);
		
		// The selection must be read before initTree, because resetting the root clears the
		// JTree's selection.
		String pathString = determineSelectionPath();
		initTree();
		
		printMonitorTreeInVM();
		
		for (int i = 0; i < paths.size(); i++) {
			// Each path is rebuilt in its own try so one path that no longer exists does not stop
			// the rest from expanding.
			try {
				treePath = constructPathFromString((String) paths.elementAt(i));
				monitorTree.expandPath(treePath);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		try {
			treePath = constructPathFromString(pathString);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The restored selection is also shown, so the viewer matches the node that is selected
		// after the rebuild.
		if (treePath != null) {
			monitorTree.setSelectionPath(treePath);
			showNode(treePath);
		}
		monitorTree.setEnabled(true);
	}	// end refreshTreeAction()

	public void exportTreeAction() {
		int returnVal = fc.showSaveDialog(this);
		fc.setDialogTitle("Export monitor tree to XML...");
		// Cancelling the dialog or closing it writes nothing.
		if (returnVal == JFileChooser.APPROVE_OPTION) {

			File file = fc.getSelectedFile();
			try {
				exportToFile(file);
			} catch (IOException e) {
				// Write errors are reported in a dialog rather than passed on to the caller.
				JOptionPane.showMessageDialog(this, e.getMessage(), "Exception occurred", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Writes the XML of the whole tree, taken from the root's monitor object, in one string, using
	 * the platform default encoding of FileWriter.
	 */
	public void exportToFile(File file) throws IOException {
		IMonitorNode root = ((MonitorTreeNode) m_root).getMonitorObject();
		String xml = root.toXml();

		FileWriter outFile = new FileWriter(file);
		outFile.write(xml);
		outFile.close();
	}

	public void valueChanged(TreeSelectionEvent e) {
	}

	public void showNode(TreePath path) {
		DefaultMutableTreeNode sellNode = (DefaultMutableTreeNode) path.getLastPathComponent();
		showSelectedNodeProperties(sellNode);

		// descrPanel is null only before any viewer has been built; after that the old viewer
		// content is replaced by the current one.
		if (descrPanel != null) {
			viewerPanel.removeAll();
			viewerPanel.add(descrPanel);
			viewerPanel.updateUI();
		}
	}	// end showNode()
	
	protected void showSelectedNodeProperties(DefaultMutableTreeNode sellNode) {
		IMonitorNode i_monitorNode = null;
		MonitorTreeNode monitorNode = null;

		// Selections that are not MonitorTreeNode are ignored here, leaving descrPanel as it was.
		if (sellNode instanceof MonitorTreeNode) {
			monitorNode = (MonitorTreeNode) sellNode;
			i_monitorNode = monitorNode.getMonitorObject();
			// A node with no monitor object keeps type 0 and so falls to the default case, where
			// SimpleViewer gets null.
			int type = 0;
			if (i_monitorNode != null) {
				type = i_monitorNode.getTyp();
			}

			// node type codes as returned by IMonitorNode.getTyp()
			switch (type) {
				case 1: {
					integerViewer = new IntegerMonitorNodeViewer(mainFrame, (IIntegerMonitorNode) i_monitorNode, this);
					integerViewer.update(i_monitorNode);
					descrPanel = integerViewer;

					break;
				}

				case 2: {
					longViewer = new LongMonitorNodeViewer(mainFrame, (ILongMonitorNode) i_monitorNode, this);
					longViewer.update(i_monitorNode);
					descrPanel = longViewer;

					break;
				}

				case 6: {
					stringViewer = new StringMonitorNodeViewer(mainFrame, (IStringMonitorNode) i_monitorNode, this);
					stringViewer.update(i_monitorNode);
					descrPanel = stringViewer;

					break;
				}

				case 7: {
					// Example: the first table click creates the viewer; clicking the same path
					// again with equal group properties only calls updateViewer; a different table
					// path, or changed group properties, rebinds the viewer with update.
					if (tableViewer == null) {
						tableViewer = new TableMonitorNodeViewer(mainFrame, (ITableMonitorNode) i_monitorNode, this);
						tableViewer.update(i_monitorNode);
					}
					
					else if (i_monitorNode.getPath().equals(tableViewer.monitorNode.getPath()) && areEqualGroupProps(i_monitorNode,tableViewer.monitorNode)) {
						tableViewer.updateViewer();
					}

					else {
						tableViewer.update(i_monitorNode);
					}

					descrPanel = tableViewer;
					break;
				}

				case 9: {
					stateViewer = new StateMonitorNodeViewer(mainFrame, (IStateMonitorNode) i_monitorNode, this);
					stateViewer.update(i_monitorNode);
					descrPanel = stateViewer;
					
					break;
				}
				case 10: {
					variableViewer = new VariableMonitorNodeViewer(mainFrame, (IVariableStateMonitorNode) i_monitorNode, this);
					variableViewer.update(i_monitorNode);
					descrPanel = variableViewer;
					
					break;
				}
				case 13: {
					frequencyViewer = new FrequencyMonitorNodeViewer(mainFrame, (IFrequencyMonitorNode) i_monitorNode, this);
					frequencyViewer.update(i_monitorNode);
					descrPanel = frequencyViewer;
					break;
				}
				case 14: {
					qualityRateViewer = new QualityRateMonitorNodeViewer(mainFrame, (IQualityRateMonitorNode) i_monitorNode, this);
					qualityRateViewer.update(i_monitorNode);
					descrPanel = qualityRateViewer;
					break;
				}
				case 15: {
					availabilityViewer = new AvailabilityMonitorNodeViewer(mainFrame,(IAvailabilityMonitorNode) i_monitorNode,this);
					availabilityViewer.update(i_monitorNode);
					descrPanel = availabilityViewer;
					break;
				}
 				case 17: {
					durationViewer = new DurationMonitorNodeViewer(mainFrame,(IDurationMonitorNode) i_monitorNode,this);
					durationViewer.update(i_monitorNode);
					descrPanel = durationViewer; 
					break;
				}
				case 18: {
					// Codes 18 and 19 both cast to IPropertiesMonitorNode but use different
					// viewers.
					configurationViewer = new ConfigurationMonitorNodeViewer(mainFrame,(IPropertiesMonitorNode) i_monitorNode,this);
					configurationViewer.update(i_monitorNode);
					descrPanel = configurationViewer; 
					break;
				}
				case 19: {
					versionViewer = new VersionMonitorNodeViewer(mainFrame,(IPropertiesMonitorNode) i_monitorNode,this);
					versionViewer.update(i_monitorNode);
					descrPanel = versionViewer; 
					break;
				}
				// Takes code 0 and every code with no case above, for example 3 or 8, showing them
				// with SimpleViewer.
				default: 
				{
					simpleViewer = new SimpleViewer(i_monitorNode);
					simpleViewer.update(i_monitorNode);
					descrPanel = simpleViewer;
					break;
				}
			}
		}
	}	// end showSelectedNodeProperties()

	public void reloadTree() {
		((DefaultTreeModel) monitorTree.getModel()).reload();
	}

	/**
	 * Returns the same object as getRoot.
	 */
	public MonitorTreeNode getDefaultRoot() {
		return (MonitorTreeNode) m_root;
	}

	/**
	 * Returns "/" when nothing is selected or the last node is not a MappingTreeNode, since the
	 * resulting NullPointerException or ClassCastException is caught and dropped.
	 */
	private String determineSelectionPath() {

		String pathString = "/";
		try {
			TreePath path = monitorTree.getSelectionPath();
			Object[] temp = path.getPath();
			if (temp.length > 0)
				pathString = ((MappingTreeNode) temp[temp.length - 1]).getMappingPath();
		} catch (Exception e) {
		}
		return pathString;
	}	// end determineSelectionPath()
	
	/**
	 * Same as the method above but for a given path; a null path also yields "/".
	 */
	private String determineSelectionPath(TreePath path) {

		String pathString = "/";
		try {
			Object[] temp = path.getPath();
			if (temp.length > 0)
				pathString = ((MappingTreeNode) temp[temp.length - 1]).getMappingPath();
		} catch (Exception e) {
		}
		return pathString;
	}	// end determineSelectionPath()
	
	private void printMonitorTreeInVM() {
	}	// end printMonitorTreeInVM()
	
	public MonitorTreeNode getRoot() {
		return (MonitorTreeNode) m_root;
	}

	public DefaultTreeModel getTreeModel() {
		return (DefaultTreeModel) monitorTree.getModel();
	}

	public MappedTree getMapping() {
		return m_mappedTree;
	}

	public JTree getMonitorTree() {
		return monitorTree;
	}

	/**
	 * Does what initTree does, but without the null check on the interface and without catching
	 * UndeclaredThrowableException.
	 */
	public void restoreDefault() {
		try {
			m_mappedTree = runtimeInterface.getMapping("default");
			m_root = m_mappedTree.getRootNode();
			treeModel = (DefaultTreeModel) monitorTree.getModel();
			treeModel.setRoot(m_root);
			treeModel.reload();
		} catch (RemoteException rm) {
			rm.printStackTrace();
		}
	}

	/**
	 * Returns the panel's own model with its root replaced, not a new model, and does not call
	 * reload; on RemoteException it returns null.
	 */
	public DefaultTreeModel getDefaultTreeModel() {
		DefaultTreeModel newModel = null;
		try {
			m_mappedTree = runtimeInterface.getMapping("default");
			m_root = m_mappedTree.getRootNode();
			newModel = (DefaultTreeModel) monitorTree.getModel();
			newModel.setRoot(m_root);
		} catch (RemoteException re) {
			re.printStackTrace();
		}
		return newModel;
	}


	public void startRefresh() {
		// The flag is static, so it is shared by every TreeThread instance, not only this panel's.
		TreeThread.running = true;
		refreshThread.start();
	}

	public void stopRefresh() {
		// The flag is cleared before the interrupt so that the woken thread sees it is time to
		// stop.
		TreeThread.running = false;
		refreshThread.interrupt();
	}

	/**
	 * Compares element by element with equals; example: {"a","b"} against {"a","c"} passes the
	 * length check and returns false at index 1; a null element in arr1 throws
	 * NullPointerException.
	 */
	public boolean areEqual(String[] arr1, String[] arr2) {
		if (arr1.length != arr2.length)
			return false;
		
		for (int i = 0; i < arr1.length; i++)
			if (!arr1[i].equals(arr2[i]))
				return false;
		return true;
	}	// end areEqual()

	public void reloadNode() {
		
		// Requires a selected row; with none, path is null and getLastPathComponent throws.
		TreePath path = monitorTree.getSelectionPath();
		MappingTreeNode mappingNode = (MappingTreeNode) path.getLastPathComponent();
		reloadUpdatedMonitorNode(mappingNode,path);
	}

	/**
	 * Fetches a fresh copy of the node from the runtime, puts it into the tree node, tells the
	 * model, then selects and shows the same mapping path again; any failure is only printed.
	 */
	final void reloadUpdatedMonitorNode(MappingTreeNode mappingNode, TreePath path) {
		IMonitorNode nodeNew = null;
		try {
			nodeNew = runtimeInterface.getChangedMonitorNode(((MonitorTreeNode)mappingNode).node);
			((MonitorTreeNode)mappingNode).setMonitorObject(nodeNew);
			// Both calls make the JTree rebuild the rows under this node, because the new monitor
			// object may bring different children.
			treeModel.nodeStructureChanged(mappingNode);
			treeModel.reload(mappingNode);
			
			// The selection is resolved again from its string, since the reload may have left the
			// old TreePath pointing at stale rows.
			String stringPath = determineSelectionPath(path);
			TreePath treePath = constructPathFromString(stringPath);

			if (treePath != null) {
				monitorTree.setSelectionPath(treePath);
				showNode(treePath);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	// end reloadUpdatedMonitorNode()
	
	public MonitorRuntimeControlInterface getRuntimeInterface() {
		return runtimeInterface;
	}

	/**
	 * Group properties count as equal only when period unit, period value, description and failure
	 * reaction all match; a null description on node1 throws NullPointerException.
	 */
	public boolean areEqualGroupProps(IMonitorNode node1, IMonitorNode node2) {
		if (node1.getPeriodUnit() == node2.getPeriodUnit()
			&& node1.getPeriodValue() == node2.getPeriodValue()
			&& node1.getDescription().equals(node2.getDescription())
			&& node1.getReactOnCollectionFailure() == node2.getReactOnCollectionFailure())
			return true;

		return false;
	}	// end areEqualGroupProps()

	public void restoreGroupsToDefault() {
		int userChoice = JOptionPane.showConfirmDialog(this, "You are about to restore properties of all groups to default.\n This will delete current properties for the groups from the data base", "Restore to default action", JOptionPane.OK_CANCEL_OPTION);
		// An OK_CANCEL dialog returns OK_OPTION, which has the same value as YES_OPTION, so
		// pressing OK passes this test.
		if (userChoice == JOptionPane.YES_OPTION) {
			boolean result = false;
			try {
				result = runtimeInterface.restoreAllGroupsToDefault();
				// The tree is refreshed before the result is checked, so it shows the runtime's
				// state even when the restore reports false.
				refreshTreeAction();
			} catch (Exception e) {
				e.printStackTrace();
				showMessage();
				// Returning here keeps the error dialog from being shown a second time below.
				return;
			}
			// A call that returns false without throwing is reported here.
			if(!result) {
				showMessage();
			}
		}
	}	// end restoreGroupsToDefault()

	/**
	 * Shared by both failure paths of restoreGroupsToDefault, so a thrown exception and a false
	 * result give the same message.
	 */
	private void showMessage() {
		JOptionPane.showMessageDialog(this, "Cannot restore default groups", "Restore error", JOptionPane.ERROR_MESSAGE);
	}

}
// end class MonitorPanelLogical
