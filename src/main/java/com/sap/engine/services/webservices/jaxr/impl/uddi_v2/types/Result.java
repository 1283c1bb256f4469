/*
 * Represents the UDDI v2 result element, which reports an outcome through a required int errno
 * attribute, an optional keyType attribute and at most one errInfo child element. Each of the
 * three values is stored alongside a has-flag that its setter raises and its clear method lowers.
 * This lets unset values be told apart from defaults such as errno 0 or a null ErrInfo. As in the
 * sibling types, static field and attribute tables are built at class load, and the parent's
 * fields are merged in on the first _getFields call.
 */
package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class Result extends GeneratedComplexType {

	public String _d_originalUri() {
		return "urn:uddi-org:api_v2";
	}

	public String _d_originalLocalName() {
		return "result";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null)
			return;
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "keyType";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "KeyType";
		ATTRIBUTEINFO[0].typeName = "keyType";
		ATTRIBUTEINFO[0].typeUri = "urn:uddi-org:api_v2";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setKeyType";
		ATTRIBUTEINFO[0].getterMethod = "getKeyType";
		ATTRIBUTEINFO[0].checkMethod = "hasKeyType";
		ATTRIBUTEINFO[1].fieldLocalName = "errno";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "Errno";
		ATTRIBUTEINFO[1].typeName = "int";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		// errno maps to a primitive int, so before setErrno runs, getErrno returns 0 and only
		// hasErrno shows whether a value arrived.
		ATTRIBUTEINFO[1].typeJavaName = "int";
		ATTRIBUTEINFO[1].defaultValue = null;
		// Marked required, in contrast to keyType above, which is optional.
		ATTRIBUTEINFO[1].required = true;
		ATTRIBUTEINFO[1].setterMethod = "setErrno";
		ATTRIBUTEINFO[1].getterMethod = "getErrno";
		ATTRIBUTEINFO[1].checkMethod = "hasErrno";
	}

	private static FieldInfo[] FIELDINFO;

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
			FIELDINFO[0].fieldJavaName = "ErrInfo";
		FIELDINFO[0].fieldLocalName = "errInfo";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
		FIELDINFO[0].isSoapArray = false;
		// minOccurs 0 with maxOccurs 1 makes errInfo optional and non-repeating, matching its
		// storage as a single ErrInfo with a has-flag rather than as an array.
		FIELDINFO[0].maxOccurs = 1;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;

		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types.ErrInfo";
		FIELDINFO[0].typeLocalName = "errInfo";
		FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
			FIELDINFO[0].getterMethod = "getErrInfo";
			FIELDINFO[0].setterMethod = "setErrInfo";
			FIELDINFO[0].checkMethod = "hasErrInfo";

	}
	public int _getModelType() {
		return 3;
	}

public void setKeyType(String _KeyType) {
	 _a_KeyType = _KeyType;
	 _a_hasKeyType = true;
}
public void clearKeyType(String _KeyType) {
	 _a_hasKeyType = false;
}
public String getKeyType() {
	return _a_KeyType;
}
public boolean hasKeyType() {
	return _a_hasKeyType;
}
public void setErrno(int _Errno) {
	 _a_Errno = _Errno;
	 _a_hasErrno = true;
}
/**
 * The int argument is unused; only the flag is cleared, and the previous errno stays readable
 * through getErrno.
 */
public void clearErrno(int _Errno) {
	 _a_hasErrno = false;
}
public int getErrno() {
	return _a_Errno;
}
public boolean hasErrno() {
	return _a_hasErrno;
}

private String _a_KeyType;
private boolean _a_hasKeyType;
private int _a_Errno;
private boolean _a_hasErrno;

public void setErrInfo(ErrInfo _ErrInfo) {
     _f_ErrInfo = _ErrInfo;
     _f_hasErrInfo = true;
}
public ErrInfo getErrInfo() {
	return _f_ErrInfo;
}
public boolean hasErrInfo() {
	return _f_hasErrInfo;
}
/**
 * Takes no argument, unlike the attribute clear methods, and likewise keeps the stored ErrInfo
 * while lowering the flag.
 */
public void clearErrInfo() {
	 _f_hasErrInfo = false;
}

private ErrInfo _f_ErrInfo;
private boolean _f_hasErrInfo;

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;
	/**
	 * The first call replaces FIELDINFO with the merged parent-plus-own table; later calls return
	 * that same static array, which every instance shares.
	 */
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
