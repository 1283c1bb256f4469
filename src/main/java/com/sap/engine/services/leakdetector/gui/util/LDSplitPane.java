/*
 * A split pane with one-touch expand arrows, where initialDividerPosition is used as the resize
 * weight, the share of extra space the left or top side receives.
 */
package com.sap.engine.services.leakdetector.gui.util;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class LDSplitPane extends JSplitPane {

  public LDSplitPane(JComponent left, JComponent right, boolean isSplitVertically, double initialDividerPosition) {
    super(isSplitVertically ? JSplitPane.VERTICAL_SPLIT : JSplitPane.HORIZONTAL_SPLIT, left, right);
    super.setOneTouchExpandable(true);
    super.setResizeWeight(initialDividerPosition);
    if (left != null) {
      // A zero minimum size on both sides lets the divider move all the way to either edge.
      left.setMinimumSize(new Dimension(0, 0));
    }
    if (right != null) {
      right.setMinimumSize(new Dimension(0, 0));
    }
  }

}
