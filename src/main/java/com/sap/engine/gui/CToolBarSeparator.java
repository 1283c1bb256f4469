/*
 * A fixed-size separator component that draws a pair of one-pixel lines through its centre, in the
 * foreground then background colour, vertical or horizontal by a flag. Ancestor events register it
 * as a property listener on the ancestor's parent. A property change from a JToolBar sets the flag
 * true when the toolbar is horizontal, which swaps width and height and repaints.
 */
package com.sap.engine.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Toolbar separator that draws a two-colored line and follows the orientation
 * of the toolbar it is placed in.
 */

public class CToolBarSeparator extends JComponent implements AncestorListener, PropertyChangeListener {

	private boolean isVertical = true;

	public CToolBarSeparator() {
		this(null);
	}

	public CToolBarSeparator(Dimension dimension) {
		if (dimension == null) {
			// With no size given, the look-and-feel width is used and the height is forced to 24.
			// With no look-and-feel value, the size is 10x24.
			dimension = (Dimension) UIManager.get("ToolBar.separatorSize");
			if (dimension == null)
				dimension = new Dimension(10, 24);
			else
				dimension = new Dimension(dimension.width, 24); // always 24
		}
		setPreferredSize(dimension);
		addAncestorListener(this);
		updateUI();
	}

	public void setVertical(boolean vertical) {
		// The early return keeps repeated calls with the same value from swapping the dimensions
		// back.
		if (vertical == isVertical)
			return;
		isVertical = vertical;
		swapDimension();
		repaint();
		getParent().repaint();
	}

	public boolean isVertical() {
		return isVertical;
	}

	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	public boolean isFocusTraversable() {
		return false;
	}

	public void updateUI() {
		setBackground(UIManager.getColor("Separator.background"));
		setForeground(UIManager.getColor("Separator.foreground"));
	}

	public void setBounds(int x1, int y1, int x2, int y2) {
		Dimension dimm = getPreferredSize();
		// The requested width and height are ignored. For example, setBounds(0, 0, 50, 50) with a
		// 10x24 preferred size yields 10x24.
		y2 = dimm.height;
		x2 = dimm.width;
		super.setBounds(x1, y1, x2, y2);
	}

	public void paint(Graphics g) {
		Dimension dimm = getPreferredSize();
		// For width 10, hm is 4, so the vertical lines fall at x=4 and x=5.
		int hm = dimm.width / 2 - 1;
		int vm = dimm.height / 2 - 1;
		if (isVertical) {
			g.setColor(getForeground());
			g.drawLine(hm, 0, hm, dimm.height);
			g.setColor(getBackground());
			g.drawLine(hm + 1, 0, hm + 1, dimm.height);
		} else {
			g.setColor(getForeground());
			g.drawLine(0, vm, dimm.width, vm);
			g.setColor(getBackground());
			g.drawLine(0, vm + 1, dimm.width, vm + 1);
		}
	}

	public void ancestorRemoved(AncestorEvent ancestorEvent) {
		// This undoes the registration made in ancestorAdded on the same ancestor parent.
		if (ancestorEvent.getAncestorParent() != null)
			ancestorEvent.getAncestorParent().removePropertyChangeListener(this);
	}

	public void ancestorAdded(AncestorEvent ancestorEvent) {
		if (ancestorEvent.getAncestorParent() != null)
			ancestorEvent.getAncestorParent().addPropertyChangeListener(this);
	}

	public void ancestorMoved(AncestorEvent ancestorEvent) {
	}

	private void swapDimension() {
		// A 10x24 separator becomes 24x10.
		setPreferredSize(new Dimension(getPreferredSize().height, getPreferredSize().width));
	}

	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		// Any toolbar property change re-reads the orientation, and setVertical ignores an
		// unchanged value.
		if (propertyChangeEvent.getSource() instanceof JToolBar)
			setVertical(((JToolBar) propertyChangeEvent.getSource()).getOrientation() == SwingConstants.HORIZONTAL);
	}

}
