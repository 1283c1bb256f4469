/*
 * Describes the SequenceType complex type to the encoding framework as four element fields and no
 * attributes. The static block fills FIELDINFO once, with one FieldInfo for each child element.
 * Each one records the Java property, the XML name and namespace, the schema type with its Java
 * mapping, the occurrence bounds, and the accessor names. On its first call, _getFields merges the
 * superclass fields into FIELDINFO and caches the result in that static field. Later calls return
 * the cached array.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SequenceTypeSD extends GeneratedComplexType {

	
static final long serialVersionUID = -1892392511937414814l;

public String _d_originalUri() { return "http://schemas.xmlsoap.org/ws/2005/02/rm"; }
public String _d_originalLocalName() { return "SequenceType"; }

private static synchronized void initAttribs() {
	if (ATTRIBUTEINFO != null) return;
	ATTRIBUTEINFO = new AttributeInfo[0];
}
private static synchronized void initFields() {
	// The null check makes a second call a no-op. This applies even after _getFields has replaced
	// FIELDINFO with the merged array. Synchronization stops two threads from both getting past
	// the check.
	if (FIELDINFO != null) return;

	/* FIELDS */
	FIELDINFO = new FieldInfo[4];
	// Each slot must hold an object before the assignments below run. The array index sets the
	// order of the four fields: Identifier, MessageNumber, LastMessage, then the wildcard.
	FIELDINFO[0] = new FieldInfo();
	FIELDINFO[1] = new FieldInfo();
	FIELDINFO[2] = new FieldInfo();
	FIELDINFO[3] = new FieldInfo();
	// Identifier is required, single-valued and not nillable. Its schema type is an anonymous
	// complex type, located by a positional path instead of a name.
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
	// MessageNumber is required. It maps XML Schema unsignedLong to java.math.BigInteger because
	// unsignedLong goes up to 2^64−1 (18446744073709551615), more than a Java long's maximum of
	// 2^63−1 (9223372036854775807).
	FIELDINFO[1].defaultValue = null;
	FIELDINFO[1].fieldJavaName = "MessageNumber";
	FIELDINFO[1].fieldLocalName = "MessageNumber";
	FIELDINFO[1].fieldModel = 1;
	FIELDINFO[1].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	FIELDINFO[1].isSoapArray = false;
	FIELDINFO[1].maxOccurs = 1;
	FIELDINFO[1].minOccurs = 1;
	FIELDINFO[1].nillable = false;
	FIELDINFO[1].soapArrayDimensions = 0;
	FIELDINFO[1].soapArrayItemTypeJavaName = null;
	FIELDINFO[1].soapArrayItemTypeLocalName = null;
	FIELDINFO[1].soapArrayItemTypeUri = null;
	FIELDINFO[1].typeJavaName = "java.math.BigInteger";
	FIELDINFO[1].typeLocalName = "unsignedLong";
	FIELDINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
	FIELDINFO[1].getterMethod = "getMessageNumber";
	FIELDINFO[1].setterMethod = "setMessageNumber";
	FIELDINFO[1].checkMethod = null;
	// LastMessage has minOccurs 0, so it may be absent. Its type path points into the first
	// complex type's sequence at the third element, meaning a type declared inline at that spot.
	FIELDINFO[2].defaultValue = null;
	FIELDINFO[2].fieldJavaName = "LastMessage";
	FIELDINFO[2].fieldLocalName = "LastMessage";
	FIELDINFO[2].fieldModel = 1;
	FIELDINFO[2].fieldUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	FIELDINFO[2].isSoapArray = false;
	FIELDINFO[2].maxOccurs = 1;
	FIELDINFO[2].minOccurs = 0;
	FIELDINFO[2].nillable = false;
	FIELDINFO[2].soapArrayDimensions = 0;
	FIELDINFO[2].soapArrayItemTypeJavaName = null;
	FIELDINFO[2].soapArrayItemTypeLocalName = null;
	FIELDINFO[2].soapArrayItemTypeUri = null;
	FIELDINFO[2].typeJavaName = "com.sap.engine.services.wsrm.generated.ns200502.types.LastMessage";
	FIELDINFO[2].typeLocalName = "/xs:schema/xs:complexType[1]/xs:sequence/xs:element[3]/xs:complexType";
	FIELDINFO[2].typeUri = "http://schemas.xmlsoap.org/ws/2005/02/rm";
	FIELDINFO[2].getterMethod = "getLastMessage";
	FIELDINFO[2].setterMethod = "setLastMessage";
	FIELDINFO[2].checkMethod = null;
	// The final slot is the open wildcard. It has an empty name and namespace, a different
	// fieldModel, and anyType mapped to a SOAPElement array. Its bounds run from 0 to
	// Integer.MAX_VALUE, so any number of unnamed extra elements end up in one array reached
	// through get_any and set_any.
	FIELDINFO[3].defaultValue = null;
	FIELDINFO[3].fieldJavaName = "_any";
	FIELDINFO[3].fieldLocalName = "";
	FIELDINFO[3].fieldModel = 5;
	FIELDINFO[3].fieldUri = "";
	FIELDINFO[3].isSoapArray = false;
	FIELDINFO[3].maxOccurs = java.lang.Integer.MAX_VALUE;
	FIELDINFO[3].minOccurs = 0;
	FIELDINFO[3].nillable = false;
	FIELDINFO[3].soapArrayDimensions = 0;
	FIELDINFO[3].soapArrayItemTypeJavaName = null;
	FIELDINFO[3].soapArrayItemTypeLocalName = null;
	FIELDINFO[3].soapArrayItemTypeUri = null;
	FIELDINFO[3].typeJavaName = "javax.xml.soap.SOAPElement[]";
	FIELDINFO[3].typeLocalName = "anyType";
	FIELDINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
	FIELDINFO[3].getterMethod = "get_any";
	FIELDINFO[3].setterMethod = "set_any";
	FIELDINFO[3].checkMethod = null;
}
public int _getModelType() { return 3; }
public SequenceTypeSD() {}
private static AttributeInfo[] ATTRIBUTEINFO;
private static FieldInfo[] FIELDINFO;
static {
	initFields();
	initAttribs();
}
static private boolean init = false;
// Merges the inherited field descriptions in front on first use
synchronized public FieldInfo[] _getFields() {
	// init is shared by the class, so the merge runs once. Afterwards FIELDINFO holds the
	// inherited descriptors plus these four.
	if (!init) {
		FieldInfo [] fi = super._getFields();
		FIELDINFO = _insertFieldInfo(fi, FIELDINFO);
		init = true;
	}
	return FIELDINFO;
}
/**
 * Adds the four local fields to whatever the superclass counts.
 */
public int _getNumberOfFields() { return FIELDINFO.length + super._getNumberOfFields(); }
public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
public int _getNumberOfAttributes() { return ATTRIBUTEINFO.length; }
}
