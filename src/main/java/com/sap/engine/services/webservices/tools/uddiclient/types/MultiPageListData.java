package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This class holds a search result list kept in the session, so the list page can be drawn
 * again when the user pages through it or comes back to it: what kind of data it lists, the
 * table of keys to names, and whether it is shown for viewing only. The page shown is not kept
 * here; it comes with each request.
 */

public class MultiPageListData implements Serializable {
  private boolean displayOnly;
  /**
   * One of the type codes of the list page (0 business entities, 1 services, 2 tModels); -1
   * until a list is set.
   */
  private int typeOfData = -1;
  /**
   * Maps the keys of the found objects to their names.
   */
  private Hashtable data;

  /**
   * Constructor
   */
  public MultiPageListData() {
  }

  public boolean isDisplayOnly() {
    return displayOnly;
  }

  public void setDisplayOnly(boolean displayOnly) {
    this.displayOnly = displayOnly;
  }

  public int getTypeOfData() {
    return typeOfData;
  }

  public void setTypeOfData(int typeOfData) {
    this.typeOfData = typeOfData;
  }

  public Hashtable getData() {
    return data;
  }

  public void setData(Hashtable data) {
    this.data = data;
  }
}
