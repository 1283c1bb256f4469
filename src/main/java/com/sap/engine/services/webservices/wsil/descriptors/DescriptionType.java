/*
 * Holds the data of one XML descriptionType element: a required referencedNamespace attribute, an
 * optional location attribute and an optional any-content element kept as a SOAPElement. Each
 * value has a flag that its setter raises, its has-method reports and its clear-method lowers.
 * Static tables, built at class load, describe these attributes and the element by XML name, XML
 * type, Java type and accessor names. On the first call, _getFields joins ReferenceType's field
 * descriptors to this class's own and keeps the result in a shared static array for all instances.
 */
package com.sap.engine.services.webservices.wsil.descriptors;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

import javax.xml.soap.SOAPElement;

public class DescriptionType extends ReferenceType {

  public String _d_originalUri()
  {
    return "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  }


  public String _d_originalLocalName()
  {
    return "descriptionType";
  }

  /**
   * Shared by all instances; the static block fills both, and _getFields later replaces fieldInfos
   * with the joined array.
   */
  private static AttributeInfo[] attributeInfos = null;
  private static FieldInfo[] fieldInfos = null;

  /**
   * The null check makes a repeat call a no-op. Index 0 is the required referencedNamespace and
   * index 1 the optional location; both are XML Schema anyURI held as String.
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
    // Accessors are named here as strings, so these must stay in step with the method names
    // declared below.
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
    attributeInfos[1].setterMethod="setLocation";
    attributeInfos[1].getterMethod="getLocation";
    attributeInfos[1].checkMethod="hasLocation";

  }

  /**
   * The single own element is an anyType wildcard read and written as a SOAPElement, present at
   * most once and possibly absent.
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
   * Each flag separates a value never set from one explicitly set to null.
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
  /**
   * Lowers only the flag; the stored value stays, so the getter still returns it while
   * hasReferencedNamespace reports false.
   */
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
   * Declared before the static block, so it is already false when that block runs.
   */
  private static boolean fieldsInitialized = false;

  static
  {
    initFields();
    initAttribs();
  }

  /**
   * The class lock guards the static array across instances. The first call passes ReferenceType's
   * descriptors and the own _any descriptor to _insertFieldInfo and keeps the returned array.
   */
  public synchronized FieldInfo[] _getFields()
  {
    synchronized (DescriptionType.class)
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
   * Before _getFields has run, the count is one own field plus ReferenceType's count, e.g. 1 + 3 =
   * 4; afterwards it is the stored array's length.
   */
  public int _getNumberOfFields()
  {
    synchronized (DescriptionType.class)
    {
      if (fieldsInitialized) return fieldInfos.length;
      return fieldInfos.length + super._getNumberOfFields();
    }
  }

  /**
   * Returns the shared static array itself, holding only this class's two attributes, so a
   * caller's changes reach every instance.
   */
  public AttributeInfo[] _getAttributes() {
    return attributeInfos;
  }

  public int _getNumberOfAttributes() {
    return attributeInfos.length;
  }
}
