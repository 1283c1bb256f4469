/*
 * Supplies the derived properties of a BMP entity bean on top of the _Impl base: fixed creation
 * class names, three capability flags that are always false, a description equal to the caption,
 * and an element name cut out of the raw Name.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeBMPEntityBean_Adapter
extends 
  SAP_ITSAMJ2eeBMPEntityBean_Impl
implements
  ManagedObject
{
  /****************************************************************************/
  // GENERAL
  /****************************************************************************/
  public String getDescription()
  {
    return getCaption();
  }
  /****************************************************************************/
  public String getElementName()
  {
    String name = getName();
    if(name != null)
    {
      // Drops the first 25 characters and keeps the text up to the first comma; for example, 25
      // prefix characters followed by Bean1,x=y yield Bean1. A Name shorter than 25 characters
      // makes substring throw.
      name = name.substring(25);
      if(name.indexOf(',') != -1)
      {
        name = name.substring(0, name.indexOf(','));
      }
    }
    return name;
  }
  /****************************************************************************/
  public String getInternalName()
  {
    // Unlike getElementName, this returns Name uncut.
    return getName();
  }
  /****************************************************************************/
  public boolean isstateManageable()
  {
    return false;
  }
  /****************************************************************************/
  public boolean isstatisticsProvider()
  {
    return false;
  }
  /****************************************************************************/
  public boolean iseventProvider()
  {
    return false;
  }
  /****************************************************************************/
  // <propertyName>s setter and getter methods
  /****************************************************************************/
  public String getSystemCreationClassName()
  {
    return "SAP_ITSAMJ2eeEJBModule";
  }
  /****************************************************************************/
  public String getCreationClassName()
  {
    return "SAP_ITSAMJ2eeBMPEntityBean";
  }
  /****************************************************************************/
}
