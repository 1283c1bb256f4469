/*
 * A transparent panel with a checkbox on the west side and a label in the centre, used as a tree
 * cell. Text, icon and colour calls are forwarded to the label. setSelectable adds the checkbox to
 * the layout or removes it, and lastStatus ensures that repeated calls with the same value change
 * nothing.
 */
package com.sap.engine.services.deploy.gui.mapping.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Custom JPanel used to replace the original panel in the render of the JTrees.
 */
public class SelectableCellComponent extends JPanel {

  public JLabel label = new JLabel();  
  protected JCheckBox selectable;
  
  /**
   * Tracks whether the checkbox is currently in the panel, so add and remove run only on a real
   * change. Starts true because the constructor adds the checkbox.
   */
  private boolean lastStatus = true;
  
  public SelectableCellComponent() {
    super(); 
    setLayout(new BorderLayout());
    // The anonymous subclass re-applies transparency, the 15x15 size and the alignment in
    // updateUI, so these settings survive a look-and-feel switch.
    selectable = new  JCheckBox() {
      public void updateUI() {
        super.updateUI();
        setOpaque(false);
        setPreferredSize(new Dimension(15, 15));
        setAlignmentY(0.5f);
        setAlignmentX(Component.LEFT_ALIGNMENT);
      }
    };
    
    setOpaque(false);
    setAlignmentX(Component.LEFT_ALIGNMENT);
    
    selectable.setOpaque(false);
    selectable.setAlignmentY(0.5f);
    selectable.setAlignmentX(Component.LEFT_ALIGNMENT);
    selectable.setPreferredSize(new Dimension(15, 15));    
    add(selectable, java.awt.BorderLayout.WEST);
    add(label, java.awt.BorderLayout.CENTER);   
  }  
  
  
  /**
   * Restores transparency after a look-and-feel switch, so the tree background shows through the
   * panel.
   */
  public void updateUI() {
    super.updateUI();
    setOpaque(false);
    setAlignmentX(Component.LEFT_ALIGNMENT);
  }
  
  public void setText(String str) {
    label.setText(str);
  }
  
  public void setIcon(Icon icon) {
    label.setIcon(icon);
  }
  
  public void setSelected(boolean b) {
    selectable.setSelected(b);
  }
  
  public void setForeground(Color fgColor) {
    // label can still be null here, because the JPanel constructor may call this override before
    // the subclass field initializers run.
    if (label != null) {
      label.setForeground(fgColor);
    }
  }
  
  public void setBackground(Color fgColor) {
    if (label != null) {
      label.setBackground(fgColor);
    }
  }
 
  /**
   * Re-adding puts the checkbox back at WEST. The layout changes only when the requested state
   * differs from lastStatus.
   */
  public void setSelectable(boolean b) {
    if (b) {
        if (!lastStatus) {
          add(selectable, java.awt.BorderLayout.WEST);
          lastStatus = true;
          repaint();
        }
    } else {
        if (lastStatus) {
          remove(selectable);
          lastStatus = false;
          repaint();
        }
    }
  }
  
}
