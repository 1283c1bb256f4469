package com.sap.engine.library.bytecode.gui.cfviewer;

import com.sap.engine.library.bytecode.cf.CFNode;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node resided in a tree. Each node is named (string) and has an icon attached to it.
 *
 */
final class IconedTreeNode extends DefaultMutableTreeNode {
  //Icon to display in the tree.
  private final Icon icon;
  //Data for a leaf node.
  private final byte[] data;
  //Where the data for a leaf node starts. The data it is not necessarily stored as a whole in data.
  private final int start;
  //End where the data for a leaf node ends.
  private final int end;
  //Static description about the node.
  private String description;

  /**
   * A node without data but end and start.
   */
  IconedTreeNode(final String userObject, final Icon icon, final String description) {
    super(userObject);
    this.icon = icon;
    this.data = null;
    // -1 for both start and end means the node has no byte range.
    this.start = -1;
    this.end = -1;
    this.description = description;
  }

  /**
   * A node having data (and not start, end).
   */
  IconedTreeNode(final String userObject, final Icon icon, final byte[] data, final String description) {
    super(userObject);
    this.icon = icon;
    this.data = data;
    // A null array gives no range; otherwise the range covers the whole array, with end one past
    // the last byte.
    if (data == null) {
      this.start = -1;
      this.end = -1;
    } else {
      this.start = 0;
      this.end = data.length;
    }
    this.description = description;
  }

  /**
   * A node having Node or null as input.
   */
  IconedTreeNode(final String userObject, final Icon icon, final CFNode node, final String description) {
    super(userObject);
    this.icon = icon;
    this.data = null;
    if (node == null) {
      this.start = -1;
      this.end = -1;
    } else {
      // Offsets are copied once, so later changes to the node's offsets do not affect this tree
      // node.
      this.start = node.getOffsetStart();
      this.end = node.getOffsetEnd();
    }
    this.description = description;
  }

  /**
   * A node having absolute offsets calulated via a Node and relative offsets.
   */
  IconedTreeNode(final String userObject, final Icon icon, final CFNode node,
      final int deltaStart, final int deltaEnd, final String description) {
    super(userObject);
    this.icon = icon;
    this.data = null;
    // A node whose start is -1 has no position, so no offsets are derived from it.
    if (node == null || node.getOffsetStart() == -1) {
      this.start = -1;
      this.end = -1;
    } else {
      this.start = node.getOffsetStart() + deltaStart;
      // Both deltas count from the node's start, e.g. start 100 with deltas 2 and 6 gives 102 to
      // 106.
      this.end = node.getOffsetStart() + deltaEnd;
    }
    this.description = description;
  }

  /**
   * @return icon to display in the tree.
   */
  Icon getIcon() {
    return icon;
  }

  /**
   * @return data to display in the properties view.
   */
  byte[] getData() {
    return data;
  }

  /**
   * @return data absolute start to display in the properties view.
   */
  int getStart() {
    return start;
  }

  /**
   * @return end absolute end to display in the properties view.
   */
  int getEnd() {
    return end;
  }

  /**
   * Sets parameter description.
   */
  void setDescription(final String description) {
    this.description = description;
  }

  /**
   * @return description attached to this node.
   */
  String getDescription() {
    return description;
  }
}
