/*
 * A JTree with mouse and key listeners attached in both constructors, plus a reference to the
 * panel it serves. repairSelections writes one included flag into the mapping object of a node and
 * every node below it, then repaints the tree.
 */
package com.sap.engine.services.deploy.gui.mapping.tree;

import com.sap.engine.services.deploy.gui.mapping.DirMappingPanel;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MappingTree extends JTree{

  /**
   * DirMappingPanel.
   */
  private DirMappingPanel dirMapPanel;

  /**
   * Mouse listener.
   */
  private TreeMouseListener moseListen = new TreeMouseListener();

  /**
   * Key listener.
   */
  private TreeKeyListener keyListen = new TreeKeyListener();

  public MappingTree(){
    super();
    addMouseListener(moseListen);
    addKeyListener(keyListen);
  }

  public MappingTree(TreeNode root){
    super(root);
    addMouseListener(moseListen);
    addKeyListener(keyListen);
  }

  /**
   * Recurses depth-first, so every node in the subtree must be a DirMappingTreeNode or the cast
   * fails.
   */
  private void repairSelectionsInNodes(DefaultMutableTreeNode node, boolean selected)
  {
    DirMappingTreeNode obj = (DirMappingTreeNode) node;
    obj.getMapObjValue().setIncluded(selected);
    int cnt = node.getChildCount();
    for (int i = 0; i < cnt; i++) {
      DirMappingTreeNode child = (DirMappingTreeNode)node.getChildAt(i);
      repairSelectionsInNodes(child, selected);
    }
  }

  public void repairSelections(TreePath path, boolean selection)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
    repairSelectionsInNodes(node, selection);
    // Repaints so the changed included state is drawn.
    this.repaint();
  }

  public void setDirMapPanel(DirMappingPanel dirMapPanel){
    this.dirMapPanel = dirMapPanel;
  }

  public DirMappingPanel getDirMapPanel(){
    return dirMapPanel;
  }
}
