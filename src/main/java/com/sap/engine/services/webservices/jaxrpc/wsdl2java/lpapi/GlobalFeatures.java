/*
 * Holds the list of global features in the logical-ports model as an array of FeatureType, kept
 * unique by feature name. No attributes are declared. One static field descriptor names the
 * Feature element and its accessors, and it is built once when the class initializes. Entries can
 * go to the front through insertFeature or to the end through addFeature. In both cases an entry
 * with a matching name is overwritten in place.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class GlobalFeatures extends GeneratedComplexType {
  protected java.lang.String _d_originalUri() { return "http://www.sap.com/webservices/logicalports"; }
  /**
   * The local name is empty, unlike FeatureType, which reports "FeatureType".
   */
  protected java.lang.String _d_originalLocalName() { return ""; }
  private static AttributeInfo [] ATTRIBUTEINFO;
  private static FieldInfo [] FIELDINFO;

  private static void initAttribs() {
    // A zero-length table, so _getNumberOfAttributes returns 0.
    ATTRIBUTEINFO = new AttributeInfo[0];
  }

  private static void initFields() {
    FIELDINFO = new FieldInfo[1];
    FIELDINFO[0] = new FieldInfo();
    FIELDINFO[0].defaultValue = null;
    FIELDINFO[0].fieldJavaName = "Feature";
    FIELDINFO[0].fieldLocalName = "Feature";
    FIELDINFO[0].fieldModel = 1;
    FIELDINFO[0].fieldUri = "";
    FIELDINFO[0].isSoapArray = false;
    // Unbounded and optional: Feature may repeat without limit or not appear at all.
    FIELDINFO[0].maxOccurs = 2147483647;
    FIELDINFO[0].minOccurs = 0;
    FIELDINFO[0].nillable = false;
    FIELDINFO[0].soapArrayDimensions = 0;
    FIELDINFO[0].soapArrayItemTypeJavaName = null;
    FIELDINFO[0].soapArrayItemTypeLocalName = null;
    FIELDINFO[0].soapArrayItemTypeUri = null;
    FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType";
    FIELDINFO[0].typeLocalName = "FeatureType";
    FIELDINFO[0].typeUri = "http://www.sap.com/webservices/logicalports";
    FIELDINFO[0].getterMethod = "getFeature";
    FIELDINFO[0].setterMethod = "setFeature";
    FIELDINFO[0].checkMethod = "hasFeature";
  }

  public int _getModelType() { return 3; }

  static {
    initFields();
    initAttribs();
  }

  public GlobalFeatures() {
    // Starts empty rather than null, so getFeature(String) can loop without a null check.
    _f_Feature = new FeatureType[0];
  }

  public void setFeature(FeatureType [] _Feature) {
    _f_Feature = _Feature;
  }
  public FeatureType [] getFeature() {
    return _f_Feature;
  }
  /**
   * Prepends: a matching name is replaced at its current position, and otherwise the new feature
   * becomes element 0 and the existing entries shift up by one. For example, [a, b] plus c gives
   * [c, a, b].
   */
  public void insertFeature(FeatureType _Feature) {
    if (_f_Feature != null) {
      for (int i=0; i<_f_Feature.length; i++) {
        if (_f_Feature[i].getName().equals(_Feature.getName())) {
          _f_Feature[i] = _Feature;
          return;
        }
      }
      FeatureType [] perm = new FeatureType[_f_Feature.length+1];
      System.arraycopy(_f_Feature,0,perm,1,_f_Feature.length);
      perm[0]=_Feature;
      _f_Feature=perm;
    } else {
      _f_Feature=new FeatureType[1];
      _f_Feature[0]= _Feature;
    }
  }
  /**
   * Appends: a matching name is replaced at its current position, and otherwise the feature goes
   * last. For example, [a, b] plus c gives [a, b, c]. Stored names must be non-null for the equals
   * comparison.
   */
  public void addFeature(FeatureType _Feature) {
    if (_f_Feature != null) {
      for (int i=0; i<_f_Feature.length; i++) {
        if (_f_Feature[i].getName().equals(_Feature.getName())) {
          _f_Feature[i] = _Feature;
          return;
        }
      }
      FeatureType [] perm = new FeatureType[_f_Feature.length+1];
      System.arraycopy(_f_Feature,0,perm,0,_f_Feature.length);
      perm[_f_Feature.length]=_Feature;
      _f_Feature=perm;
    } else {
      _f_Feature=new FeatureType[1];
      _f_Feature[0]= _Feature;
    }
  }
  /**
   * Returns the first feature whose name equals featureName, or null when there is none.
   */
  public FeatureType getFeature(String featureName) {
    for (int i=0; i<_f_Feature.length; i++) {
      if (_f_Feature[i].getName().equals(featureName)) {
        return _f_Feature[i];
      }
    }
    return null;
  }
  /**
   * Resets the list to an empty array.
   */
  public void clearFeature() {
    _f_Feature=new FeatureType[0];
  }
  private FeatureType [] _f_Feature;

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
