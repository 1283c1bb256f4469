/*
 * Supplies descriptors for a schema type named ElementaryState: nine attributes, most of them
 * optional, and no element fields of its own, on top of the descriptors of TypeStateSD. The
 * attribute array is built once at class load and returned as is. The first _getFields call, under
 * the class lock, replaces the empty local FIELDINFO with what _insertFieldInfo returns for the
 * inherited and local arrays. _getNumberOfFields reads init under the same lock to decide whether
 * FIELDINFO already holds that result.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class ElementaryStateSD extends TypeStateSD {
  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "ElementaryState";
  }

  /**
   * Static and shared; every instance returns this same array from _getAttributes, so changing an
   * entry changes it for all of them.
   */
  private static AttributeInfo[] ATTRIBUTEINFO;

  /**
   * Guarded by the null check and the class lock, so calling it again after the static initializer
   * leaves the array untouched.
   */
  private synchronized static void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[9];
    ATTRIBUTEINFO[0] = new AttributeInfo();
    ATTRIBUTEINFO[1] = new AttributeInfo();
    ATTRIBUTEINFO[2] = new AttributeInfo();
    ATTRIBUTEINFO[3] = new AttributeInfo();
    ATTRIBUTEINFO[4] = new AttributeInfo();
    ATTRIBUTEINFO[5] = new AttributeInfo();
    ATTRIBUTEINFO[6] = new AttributeInfo();
    ATTRIBUTEINFO[7] = new AttributeInfo();
    ATTRIBUTEINFO[8] = new AttributeInfo();
    ATTRIBUTEINFO[0].fieldLocalName = "name";
    ATTRIBUTEINFO[0].fieldUri = "";
    ATTRIBUTEINFO[0].fieldJavaName = "Name";
    ATTRIBUTEINFO[0].typeName = "string";
    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[0].defaultValue = null;
    // name is the only required attribute of the nine; every other one has required set to false.
    ATTRIBUTEINFO[0].required = true;
    ATTRIBUTEINFO[0].setterMethod = "setName";
    ATTRIBUTEINFO[0].getterMethod = "getName";
    ATTRIBUTEINFO[0].checkMethod = null;
    ATTRIBUTEINFO[1].fieldLocalName = "length";
    ATTRIBUTEINFO[1].fieldUri = "";
    ATTRIBUTEINFO[1].fieldJavaName = "Length";
    ATTRIBUTEINFO[1].typeName = "integer";
    ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
    // xsd integer maps to BigInteger here and for decimals, so values are not limited to the range
    // of int or long.
    ATTRIBUTEINFO[1].typeJavaName = "java.math.BigInteger";
    ATTRIBUTEINFO[1].defaultValue = null;
    ATTRIBUTEINFO[1].required = false;
    ATTRIBUTEINFO[1].setterMethod = "setLength";
    ATTRIBUTEINFO[1].getterMethod = "getLength";
    ATTRIBUTEINFO[1].checkMethod = null;
    ATTRIBUTEINFO[2].fieldLocalName = "kind";
    ATTRIBUTEINFO[2].fieldUri = "";
    ATTRIBUTEINFO[2].fieldJavaName = "Kind";
    ATTRIBUTEINFO[2].typeName = "ElementaryTypeKinds";
    ATTRIBUTEINFO[2].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
    ATTRIBUTEINFO[2].typeJavaName = "com.sap.engine.lib.descriptors.ws04vi.ElementaryTypeKinds";
    // Defaults are held as strings, here the text java_type for an ElementaryTypeKinds value.
    ATTRIBUTEINFO[2].defaultValue = "java_type";
    ATTRIBUTEINFO[2].required = false;
    ATTRIBUTEINFO[2].setterMethod = "setKind";
    ATTRIBUTEINFO[2].getterMethod = "getKind";
    ATTRIBUTEINFO[2].checkMethod = null;
    ATTRIBUTEINFO[3].fieldLocalName = "isInterface";
    ATTRIBUTEINFO[3].fieldUri = "";
    ATTRIBUTEINFO[3].fieldJavaName = "IsInterface";
    ATTRIBUTEINFO[3].typeName = "boolean";
    ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
    // Primitive boolean with default false, read through isIsInterface; isAbstract follows the
    // same pattern.
    ATTRIBUTEINFO[3].typeJavaName = "boolean";
    ATTRIBUTEINFO[3].defaultValue = "false";
    ATTRIBUTEINFO[3].required = false;
    ATTRIBUTEINFO[3].setterMethod = "setIsInterface";
    ATTRIBUTEINFO[3].getterMethod = "isIsInterface";
    ATTRIBUTEINFO[3].checkMethod = null;
    ATTRIBUTEINFO[4].fieldLocalName = "builtInType";
    ATTRIBUTEINFO[4].fieldUri = "";
    ATTRIBUTEINFO[4].fieldJavaName = "BuiltInType";
    ATTRIBUTEINFO[4].typeName = "string";
    ATTRIBUTEINFO[4].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[4].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[4].defaultValue = null;
    ATTRIBUTEINFO[4].required = false;
    ATTRIBUTEINFO[4].setterMethod = "setBuiltInType";
    ATTRIBUTEINFO[4].getterMethod = "getBuiltInType";
    ATTRIBUTEINFO[4].checkMethod = null;
    ATTRIBUTEINFO[5].fieldLocalName = "decimals";
    ATTRIBUTEINFO[5].fieldUri = "";
    ATTRIBUTEINFO[5].fieldJavaName = "Decimals";
    ATTRIBUTEINFO[5].typeName = "integer";
    ATTRIBUTEINFO[5].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[5].typeJavaName = "java.math.BigInteger";
    ATTRIBUTEINFO[5].defaultValue = null;
    ATTRIBUTEINFO[5].required = false;
    ATTRIBUTEINFO[5].setterMethod = "setDecimals";
    ATTRIBUTEINFO[5].getterMethod = "getDecimals";
    ATTRIBUTEINFO[5].checkMethod = null;
    ATTRIBUTEINFO[6].fieldLocalName = "isAbstract";
    ATTRIBUTEINFO[6].fieldUri = "";
    ATTRIBUTEINFO[6].fieldJavaName = "IsAbstract";
    ATTRIBUTEINFO[6].typeName = "boolean";
    ATTRIBUTEINFO[6].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[6].typeJavaName = "boolean";
    ATTRIBUTEINFO[6].defaultValue = "false";
    ATTRIBUTEINFO[6].required = false;
    ATTRIBUTEINFO[6].setterMethod = "setIsAbstract";
    ATTRIBUTEINFO[6].getterMethod = "isIsAbstract";
    ATTRIBUTEINFO[6].checkMethod = null;
    ATTRIBUTEINFO[7].fieldLocalName = "signed";
    ATTRIBUTEINFO[7].fieldUri = "";
    ATTRIBUTEINFO[7].fieldJavaName = "Signed";
    ATTRIBUTEINFO[7].typeName = "boolean";
    ATTRIBUTEINFO[7].typeUri = "http://www.w3.org/2001/XMLSchema";
    // Unlike isInterface and isAbstract, signed uses boxed Boolean with no default and a get-style
    // getter, so the Java side can hold null.
    ATTRIBUTEINFO[7].typeJavaName = "java.lang.Boolean";
    ATTRIBUTEINFO[7].defaultValue = null;
    ATTRIBUTEINFO[7].required = false;
    ATTRIBUTEINFO[7].setterMethod = "setSigned";
    ATTRIBUTEINFO[7].getterMethod = "getSigned";
    ATTRIBUTEINFO[7].checkMethod = null;
    ATTRIBUTEINFO[8].fieldLocalName = "parentTypeName";
    ATTRIBUTEINFO[8].fieldUri = "";
    ATTRIBUTEINFO[8].fieldJavaName = "ParentTypeName";
    ATTRIBUTEINFO[8].typeName = "string";
    ATTRIBUTEINFO[8].typeUri = "http://www.w3.org/2001/XMLSchema";
    ATTRIBUTEINFO[8].typeJavaName = "java.lang.String";
    ATTRIBUTEINFO[8].defaultValue = null;
    ATTRIBUTEINFO[8].required = false;
    ATTRIBUTEINFO[8].setterMethod = "setParentTypeName";
    ATTRIBUTEINFO[8].getterMethod = "getParentTypeName";
    ATTRIBUTEINFO[8].checkMethod = null;
  }

  private static FieldInfo[] FIELDINFO;

  /**
   * Left empty because this type adds no element fields; its field entries come from the
   * superclass through _getFields.
   */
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
   * Holds the instance lock and then the class lock. The class lock is the one the static init
   * methods and _getNumberOfFields also use, so the one-time replacement of FIELDINFO and the init
   * flag are seen together.
   */
  public synchronized FieldInfo[] _getFields() {
    synchronized (ElementaryStateSD.class) {
      if(!init ) {
        FieldInfo[] temp = super._getFields();
		    FIELDINFO = _insertFieldInfo( temp, FIELDINFO );
        init = true ;
      }
      return FIELDINFO;
    }
  }

  /**
   * Once init is set, the code treats FIELDINFO as already covering the superclass fields and
   * returns its length alone; before that it is empty and the superclass count is added. Example:
   * with no _getFields call yet and a superclass reporting 3 fields, the result is 0 + 3 = 3.
   */
  public int _getNumberOfFields() {
    synchronized (ElementaryStateSD.class) {
      return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
    }
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
