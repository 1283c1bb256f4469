/*
 * Shows one named monitor mapping at a time in the inherited tree and lets the user switch
 * mappings through the inherited selection box. The constructor fills the box from the runtime
 * interface and wires this panel as its listener. A LAYOUT action then fetches the chosen mapping
 * and installs its root node in the tree model. Tree selections flow through valueChanged to
 * showNode, which asks showSelectedNodeProperties to put a viewer into descrPanel and then swaps
 * it into viewerPanel. The mapping, root and treeModel fields hold the last loaded state that the
 * getters expose.
 */
package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.services.monitor.MonitorRuntimeControlInterface;
import com.sap.engine.services.monitor.gui.viewers.MappingNodeViewer;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class LayoutPanelLogical extends LayoutPanel {
  //the main interface from which we get the information about monitors
  MonitorRuntimeControlInterface m_runtimeInterface;
  // the description viewer area
	protected JPanel descrPanel;//selected mapping node viewer

	//a mapping node viewer
	protected MappingNodeViewer m_mappingNodeViewer = null;

	// model info
	MappedTree mapping;
	MappingTreeNode root;
	DefaultTreeModel treeModel;

	/**
	 * Exceptions from filling the selection box are printed and swallowed, so the panel is still
	 * built with an empty or partial box.
	 */
	public LayoutPanelLogical(MonitorRuntimeControlInterface mri)
	{
		try {
			m_runtimeInterface = mri;
		initLayoutSelectionBox();
		}catch (Exception e){e.printStackTrace();}
	}
//	controls
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
    // Only these three command strings are handled; any other command is ignored.
    if( cmd.equals("LAYOUT") ) {
      layoutAction();
    }else if( cmd.equals("ADD_CMD")) {
      addAction();
    }else if( cmd.equals("REMOVE_CMD") ) {
      removeAction();
    }
	}
	public void layoutAction()
{
  String layoutName = (String)mappingSelectionBox.getSelectedItem();
  // An empty name clears the tree to a fresh blank root instead of asking the runtime for a
  // mapping.
  if(mappingSelectionBox.getSelectedItem().equals("")) {
    treeModel = (DefaultTreeModel) monitorTree.getModel();
    treeModel.setRoot( new DefaultMutableTreeNode());
  }
  else
  {
    try
    {
      mapping  = m_runtimeInterface.getMapping(layoutName);
      root = mapping.getRootNode();
      treeModel = (DefaultTreeModel)monitorTree.getModel();
      treeModel.setRoot( root);
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  // reload makes the JTree redraw from whatever root is now set, in either branch.
  treeModel.reload();
}
public void addAction()
{
}
public void removeAction()
{
}
	protected void initLayoutSelectionBox() throws Exception
	{
    String mappingNames[] = m_runtimeInterface.getMappings();
    for( int i = 0; i < mappingNames.length; i++ ) {
      mappingSelectionBox.addItem(mappingNames[i]);
    }
    // The listener is attached only when there is at least one mapping, so an empty box does not
    // route events to layoutAction.
    if( mappingNames.length > 0 ) {
      mappingSelectionBox.addActionListener(this);
    }
    mappingSelectionBox.setActionCommand( "LAYOUT" );
    // Index 0 is selected after the listener and command are set, so any action event from this
    // selection reaches actionPerformed as LAYOUT.
    if( mappingNames.length > 0 ) {
      mappingSelectionBox.setSelectedIndex(0);
    }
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
		// descrPanel is set by the call above; when it is null the viewer was already cleared
		// there.
		if( descrPanel != null )
		{
			viewerPanel.removeAll();
			viewerPanel.add( descrPanel );
      viewerPanel.updateUI();
		}
	}

	protected void showSelectedNodeProperties(DefaultMutableTreeNode selectedNode)
	{
    MappingTreeNode mappingNode = null;
    if(selectedNode instanceof MappingTreeNode)
    {
        mappingNode = (MappingTreeNode) selectedNode;
        // One viewer is created lazily and reused, refilled for each selected mapping node.
        if( m_mappingNodeViewer == null )
          m_mappingNodeViewer = new MappingNodeViewer();
        m_mappingNodeViewer.update( mappingNode );
        descrPanel = m_mappingNodeViewer;
    }
    else
    {
      descrPanel = null;
      viewerPanel.removeAll();
      viewerPanel.updateUI();
    }
	}

  /**
   * Reloads the mapping named by the current selection; only RemoteException is caught.
   */
  public void restoreDefault(){
    try {
      mapping =  m_runtimeInterface.getMapping((String)mappingSelectionBox.getSelectedItem());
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
   * Installs the selected mapping's root in the tree's own model without calling reload and
   * returns that model; if getMapping throws RemoteException the result is null.
   */
  public DefaultTreeModel getDefaultTreeModel() {
    DefaultTreeModel newModel = null;
    try {
      mapping  = m_runtimeInterface.getMapping((String)mappingSelectionBox.getSelectedItem());
      root = mapping.getRootNode();
      newModel = (DefaultTreeModel)monitorTree.getModel();
      newModel.setRoot( root );
    }catch( RemoteException re) {
      re.printStackTrace();
    }
    return newModel;
  }
}
