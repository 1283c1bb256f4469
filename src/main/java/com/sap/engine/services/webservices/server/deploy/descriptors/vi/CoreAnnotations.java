/*
 * Holds a repeated list of CoreAnnotation objects and describes that list to the generic encoding
 * base class through static metadata. The static block fills FIELDINFO with one element
 * description and an empty attribute table before any instance exists. The metadata names the
 * getter and setter as strings, which ties the descriptors to the accessor methods below. On the
 * first _getFields call, the parent's field descriptions are combined into FIELDINFO, which every
 * instance then shares.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class CoreAnnotations  extends GeneratedComplexType{

  public String _d_originalUri() {
    return "http://xml.sap.com/2002/10/metamodel/vi";
  }

  public String _d_originalLocalName() {
    return "";
  }

  /**
   * Shared by all instances: it starts as this class's own single entry and is replaced by the
   * combined parent-plus-own array on the first _getFields call.
   */
  private static  FieldInfo[] FIELDINFO;

  /**
   * The null guard makes repeated calls harmless; the zero-length table means this element
   * declares no XML attributes.
   */
  private static synchronized void initAttribs() {
    if (ATTRIBUTEINFO != null) {
      return;
    }

    ATTRIBUTEINFO = new AttributeInfo[0];

  }

  private static AttributeInfo[] ATTRIBUTEINFO;

  private static synchronized void initFields() {
    if (FIELDINFO != null) {
      return;
    }

    // The single entry describes the repeated child element: minOccurs 1 with maxOccurs
    // Integer.MAX_VALUE means one or more occurrences, and it is not nillable.
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "CoreAnnotation";
    FIELDINFO[0].fieldLocalName = "Core.Annotation";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
    FIELDINFO[0].isSoapArray = false;
    FIELDINFO[0].maxOccurs = java.lang.Integer.MAX_VALUE;
    FIELDINFO[0].minOccurs = 1;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi.CoreAnnotation";
    FIELDINFO[0].typeLocalName = "/xsd:schema/xsd:element[4]/xsd:complexType/xsd:sequence/xsd:element/xsd:complexType";
    FIELDINFO[0].typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
    FIELDINFO[0].getterMethod = "getCoreAnnotation";
    FIELDINFO[0].setterMethod = "setCoreAnnotation";
    FIELDINFO[0].checkMethod ="hasCoreAnnotation";
  }

  public int _getModelType() {
	  return 3; 
  }

  static {
    initFields();
    initAttribs();
  }

  /**
   * Starts as an empty array rather than null, so getCoreAnnotation returns a zero-length array
   * until setCoreAnnotation stores the caller's array reference.
   */
  private CoreAnnotation[]  _f_CoreAnnotation = new CoreAnnotation[0];

  public void setCoreAnnotation(CoreAnnotation[] _CoreAnnotation) {
    this._f_CoreAnnotation = _CoreAnnotation;
  }

  public CoreAnnotation[] getCoreAnnotation() {
    return this._f_CoreAnnotation;
  }

  private static boolean init = false;

  /**
   * On the first call, this combines the parent's field descriptions with this class's array
   * through _insertFieldInfo and caches the result in FIELDINFO. Later calls return the cached
   * array.
   */
  public synchronized FieldInfo[] _getFields() {
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType._insertFieldInfo( parent, FIELDINFO );
      init = true;
    }
    return FIELDINFO;
  }

  /**
   * Adds FIELDINFO's length at call time to the parent's count; before _getFields runs, that is 1
   * plus the parent's count.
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
