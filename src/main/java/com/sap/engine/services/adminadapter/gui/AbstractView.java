/*
 * Base for the tabbed views of the MBean tree. Subclasses fill the view when a connection starts
 * and clear it on disconnect. They also handle selection, expand and collapse, and cluster
 * updates. getAllPathes supplies every tree path below a root.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.event.ClusterEvent;
import com.sap.engine.services.adminadapter.gui.event.ClusterUpdateListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public abstract class AbstractView extends JTabbedPane implements ClusterUpdateListener {

  /**
   * A static flag, shared by every view instance.
   */
  public static boolean debug = false;

  public abstract void connectPerformed(final MBeanTreeNode rootNode, final InfiniteTaskItem task);

  public abstract void disconnectPerformed();

  public abstract void clearSelection();

  public abstract void expandTree();

  public abstract void collapseTree();

  public abstract void addTreeSelectionListener(final TreeSelectionListener lis);

  /**
   * A null root returns an empty array. The depth-first enumeration is postorder, so the root's
   * path comes last. For root R with child A, and A with child B, the result is [R,A,B], [R,A],
   * [R].
   */
  protected TreePath[] getAllPathes(final DefaultMutableTreeNode root) {
    if (root == null) {
      return new TreePath[] {};
    }

    final Vector temp = new Vector();
    for (Enumeration e = root.depthFirstEnumeration();  e.hasMoreElements(); ) {
      final DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      final TreePath path = new TreePath(node.getPath());
      temp.addElement(path);
    }
    // The Vector collects paths of unknown count; copyInto then fills an array of exactly that
    // size.
    final TreePath[] res = new TreePath[temp.size()];
    temp.copyInto(res);
    return res;
  }

  public abstract void clusterUpdatePerformed(final ClusterEvent e);
}
