/*
 * Renders tree nodes with one of three icons chosen by depth: the root node, the direct children
 * of the root, and every deeper node. All three icons are loaded once in the constructor from
 * images found next to the class.
 */
package com.sap.engine.services.dbpool.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

public class LibraryTreeCellRenderer extends DefaultTreeCellRenderer {

  private TreeNode root;
  private ImageIcon rootIcon;
  private ImageIcon libraryIcon;
  private ImageIcon fileIcon;

  public LibraryTreeCellRenderer(TreeNode _root) {
    root = _root;
    rootIcon = new ImageIcon(getClass().getResource("images/lib_root.gif"));
    libraryIcon = new ImageIcon(getClass().getResource("images/library.gif"));
    fileIcon = new ImageIcon(getClass().getResource("images/file.gif"));
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                boolean sel, boolean expanded,
                                                boolean leaf, int row,
                                                boolean hasFocus) {
    // The super call sets the text, colours and default icon for the selection and focus state;
    // only the icon is replaced afterwards.
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

    TreeNode node = (TreeNode) value;
    if(root.equals(node)) {
      setIcon(rootIcon);
    } else {
      // For example, a child of the root gets the library icon and any grandchild gets the file
      // icon.
      if(root.equals(node.getParent())) {
        setIcon(libraryIcon);
      } else {
        setIcon(fileIcon);
      }
    }
    return this;
  }
}
