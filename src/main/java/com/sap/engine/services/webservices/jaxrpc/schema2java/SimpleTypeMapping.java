/*
 * Customization for a simple type, holding whether it maps as a list and an adapter class name.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

public class SimpleTypeMapping extends CustomizationType {
  boolean listType = false;
  String adapterClass = null;

  /**
   * Type code 5, distinct from the 3 and 4 of the wildcard and simple-content mappings.
   */
  public int getType() {
    return 5;
  }

  public boolean isListType() {
    return listType;
  }

  public void setListType(boolean listType) {
    this.listType = listType;
  }

  public String getAdapterClass() {
    return adapterClass;
  }

  public void setAdapterClass(String adapterClass) {
    this.adapterClass = adapterClass;
  }

}
