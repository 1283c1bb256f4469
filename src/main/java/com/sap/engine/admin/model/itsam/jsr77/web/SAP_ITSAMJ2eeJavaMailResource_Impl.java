/*
 * Default answers for the mail-resource interface: null, false or zero from every method. The
 * adapter subclass overrides some of them with fixed or derived values.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeJavaMailResource_Impl implements SAP_ITSAMJ2eeJavaMailResource{

  public String getInstanceID(){
    return null;
  }

  public String getName(){
    return null;
  }

  public boolean getShareable(){
    return false;
  }

  public short getImplementationInfo(){
    return 0;
  }

  public String getCaption(){
    return null;
  }

  public String getDescription(){
    return null;
  }

  public String getElementName(){
    return null;
  }
}
