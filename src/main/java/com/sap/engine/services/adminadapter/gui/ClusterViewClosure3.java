/*
 * Pops up a context menu on a right-button release over the cluster tree. The node under the
 * pointer is selected; over empty space the existing selection is used instead, and nothing is
 * shown when there is none or it is not an MBean node. The menu is rebuilt from the actions
 * ClusterView reports for that node.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * Handler for mouse clicks on the cluster tree panel
 * to show its context menu
 */
class ClusterViewClosure3 extends MouseAdapter {
  private final JPopupMenu popupMenu;
  private final ClusterView clusterView;

  ClusterViewClosure3(ClusterView clusterView, JPopupMenu popupMenu) {
    this.clusterView = clusterView;
    this.popupMenu = popupMenu;
  }

  public void mouseReleased(MouseEvent e) {
    // Only releases with the third mouse button continue.
    if (((e.getModifiers() & MouseEvent.BUTTON3_MASK) == 0)) {
      return;
    }
    TreePath path = clusterView.clusterTree.getPathForLocation(e.getX(), e.getY());
    if (path != null) {
      clusterView.clusterTree.setSelectionPath(path);
    } else {
      path = clusterView.clusterTree.getSelectionPath();
    }
    
    if (path == null) {
      return;
    }
    Object lastPathComponent = path.getLastPathComponent();
    if (!(lastPathComponent instanceof MBeanTreeNode)) {
      return;
    }
    MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) lastPathComponent;
    Action[] actions = clusterView.getApplicableActionsForNode(mBeanTreeNode);
    // The same menu object is reused for every click, so the previous node's actions must be
    // removed first.
    popupMenu.removeAll();
    for(int i = 0; i < actions.length; i++) {
      popupMenu.add(actions[i]);
    }
    popupMenu.show(clusterView.clusterTree, e.getX(), e.getY());
  }
}
