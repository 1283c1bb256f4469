/*
 * Top-level holder of logical ports: optional Name, InterfaceName and ImplementationName
 * attributes plus a repeating LogicalPort element of LogicalPortType. The static attribute and
 * field tables are built once in the static initializer. They describe these members by XML name,
 * schema type and accessor names for the shared metadata calls. Each attribute keeps a value with
 * a has-flag that the setter sets and the clear method resets. Unlike the feature lists, ports are
 * appended without any name check.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LogicalPorts extends GeneratedComplexType {
  protected java.lang.String _d_originalUri() { return "http://www.sap.com/webservices/logicalports"; }
  protected java.lang.String _d_originalLocalName() { return ""; }
  private static AttributeInfo [] ATTRIBUTEINFO;
  private static FieldInfo [] FIELDINFO;

  private static void initAttribs() {
    // Three attribute descriptors, in the order Name, InterfaceName, ImplementationName, all of
    // type xsd:string.
    ATTRIBUTEINFO = new AttributeInfo[3];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "Name";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Name";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // Each of the three attributes is marked optional, in contrast to FeatureType, where Name is
    // required.
    ATTRIBUTEINFO[0].required = false;
    ATTRIBUTEINFO[0].setterMethod = "setName";
    ATTRIBUTEINFO[0].getterMethod = "getName";
    ATTRIBUTEINFO[0].checkMethod = "hasName";
    ATTRIBUTEINFO[1].fieldLocalName = "InterfaceName";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "InterfaceName";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setInterfaceName";
    ATTRIBUTEINFO[1].getterMethod = "getInterfaceName";
    ATTRIBUTEINFO[1].checkMethod = "hasInterfaceName";
    ATTRIBUTEINFO[2].fieldLocalName = "ImplementationName";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "ImplementationName";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setImplementationName";
    ATTRIBUTEINFO[2].getterMethod = "getImplementationName";
    ATTRIBUTEINFO[2].checkMethod = "hasImplementationName";
  }

  /**
   * Describes the single element field, LogicalPort, whose items are LogicalPortType values.
   */
  private static void initFields() {
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "LogicalPort";
    FIELDINFO[0].fieldLocalName = "LogicalPort";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // LogicalPort may repeat without limit or be absent, matching the array in _f_LogicalPort.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType";
    FIELDINFO[0].typeLocalName = "LogicalPortType";
    FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
    FIELDINFO[0].getterMethod = "getLogicalPort";
    FIELDINFO[0].setterMethod = "setLogicalPort";
    FIELDINFO[0].checkMethod = "hasLogicalPort";
  }

  public int _getModelType() { return 3; }

  static {
    initFields();
    initAttribs();
  }

  public LogicalPorts() {
    // Starts as an empty array rather than null.
    _f_LogicalPort = new LogicalPortType[0];
  }

  public void setLogicalPort(LogicalPortType [] _LogicalPort) {
    _f_LogicalPort = _LogicalPort;
  }
  public LogicalPortType [] getLogicalPort() {
    return _f_LogicalPort;
  }
  /**
   * Always appends and never compares names, so adding two ports with the same name keeps both.
   * For example, [p] plus p gives [p, p]. The array is copied into one that is one element longer,
   * so each add costs time in proportion to the current length.
   */
  public void addLogicalPort(LogicalPortType logicalPort) {
    if (_f_LogicalPort == null) {
      // Only taken after setLogicalPort(null); a new one-element array is started.
      _f_LogicalPort =new LogicalPortType[1];
      _f_LogicalPort[0] = logicalPort;
    } else {
      LogicalPortType[] perm = new LogicalPortType[_f_LogicalPort.length + 1];
      System.arraycopy(_f_LogicalPort, 0, perm, 0, _f_LogicalPort.length);
      perm[_f_LogicalPort.length] = logicalPort;
      _f_LogicalPort = perm;
    }
  }
  /**
   * Drops every port by replacing the array with an empty one.
   */
  public void clearLogicalPort() {
    _f_LogicalPort=new LogicalPortType[0];
  }
  private LogicalPortType [] _f_LogicalPort;

  /**
   * The metadata accessors return the static arrays themselves, shared by every LogicalPorts
   * instance.
   */
  public FieldInfo[] _getFields() {
    return FIELDINFO;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length;
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  public void setName(String _Name) {
    _a_Name = _Name;
    _a_hasName = true;
  }
  /**
   * Ignores its argument and only lowers hasName; getName keeps returning the last value that was
   * set.
   */
  public void clearName(String _Name) {
    _a_hasName = false;
  }
  public String getName() {
    return _a_Name;
  }
  public boolean hasName() {
    return _a_hasName;
  }
  private String _a_Name;
  private boolean _a_hasName;
  public void setInterfaceName(String _InterfaceName) {
    _a_InterfaceName = _InterfaceName;
    _a_hasInterfaceName = true;
  }
  /**
   * Lowers only the has-flag; the stored interface name stays readable through getInterfaceName.
   */
  public void clearInterfaceName(String _InterfaceName) {
    _a_hasInterfaceName = false;
  }
  public String getInterfaceName() {
    return _a_InterfaceName;
  }
  public boolean hasInterfaceName() {
    return _a_hasInterfaceName;
  }
  private String _a_InterfaceName;
  private boolean _a_hasInterfaceName;
  public void setImplementationName(String _ImplementationName) {
    _a_ImplementationName = _ImplementationName;
    _a_hasImplementationName = true;
  }
  /**
   * Lowers only the has-flag; getImplementationName still returns the previous value.
   */
  public void clearImplementationName(String _ImplementationName) {
    _a_hasImplementationName = false;
  }
  public String getImplementationName() {
    return _a_ImplementationName;
  }
  public boolean hasImplementationName() {
    return _a_hasImplementationName;
  }
  private String _a_ImplementationName;
  private boolean _a_hasImplementationName;
}
