package com.sap.engine.configtool.lib.gui.tooltipdesrtable;

/**
 * Implement this interface to provide description for model
 */
public interface DescriptionTableModel {

  /**
   * Returns description for specified item
   */
  public String getDescription(final int item);
}
