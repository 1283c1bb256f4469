/*
 * Describes one persisted column by its name, Java class, SQL type code and maximum length. Each
 * value is set once in a constructor and is only read through the getters.
 */
package com.sap.engine.messaging.impl.util.persistence;

public class Attribute {

  private String name_;
  private Class type_;
  private int sqlType_;
  private int maxLength_;

  public Attribute(String name, Class type, int sqlType) {
    // When no length is given, -1 is stored as the maximum length.
    this(name, type, sqlType, -1);
  }

  public Attribute(String name, Class type, int sqlType, int maxLength) {
    name_ = name;
    type_ = type;
    sqlType_ = sqlType;
    maxLength_ = maxLength;
  }

  public String getName() {
    return name_;
  }

  public Class getType() {
    return type_;
  }

  public int getSqlType() {
    return sqlType_;
  }

  public int getMaxLength() {
    return maxLength_;
  }

}
