/*
 * Holds the operation-level features of the logical-ports model as an array of OperationType, kept
 * unique by operation name. No attributes are declared. One static field descriptor names the
 * Operation element and its accessors, and it is built once when the class initializes. The array
 * starts empty, grows through addOperation and is searched by name through getOperation(String).
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class LocalFeatures extends GeneratedComplexType {
  protected java.lang.String _d_originalUri() { return "http://www.sap.com/webservices/logicalports"; }
  protected java.lang.String _d_originalLocalName() { return ""; }
  private static AttributeInfo [] ATTRIBUTEINFO;
  private static FieldInfo [] FIELDINFO;

  private static void initAttribs() {
    // An empty attribute table, so _getNumberOfAttributes reports 0.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static void initFields() {
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Operation";
    FIELDINFO[0].fieldLocalName = "Operation";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // Operation may repeat without bound or be absent.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.OperationType";
    FIELDINFO[0].typeLocalName = "OperationType";
    FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
    FIELDINFO[0].getterMethod = "getOperation";
    FIELDINFO[0].setterMethod = "setOperation";
    FIELDINFO[0].checkMethod = "hasOperation";
  }

  public int _getModelType() { return 3; }

  static {
    initFields();
    initAttribs();
  }

  public LocalFeatures() {
    _f_Operation = new OperationType[0];
  }

  public void setOperation(OperationType [] _Operation) {
    _f_Operation = _Operation;
  }
  public OperationType [] getOperation() {
    return _f_Operation;
  }
  /**
   * Overwrites the entry whose name equals the new operation's name; otherwise it copies into an
   * array one longer and puts the operation last. For example, [x] plus y gives [x, y], and then
   * adding another x gives [x', y]. Stored names must be non-null.
   */
  public void addOperation(OperationType operation) {
    if (_f_Operation != null) {
      for (int i=0; i<_f_Operation.length; i++) {
        if (_f_Operation[i].getName().equals(operation.getName())) {
          _f_Operation[i] = operation;
          return;
        }
      }
      OperationType [] perm = new OperationType[_f_Operation.length+1];
      System.arraycopy(_f_Operation,0,perm,0,_f_Operation.length);
      perm[_f_Operation.length]=operation;
      _f_Operation=perm;
    } else {
      _f_Operation=new OperationType[1];
      _f_Operation[0]= operation;
    }
  }
  /**
   * Linear scan that returns the first operation with a matching name, or null.
   */
  public OperationType getOperation(String operationName) {
    for (int i=0; i<_f_Operation.length; i++) {
      if (_f_Operation[i].getName().equals(operationName)) {
        return _f_Operation[i];
      }
    }
    return null;
  }
  /**
   * Empties the list, keeping an array rather than null.
   */
  public void clearOperation() {
    _f_Operation=new OperationType[0];
  }
  private OperationType [] _f_Operation;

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

}
