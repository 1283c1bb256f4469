package com.sap.engine.services.jmsconnector.gui;

import java.util.ArrayList;

/**
 * Interface expected to be implemented from descendants.
 */
public interface ResourcePanel {

  /*
   * Tests if data is changed.
   * @return true if data is changed, otherwise false
   */
  public boolean isChanged();

  /*
   * Gets the data displayed in this ResourcePanel.
   * @return The data displayed in this ResourcePanel.
   */
  public Object loadDescriptor();

  /*
   * Gets the data displayed in this ResourcePanel.
   * @return The data displayed in this ResourcePanel.
   */
  public Object getDescriptor();


  /*
   * The data to display in this panel.
   * @param descriptor The data to display in this panel.
   */
  public void setDescriptor(Object descriptor, ArrayList errList);


  /**
   * Gets the name of selected connector in the resource menu
   * @return The name of the selected connector.
   */
  public String getAppliactionName();


  /*
   * Resets field values for data specified by the input parameter errList.
   * @param errList list with the fields for which the values should be reset.
   */
  public void resetFields(ArrayList errList);

}
