/*
 * Fills in values over the default implementation: the description repeats the caption, the three
 * capability flags are false and both class names are fixed strings.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeStatefulSessionBean_Adapter extends SAP_ITSAMJ2eeStatefulSessionBean_Impl implements ManagedObject
{
  public String getDescription()
  {
    return getCaption();
  }

  public String getElementName()
  {
    String name = getName();
    if (name != null)
    {
      // Drops the first 34 characters of getName, then keeps the text up to the first comma; if
      // the rest is abc,k=v the result is abc. A null name stays null, and a name shorter than 34
      // characters throws StringIndexOutOfBoundsException.
      name = name.substring(34);
      if (name.indexOf(',') != -1)
        name = name.substring(0, name.indexOf(','));
    }
    return name;
  }

  public String getInternalName()
  {
    return getName();
  }

  public boolean isstateManageable()
  {
    return false;
  }

  public boolean isstatisticsProvider()
  {
    return false;
  }

  public boolean iseventProvider()
  {
    return false;
  }

  public String getSystemCreationClassName()
  {
    return "SAP_ITSAMJ2eeEJBModule";
  }

  public String getCreationClassName()
  {
    return "SAP_ITSAMJ2eeStatefulSessionBean";
  }
}
