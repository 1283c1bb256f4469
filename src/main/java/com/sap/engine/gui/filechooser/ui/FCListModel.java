package com.sap.engine.gui.filechooser.ui;

import java.util.Vector;

import javax.swing.AbstractListModel;

//=============================================================
/**
 *  This class is model for FileChooser's JList
 */
public class FCListModel extends AbstractListModel {
  private Vector dataVector;

  public FCListModel() {
    dataVector = new Vector();
  }

  /**
   * The Vector is kept as given, so later changes made to it through other references show up in
   * the model.
   */
  public FCListModel(Vector dataVector) {
    this.dataVector = dataVector;
  }

  /**
   *  This method return size of data in model
   */
  public int getSize() {
    return dataVector.size();
  }

  /**
   *  This method return data in model on specified position
   */
  public Object getElementAt(int pos) {
    return dataVector.elementAt(pos);
  }

  /**
   *  This method sets new data to model
   */
  public void setData(Vector dataVector) {
    this.dataVector = dataVector;
    // Reports the whole new range as changed so that the list repaints all rows.
    fireContentsChanged(this, 0, dataVector.size());
  }
}
