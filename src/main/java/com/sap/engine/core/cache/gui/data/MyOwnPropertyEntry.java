/*
 * A PropertyEntry whose name, default DB value and custom DB value are stored as plain strings and
 * can be set, so an entry copied from another PropertyEntry can be edited on its own.
 */
package com.sap.engine.core.cache.gui.data;

import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.dummyimpl.addons.PropertyEntryDummyImpl;

public final class MyOwnPropertyEntry extends PropertyEntryDummyImpl
{
  private String name;
  private String customValue;
  private String defaultValue;

  public MyOwnPropertyEntry(PropertyEntry originEntry)
  {
    name = originEntry.getName();
    // Both DB values of the origin are cast to String, so a value that is not a String throws
    // ClassCastException.
    defaultValue = (String) originEntry.getDefaultDBValue();
    customValue = (String) originEntry.getCustomDBValue();
  }
  
  public MyOwnPropertyEntry()
  {
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public Object getCustomDBValue()
  {
    return customValue;
  }

  public void setCustomDBValue(String customValue)
  {
    this.customValue = customValue;
  }

  public Object getDefaultDBValue()
  {
    return defaultValue;
  }

  public void setDefaultDBValue(String defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  public Object getValue()
  {
    // The custom value wins, and the default is used only when the custom value is null; for
    // example, custom null and default "10" give "10".
    Object result = customValue;
    if (result == null) {
      result = defaultValue;
    }
    return result;
  }
}
