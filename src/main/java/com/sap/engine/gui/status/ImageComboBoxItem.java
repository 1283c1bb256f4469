package com.sap.engine.gui.status;

import javax.swing.ImageIcon;

/**
 * Defines the items that can be added to the combo box.
 */
public interface ImageComboBoxItem{

  /**
   * Returns the icon that is used by the combo box.
   */
  public ImageIcon getImageIcon();

  /**
   * Returns the title that is used by the combo box.
   */
  public String getTitle();

}
