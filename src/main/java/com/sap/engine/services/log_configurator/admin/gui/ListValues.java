/*
 * Wraps one list entry, which is either a log destination descriptor, a formatter descriptor, or a
 * plain id and name, behind a type code used by the renderer and for sorting. The display name
 * comes from the descriptor's toString when a descriptor is given. equals and hashCode use only
 * id, type and name, never the descriptors.
 */
package com.sap.engine.services.log_configurator.admin.gui;

import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;

/**
 * Wrapper class that holds a log destination or a log formatter for
 * display in a list. The type field tells which of them it holds.
 */
public class ListValues implements Comparable {
  public static final int LOG_DESTINATION = 0;
  public static final int LOG_FORMATTER   = 1;

  private LogDestinationDescriptor logDestination = null;
  private LogFormatterDescriptor logFormatter     = null;

  private int id;
  private String name = null;
  private int type;

  /**
   * The type argument is stored as passed and is not checked against the kind of descriptor;
   * compareTo relies on the two matching.
   */
  public ListValues(LogFormatterDescriptor descr, int type){
    setLogFormatter(descr);
    this.type = type;
  }

  public ListValues(LogDestinationDescriptor descr, int type){
    setLogDestination(descr);
    this.type = type;
  }

  /**
   * A null name becomes the placeholder, so entries built this way never hold a null name; both
   * descriptor fields stay null.
   */
  public ListValues(int ids,String name, int type){
    this.id = ids;
    this.name = name;
    if(name == null)
      this.name = "Unknown User";
    this.type = type;
  }

  public ListValues(String name, int type){
    this.name = name;
    this.type = type;
  }


  public String getName(){
    return name;
  }

  public void setName(String newName){
    this.name = newName;
  }

  public int getType() {
    return type;
  }

  public void setType(int newType){
    this.type = newType;
  }

  public LogFormatterDescriptor getLogFormatter(){
    return logFormatter;
  }

  /**
   * The descriptor must not be null, because its toString is read at once to refresh the name.
   */
  public void setLogFormatter(LogFormatterDescriptor descr){
    logFormatter = descr;
    this.name = logFormatter.toString();
  }

  public LogDestinationDescriptor getLogDestination(){
    return logDestination;
  }

  public void setLogDestination(LogDestinationDescriptor descr){
    logDestination = descr;
    this.name = logDestination.toString();
  }

  public int getIdentity(){
    return id;
  }

  public void setIdentity(int newIdentity){
    this.id = newIdentity;
  }

  public String toString(){
      return name;
  }

  /**
   * Order follows this entry's type: both entries must hold a descriptor of that type, and their
   * toString values are compared lexicographically. For any other type the result is -1 whatever
   * the argument.
   */
  public int compareTo(Object o){
    switch(type) {
      case LOG_DESTINATION:
        return this.logDestination.toString().compareTo(((ListValues)o).getLogDestination().toString());
      case LOG_FORMATTER:
        return this.logFormatter.toString().compareTo(((ListValues)o).getLogFormatter().toString());
    }
    return -1;
  }

  public boolean equals(Object o){
    if(o == null)
       return false;
    if(this == o)
         return true;
    if(!(o instanceof ListValues))
        return false;

    ListValues lv = (ListValues) o;

    // Two entries with the same name but different ids or types are unequal, and the held
    // descriptors are never compared.
    if(id != lv.getIdentity())
      return false;
    if(type != lv.getType())
      return false;
    if(name == null)
      if(lv.getName() == null)
        return true;
      else return false;
    return name.equals(lv.getName());
  }

  /**
   * Worked example for id 0 and type 1. res starts at 13 and becomes 13 + 91 + 0 = 104. Then it
   * becomes 104 + 728 + 1 = 833, and finally 833 + 5831 + name.hashCode(). Any int overflow simply
   * wraps.
   */
  public int hashCode(){
    int res = 13;
    int base = 7;
    res += res * base + id;
    res += res * base + type;
    if(name != null)
      res += res * base + name.hashCode();
    return res;
  }
}
