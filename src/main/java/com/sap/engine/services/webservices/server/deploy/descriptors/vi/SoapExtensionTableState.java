/*
 * Maps an XML complex type with an optional string itemLabel attribute and a required string name
 * attribute onto a Java bean, along with static metadata describing them. Setters store a value
 * and raise its has-flag, clear methods lower only the flag, and getters return the stored value
 * either way. Class loading builds the metadata. Field metadata is completed lazily by the first
 * _getFields call, which merges the parent's list with this class's empty one.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SoapExtensionTableState extends AbstractExtensionState {

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	private String _a_ItemLabel;
	private boolean _a_hasItemLabel;
	private String _a_Name;
	private boolean _a_hasName;
	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "SoapExtensionTableState";
	}
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		// Entries are ordered itemLabel then name. Each entry names its setter, getter and
		// has-method by string, so those strings must follow any rename of the accessors.
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "itemLabel";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "ItemLabel";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setItemLabel";
		ATTRIBUTEINFO[0].getterMethod = "getItemLabel";
		ATTRIBUTEINFO[0].checkMethod = "hasItemLabel";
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
	public void setItemLabel(String _ItemLabel) {
		_a_ItemLabel = _ItemLabel;
		_a_hasItemLabel = true;
	}
	/**
	 * The String argument plays no part; after this call hasItemLabel is false, but getItemLabel
	 * still returns the earlier label.
	 */
	public void clearItemLabel(String _ItemLabel) {
		_a_hasItemLabel = false;
	}
	public String getItemLabel() {
		return _a_ItemLabel;
	}
	public boolean hasItemLabel() {
		return _a_hasItemLabel;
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
	private static boolean init = false;
	/**
	 * The class lock is held across the check, the merge and the return, so a caller never sees
	 * FIELDINFO while another thread is replacing it.
	 */
	public synchronized FieldInfo[] _getFields() {
		synchronized (SoapExtensionTableState.class) {
			if (!init) {
				FieldInfo[] parent = super._getFields();
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
	/**
	 * After _getFields has run, FIELDINFO already includes the parent's fields, so the parent
	 * count is not added again.
	 */
	public int _getNumberOfFields() {
		return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		// Returns the shared static array itself, so any change a caller makes to it is seen by
		// every instance.
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
