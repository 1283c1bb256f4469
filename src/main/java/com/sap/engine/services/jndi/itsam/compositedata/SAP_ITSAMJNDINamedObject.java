package com.sap.engine.services.jndi.itsam.compositedata;

/**
 * Carries one named object as plain data: full and short names, class name, a String value and an
 * attribute array. It is set only by constructor.
 */
public class SAP_ITSAMJNDINamedObject {
  private String Name;
  private String ShortName;
  private String ClassName;
  private String ObjectValue;
  private SAP_ITSAMJNDIAttribute[] Attributes;

  /**
   * All four strings are set null, and the attribute array stays null by default.
   */
  public SAP_ITSAMJNDINamedObject() {
    Name = null;
    ShortName = null;
    ClassName = null;
    ObjectValue = null;
  }

  /**
   * The attribute array is stored by reference, not copied, so edits to it show through
   * getAttributes.
   */
  public SAP_ITSAMJNDINamedObject(
      String Name,
      String ShortName,
      String ClassName,
      String ObjectValue,
      SAP_ITSAMJNDIAttribute[] Attributes) {
    this.Name = Name;
    this.ShortName = ShortName;
    this.ClassName = ClassName;
    this.ObjectValue = ObjectValue;
    this.Attributes = Attributes;
  }

  public String getName() {
    return this.Name;
  }

  public String getShortName() {
    return this.ShortName;
  }

  public String getClassName() {
    return this.ClassName;
  }

  public String getObjectValue() {
    return this.ObjectValue;
  }

  public SAP_ITSAMJNDIAttribute[] getAttributes() {
    return this.Attributes;
  }
}
