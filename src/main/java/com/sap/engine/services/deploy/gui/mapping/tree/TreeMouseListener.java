/*
 * Handles mouse clicks on a MappingTree. A double click on a directory node only repaints the
 * tree. A single click inside the narrow strip at the row's left edge, where the checkbox sits,
 * does more: it toggles the directory's inclusion, enables or disables the directory mapping panel
 * to match, propagates the change through repairSelections and repaints. Clicks outside any row,
 * on non-directory nodes or on the "Directories" header do nothing.
 */
package com.sap.engine.services.deploy.gui.mapping.tree;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class records any action on the Mapping Tree and repaint it when needed.
 */
public class TreeMouseListener extends MouseAdapter {  

  public TreeMouseListener() {  
    super();
  }

  public void mouseClicked(MouseEvent e) {
    Object o = e.getSource();
    if(!(o instanceof JTree)) return;
  
    MappingTree tree = (MappingTree)o; 
    // This returns -1 when the point is not on a row, so such clicks are ignored.
    int row = tree.getRowForLocation(e.getX(), e.getY());
    if(row < 0) return;
    if(e.getClickCount() == 2) {
      TreePath path = tree.getPathForRow(row);
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      if (node instanceof FileMappingTreeNode) {
        return;
      } else if (node instanceof ClassFileMappingTreeNode) {
          return;
      } else if (node instanceof ManifestTreeNode) {
        return;
      } else {
        // Any other node is assumed to be a DirMappingTreeNode, and the cast throws otherwise.
        DirMappingTreeNode obj = (DirMappingTreeNode)node;
        if (obj.getMapObjValue().getFilePath().equals("Directories")) {
          return;
        }
        tree.repaint();
      }
    } else {
      Rectangle r = tree.getRowBounds(row);
      // Only clicks strictly inside the first 12 pixels toggle. For a row with r.x = 40, clicks at
      // x = 41 to 51 toggle, while clicks at 40 or at 52 and beyond, on the label, do not.
      if(e.getX() > r.x && e.getX() < (r.x + 12)) {        
        TreePath path = tree.getPathForRow(row);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        if (node instanceof FileMappingTreeNode) {
          return;
        } else if (node instanceof ClassFileMappingTreeNode) {
            return;
        } else if (node instanceof ManifestTreeNode) {
          return;
        } else {
          DirMappingTreeNode obj = (DirMappingTreeNode)node;
          if (obj.getMapObjValue().getFilePath().equals("Directories")) {
            return;
          }
          obj.getMapObjValue().setIncluded(!obj.getMapObjValue().isIncluded());
          // The panel may be absent. An excluded directory disables all of its controls, and an
          // included one enables them.
          if (tree.getDirMapPanel() != null) {
            if (!obj.getMapObjValue().isIncluded()) {
               tree.getDirMapPanel().setAllDisable();
            } else {
              tree.getDirMapPanel().setAllEnable();            
            }
          }
          
          tree.repairSelections(path, obj.getMapObjValue().isIncluded());
          
          tree.repaint();
        }
      }
    }
  }
}
