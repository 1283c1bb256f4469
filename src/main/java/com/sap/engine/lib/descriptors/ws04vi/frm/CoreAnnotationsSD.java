/*
 * Supplies field and attribute descriptors for a schema type that holds one repeated element,
 * typed in Java as an array of CoreAnnotation, and no attributes. Both descriptor arrays are
 * static and built once by the static initializer. The first _getFields call replaces FIELDINFO
 * with what _insertFieldInfo returns for the superclass descriptors and this one, and the init
 * flag, read under the class lock, stops that from running again. _getNumberOfFields goes through
 * that same call, so counting fields also triggers the replacement.
 */
package com.sap.engine.lib.descriptors.ws04vi.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 *   Auto-generated structure for /xsd:schema/xsd:element[4]/xsd:complexType
 */
public class CoreAnnotationsSD extends GeneratedComplexType {
  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "";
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
    FIELDINFO[0].fieldJavaName = "CoreAnnotation";
    FIELDINFO[0].fieldLocalName = "Core.Annotation";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
    FIELDINFO[0].isSoapArray = false;
    // The element may repeat from one time up to Integer.MAX_VALUE times, which is why the Java
    // type below is an array rather than a single CoreAnnotation.
    FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.lib.descriptors.ws04vi.CoreAnnotation[]";
    FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:element[4]/xsd:complexType/xsd:sequence/xsd:element/xsd:complexType";
    FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
    FIELDINFO[0].getterMethod = "getCoreAnnotation";
    FIELDINFO[0].setterMethod = "setCoreAnnotation";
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

  /**
   * Takes the class lock inside the instance lock, so the one-time replacement of the static
   * FIELDINFO, which every instance shares, runs once across all instances and under the same lock
   * as the static init methods.
   */
  public synchronized FieldInfo[] _getFields() {
    synchronized (CoreAnnotationsSD.class) {
    if(!init ) {
      FieldInfo[] temp = super._getFields();
		  FIELDINFO = _insertFieldInfo( temp, FIELDINFO );
      init = true ;
    }
    return FIELDINFO;
    }
  }

  public int _getNumberOfFields() {
    return _getFields().length;
  }

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }
}
