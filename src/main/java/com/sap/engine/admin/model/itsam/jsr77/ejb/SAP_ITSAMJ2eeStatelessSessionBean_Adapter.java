/*
 * Adds values over the default implementation: the caption doubles as the description, the
 * internal name is getName unchanged, the capability flags are false and the class names are
 * constant strings.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeStatelessSessionBean_Adapter extends SAP_ITSAMJ2eeStatelessSessionBean_Impl implements ManagedObject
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
      // Skips the first 35 characters of getName and keeps only what precedes the first comma; if
      // the remainder is xyz,k=v the result is xyz. A null name is returned as null, and one
      // shorter than 35 characters throws StringIndexOutOfBoundsException.
      name = name.substring(35);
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
    return "SAP_ITSAMJ2eeStatelessSessionBean";
  }
}
