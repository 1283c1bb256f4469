/*
 * Holds the UDDI v2 identifierBag element as a bean wrapping an array of KeyedReference entries,
 * using the same static metadata pattern. initFields and initAttribs run once at class load, and
 * _getFields folds in the parent's fields on first use.
 */
package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class IdentifierBag extends GeneratedComplexType {

	public String _d_originalUri() {
		return "urn:uddi-org:api_v2";
	}

	public String _d_originalLocalName() {
		return "identifierBag";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null)
			return;
		ATTRIBUTEINFO = new AttributeInfo[0];
	}

	private static FieldInfo[] FIELDINFO;

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
			FIELDINFO[0].fieldJavaName = "KeyedReference";
		FIELDINFO[0].fieldLocalName = "keyedReference";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
		FIELDINFO[0].isSoapArray = false;
		FIELDINFO[0].maxOccurs = 2147483647;
		// Unlike relatedBusinessInfos, at least one keyedReference is declared here, while the
		// upper bound of Integer.MAX_VALUE allows any count.
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;

		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types.KeyedReference";
		FIELDINFO[0].typeLocalName = "keyedReference";
		FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
			FIELDINFO[0].getterMethod = "getKeyedReference";
			FIELDINFO[0].setterMethod = "setKeyedReference";
			FIELDINFO[0].checkMethod = "hasKeyedReference";

	}
	public int _getModelType() {
		return 3;
	}

public void setKeyedReference(KeyedReference[] _KeyedReference) {
     // Stores the given array itself, so a null or later edits to the caller's array pass straight
     // through to getKeyedReference.
     _f_KeyedReference = _KeyedReference;
}
public KeyedReference[] getKeyedReference() {
	return _f_KeyedReference;
}

/**
 * Defaults to an empty array, so an unset bag reads as length 0 rather than null.
 */
private KeyedReference[] _f_KeyedReference = new KeyedReference[0];

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		if (!init) {
			FieldInfo[] parent = super._getFields();
			// The init flag makes this merge happen once; after it, FIELDINFO holds whatever
			// _insertFieldInfo returned for the parent's fields combined with this class's, and
			// later calls return that array unchanged.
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
