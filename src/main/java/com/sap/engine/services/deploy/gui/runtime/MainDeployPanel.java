/*
 * A split pane with the EAR descriptor tree on the left, inside a scroll pane, and an empty
 * properties panel on the right. The tree starts with a placeholder "Default" EARDescriptorNode
 * root and draws its nodes with DescriptorTreeRenderer. The tree and the properties panel are
 * protected, so subclasses can fill and reload them.
 */
package com.sap.engine.services.deploy.gui.runtime;

import com.sap.engine.deploy.tool.tree.DescriptorTreeRenderer;
import com.sap.engine.deploy.tool.tree.EARDescriptorNode;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class represents the panel of the Deploy Runtime View. 
 */
public class MainDeployPanel extends JPanel {

  private BorderLayout borderLayout1 = new BorderLayout();
  private JSplitPane theSplitPane = new JSplitPane();
  private JPanel treePanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private BorderLayout borderLayout3 = new BorderLayout();
  private JScrollPane treeScrollPane = new JScrollPane();
  protected JPanel propertiesPanel = new JPanel();
  
  protected JTree earTree  = new JTree();
  
  public MainDeployPanel() {
    jbInit();
  }
  private void jbInit() {
        
    this.setLayout(borderLayout1);
    propertiesPanel.setLayout(borderLayout2);
    treePanel.setLayout(borderLayout3);
    // Caps the left side at 200x400 pixels.
    treePanel.setMaximumSize(new Dimension(200, 400));
    this.add(theSplitPane, BorderLayout.CENTER);
    theSplitPane.add(treePanel, JSplitPane.LEFT);    
    treePanel.add(treeScrollPane,  BorderLayout.CENTER);
    // The cast on the next line relies on a new JTree using a DefaultTreeModel.
    treeScrollPane.getViewport().add(earTree, null);
    ((DefaultTreeModel)earTree.getModel()).setRoot(new EARDescriptorNode("Default"));
    
    theSplitPane.add(propertiesPanel, JSplitPane.RIGHT);
    // Places the divider 170 pixels from the left edge.
    theSplitPane.setDividerLocation(170);
    DescriptorTreeRenderer treeRenderer = new DescriptorTreeRenderer();    
    earTree.setCellRenderer(treeRenderer);
    
  }
}
