/*
 * Models the UDDI v2 relatedBusinessInfos element as a Java bean holding a repeatable list of
 * RelatedBusinessInfo entries, plus static metadata that the GeneratedComplexType encoding layer
 * reads. Class loading runs initFields and initAttribs, which build one field entry and an empty
 * attribute table. _getFields later merges the parent's field metadata into FIELDINFO on its first
 * call. The metadata names the getter and setter by string, so renaming those methods must be
 * matched in initFields.
 */
package com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class RelatedBusinessInfos extends GeneratedComplexType {

	public String _d_originalUri() {
		return "urn:uddi-org:api_v2";
	}

	public String _d_originalLocalName() {
		return "relatedBusinessInfos";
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
			FIELDINFO[0].fieldJavaName = "RelatedBusinessInfo";
		FIELDINFO[0].fieldLocalName = "relatedBusinessInfo";
		FIELDINFO[0].fieldModel = 1;
		FIELDINFO[0].fieldUri = "urn:uddi-org:api_v2";
		FIELDINFO[0].isSoapArray = false;
		// Integer.MAX_VALUE serves as an unbounded upper limit, and minOccurs 0 lets the list be
		// absent, so anywhere from zero to any number of relatedBusinessInfo elements are
		// described.
		FIELDINFO[0].maxOccurs = 2147483647;
		FIELDINFO[0].minOccurs = 0;
		FIELDINFO[0].nillable = false;
		FIELDINFO[0].soapArrayDimensions = 0;
		FIELDINFO[0].soapArrayItemTypeJavaName = null;
		FIELDINFO[0].soapArrayItemTypeLocalName = null;
		FIELDINFO[0].soapArrayItemTypeUri = null;

		FIELDINFO[0].typeJavaName = "com.sap.engine.services.webservices.jaxr.impl.uddi_v2.types.RelatedBusinessInfo";
		FIELDINFO[0].typeLocalName = "relatedBusinessInfo";
		FIELDINFO[0].typeUri = "urn:uddi-org:api_v2";
			FIELDINFO[0].getterMethod = "getRelatedBusinessInfo";
			FIELDINFO[0].setterMethod = "setRelatedBusinessInfo";
			FIELDINFO[0].checkMethod = "hasRelatedBusinessInfo";

	}
	public int _getModelType() {
		return 3;
	}

public void setRelatedBusinessInfo(RelatedBusinessInfo[] _RelatedBusinessInfo) {
     _f_RelatedBusinessInfo = _RelatedBusinessInfo;
}
public RelatedBusinessInfo[] getRelatedBusinessInfo() {
	return _f_RelatedBusinessInfo;
}

/**
 * Starts as an empty array, so getRelatedBusinessInfo returns length 0 rather than null until a
 * setter call; the setter then keeps the caller's array reference itself.
 */
private RelatedBusinessInfo[] _f_RelatedBusinessInfo = new RelatedBusinessInfo[0];

	static {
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
