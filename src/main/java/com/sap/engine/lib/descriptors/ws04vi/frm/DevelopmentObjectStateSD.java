/*
 * Supplies descriptors for a schema type named DevelopmentObjectState with one optional element
 * field of type CoreAnnotations and no attributes. Static arrays are built once at class load. The
 * first _getFields call replaces FIELDINFO with what _insertFieldInfo returns for the superclass
 * fields and this one, and the init flag stops it from running again.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class DevelopmentObjectStateSD extends GeneratedComplexType {
  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "DevelopmentObjectState";
  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private synchronized static void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static FieldInfo[] FIELDINFO;

  private synchronized static void initFields() {
    if (FIELDINFO != null) {
      return;
    }
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "CoreAnnotations";
    FIELDINFO[0].fieldLocalName = "Core.Annotations";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
    FIELDINFO[0].isSoapArray = false;
    // minOccurs 0 and maxOccurs 1 make the element optional and single, so the Java type is a
    // plain CoreAnnotations, not an array.
    FIELDINFO[0].maxOccurs = 1;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04vi.CoreAnnotations";
    // Same schema path as the type described by CoreAnnotationsSD, whose own field type sits one
    // sequence element below it.
    FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:element[4]/xsd:complexType";
    FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
    FIELDINFO[0].getterMethod = "getCoreAnnotations";
    FIELDINFO[0].setterMethod = "setCoreAnnotations";
    FIELDINFO[0].checkMethod = null;
  }

  public int _getModelType() {
    return 3;
  }

  static {
    initFields();
    initAttribs();
  }

  private static boolean init = false ;

  public synchronized FieldInfo[] _getFields() {
    if(!init ) {
      FieldInfo[] temp = super._getFields();
		  FIELDINFO = _insertFieldInfo( temp, FIELDINFO );
      init = true ;
    }
    return FIELDINFO;
  }

  /**
   * Adds the present FIELDINFO length to the superclass count; before any _getFields call that is
   * 1 plus the superclass count.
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
