/*
 * Holds the data of one XML linkType element, with the same shape as descriptionType: a required
 * referencedNamespace attribute, an optional location attribute and an optional any-content
 * SOAPElement. Each value pairs with a flag that the setter raises, the has-method reports and the
 * clear-method lowers. Static tables, built at class load, describe the attributes and the element
 * for the encoding layer. _getFields joins ReferenceType's field descriptors to this class's own
 * once, and _getNumberOfFields reads its count from that joined array.
 */
package com.sap.engine.services.webservices.wsil.descriptors;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

import javax.xml.soap.SOAPElement;

public class LinkType extends ReferenceType {

  public String _d_originalUri()
  {
    return "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  }


  public String _d_originalLocalName()
  {
    return "linkType";
  }

  /**
   * Static, so every instance shares them; fieldInfos is swapped for the joined array on the first
   * _getFields call.
   */
  private static AttributeInfo[] attributeInfos = null;
  private static FieldInfo[] fieldInfos = null;

  /**
   * Guarded by the null check, so only the first call builds anything. The referencedNamespace
   * attribute is marked required, but location is not.
   */
  private static synchronized void initAttribs()
  {
    if (attributeInfos != null) return;
    attributeInfos = new AttributeInfo[2];
    attributeInfos[0] = new AttributeInfo();
    attributeInfos[1] = new AttributeInfo();


    attributeInfos[0].fieldLocalName="referencedNamespace";
    attributeInfos[0].fieldUri="";
    attributeInfos[0].fieldJavaName="ReferencedNamespace";
    attributeInfos[0].typeName="anyURI";
    attributeInfos[0].typeUri="http://www.w3.org/2001/XMLSchema";
    attributeInfos[0].typeJavaName="java.lang.String";
    attributeInfos[0].defaultValue=null;
    attributeInfos[0].required=true;
    attributeInfos[0].setterMethod="setReferencedNamespace";
    attributeInfos[0].getterMethod="getReferencedNamespace";
    attributeInfos[0].checkMethod="hasReferencedNamespace";

    attributeInfos[1].fieldLocalName="location";
    attributeInfos[1].fieldUri="";
    attributeInfos[1].fieldJavaName="Location";
    attributeInfos[1].typeName="anyURI";
    attributeInfos[1].typeUri="http://www.w3.org/2001/XMLSchema";
    attributeInfos[1].typeJavaName="java.lang.String";
    attributeInfos[1].defaultValue=null;
    attributeInfos[1].required=false;
    // These strings name the accessor methods below and must be renamed with them.
    attributeInfos[1].setterMethod="setLocation";
    attributeInfos[1].getterMethod="getLocation";
    attributeInfos[1].checkMethod="hasLocation";

  }

  /**
   * Describes one optional wildcard element of XML Schema anyType, mapped to SOAPElement, with
   * minOccurs 0 and maxOccurs 1.
   */
  private static synchronized void initFields()
  {
    if (fieldInfos != null) return;
    fieldInfos = new FieldInfo[1];
    fieldInfos[0] = new FieldInfo();
    fieldInfos[0].defaultValue=null;
    fieldInfos[0].fieldJavaName="_any";
    fieldInfos[0].fieldLocalName="";
    fieldInfos[0].fieldModel=5;
    fieldInfos[0].fieldUri="";
    fieldInfos[0].isSoapArray=false;
    fieldInfos[0].maxOccurs=1;
    fieldInfos[0].minOccurs=0;
    fieldInfos[0].nillable=false;
    fieldInfos[0].soapArrayDimensions=0;
    fieldInfos[0].soapArrayItemTypeJavaName=null;
    fieldInfos[0].soapArrayItemTypeLocalName=null;
    fieldInfos[0].soapArrayItemTypeUri=null;
    fieldInfos[0].typeJavaName="javax.xml.soap.SOAPElement";
    fieldInfos[0].typeLocalName="anyType";
    fieldInfos[0].typeUri="http://www.w3.org/2001/XMLSchema";
    fieldInfos[0].getterMethod="get_any";
    fieldInfos[0].setterMethod="set_any";
    fieldInfos[0].checkMethod="has_any";

  }

  /**
   * Each value keeps a flag so that unset and set-to-null stay distinguishable.
   */
  private String referencedNamespace;
  private boolean referencedNamespaceSet;
  private String location;
  private boolean locationSet;
  private SOAPElement any;
  private boolean anySet;

  public int _getModelType()
  {
    return 3;
  }

  public void setReferencedNamespace(String value) {
    this.referencedNamespace=value;
    referencedNamespaceSet=true;
  }
  public void clearReferencedNamespace(String value) {
    referencedNamespaceSet=false;
  }
  public String getReferencedNamespace() {
    return referencedNamespace;
  }
  public boolean hasReferencedNamespace() {
    return referencedNamespaceSet;
  }
  public void setLocation(String value) {
    this.location=value;
    locationSet=true;
  }
  /**
   * Only the flag is lowered; getLocation still returns the last stored value.
   */
  public void clearLocation(String value) {
    locationSet=false;
  }
  public String getLocation() {
    return location;
  }
  public boolean hasLocation() {
    return locationSet;
  }
  public void set_any(SOAPElement value) {
    this.any=value;
    anySet=true;
  }
  public SOAPElement get_any() {
    return any;
  }
  public boolean has_any() {
    return anySet;
  }
  public void clear_any() {
    anySet=false;
  }

  /**
   * Becomes true once fieldInfos holds the joined descriptors; the instance value is never
   * consulted.
   */
  private static boolean fieldsInitialized = false;

  static
  {
    initFields();
    initAttribs();
  }

  /**
   * Holding the class lock keeps two instances from joining the descriptors twice. The first call
   * asks ReferenceType for its fields, passes them with the own _any descriptor to
   * _insertFieldInfo and stores the result.
   */
  public synchronized FieldInfo[] _getFields()
  {
    synchronized (LinkType.class)
    {
    if (!fieldsInitialized)
    {
      FieldInfo[] supers = super._getFields();
      fieldInfos =  GeneratedComplexType._insertFieldInfo(
                                      supers, fieldInfos);
      fieldsInitialized = true;
    }
    return fieldInfos;
    }
  }
  /**
   * Calls _getFields, so the first count also performs the one-time join, and the result is the
   * joined array's length.
   */
  public int _getNumberOfFields()
  {
    return _getFields().length;
  }

  /**
   * Returns the shared array itself, not a copy, with only this class's two entries.
   */
  public AttributeInfo[] _getAttributes() {
    return attributeInfos;
  }

  public int _getNumberOfAttributes() {
    return attributeInfos.length;
  }
}
