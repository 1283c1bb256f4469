package com.sap.engine.admin.model.itsam.jsr77.web;

/**
 * Declares the read-only view of a mail resource, which the _Impl and _Adapter classes answer.
 */
public interface SAP_ITSAMJ2eeJavaMailResource{
  public String getInstanceID();

  public String getName();

  public boolean getShareable();

  public short getImplementationInfo();

  public String getCaption();

  public String getDescription();

  public String getElementName();  
}
