/*
 * Maps an XML complex type with three string attributes (an optional localname, an optional
 * namespace and a required name) onto a Java bean, along with static metadata about those
 * attributes and the type's element fields. Each attribute is held as a value plus a has-flag:
 * setters store both, clear methods reset only the flag, and getters return the value either way.
 * The static block builds the attribute table and an empty own field list when the class loads.
 * The first _getFields call then merges the parent's field list into this one, once per class,
 * guarded by the static init flag.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class SoapExtensionNamespaceState extends AbstractExtensionState {

	/**
	 * Built once by initAttribs in the static block, with one entry per attribute in the order
	 * localname, namespace, name; _getAttributes returns it in that order.
	 */
	private static AttributeInfo[] ATTRIBUTEINFO;
	/**
	 * Starts as this class's own empty field list; after the first _getFields call it is replaced
	 * by the combined list that _insertFieldInfo returns.
	 */
	private static FieldInfo[] FIELDINFO;
	private String _a_Localname;
	private boolean _a_hasLocalname;
	private String _a_Namespace;
	private boolean _a_hasNamespace;
	private String _a_Name;
	private boolean _a_hasName;
	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "SoapExtensionNamespaceState";
	}
	/**
	 * The null check makes repeated calls no-ops. The setterMethod, getterMethod and checkMethod
	 * strings match the accessor names below, so renaming an accessor means editing its string
	 * here too.
	 */
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[3];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[2] = new AttributeInfo();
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
		ATTRIBUTEINFO[2].fieldLocalName = "name";
		ATTRIBUTEINFO[2].fieldUri = "";
		ATTRIBUTEINFO[2].fieldJavaName = "Name";
		ATTRIBUTEINFO[2].typeName = "string";
		ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[2].defaultValue = null;
		ATTRIBUTEINFO[2].required = true;
		ATTRIBUTEINFO[2].setterMethod = "setName";
		ATTRIBUTEINFO[2].getterMethod = "getName";
		ATTRIBUTEINFO[2].checkMethod = "hasName";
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
	/**
	 * The argument is ignored and the stored string is kept, so getLocalname still returns the old
	 * value after clearing; only hasLocalname reports the change.
	 */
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
	 * Static initializers run in text order, so this assignment executes after the static block
	 * above; setting init inside that block would be reset to false here.
	 */
	private static boolean init = false;
	/**
	 * Locks both the instance and the class. The class lock matters because init and FIELDINFO are
	 * static, so the merge runs once for all instances, on the first call from any of them.
	 */
	public synchronized FieldInfo[] _getFields() {
		synchronized (SoapExtensionNamespaceState.class) {
			if (!init) {
				FieldInfo[] parent = super._getFields();
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
	/**
	 * Adds the parent count to FIELDINFO.length only while FIELDINFO still holds this type's own
	 * empty array; after _getFields has merged, FIELDINFO.length is the full count.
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
