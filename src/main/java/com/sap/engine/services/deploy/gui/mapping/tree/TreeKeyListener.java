/*
 * When space is pressed in a MappingTree, flips the included flag of the selected directory node.
 * The tree then propagates the new state through repairSelections. The key is ignored for file,
 * manifest and class-file nodes, for the "Directories" header, and when nothing is selected.
 */
package com.sap.engine.services.deploy.gui.mapping.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class handles keyboard activity on the Mapping Tree and toggles the inclusion of directory nodes.  
 */
public class TreeKeyListener extends KeyAdapter {

  public TreeKeyListener() {
    super();
  }
  
  
  public void keyPressed(KeyEvent e){
    Object o = e.getSource();
    if(o instanceof JTree) { 
      // Any JTree source is assumed to be a MappingTree; any other JTree would cause a
      // ClassCastException.
      MappingTree tree = (MappingTree)o; 
      if(e.getKeyCode() == KeyEvent.VK_SPACE) {
        // This is null when no row is selected, which the null check below handles.
        DefaultMutableTreeNode node  = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
        if (node instanceof FileMappingTreeNode) {
          return;
        } else if (node instanceof ManifestTreeNode) {
          return;
        } else if (node instanceof ClassFileMappingTreeNode) {
          return;
        }
        
        if (node != null) {
          TreePath path = tree.getLeadSelectionPath();
          // Any other non-null node is assumed to be a DirMappingTreeNode.
          DirMappingTreeNode obj = (DirMappingTreeNode)node;
          if (obj.getMapObjValue().getFilePath().equals("Directories")) {
            return;
          }
          // The flag is flipped before repairSelections, so the tree receives the new value.
          obj.getMapObjValue().setIncluded(!obj.getMapObjValue().isIncluded());
          tree.repairSelections(path, obj.getMapObjValue().isIncluded());
          
        }
      }
    }
  }
  
}
