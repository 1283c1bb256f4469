package com.sap.engine.deploy.rmic;

import com.sap.engine.rmic.FileObject;

import javax.swing.tree.DefaultTreeModel;

/**
 * The model of the generator's directory and class trees: a tree of file nodes under a root node.
 */
public class FileTreeModel extends DefaultTreeModel {

  public FileTreeModel(FileObject root) {
    super(root);
  }

}
