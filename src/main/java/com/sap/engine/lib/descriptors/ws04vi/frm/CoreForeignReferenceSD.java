/*
 * Supplies descriptors for a schema type that carries five string attributes and no element fields
 * of its own. The attribute array is built once by the static initializer and handed out as is.
 * The field array starts empty and is replaced on the first _getFields call by what
 * _insertFieldInfo returns for the superclass fields plus this empty set, with init keeping that
 * to one run.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CoreForeignReferenceSD extends GeneratedComplexType {
  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "";
  }

  /**
   * Shared by every instance; _getAttributes returns this array itself, so its index order is the
   * order callers see.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  /**
   * Static and synchronized, with the null check making a second call a no-op, so only the static
   * initializer's call fills the array.
   */
  private synchronized static void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[5];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[3] = new AttributeInfo();
    ATTRIBUTEINFO[4] = new AttributeInfo();
    // Each entry names the XML attribute, its XSD and Java types, whether it is required and the
    // accessor methods used to read and write it; all five map xsd string to java.lang.String.
    ATTRIBUTEINFO[0].fieldLocalName = "modelName";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "ModelName";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setModelName";
    ATTRIBUTEINFO[0].getterMethod = "getModelName";
    ATTRIBUTEINFO[0].checkMethod = null;
    ATTRIBUTEINFO[1].fieldLocalName = "path";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Path";
    ATTRIBUTEINFO[1].typeName = "string";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[1].defaultValue = null;
    // path is the one optional attribute; modelName, package, name and type are required.
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setPath";
    ATTRIBUTEINFO[1].getterMethod = "getPath";
    ATTRIBUTEINFO[1].checkMethod = null;
    ATTRIBUTEINFO[2].fieldLocalName = "package";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Package";
    ATTRIBUTEINFO[2].typeName = "string";
    ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[2].defaultValue = null;
    ATTRIBUTEINFO[2].required = true;
    ATTRIBUTEINFO[2].setterMethod = "setPackage";
    ATTRIBUTEINFO[2].getterMethod = "getPackage";
    ATTRIBUTEINFO[2].checkMethod = null;
    ATTRIBUTEINFO[3].fieldLocalName = "name";
    ATTRIBUTEINFO[3].fieldUri = "";
    ATTRIBUTEINFO[3].fieldJavaName = "Name";
    ATTRIBUTEINFO[3].typeName = "string";
    ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[3].defaultValue = null;
    ATTRIBUTEINFO[3].required = true;
    ATTRIBUTEINFO[3].setterMethod = "setName";
    ATTRIBUTEINFO[3].getterMethod = "getName";
    ATTRIBUTEINFO[3].checkMethod = null;
    ATTRIBUTEINFO[4].fieldLocalName = "type";
    ATTRIBUTEINFO[4].fieldUri = "";
    ATTRIBUTEINFO[4].fieldJavaName = "Type";
    ATTRIBUTEINFO[4].typeName = "string";
    ATTRIBUTEINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[4].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[4].defaultValue = null;
    ATTRIBUTEINFO[4].required = true;
    ATTRIBUTEINFO[4].setterMethod = "setType";
    ATTRIBUTEINFO[4].getterMethod = "getType";
    ATTRIBUTEINFO[4].checkMethod = null;
  }

  private static FieldInfo[] FIELDINFO;

  private synchronized static void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[0];
  }

  public int _getModelType() {
    return 3;
  }

  static {
    initFields();
    initAttribs();
  }

  private static boolean init = false ;

  /**
   * On the first call replaces the static FIELDINFO with the result of _insertFieldInfo over the
   * superclass descriptors and this empty local array, then sets init so later calls return the
   * stored array.
   */
  public synchronized FieldInfo[] _getFields() {
    if(!init ) {
      FieldInfo[] temp = super._getFields();
		  FIELDINFO = _insertFieldInfo( temp, FIELDINFO );
      init = true ;
    }
    return FIELDINFO;
  }

  /**
   * Adds the current length of FIELDINFO to the superclass count directly, without going through
   * _getFields.
   */
  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
