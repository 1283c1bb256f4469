/*
 * Models the UDDI v2 phone element, whose content is a single string plus an optional useType
 * attribute. The text is kept through setSimpleContent and getSimpleContent and is described by a
 * field entry with an empty local name. useType follows the value-plus-flag pattern used for
 * attributes. Unlike the other types here, _getModelType returns 0, and metadata is built once at
 * class load, then merged with the parent's fields on the first _getFields call.
 */
package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Phone extends GeneratedComplexType {

	public String _d_originalUri() {
		return "urn:uddi-org:api_v2";
	}

	public String _d_originalLocalName() {
		return "phone";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null)
			return;
		ATTRIBUTEINFO = new AttributeInfo[1];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "useType";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "UseType";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setUseType";
		ATTRIBUTEINFO[0].getterMethod = "getUseType";
		ATTRIBUTEINFO[0].checkMethod = "hasUseType";
	}

	private static FieldInfo[] FIELDINFO;

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
			FIELDINFO[0].fieldJavaName = "SimpleContent";
		// The empty local name and fieldModel 0 set this entry apart from the named child elements
		// of the other types; minOccurs and maxOccurs of 1 declare exactly one occurrence.
		FIELDINFO[0].fieldLocalName = "";
		FIELDINFO[0].fieldModel = 0;
		FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 1;
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;

		FIELDINFO[0].typeJavaName = "java.lang.String";
		FIELDINFO[0].typeLocalName = "string";
		FIELDINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
			FIELDINFO[0].getterMethod = "getSimpleContent";
			FIELDINFO[0].setterMethod = "setSimpleContent";
			FIELDINFO[0].checkMethod = "hasSimpleContent";

	}
	public int _getModelType() {
		return 0;
	}

public void setUseType(String _UseType) {
	 _a_UseType = _UseType;
	 _a_hasUseType = true;
}
/**
 * Clears only the flag; the old useType string remains readable through getUseType, and the
 * parameter is not used.
 */
public void clearUseType(String _UseType) {
	 _a_hasUseType = false;
}
public String getUseType() {
	return _a_UseType;
}
public boolean hasUseType() {
	return _a_hasUseType;
}

private String _a_UseType;
private boolean _a_hasUseType;

/**
 * Has no accompanying flag, unlike useType, so a null value is the only sign that no content was
 * set.
 */
public void setSimpleContent(java.lang.String _SimpleContent) {
     _f_SimpleContent = _SimpleContent;
}
public java.lang.String getSimpleContent() {
	return _f_SimpleContent;
}

private java.lang.String _f_SimpleContent;

	static {
		// Static initialisers run in source order, so both tables exist before any instance method
		// can read them; the init field below is set to false only afterwards, which this block
		// does not touch.
		initFields();
		initAttribs();
	}

	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		if (!init) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}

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
