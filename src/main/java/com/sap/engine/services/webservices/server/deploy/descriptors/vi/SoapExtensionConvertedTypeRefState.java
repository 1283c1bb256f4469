package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * The SOAP extension of a converted type reference: the required name inherited from
 * AbstractExtensionState and an optional isAttribute flag saying the referenced field is written
 * as an XML attribute rather than as an element.
 */
public class SoapExtensionConvertedTypeRefState extends AbstractExtensionState {

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	private boolean _a_IsAttribute;
	private boolean _a_hasIsAttribute;
	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "SoapExtensionConvertedTypeRefState";
	}
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "isAttribute";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "IsAttribute";
		ATTRIBUTEINFO[0].typeName = "boolean";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "boolean";
		ATTRIBUTEINFO[0].defaultValue = "false";
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setIsAttribute";
		ATTRIBUTEINFO[0].getterMethod = "getIsAttribute";
		ATTRIBUTEINFO[0].checkMethod = "hasIsAttribute";
		ATTRIBUTEINFO[1].fieldLocalName = "name";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "Name";
		ATTRIBUTEINFO[1].typeName = "string";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue = null;
		ATTRIBUTEINFO[1].required = true;
		ATTRIBUTEINFO[1].setterMethod = "setName";
		ATTRIBUTEINFO[1].getterMethod = "getName";
		ATTRIBUTEINFO[1].checkMethod = "hasName";
	}
	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		FIELDINFO = new FieldInfo[0];
	}
	public int _getModelType() {
		return 3;
	}
	public void setIsAttribute(boolean _IsAttribute) {
		_a_IsAttribute = _IsAttribute;
		_a_hasIsAttribute = true;
	}
	public void clearIsAttribute(boolean _IsAttribute) {
		_a_hasIsAttribute = false;
	}
	public boolean getIsAttribute() {
		return _a_IsAttribute;
	}
	public boolean hasIsAttribute() {
		return _a_hasIsAttribute;
	}
	static {
		initFields();
		initAttribs();
	}
	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		synchronized (SoapExtensionConvertedTypeRefState.class) {
			if (!init) {
				FieldInfo[] parent = super._getFields();
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
	public int _getNumberOfFields() {
		return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
