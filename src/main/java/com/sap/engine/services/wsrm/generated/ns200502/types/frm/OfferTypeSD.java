/*
 * Describes the OfferType complex type to the encoding framework as three element fields and no
 * attributes. The static block fills FIELDINFO once, with one FieldInfo for each child element.
 * Each one records the Java property name, the XML name and namespace, the schema type and its
 * Java mapping, the occurrence bounds, and the getter and setter names. On its first call,
 * _getFields adds the superclass fields and stores the combined array back into the same static
 * FIELDINFO. Every later call returns that stored array.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class OfferTypeSD extends GeneratedComplexType {

	
static final long serialVersionUID = -1892392811932414814l;

public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2005/02/rm"; }
public String _d_originalLocalName() { return "OfferType"; }

private static synchronized void initAttribs() {
	if (ATTRIBUTEINFO != null) return;
	ATTRIBUTEINFO = new AttributeInfo[0];
}
private static synchronized void initFields() {
	// Because of this check, a second call returns early instead of rebuilding the array. That
	// includes a call made after _getFields has replaced FIELDINFO with the merged array.
	if (FIELDINFO != null) return;

	/* FIELDS */
	FIELDINFO = new FieldInfo[3];
	// Each slot needs an object before its properties can be assigned below. The index gives the
	// order in which the fields are listed.
	FIELDINFO[0] = new FieldInfo();
	FIELDINFO[1] = new FieldInfo();
	FIELDINFO[2] = new FieldInfo();
	// Identifier is required and single-valued (minOccurs 1, maxOccurs 1) and not nillable. Its
	// typeLocalName is a schema path that locates an anonymous complex type by position, not a
	// plain type name.
	FIELDINFO[0].defaultValue = null;
	FIELDINFO[0].fieldJavaName = "Identifier";
	FIELDINFO[0].fieldLocalName = "Identifier";
	FIELDINFO[0].fieldModel = 1;
	FIELDINFO[0].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	FIELDINFO[0].isSoapArray = false;
	FIELDINFO[0].maxOccurs = 1;
	FIELDINFO[0].minOccurs = 1;
	FIELDINFO[0].nillable = false;
	FIELDINFO[0].soapArrayDimensions = 0;
	FIELDINFO[0].soapArrayItemTypeJavaName = null;
	FIELDINFO[0].soapArrayItemTypeLocalName = null;
	FIELDINFO[0].soapArrayItemTypeUri = null;
	FIELDINFO[0].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.Identifier";
	FIELDINFO[0].typeLocalName = "/xs:schema/xs:element[4]/xs:complexType";
	FIELDINFO[0].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	FIELDINFO[0].getterMethod = "getIdentifier";
	FIELDINFO[0].setterMethod = "setIdentifier";
	FIELDINFO[0].checkMethod = null;
	// Expires differs from Identifier only in its names, its type and minOccurs 0. With minOccurs
	// 0 the element may be left out.
	FIELDINFO[1].defaultValue = null;
	FIELDINFO[1].fieldJavaName = "Expires";
	FIELDINFO[1].fieldLocalName = "Expires";
	FIELDINFO[1].fieldModel = 1;
	FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	FIELDINFO[1].isSoapArray = false;
	FIELDINFO[1].maxOccurs = 1;
	FIELDINFO[1].minOccurs = 0;
	FIELDINFO[1].nillable = false;
	FIELDINFO[1].soapArrayDimensions = 0;
	FIELDINFO[1].soapArrayItemTypeJavaName = null;
	FIELDINFO[1].soapArrayItemTypeLocalName = null;
	FIELDINFO[1].soapArrayItemTypeUri = null;
	FIELDINFO[1].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.Expires";
	FIELDINFO[1].typeLocalName = "/xs:schema/xs:element[10]/xs:complexType";
	FIELDINFO[1].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	FIELDINFO[1].getterMethod = "getExpires";
	FIELDINFO[1].setterMethod = "setExpires";
	FIELDINFO[1].checkMethod = null;
	// The last slot is a wildcard with an empty local name and namespace and a different
	// fieldModel. XML Schema anyType maps here to a SOAPElement array. minOccurs 0 and maxOccurs
	// Integer.MAX_VALUE allow any number of extra elements, including none, and all of them are
	// held in one array through get_any and set_any.
	FIELDINFO[2].defaultValue = null;
	FIELDINFO[2].fieldJavaName = "_any";
	FIELDINFO[2].fieldLocalName = "";
	FIELDINFO[2].fieldModel = 5;
	FIELDINFO[2].fieldUri = "";
	FIELDINFO[2].isSoapArray = false;
	FIELDINFO[2].maxOccurs = java.lang.Integer.MAX_VALUE;
	FIELDINFO[2].minOccurs = 0;
	FIELDINFO[2].nillable = false;
	FIELDINFO[2].soapArrayDimensions = 0;
	FIELDINFO[2].soapArrayItemTypeJavaName = null;
	FIELDINFO[2].soapArrayItemTypeLocalName = null;
	FIELDINFO[2].soapArrayItemTypeUri = null;
	FIELDINFO[2].typeJavaName = "javax.xml.soap.SOAPElement[]";
	FIELDINFO[2].typeLocalName = "anyType";
	FIELDINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
	FIELDINFO[2].getterMethod = "get_any";
	FIELDINFO[2].setterMethod = "set_any";
	FIELDINFO[2].checkMethod = null;
}
public int _getModelType() { return 3; }
public OfferTypeSD() {}
private static AttributeInfo[] ATTRIBUTEINFO;
private static FieldInfo[] FIELDINFO;
static {
	initFields();
	initAttribs();
}
static private boolean init = false;
// Merges the inherited field descriptions in front on first use
synchronized public FieldInfo[] _getFields() {
	// init is static, so the merge runs once for the class, not once per instance. Afterwards
	// FIELDINFO holds the inherited entries together with these three.
	if (!init) {
		FieldInfo [] fi = super._getFields();
		FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
		init = true;
	}
	return FIELDINFO;
}
/**
 * Adds the three local fields to the superclass count.
 */
public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); }
public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
