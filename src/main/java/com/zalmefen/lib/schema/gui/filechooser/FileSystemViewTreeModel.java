package com.zalmefen.lib.schema.gui.filechooser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of the file chooser: under a synthetic root the roots of the file system, under a
 * directory its directories and the files the chooser accepts. The children of a directory are
 * read once and kept until the cache is cleared or the directory is removed from it.
 */
final class FileSystemViewTreeModel implements TreeModel {

  static final Object ROOT = new Object() {
    public String toString() {
      return "";
    }
  };

  private final XFileChooser chooser;
  private final FileSystemView fileSystemView;
  private final Map cache = new HashMap(); // File or ROOT -> File[]
  private final Vector listeners = new Vector();

  FileSystemViewTreeModel(XFileChooser chooser, FileSystemView fileSystemView) {
    this.chooser = chooser;
    this.fileSystemView = fileSystemView;
  }

  void clearCache() {
    cache.clear();
  }

  void removeFromCache(Object parent) {
    cache.remove(parent);
  }

  private File[] getChildren(Object parent) {
    File[] children = (File[]) cache.get(parent);
    if (children == null) {
      if (parent == ROOT) {
        children = fileSystemView.getRoots();
      } else {
        File[] files = fileSystemView.getFiles((File) parent, true);
        children = chooser.extractAcceptableFiles(files, true);
      }
      if (children == null) {
        children = new File[0];
      }
      cache.put(parent, children);
    }
    return children;
  }

  public Object getRoot() {
    return ROOT;
  }

  public Object getChild(Object parent, int index) {
    return getChildren(parent)[index];
  }

  public int getChildCount(Object parent) {
    return isLeaf(parent) ? 0 : getChildren(parent).length;
  }

  public boolean isLeaf(Object node) {
    return node != ROOT && !((File) node).isDirectory();
  }

  public void valueForPathChanged(TreePath path, Object newValue) {
    TreeModelEvent e = new TreeModelEvent(this, path);
    for (int i = 0; i < listeners.size(); i++) {
      ((TreeModelListener) listeners.get(i)).treeNodesChanged(e);
    }
  }

  public int getIndexOfChild(Object parent, Object child) {
    if (parent == null || child == null || isLeaf(parent)) {
      return -1;
    }
    File[] children = getChildren(parent);
    for (int i = 0; i < children.length; i++) {
      if (children[i].equals(child)) {
        return i;
      }
    }
    return -1;
  }

  public void addTreeModelListener(TreeModelListener l) {
    listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listeners.remove(l);
  }
}
