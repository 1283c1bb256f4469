package com.sap.engine.deploy.rmic;

import com.sap.engine.rmic.FileObject;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Gives the generator's trees their icons: a directory shows as a folder even before its
 * entries are listed, a file as a leaf.
 */
public class RMICTreeRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    boolean file = leaf;
    if (value instanceof FileObject && ((FileObject) value).getFullName() != null) {
      file = !new File(((FileObject) value).getFullName()).isDirectory();
    }
    return super.getTreeCellRendererComponent(tree, value, selected, expanded, file, row, hasFocus);
  }

}
