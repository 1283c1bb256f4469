/*
 * Describes the faces-config-redirectType schema type as a complex-type descriptor with no own
 * child fields and one optional id attribute. The static initializer creates both tables once. On
 * its first call, _getFields merges the GeneratedComplexType parent's fields into the static field
 * table and marks this with a static flag. The attribute table built at class load is what every
 * attribute query returns.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig.frm;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Schema Descriptor for faces-config-redirectType from the namespace http://java.sun.com/xml/ns/javaee
 */
public class FacesConfigRedirectTypeSD extends GeneratedComplexType {

	public String _d_originalUri() {
		return "http://java.sun.com/xml/ns/javaee";
	}

	public String _d_originalLocalName() {
		return "faces-config-redirectType";
	}

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	static {
		initFields();
		initAttribs();
	}

	private static synchronized void initAttribs() {
		// The null check means a second call leaves the existing table untouched.
		if(ATTRIBUTEINFO != null) return;
		ATTRIBUTEINFO = new AttributeInfo[1];
	    ATTRIBUTEINFO[0] = new AttributeInfo();
	    // The single attribute is id: XML Schema ID held as java.lang.String, not required, with
	    // no default, and setter and getter named setId and getId.
	    ATTRIBUTEINFO[0].fieldLocalName = "id";
	    ATTRIBUTEINFO[0].fieldUri = "";
	    ATTRIBUTEINFO[0].fieldJavaName = "Id";
	    ATTRIBUTEINFO[0].typeName = "ID";
	    ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
	    ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
	    ATTRIBUTEINFO[0].defaultValue = null;
	    ATTRIBUTEINFO[0].required = false;
	    ATTRIBUTEINFO[0].setterMethod = "setId";
	    ATTRIBUTEINFO[0].getterMethod = "getId";
	    ATTRIBUTEINFO[0].checkMethod = null;
	}

	private static synchronized void initFields() {
		if(FIELDINFO != null) return;
		// An empty array, so the merged table in _getFields holds only what the parent
		// contributes.
		FIELDINFO = new FieldInfo[0];
	}

	/**
	 * This flag is static, so the merge state is shared across every instance of this descriptor.
	 */
	private static boolean init = false;


	public int _getModelType() {
		// This is a fixed 3, the same as the other GeneratedComplexType-based descriptor here.
		return 3;
	}


	public synchronized FieldInfo[] _getFields() {
		// The parent's fields are fetched and merged only while init is false; after that, the
		// same array is returned.
		if(init == false) {
			FieldInfo[] parent = super._getFields();
			FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
			init = true;
		}
		return FIELDINFO;
	}



	public int _getNumberOfFields () {
		return FIELDINFO.length+super._getNumberOfFields();
	}

	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}

	public int _getNumberOfAttributes () {
		return ATTRIBUTEINFO.length;
	}
}
