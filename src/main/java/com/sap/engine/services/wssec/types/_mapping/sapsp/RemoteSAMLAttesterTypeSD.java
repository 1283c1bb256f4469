/*
 * Describes the schema type RemoteSAMLAttesterType as three mandatory child elements, Name,
 * LogicalPort and AttesterName, each occurring once, with no attributes. All three use the type's
 * own namespace and map to SimpleStringType; they differ only in their names and accessor methods.
 * The static initializer builds the tables once. _getFields merges in the parent's descriptors on
 * its first call and caches the result in FIELDINFO behind the static init flag.
 */
package com.sap.engine.services.wssec.types._mapping.sapsp;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RemoteSAMLAttesterTypeSD extends GeneratedComplexType {

  public RemoteSAMLAttesterTypeSD() {}

  public String _d_originalUri() {
      return "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
  }

  public String _d_originalLocalName() {
      return "RemoteSAMLAttesterType";
  }

  private static AttributeInfo[] ATTRIBUTEINFO = null;
  private static FieldInfo[] FIELDINFO = null;

  private static synchronized void initAttribs() {
    // The guard makes repeated calls do nothing; the empty attribute array gives
    // _getNumberOfAttributes a result of 0.
    if (ATTRIBUTEINFO != null) return;
    ATTRIBUTEINFO = new AttributeInfo[0];

    return;
  } // initAttribs method

  private static synchronized void initFields() {
    if (FIELDINFO != null) return;
    FieldInfo fi;
    // There are three slots, filled in order: Name at 0, LogicalPort at 1 and AttesterName at 2.
    // Adding an element means raising this size too, or the extra assignment throws
    // ArrayIndexOutOfBoundsException.
    FIELDINFO = new FieldInfo[3];
    
    fi = FIELDINFO[0] = new FieldInfo();
    
    fi.defaultValue = null;
    fi.fieldJavaName = "Name";
    fi.fieldLocalName = "Name";
    fi.fieldModel = 1;
    fi.fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    fi.minOccurs = 1;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    fi.typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    fi.typeLocalName = "SimpleStringType";
    fi.typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.getterMethod = "getName";
    fi.setterMethod = "setName";
    fi.checkMethod = null;
	
    fi = FIELDINFO[1] = new FieldInfo();
    
    fi.defaultValue = null;
    fi.fieldJavaName = "LogicalPort";
    fi.fieldLocalName = "LogicalPort";
    // As with Name, minOccurs and maxOccurs of 1 and nillable false make LogicalPort required
    // exactly once.
    fi.fieldModel = 1;
    fi.fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    fi.minOccurs = 1;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    fi.typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    fi.typeLocalName = "SimpleStringType";
    fi.typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.getterMethod = "getLogicalPort";
    fi.setterMethod = "setLogicalPort";
    fi.checkMethod = null;
	
    fi = FIELDINFO[2] = new FieldInfo();

    fi.defaultValue = null;
    fi.fieldJavaName = "AttesterName";
    fi.fieldLocalName = "AttesterName";
    fi.fieldModel = 1;
    fi.fieldUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.isSoapArray = false;
    fi.maxOccurs = 1;
    fi.minOccurs = 1;
    fi.nillable = false;
    fi.soapArrayDimensions = 0;
    fi.soapArrayItemTypeJavaName = null;
    fi.soapArrayItemTypeLocalName = null;
    fi.soapArrayItemTypeUri = null;
    fi.typeJavaName = "com.sap.engine.services.wssec.types.sapsp.SimpleStringType";
    fi.typeLocalName = "SimpleStringType";
    fi.typeUri = "http://www.sap.com/NW05/soap/features/security/SecurityPolicy";
    fi.getterMethod = "getAttesterName";
    fi.setterMethod = "setAttesterName";
    fi.checkMethod = null;

    return;
  } // initFields method

  public AttributeInfo[] _getAttributes() {
    return ATTRIBUTEINFO;
  }

  /**
   * Because init and FIELDINFO are static, the first call on any instance replaces the shared
   * table with the result of _insertFieldInfo on the parent's and the local descriptors, so the
   * merge runs once per class load, not once per instance.
   */
  public synchronized FieldInfo[] _getFields() {
    // merge the inherited field descriptors in once
    if (!init) {
      FieldInfo[] parent = super._getFields();
      FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
      init = true;
    }
    return FIELDINFO;
  } // _getFields method

  public int _getModelType() { return 3; }

  private static boolean init = false;

  static {
    // Static initializers run in textual order, so this block runs after the null initializers
    // above; if it came earlier, those initializers would reset the tables to null.
    initFields();
    initAttribs();
  }

  public int _getNumberOfAttributes() {
    return ATTRIBUTEINFO.length;
  }

  public int _getNumberOfFields() {
    return FIELDINFO.length + super._getNumberOfFields();
  }

} // end of RemoteSAMLAttesterTypeSD
