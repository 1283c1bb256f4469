package com.sap.engine.services.adminadapter.gui.node;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * This class is linked to the JList with the operations
 * belonging to the MBean located in the basket.
 *
 */
public class OperationsListModel extends AbstractListModel
{
  /**
   * The data of the list.
   */
  private List listData;

  /**
   * Last size of the list
   */
  private int lastSize;

  /**
   * Constructs a OperationsListModel.
   * @param listData the data of the list
   */
  public OperationsListModel(List listData)
  {
    this.listData = listData;
  }

  /**
   * Fires event, which initiates the redrawing
   * of the JList with methods.
   */
  public void init() {
    // Uses the size recorded at the last getSize call, so listeners learn of the old range even if
    // the list has since grown or shrunk.
    fireContentsChanged(this, 0, lastSize);
  }

  /**
   * @see javax.swing.ListModel#getElementAt(int)
   */
  public Object getElementAt(int i)
  {
    return listData.get(i);
  }

  /**
   * @see javax.swing.ListModel#getSize()
   */
  public int getSize() {
    // Records the size so that init can report how many rows were previously shown.
    lastSize = listData.size();
    return lastSize;
  }
}
