/*
 * Extends the namespace state with an optional boolean isHeader attribute, using the same
 * value-plus-flag storage and the same static metadata scheme. It declares its own private copies
 * of the localname, namespace and name fields and overrides their accessors. On an instance of
 * this class, those accessors therefore read and write these copies rather than the superclass's.
 * The attribute table lists all four attributes itself instead of extending the parent's table.
 * The first _getFields call first triggers the parent's own merge through super._getFields, then
 * combines that result with this class's empty field list.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SoapExtensionParameterState extends SoapExtensionNamespaceState {

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	private String _a_Localname;
	private boolean _a_hasLocalname;
	private String _a_Namespace;
	private boolean _a_hasNamespace;
	private boolean _a_IsHeader;
	private boolean _a_hasIsHeader;
	private String _a_Name;
	private boolean _a_hasName;
	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "SoapExtensionParameterState";
	}
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		// Four entries ordered localname, namespace, isHeader, name. Index 2 holds the added
		// attribute, so code that indexes by position finds name at 3 here but at 2 in the parent.
		ATTRIBUTEINFO = new AttributeInfo[4];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[2] = new AttributeInfo();
		ATTRIBUTEINFO[3] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "localname";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "Localname";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setLocalname";
		ATTRIBUTEINFO[0].getterMethod = "getLocalname";
		ATTRIBUTEINFO[0].checkMethod = "hasLocalname";
		ATTRIBUTEINFO[1].fieldLocalName = "namespace";
		ATTRIBUTEINFO[1].fieldUri = "";
		ATTRIBUTEINFO[1].fieldJavaName = "Namespace";
		ATTRIBUTEINFO[1].typeName = "string";
		ATTRIBUTEINFO[1].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[1].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[1].defaultValue = null;
		ATTRIBUTEINFO[1].required = false;
		ATTRIBUTEINFO[1].setterMethod = "setNamespace";
		ATTRIBUTEINFO[1].getterMethod = "getNamespace";
		ATTRIBUTEINFO[1].checkMethod = "hasNamespace";
		ATTRIBUTEINFO[2].fieldLocalName = "isHeader";
		ATTRIBUTEINFO[2].fieldUri = "";
		ATTRIBUTEINFO[2].fieldJavaName = "IsHeader";
		ATTRIBUTEINFO[2].typeName = "boolean";
		ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[2].typeJavaName = "boolean";
		// The default is held as the text "false", which matches the Java default of _a_IsHeader;
		// _a_hasIsHeader stays false until setIsHeader runs.
		ATTRIBUTEINFO[2].defaultValue = "false";
		ATTRIBUTEINFO[2].required = false;
		ATTRIBUTEINFO[2].setterMethod = "setIsHeader";
		ATTRIBUTEINFO[2].getterMethod = "getIsHeader";
		ATTRIBUTEINFO[2].checkMethod = "hasIsHeader";
		ATTRIBUTEINFO[3].fieldLocalName = "name";
		ATTRIBUTEINFO[3].fieldUri = "";
		ATTRIBUTEINFO[3].fieldJavaName = "Name";
		ATTRIBUTEINFO[3].typeName = "string";
		ATTRIBUTEINFO[3].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[3].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[3].defaultValue = null;
		ATTRIBUTEINFO[3].required = true;
		ATTRIBUTEINFO[3].setterMethod = "setName";
		ATTRIBUTEINFO[3].getterMethod = "getName";
		ATTRIBUTEINFO[3].checkMethod = "hasName";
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
	public void setLocalname(String _Localname) {
		_a_Localname = _Localname;
		_a_hasLocalname = true;
	}
	public void clearLocalname(String _Localname) {
		_a_hasLocalname = false;
	}
	public String getLocalname() {
		return _a_Localname;
	}
	public boolean hasLocalname() {
		return _a_hasLocalname;
	}
	public void setNamespace(String _Namespace) {
		_a_Namespace = _Namespace;
		_a_hasNamespace = true;
	}
	public void clearNamespace(String _Namespace) {
		_a_hasNamespace = false;
	}
	public String getNamespace() {
		return _a_Namespace;
	}
	public boolean hasNamespace() {
		return _a_hasNamespace;
	}
	public void setIsHeader(boolean _IsHeader) {
		_a_IsHeader = _IsHeader;
		_a_hasIsHeader = true;
	}
	/**
	 * Resets only the flag. The boolean argument is ignored, and getIsHeader keeps returning the
	 * last value set, or false if none was set.
	 */
	public void clearIsHeader(boolean _IsHeader) {
		_a_hasIsHeader = false;
	}
	public boolean getIsHeader() {
		return _a_IsHeader;
	}
	public boolean hasIsHeader() {
		return _a_hasIsHeader;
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
	 * Each class in the hierarchy has its own static init flag, so this one tracks only this
	 * class's merge, independently of the parent's.
	 */
	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		synchronized (SoapExtensionParameterState.class) {
			if (!init) {
				// Calls the parent's _getFields while this class lock is still held. That call
				// performs the parent's one-time merge under the parent's class lock if the merge
				// has not yet run.
				FieldInfo[] parent = super._getFields();
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
	/**
	 * Adds the parent's count only until _getFields has merged the inherited fields into FIELDINFO.
	 */
	public int _getNumberOfFields() {
		// Before the merge, this class's own list is empty, so the result is 0 plus the parent's
		// count. That count is in turn the parent's own 0 plus its parent's count until the parent
		// has merged.
		return init ? FIELDINFO.length : FIELDINFO.length + super._getNumberOfFields();
	}
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
