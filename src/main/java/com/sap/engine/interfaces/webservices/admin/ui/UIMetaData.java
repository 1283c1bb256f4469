package com.sap.engine.interfaces.webservices.admin.ui;

import java.io.Serializable;

/**
 * The properties of one feature (named by its URI) that an administration UI offers.
 */
public class UIMetaData implements Serializable {

  private final String featureName;
  private UIProperty[] properties = new UIProperty[0];

  public UIMetaData(String featureName) {
    this.featureName = featureName;
  }

  public String getFeatureName() {
    return featureName;
  }

  public UIProperty[] getProperties() {
    return properties;
  }

  public void setProperties(UIProperty[] properties) {
    this.properties = properties;
  }
}
