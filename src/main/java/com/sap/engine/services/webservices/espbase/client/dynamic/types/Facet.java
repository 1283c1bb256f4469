package com.sap.engine.services.webservices.espbase.client.dynamic.types;

/**
 * A facet of a simple type (length, pattern, enumeration, bounds ...): its name and its value as
 * the schema writes it. The simple type also keeps the value parsed: as an int for the length
 * and digit facets, as an object of the type's Java class for the enumeration and bound facets.
 */
public class Facet {

  private String name;
  private String value;
  private int intValue;
  private Object objectValue;

  public Facet(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setIntValue(int intValue) {
    this.intValue = intValue;
  }

  public int getIntValue() {
    return intValue;
  }

  public void setObjectValue(Object objectValue) {
    this.objectValue = objectValue;
  }

  public Object getObjectValue() {
    return objectValue;
  }
}
