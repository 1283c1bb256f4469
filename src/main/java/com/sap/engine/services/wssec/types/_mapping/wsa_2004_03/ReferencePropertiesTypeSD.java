/*
 * Describes the ReferencePropertiesType schema type as a single wildcard field that holds any
 * number of DOM elements from any namespace, with no attributes. The field and attribute tables
 * are built at class load. _getFields merges the parent's fields into the field table on its first
 * call, and the remaining overrides expose the tables and their lengths.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_03;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ReferencePropertiesTypeSD extends GeneratedComplexType {
 	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	}
	public String _d_originalLocalName() {
		return "ReferencePropertiesType";
	}
  //_FIELDINFO : FieldInfo[]
  private static FieldInfo [] FIELDINFO;
  private static synchronized void initAttribs() {
	if (ATTRIBUTEINFO != null) { return; }
	ATTRIBUTEINFO = new AttributeInfo[0];
  } 
  private static AttributeInfo[] ATTRIBUTEINFO;
  //_FIELDINFO : Field info
  private static synchronized void initFields() {
	if (FIELDINFO != null) { return; }
	// Only one entry is needed because the type has no named children; everything it carries
	// passes through the _any wildcard.
	FIELDINFO = new FieldInfo[1];
	FIELDINFO[0] = new FieldInfo();
	FieldInfo internal = null;
	internal = FIELDINFO[0];
	internal.defaultValue = null;
	internal.fieldJavaName = "_any";
	internal.fieldLocalName = "";
	// fieldModel 5 and the empty local name and namespace match the wildcard entry of
	// EndpointReferenceTypeSD.
	internal.fieldModel = 5;
	internal.fieldUri = "";
	internal.isSoapArray = false;
	// maxOccurs Integer.MAX_VALUE with minOccurs 0 allows zero or more elements, held as
	// org.w3c.dom.Element[] through get_any and set_any.
	internal.maxOccurs = Integer.MAX_VALUE;
	internal.minOccurs = 0;
	internal.nillable = false;
	internal.soapArrayDimensions = 0;
	internal.soapArrayItemTypeJavaName = null;
	internal.soapArrayItemTypeLocalName = null;
	internal.soapArrayItemTypeUri = null;
	internal.typeJavaName = "org.w3c.dom.Element[]";
	internal.typeLocalName = "anyType";
	internal.typeUri = "http://www.w3.org/2001/XMLSchema";
	internal.getterMethod = "get_any";
	internal.setterMethod = "set_any";
	internal.checkMethod = null;
 } 
 	public int _getModelType() { return 3; }
	static {
		// Both tables are filled here, so the getters below can read their lengths without a null
		// check.
		initFields();
		initAttribs();
	}
	private static boolean init = false;
	  public synchronized FieldInfo [] _getFields() {
		// The flag and FIELDINFO are both static, so the parent's fields are merged in once and
		// shared by every instance.
		if (!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO); 
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields() {
		// The sum reads FIELDINFO's current length, which changes once _getFields has replaced it
		// with the merged array.
		return FIELDINFO.length+super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
