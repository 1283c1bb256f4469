/*
 * Represents the UDDI v2 keyedReference element, which carries only attributes (tModelKey, keyName
 * and keyValue, all mapped to String) and no child elements, so its field table is empty. Each
 * attribute has a value field paired with a has-flag: the setters raise the flag and the clear
 * methods drop it. This lets an unset attribute be told apart from one set to null. The static
 * tables are built once at class load, and the method names stored in them must match the bean
 * methods below.
 */
package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class KeyedReference extends GeneratedComplexType {

	public String _d_originalUri() {
		return "urn:uddi-org:api_v2";
	}

	public String _d_originalLocalName() {
		return "keyedReference";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null)
			return;
		ATTRIBUTEINFO = new AttributeInfo[3];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[2] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "tModelKey";
		// fieldUri is empty for all three attributes, while typeUri gives the namespace of each
		// declared type; tModelKey's type comes from the UDDI namespace but is still held as a
		// Java String.
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "TModelKey";
		ATTRIBUTEINFO[0].typeName = "tModelKey";
		ATTRIBUTEINFO[0].typeUri = "urn:uddi-org:api_v2";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setTModelKey";
		ATTRIBUTEINFO[0].getterMethod = "getTModelKey";
		ATTRIBUTEINFO[0].checkMethod = "hasTModelKey";
		ATTRIBUTEINFO[1].fieldLocalName = "keyName";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "KeyName";
		ATTRIBUTEINFO[1].typeName = "string";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue = null;
		ATTRIBUTEINFO[1].required = false;
		ATTRIBUTEINFO[1].setterMethod = "setKeyName";
		ATTRIBUTEINFO[1].getterMethod = "getKeyName";
		ATTRIBUTEINFO[1].checkMethod = "hasKeyName";
		ATTRIBUTEINFO[2].fieldLocalName = "keyValue";
		ATTRIBUTEINFO[2].fieldUri = "";
		ATTRIBUTEINFO[2].fieldJavaName = "KeyValue";
		ATTRIBUTEINFO[2].typeName = "string";
		ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[2].defaultValue = null;
		// keyValue is the only one of the three marked required; tModelKey and keyName are
		// optional.
		ATTRIBUTEINFO[2].required = true;
		ATTRIBUTEINFO[2].setterMethod = "setKeyValue";
		ATTRIBUTEINFO[2].getterMethod = "getKeyValue";
		ATTRIBUTEINFO[2].checkMethod = "hasKeyValue";
	}

	private static FieldInfo[] FIELDINFO;

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		// A zero-length table, since every piece of data in this type travels as an attribute.
		FIELDINFO = new FieldInfo[0];
	}
	public int _getModelType() {
		return 3;
	}

public void setTModelKey(String _TModelKey) {
	 _a_TModelKey = _TModelKey;
	 _a_hasTModelKey = true;
}
/**
 * Only the has-flag is reset and the argument is ignored. The stored value stays, so getTModelKey
 * still returns the old string and callers must consult hasTModelKey first; the other clear
 * methods behave the same way.
 */
public void clearTModelKey(String _TModelKey) {
	 _a_hasTModelKey = false;
}
public String getTModelKey() {
	return _a_TModelKey;
}
public boolean hasTModelKey() {
	return _a_hasTModelKey;
}
public void setKeyName(String _KeyName) {
	 _a_KeyName = _KeyName;
	 _a_hasKeyName = true;
}
public void clearKeyName(String _KeyName) {
	 _a_hasKeyName = false;
}
public String getKeyName() {
	return _a_KeyName;
}
public boolean hasKeyName() {
	return _a_hasKeyName;
}
public void setKeyValue(String _KeyValue) {
	 _a_KeyValue = _KeyValue;
	 _a_hasKeyValue = true;
}
public void clearKeyValue(String _KeyValue) {
	 _a_hasKeyValue = false;
}
public String getKeyValue() {
	return _a_KeyValue;
}
public boolean hasKeyValue() {
	return _a_hasKeyValue;
}

/**
 * Value fields start null and flags start false, so a fresh instance reports every attribute as
 * unset.
 */
private String _a_TModelKey;
private boolean _a_hasTModelKey;
private String _a_KeyName;
private boolean _a_hasKeyName;
private String _a_KeyValue;
private boolean _a_hasKeyValue;

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		if (!init) {
			FieldInfo[] parent = super._getFields();
			// Runs once, guarded by the static init flag, and merges the parent's field metadata
			// with this class's empty table.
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
