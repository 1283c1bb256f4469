/*
 * Describes the WS-Trust 2004/04 RequestSecurityTokenResponseCollectionType as a
 * GeneratedComplexType. It reports the schema namespace and local name, has an empty attribute
 * table, and has one child-element descriptor. The static initializer builds both static tables
 * once, when the class loads. The child element binds to a RequestSecurityTokenResponseType array
 * through getRequestSecurityTokenResponse and setRequestSecurityTokenResponse.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2004_04;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Type descriptor for the WS-Trust (2004/04) RequestSecurityTokenResponseCollectionType.
 */
public class RequestSecurityTokenResponseCollectionTypeSD extends
		GeneratedComplexType {
	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2004/04/trust";
	}

	public String _d_originalLocalName() {
		return "RequestSecurityTokenResponseCollectionType";
	}

	/**
	 * An empty array rather than null, because the type declares no XML attributes, so
	 * _getNumberOfAttributes returns 0.
	 */
	private static AttributeInfo ATTRIBUTEINFO[];

	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null)
			return;
		ATTRIBUTEINFO = new AttributeInfo[0];
	}

	private static FieldInfo FIELDINFO[];

	private static synchronized void initFields() {
		if (FIELDINFO != null)
			return;
		FIELDINFO = new FieldInfo[1];
		FIELDINFO[0] = new FieldInfo();
		FIELDINFO[0].defaultValue = null;
		FIELDINFO[0].fieldJavaName = "RequestSecurityTokenResponse";
		FIELDINFO[0].fieldLocalName =
			"RequestSecurityTokenResponse";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri =
			"http://schemas.xmlsoap.org/ws/2004/04/trust";
		FIELDINFO[0].isSoapArray = false;
		// With minOccurs below, the element must appear at least twice and has no upper bound,
		// which is why typeJavaName names an array type.
		FIELDINFO[0].maxOccurs = Integer.MAX_VALUE;
		FIELDINFO[0].minOccurs = 2;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;
		FIELDINFO[0].typeJavaName =
			"com.sap.engine.services.wssec.types.wst_2004_04.RequestSecurityTokenResponseType[]";
		FIELDINFO[0].typeLocalName =
			"RequestSecurityTokenResponseType";
		FIELDINFO[0].typeUri =
			"http://schemas.xmlsoap.org/ws/2004/04/trust";
		FIELDINFO[0].getterMethod =
			"getRequestSecurityTokenResponse";
		FIELDINFO[0].setterMethod =
			"setRequestSecurityTokenResponse";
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
	 * On the first call, guarded by the static init flag, the inherited descriptors from
	 * super._getFields are combined with this class's table, and the result replaces the static
	 * FIELDINFO. Later calls from any instance return that same stored array.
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
