/*
 * Describes the schema type AttesterType, from the SecurityPolicy namespace, to the web services
 * encoding framework, which reads these descriptors to map the type to a Java bean. The static
 * initializer builds a table of two element fields in the secext namespace and an empty attribute
 * table. The fields are SubjectName of SubjectNameType followed by SecurityToken of
 * SecurityTokenType. _getFields later combines the inherited descriptors with this table once. It
 * keeps the combined array in the same static field, so every later instance sees the merged list.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AttesterTypeSD extends GeneratedComplexType
{

  @Override
  public String _d_originalUri() {     
    return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy"; 
  }

  @Override
  public String _d_originalLocalName() {     
    return "AttesterType"; 
  }
  private static AttributeInfo[] ATTRIBUTEINFO;
  private static synchronized void initAttribs()
  {
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];
  }
  private static FieldInfo[] FIELDINFO;
  private static synchronized void initFields()
  {
    if (FIELDINFO != null) return;
    // Both descriptors are allocated before either is filled, so no slot of the array is null once
    // this method returns.
    FIELDINFO = new FieldInfo[2];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[1] = new FieldInfo();
    FIELDINFO[0].defaultValue= null;
    FIELDINFO[0].fieldJavaName= "SubjectName";
    FIELDINFO[0].fieldLocalName= "SubjectName";
    FIELDINFO[0].fieldModel= 1;
    FIELDINFO[0].fieldUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].isSoapArray= false;
    FIELDINFO[0].maxOccurs= 1;
    // Both fields set minOccurs and maxOccurs to 1, so each element is required exactly once, and
    // neither is nillable.
    FIELDINFO[0].minOccurs= 1;
    FIELDINFO[0].nillable= false;
    FIELDINFO[0].soapArrayDimensions= 0;
    FIELDINFO[0].soapArrayItemTypeJavaName= null;
    FIELDINFO[0].soapArrayItemTypeLocalName= null;
    FIELDINFO[0].soapArrayItemTypeUri= null;
    FIELDINFO[0].typeJavaName= "com.sap.engine.services.wssec.types.wssp.SubjectNameType";
    FIELDINFO[0].typeLocalName= "SubjectNameType";
    FIELDINFO[0].typeUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[0].getterMethod= "getSubjectName";
    FIELDINFO[0].setterMethod= "setSubjectName";
    FIELDINFO[0].checkMethod= null;
    FIELDINFO[1].defaultValue= null;
    FIELDINFO[1].fieldJavaName= "SecurityToken";
    FIELDINFO[1].fieldLocalName= "SecurityToken";
    FIELDINFO[1].fieldModel= 1;
    FIELDINFO[1].fieldUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[1].isSoapArray= false;
    FIELDINFO[1].maxOccurs= 1;
    FIELDINFO[1].minOccurs= 1;
    FIELDINFO[1].nillable= false;
    FIELDINFO[1].soapArrayDimensions= 0;
    FIELDINFO[1].soapArrayItemTypeJavaName= null;
    FIELDINFO[1].soapArrayItemTypeLocalName= null;
    FIELDINFO[1].soapArrayItemTypeUri= null;
    // SecurityToken maps to the single-object SecurityTokenType class, not an array, in line with
    // its maxOccurs of 1.
    FIELDINFO[1].typeJavaName= "com.sap.engine.services.wssec.types.wssp.SecurityTokenType";
    FIELDINFO[1].typeLocalName= "SecurityTokenType";
    FIELDINFO[1].typeUri= "http://schemas.xmlsoap.org/ws/2002/12/secext";
    FIELDINFO[1].getterMethod= "getSecurityToken";
    FIELDINFO[1].setterMethod= "setSecurityToken";
    FIELDINFO[1].checkMethod= null;
  }
  static { initFields(); initAttribs(); }
  @Override
  public int _getModelType() { return 3; }
  private static boolean init= false;
  // Prepends the inherited field descriptors once, on first access.
  @Override
  public synchronized FieldInfo[] _getFields()
  {
    // The init flag keeps the parent fields from being prepended more than once. It is static and
    // guarded by the class lock, so all instances share one monitor.
    synchronized (AttesterTypeSD.class) {
    if (init) return FIELDINFO;
    // Example: if the superclass reports three descriptors, the merged array stored in FIELDINFO
    // holds five, including this type's two.
    FieldInfo[] parent = super._getFields();
    FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
    init = true;
    return FIELDINFO;
    }
  }
  
  @Override
  public int _getNumberOfFields() {return FIELDINFO.length + super._getNumberOfFields(); }
  @Override
  public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
  @Override
  public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
  
}
