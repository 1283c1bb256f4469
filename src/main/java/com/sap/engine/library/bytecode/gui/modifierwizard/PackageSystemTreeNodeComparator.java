/*
 * Orders tree nodes so that packages and subtrees come before every other kind, then by displayed
 * name using String.compareTo, which is case-sensitive. For example, package "util" sorts before
 * class "Alpha", and "B" sorts before "a". Both arguments must be PackageSystemTreeNode instances,
 * or the cast fails.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import java.util.Comparator;

final class PackageSystemTreeNodeComparator implements Comparator {

  public static final PackageSystemTreeNodeComparator INSTANCE = new PackageSystemTreeNodeComparator();

  private PackageSystemTreeNodeComparator() {}

  public int compare(Object o1, Object o2) {
    PackageSystemTreeNode node1 = (PackageSystemTreeNode)o1;
    PackageSystemTreeNode node2 = (PackageSystemTreeNode)o2;
    int t1 = node1.getType();
    int t2 = node2.getType();
    boolean isSubtree1 = t1 == PackageSystemTreeNode.T_SUBTREE_OR_PACKAGE;
    boolean isSubtree2 = t2 == PackageSystemTreeNode.T_SUBTREE_OR_PACKAGE;
    if (isSubtree1 && !isSubtree2) { return -1; }
    if (!isSubtree1 && isSubtree2) { return 1; }
    String displayedName1 = node1.getDisplayedName();
    String displayedName2 = node2.getDisplayedName();
    return displayedName1.compareTo(displayedName2);
  }

}
