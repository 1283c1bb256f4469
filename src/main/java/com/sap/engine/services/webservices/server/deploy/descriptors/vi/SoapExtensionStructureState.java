/*
 * Maps an XML complex type with an optional boolean unorderedFields attribute and a required
 * string name attribute onto a Java bean, along with static descriptions of those attributes. Each
 * attribute is stored as a value plus a has-flag, so hasUnorderedFields can tell an explicit false
 * apart from an unset value. Static setup at class load builds the attribute table and an empty
 * own field list. The first _getFields call merges the parent's fields in, once per class.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SoapExtensionStructureState extends AbstractExtensionState {

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	private boolean _a_UnorderedFields;
	private boolean _a_hasUnorderedFields;
	private String _a_Name;
	private boolean _a_hasName;
	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "SoapExtensionStructureState";
	}
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		// Two entries, unorderedFields then name; _getNumberOfAttributes returns this array's
		// length, which is 2.
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "unorderedFields";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "UnorderedFields";
		ATTRIBUTEINFO[0].typeName = "boolean";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "boolean";
		ATTRIBUTEINFO[0].defaultValue = "false";
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setUnorderedFields";
		ATTRIBUTEINFO[0].getterMethod = "getUnorderedFields";
		ATTRIBUTEINFO[0].checkMethod = "hasUnorderedFields";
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
	public void setUnorderedFields(boolean _UnorderedFields) {
		_a_UnorderedFields = _UnorderedFields;
		_a_hasUnorderedFields = true;
	}
	/**
	 * Clearing drops only the flag; getUnorderedFields still returns whatever was last set.
	 */
	public void clearUnorderedFields(boolean _UnorderedFields) {
		_a_hasUnorderedFields = false;
	}
	public boolean getUnorderedFields() {
		return _a_UnorderedFields;
	}
	public boolean hasUnorderedFields() {
		return _a_hasUnorderedFields;
	}
	public void setName(String _Name) {
		_a_Name = _Name;
		_a_hasName = true;
	}
	public void clearName(String _Name) {
		_a_hasName = false;
	}
	public String getName() {
		return _a_Name;
	}
	public boolean hasName() {
		return _a_hasName;
	}
	static {
		initFields();
		initAttribs();
	}
	/**
	 * Assigned after the static block runs, which does no harm because that block never reads or
	 * writes it.
	 */
	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		synchronized (SoapExtensionStructureState.class) {
			// The flag is checked and set under the class lock, so concurrent first calls from
			// different instances merge only once. Without the flag, each call would pass the
			// already-merged list back into _insertFieldInfo.
			if (!init) {
				FieldInfo[] parent = super._getFields();
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
	/**
	 * Adds the parent count to FIELDINFO.length only until _getFields has merged.
	 */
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
