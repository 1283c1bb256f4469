/*
 * A JTree that uses the shared plus and minus icons and draws angled lines between nodes.
 */
package com.sap.engine.core.cache.gui.lib.gui.tree;

import javax.swing.JTree;
import javax.swing.UIManager;

public class Tree extends JTree implements ImageHolder {

  static {
    // Runs once when the class loads and changes global UIManager defaults, so other JTrees
    // created afterwards get these icons too.
    UIManager.put("Tree.collapsedIcon", PLUS_ICON);
    UIManager.put("Tree.expandedIcon", MINUS_ICON);
    UIManager.put("Tree.openIcon", MINUS_ICON);
    UIManager.put("Tree.closedIcon", PLUS_ICON);
  }

  public Tree() {
    putClientProperty("JTree.lineStyle", "Angled");
  }
}
