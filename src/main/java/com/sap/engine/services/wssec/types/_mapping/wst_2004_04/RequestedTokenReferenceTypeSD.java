/*
 * Describes the WS-Trust 2004/04 RequestedTokenReferenceType as a GeneratedComplexType with no
 * attributes and one typed child element. Unlike the wildcard types in this package, the child is
 * bound to the SecurityTokenReferenceType class and is reached through getSecurityTokenReference
 * and setSecurityTokenReference. Both static tables are built at class load, and _getFields
 * combines in the inherited descriptors on its first call.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2004_04;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Type descriptor for the WS-Trust (2004/04) RequestedTokenReferenceType.
 */
public class RequestedTokenReferenceTypeSD extends GeneratedComplexType {
	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2004/04/trust";
	}

	public String _d_originalLocalName() {
		return "RequestedTokenReferenceType";
	}

	private static AttributeInfo ATTRIBUTEINFO[];

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null)
			return;
		// The type has no attributes, so this is an empty table, and _getNumberOfAttributes
		// returns 0.
		ATTRIBUTEINFO = new AttributeInfo[0];
	}

	private static FieldInfo FIELDINFO[];

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "SecurityTokenReference";
		FIELDINFO[0].fieldLocalName =
			"SecurityTokenReference";
		FIELDINFO[0].fieldModel = 1;
		// The child element and its type are in the WS-Security secext namespace, not the trust
		// namespace returned by _d_originalUri. The child is therefore qualified differently from
		// the type that encloses it.
		FIELDINFO[0].fieldUri =
			"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
		FIELDINFO[0].isSoapArray = false;
		// With maxOccurs and minOccurs both set to 1, exactly one SecurityTokenReference is
		// required, so typeJavaName names a single object rather than an array.
		FIELDINFO[0].maxOccurs = 1;
		FIELDINFO[0].minOccurs = 1;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName =
			"com.sap.engine.services.wssec.types.wsse.SecurityTokenReferenceType";
		FIELDINFO[0].typeLocalName =
			"SecurityTokenReferenceType";
		FIELDINFO[0].typeUri =
			"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
		FIELDINFO[0].getterMethod =
			"getSecurityTokenReference";
		FIELDINFO[0].setterMethod =
			"setSecurityTokenReference";
		FIELDINFO[0].checkMethod = null;
	}

	public int _getModelType() {
		return 3;
	}

	static {
		initFields();
		initAttribs();
	}

	private static boolean init = false;

	/**
	 * The static init flag ensures the result of super._getFields is combined with this class's
	 * table only once. The combined array then replaces FIELDINFO and is returned to every caller.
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
