/*
 * Plain holder that pairs a name with an array of features; the setters store and the getters
 * return the same references, with no copying or checks.
 */
package com.sap.engine.services.webservices.tools.wsnavigator;

import com.sap.engine.services.webservices.wsdl.SAPFeature;

public class FeatureSet {
  private String name;
  private SAPFeature[] features;
  
  public String getName() {
    return name;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public SAPFeature[] getFeatures() {
    return features;
  }
  
  public void setFeatures(SAPFeature[] features) {
    this.features = features;
  }
}
