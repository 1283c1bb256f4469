/*
 * Describes how the acknowledgement range type maps to a Java bean. It has no child elements and
 * two required attributes, Upper and Lower, each an xsd unsignedLong held as a BigInteger. The
 * static initializer builds both tables once per class load. Later, _getFields combines the empty
 * field list of this class with the superclass fields through _insertFieldInfo.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class AcknowledgementRangeSD extends GeneratedComplexType {


	static final long serialVersionUID = -1892392811931414814L;


	public String _d_originalUri() {
		return "http://schemas.xmlsoap.org/ws/2005/02/rm";
	}

	public String _d_originalLocalName() {
		return "";
	}

	/**
	 * The null check makes repeated calls keep the first array; Upper sits at index 0 and Lower at
	 * index 1.
	 */
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		
		ATTRIBUTEINFO[0].fieldLocalName = "Upper";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "Upper";
		ATTRIBUTEINFO[0].typeName = "unsignedLong";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.math.BigInteger";
		ATTRIBUTEINFO[0].defaultValue = null;
		// Both attributes are marked required, so neither bound of the range is optional.
		ATTRIBUTEINFO[0].required = true;
		ATTRIBUTEINFO[0].setterMethod = "setUpper";
		ATTRIBUTEINFO[0].getterMethod = "getUpper";
		ATTRIBUTEINFO[0].checkMethod = null;
		
		ATTRIBUTEINFO[1].fieldLocalName = "Lower";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "Lower";
		ATTRIBUTEINFO[1].typeName = "unsignedLong";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName = "java.math.BigInteger";
		ATTRIBUTEINFO[1].defaultValue = null;
		ATTRIBUTEINFO[1].required = true;
		ATTRIBUTEINFO[1].setterMethod = "setLower";
		ATTRIBUTEINFO[1].getterMethod = "getLower";
		ATTRIBUTEINFO[1].checkMethod = null;
		
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;
	
	private static synchronized void initFields() {
		if (FIELDINFO != null) return;
		// No child elements are declared, so before _getFields runs, _getNumberOfFields returns
		// only the superclass count.
		FIELDINFO = new FieldInfo[0];
		
		
	}

	private static FieldInfo[] FIELDINFO;

	static { initFields(); initAttribs(); }
	public int _getModelType() {return 3;}
	private static boolean init = false;
	/**
	 * Merges once, guarded by the static init flag, and returns the stored result on every later
	 * call.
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

	public AttributeInfo[] _getAttributes() { return ATTRIBUTEINFO; }
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}

}
