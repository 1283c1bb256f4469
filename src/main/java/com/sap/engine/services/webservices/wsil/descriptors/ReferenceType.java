/*
 * Holds the referencedNamespace and location attributes that the inspection reference types share,
 * each paired with a set flag. Static tables built at class load describe the two attributes and
 * an empty list of own elements. DescriptionType and LinkType extend this class. Their _getFields
 * calls reach ReferenceType's _getFields, which on its first run joins the superclass's
 * descriptors to the empty own list and keeps that array for all later calls.
 */
package com.sap.engine.services.webservices.wsil.descriptors;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReferenceType extends ItemWithAbstracts {

  public String _d_originalUri()
  {
    return "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
  }


  public String _d_originalLocalName()
  {
    return "referenceType";
  }

  /**
   * Shared by all instances; fieldInfos starts as an empty array and is replaced by the joined
   * array on the first _getFields call.
   */
  private static AttributeInfo[] attributeInfos = null;
  private static FieldInfo[] fieldInfos = null;

  /**
   * Runs once thanks to the null check; referencedNamespace is required and location optional,
   * both anyURI mapped to String.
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
    // Accessor names are held as strings and must match the methods declared below.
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
   * No own elements are described, so the array has length zero.
   */
  private static synchronized void initFields()
  {
    if (fieldInfos != null) return;
    fieldInfos = new FieldInfo[0];
  }

  private String referencedNamespace;
  private boolean referencedNamespaceSet;
  private String location;
  private boolean locationSet;

  public int _getModelType()
  {
    return 3;
  }

  public void setReferencedNamespace(String value) {
    this.referencedNamespace=value;
    referencedNamespaceSet=true;
  }
  /**
   * Resets the flag only; getReferencedNamespace keeps returning the earlier value.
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

  /**
   * Declared ahead of the static block, so it is false when initFields and initAttribs run.
   */
  private static boolean fieldsInitialized = false;

  static
  {
    initFields();
    initAttribs();
  }

  /**
   * The class lock makes the one-time join and the replacement of the static array happen once
   * across instances, whichever subclass triggers it.
   */
  public synchronized FieldInfo[] _getFields()
  {
    synchronized (ReferenceType.class)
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
   * Reads the flag without a lock. Before the join the result is 0 plus the superclass's count;
   * after it, the joined array's length.
   */
  public int _getNumberOfFields()
  {
    return fieldsInitialized ? fieldInfos.length : fieldInfos.length + super._getNumberOfFields();
  }

  /**
   * Returns the static array itself, shared by all instances, with only this class's two
   * attributes.
   */
  public AttributeInfo[] _getAttributes() {
    return attributeInfos;
  }

  public int _getNumberOfAttributes() {
    return attributeInfos.length;
  }
}
