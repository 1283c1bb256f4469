package com.sap.engine.gui.status;

import javax.swing.JComboBox;

/**
 * This class implements the graphical element combo box. User can use it to add
 * items.
 *
 * The element that is seen when the combo is colapsed supports icon and text.
 */
public class ImageComboBox extends JComboBox{

  /**
   * The methods of the model that supports displaying list.
   */
  protected ImageComboBoxModel model;

  
  public ImageComboBox(){
    model = new ImageComboBoxModel();
    setModel(model);
    // The renderer draws the icon and title that ImageComboBoxItem supplies.
    setRenderer(new ImageComboBoxCellRenderer());
  }

  /**
   * Adds a new item to the list and selects it.
   *
   * @param item The item that to be added.
   */
  public void addItem(ImageComboBoxItem item){
    // The model may drop its oldest entry here; selecting afterwards fires the combo box's action
    // event.
    model.addElement(item);
    setSelectedItem(item);
  }
  
}
