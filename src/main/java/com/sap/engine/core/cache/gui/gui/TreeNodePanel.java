package com.sap.engine.core.cache.gui.gui;

import com.sap.engine.core.cache.gui.batch.TaskManager;
import com.sap.engine.core.cache.gui.gui.tree.AbstractNode;

import java.awt.Frame;

import javax.swing.JPanel;

/**
 * Base class for the panels which show the data selected in the left panel (the
 * tree).
 */
public abstract class TreeNodePanel extends JPanel {

  /**
   * Task manager associated with current operations modifying configuration.
   */
  protected TaskManager taskManager;

  /**
   * Main program frame
   */
  protected Frame frame;

  /**
   * Create a tree node panel.
   * 
   * @param frame the main frame which contains this panel
   * @param taskManager the configuration task manager associated with this
   *          configuration modification
   */
  public TreeNodePanel(Frame frame, TaskManager taskManager) {
    // Kept for subclasses: frame as a dialog parent, taskManager to record configuration changes
    // in apply().
    this.frame = frame;
    this.taskManager = taskManager;
  }

  /**
   * Saves the changes set by the panel in some variables on the memory model
   * level.
   */
  public abstract void apply();

  /**
   * Returns true if something is changed by user.
   */
  public abstract boolean isChanged();

  /**
   * Returns the hint text for this panel.
   * 
   * @return the hint text for this panel
   */
  public abstract String getHint();

  /**
   * Updates the view depending on the tree selected node type.
   * 
   * @param treeNode the selected tree node
   */
  public abstract void updateView(AbstractNode treeNode);
}
