/*
 * Describes the EndpointReferenceType schema type as five child fields: a required Address
 * (AttributedURI), optional ReferenceProperties, PortType (AttributedQName) and ServiceName, and
 * an open-ended wildcard of DOM elements. There are no attributes. The static block fills both
 * tables at class load. The first _getFields call merges the parent's fields into the static
 * table. typeJavaName and typeLocalName tie three of the fields to the types described by
 * AttributedURISD, ReferencePropertiesTypeSD and AttributedQNameSD.
 */
package com.sap.engine.services.wssec.types._mapping.wsa_2004_03;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class EndpointReferenceTypeSD extends GeneratedComplexType {
 	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	}
	public String _d_originalLocalName() {
		return "EndpointReferenceType";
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
	// Each of the five slots is given its own FieldInfo before any property is set. A slot left
	// unfilled would stay null, and the assignments through internal would throw a
	// NullPointerException.
	FIELDINFO = new FieldInfo[5];
	FIELDINFO[0] = new FieldInfo();
	FIELDINFO[1] = new FieldInfo();
	FIELDINFO[2] = new FieldInfo();
	FIELDINFO[3] = new FieldInfo();
	FIELDINFO[4] = new FieldInfo();
	FieldInfo internal = null;
	// The single local variable is pointed at each slot in turn, so every property block below
	// must follow the reassignment for its own index.
	internal = FIELDINFO[0];
	internal.defaultValue = null;
	internal.fieldJavaName = "Address";
	internal.fieldLocalName = "Address";
	internal.fieldModel = 1;
	internal.fieldUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.isSoapArray = false;
	internal.maxOccurs = 1;
	// Address is the only field here with minOccurs 1. The other four use 0, so Address is the one
	// required child.
	internal.minOccurs = 1;
	internal.nillable = false;
	internal.soapArrayDimensions = 0;
	internal.soapArrayItemTypeJavaName = null;
	internal.soapArrayItemTypeLocalName = null;
	internal.soapArrayItemTypeUri = null;
	// The type is given by class name as a string, so moving or renaming AttributedURI in the
	// types package is not caught by the compiler.
	internal.typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_03.AttributedURI";
	internal.typeLocalName = "AttributedURI";
	internal.typeUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.getterMethod = "getAddress";
	internal.setterMethod = "setAddress";
	internal.checkMethod = null;
	
	
	internal = FIELDINFO[1];
	internal.defaultValue = null;
	internal.fieldJavaName = "ReferenceProperties";
	internal.fieldLocalName = "ReferenceProperties";
	internal.fieldModel = 1;
	internal.fieldUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.isSoapArray = false;
	internal.maxOccurs = 1;
	// minOccurs 0 with maxOccurs 1 makes ReferenceProperties optional and single-valued. PortType
	// and ServiceName below use the same bounds.
	internal.minOccurs = 0;
	internal.nillable = false;
	internal.soapArrayDimensions = 0;
	internal.soapArrayItemTypeJavaName = null;
	internal.soapArrayItemTypeLocalName = null;
	internal.soapArrayItemTypeUri = null;
	internal.typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_03.ReferencePropertiesType";
	internal.typeLocalName = "ReferencePropertiesType";
	internal.typeUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.getterMethod = "getReferenceProperties";
	internal.setterMethod = "setReferenceProperties";
	internal.checkMethod = null;
	
	
	internal = FIELDINFO[2];
	internal.defaultValue = null;
	internal.fieldJavaName = "PortType";
	internal.fieldLocalName = "PortType";
	internal.fieldModel = 1;
	internal.fieldUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.isSoapArray = false;
	internal.maxOccurs = 1;
	internal.minOccurs = 0;
	internal.nillable = false;
	internal.soapArrayDimensions = 0;
	internal.soapArrayItemTypeJavaName = null;
	internal.soapArrayItemTypeLocalName = null;
	internal.soapArrayItemTypeUri = null;
	internal.typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_03.AttributedQName";
	internal.typeLocalName = "AttributedQName";
	internal.typeUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.getterMethod = "getPortType";
	internal.setterMethod = "setPortType";
	internal.checkMethod = null;
	
	
	internal = FIELDINFO[3];
	internal.defaultValue = null;
	internal.fieldJavaName = "ServiceName";
	internal.fieldLocalName = "ServiceName";
	internal.fieldModel = 1;
	internal.fieldUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.isSoapArray = false;
	internal.maxOccurs = 1;
	internal.minOccurs = 0;
	internal.nillable = false;
	internal.soapArrayDimensions = 0;
	internal.soapArrayItemTypeJavaName = null;
	internal.soapArrayItemTypeLocalName = null;
	internal.soapArrayItemTypeUri = null;
	// ServiceNameType is named here, but its descriptor is not among these types; only the class
	// and schema names are recorded.
	internal.typeJavaName = "com.sap.engine.services.wssec.types.wsa_2004_03.ServiceNameType";
	internal.typeLocalName = "ServiceNameType";
	internal.typeUri = "http://schemas.xmlsoap.org/ws/2004/03/addressing";
	internal.getterMethod = "getServiceName";
	internal.setterMethod = "setServiceName";
	internal.checkMethod = null;
	
	
	internal = FIELDINFO[4];
	internal.defaultValue = null;
	internal.fieldJavaName = "_any";
	internal.fieldLocalName = "";
	// The wildcard entry uses fieldModel 5, while the named child elements above use 1. Its local
	// name and namespace are both empty, unlike every named field.
	internal.fieldModel = 5;
	internal.fieldUri = "";
	internal.isSoapArray = false;
	// Integer.MAX_VALUE serves as the unbounded upper limit. Together with minOccurs 0, any number
	// of extra elements, including none, is allowed, which is why the Java type is an Element
	// array.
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
 	/**
 	 * Returns 3, the same as ReferencePropertiesTypeSD and different from the 0 returned by the
 	 * simple-content types in this package.
 	 */
 	public int _getModelType() { return 3; }
	static {
		initFields();
		initAttribs();
	}
	private static boolean init = false;
	  public synchronized FieldInfo [] _getFields() {
		// The guard is static, so after the first call every instance shares the merged array; the
		// parent is not consulted again.
		if (!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO); 
			init = true;
		}
		return FIELDINFO;
	}
	public int _getNumberOfFields() {
		// Before the merge this is 5 plus the parent's count; after _getFields, FIELDINFO is the
		// merged array and its length is used instead.
		return FIELDINFO.length+super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
