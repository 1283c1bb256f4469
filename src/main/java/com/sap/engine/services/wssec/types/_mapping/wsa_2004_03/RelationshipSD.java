/*
 * Describes the Relationship schema type: simple content of XML Schema anyURI held as a String,
 * plus one optional RelationshipType attribute typed as a QName. This is the only descriptor among
 * these types with a non-empty attribute table. Both tables are built at class load. _getFields
 * merges the parent's fields into the field table once, and _getAttributes returns the attribute
 * table unchanged.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_03;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RelationshipSD extends GeneratedComplexType {
 	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	}
	public String _d_originalLocalName() {
		return "Relationship";
	}
  //_FIELDINFO : FieldInfo[]
  private static FieldInfo [] FIELDINFO;
  private static synchronized void initAttribs() {
	if (ATTRIBUTEINFO != null) { return; }
	// Unlike the other descriptors here, the attribute table has one entry, so
	// _getNumberOfAttributes returns 1.
	ATTRIBUTEINFO = new AttributeInfo[1];
	ATTRIBUTEINFO[0] = new AttributeInfo();
	ATTRIBUTEINFO[0].fieldLocalName = "RelationshipType";
	// The attribute's namespace is an empty string, not the addressing namespace used for the
	// fields, so the attribute is recorded without a namespace.
	ATTRIBUTEINFO[0].fieldUri = "";
	ATTRIBUTEINFO[0].fieldJavaName = "RelationshipType";
	ATTRIBUTEINFO[0].typeName = "QName";
	ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
	// The Java binding is javax.xml.namespace.QName, matching the schema type QName recorded just
	// above.
	ATTRIBUTEINFO[0].typeJavaName = "javax.xml.namespace.QName";
	ATTRIBUTEINFO[0].defaultValue = null;
	// required is false, so an element without RelationshipType still matches this description.
	ATTRIBUTEINFO[0].required = false;
	ATTRIBUTEINFO[0].setterMethod = "setRelationshipType";
	ATTRIBUTEINFO[0].getterMethod = "getRelationshipType";
	ATTRIBUTEINFO[0].checkMethod = null;
  } 
  private static AttributeInfo[] ATTRIBUTEINFO;
  //_FIELDINFO : Field info
  private static synchronized void initFields() {
	if (FIELDINFO != null) { return; }
	FIELDINFO = new FieldInfo[1];
	FIELDINFO[0] = new FieldInfo();
	FieldInfo internal = null;
	internal = FIELDINFO[0];
	internal.defaultValue = null;
	internal.fieldJavaName = "SimpleContent";
	// As in AttributedURISD, the element's value is a single simple-content entry with an empty
	// local name, typed anyURI and carried as a String.
	internal.fieldLocalName = "";
	internal.fieldModel = 0;
	internal.fieldUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.isSoapArray = false;
	internal.maxOccurs = 1;
	internal.minOccurs = 1;
	internal.nillable = false;
	internal.soapArrayDimensions = 0;
	internal.soapArrayItemTypeJavaName = null;
	internal.soapArrayItemTypeLocalName = null;
	internal.soapArrayItemTypeUri = null;
	internal.typeJavaName = "java.lang.String";
	internal.typeLocalName = "anyURI";
	internal.typeUri = "http://www.w3.org/2001/XMLSchema";
	internal.getterMethod = "getSimpleContent";
	internal.setterMethod = "setSimpleContent";
	internal.checkMethod = null;
 } 
 	public int _getModelType() { return 0; }
	static {
		// Both init methods guard on null, so calling them again later would leave the tables
		// already built here unchanged.
		initFields();
		initAttribs();
	}
	private static boolean init = false;
	  public synchronized FieldInfo [] _getFields() {
		// The static flag means only the first call on any instance performs the merge, and later
		// calls return the shared merged array.
		if (!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO); 
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields() {
		// Before _getFields runs this is 1 plus the parent's count; afterwards it uses the merged
		// array's length.
		return FIELDINFO.length+super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		// The count comes only from this class's table and adds nothing from the parent, unlike
		// _getNumberOfFields.
		return ATTRIBUTEINFO.length;
	}
}
