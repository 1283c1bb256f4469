/*
 * Editable panel that displays the monitor mapping named default. The constructor fetches it from
 * the runtime interface and installs its root node in the inherited tree's model; restoreDefault
 * and getDefaultTreeModel refetch it the same way. Selecting a tree node routes through
 * valueChanged and showNode to showSelectedNodeProperties, which gathers the node's properties,
 * monitor object and type and passes them to chooseMonitorPanel. The root, mapping and treeModel
 * fields are declared at the end of the class and shared by these methods.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.gui.editors.MonitorNodeEditor;
import com.sap.engine.services.monitor.gui.viewers.MappingNodeViewer;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MonitorEditablePanelLogical extends MonitorEditablePanel {
  //the main interface from which we get the information about monitors
  MonitorRuntimeControlInterface m_runtimeInterface;

  // the description viewer area
	protected JPanel descrPanel;//selected mapping node viewer

	//a mapping node viewer
	protected MappingNodeViewer m_mappingNodeViewer = null;

	private Frame mainFrame;
	private MonitorNodeEditor currentEditor;

/**
 * The frame is stored before the remote call, so it is set even if loading the mapping fails; such
 * failures are printed and swallowed.
 */
public MonitorEditablePanelLogical(MonitorRuntimeControlInterface mri, Frame mainFrame) {
  this.mainFrame = mainFrame;
  try {
      m_runtimeInterface = mri;
      mapping  = m_runtimeInterface.getMapping("default");
      root = mapping.getRootNode();
      treeModel = (DefaultTreeModel)monitorTree.getModel();
      treeModel.setRoot( root );
  }catch(Exception e){e.printStackTrace();}
  treeModel.reload();
}
	public void valueChanged(TreeSelectionEvent e)
	{
    TreePath  path = e.getPath();
		showNode( path );
	}

	protected void showNode(TreePath path)
	{
    DefaultMutableTreeNode sellNode = (DefaultMutableTreeNode)(path.getLastPathComponent());
		showSelectedNodeProperties( sellNode );
		// Only a non-null descrPanel replaces the viewer content; otherwise the old view stays.
		if( descrPanel != null )
		{
			viewerPanel.removeAll();
			viewerPanel.add( descrPanel );
      viewerPanel.updateUI();
		}
	}

	protected void showSelectedNodeProperties(DefaultMutableTreeNode sellNode)
	{
		IMonitorNode i_monitorNode = null;
    MonitorTreeNode monitorNode = null;
		// Nodes that are not MonitorTreeNode instances are ignored.
		if(sellNode instanceof MonitorTreeNode)
		{
			monitorNode = (MonitorTreeNode) sellNode;
      Properties properties = new Properties();
      // Mapping nodes contribute their own properties; other monitor nodes pass an empty
      // Properties object.
      if(monitorNode instanceof MappingTreeNode)
      {
        properties = ((MappingTreeNode)monitorNode).getProperties();
      }
			i_monitorNode = monitorNode.getMonitorObject();
			// Type defaults to 0 when the node carries no monitor object, and that null object is
			// still passed on.
			int type = 0;
			if(i_monitorNode != null) type = i_monitorNode.getTyp();
			chooseMonitorPanel(type, i_monitorNode, properties);
		}
	}

private void chooseMonitorPanel(int type, IMonitorNode i_monitorNode, Properties properties )
{
}

/**
 * Refetches the default mapping and reloads the tree; only RemoteException is caught.
 */
public void restoreDefault(){
  try {
    mapping =  m_runtimeInterface.getMapping("default");
    root = mapping.getRootNode();
    treeModel = (DefaultTreeModel)monitorTree.getModel();
    treeModel.setRoot( root);
    treeModel.reload();
  }catch( RemoteException rm) {
    rm.printStackTrace();
  }
}

public MonitorTreeNode getRoot() {
  return (MonitorTreeNode) root;
}

public DefaultTreeModel getTreeModel() {
  return (DefaultTreeModel)monitorTree.getModel();
}

public MappedTree getMapping() {
  return mapping;
}

public JTree getMonitorTree() {
  return monitorTree;
}

/**
 * Same refetch without reload; returns the tree's existing model, or null when getMapping throws
 * RemoteException.
 */
public DefaultTreeModel getDefaultTreeModel() {
  DefaultTreeModel newModel = null;
  try {
    mapping  = m_runtimeInterface.getMapping("default");
    root = mapping.getRootNode();
    newModel = (DefaultTreeModel)monitorTree.getModel();
    newModel.setRoot( root );
  }catch( RemoteException re) {
    re.printStackTrace();
  }
  return newModel;
}
// model info
MappingTreeNode root;
public DefaultTreeModel treeModel;
MappedTree mapping;
MappedTree m_mappedTree = null;
}
