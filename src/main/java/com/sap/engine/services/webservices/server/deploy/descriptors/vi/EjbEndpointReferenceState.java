/*
 * Describes a schema complex type that extends EndpointReferenceState with three string attributes
 * and no child elements of its own. Each attribute pairs a value with a has-flag: the setter
 * records both, the getter returns the value, and the has-method reports whether a setter ran
 * since the last clear. Attribute descriptors are built once at class load. Field descriptors
 * start empty and are merged with the base class's on the first _getFields call, and the result is
 * shared by every instance.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;

public class EjbEndpointReferenceState extends EndpointReferenceState {

	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}

	public String _d_originalLocalName() {
		return "EjbEndpointReferenceState";
	}
	private static AttributeInfo[] ATTRIBUTEINFO;
	private synchronized static void initAttribs() {
		if (ATTRIBUTEINFO != null) return;

		// The setter, getter and check names are plain strings, so renaming an accessor below
		// without changing its entry breaks the link between them; of the three attributes only
		// name is marked required.
		ATTRIBUTEINFO = new AttributeInfo[3];
		ATTRIBUTEINFO[0] = new AttributeInfo();
		ATTRIBUTEINFO[1] = new AttributeInfo();
		ATTRIBUTEINFO[2] = new AttributeInfo();
		ATTRIBUTEINFO[0].fieldLocalName = "beanName";
		ATTRIBUTEINFO[0].fieldUri = "";
		ATTRIBUTEINFO[0].fieldJavaName = "BeanName";
		ATTRIBUTEINFO[0].typeName = "string";
		ATTRIBUTEINFO[0].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[0].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[0].defaultValue = null;
		ATTRIBUTEINFO[0].required = false;
		ATTRIBUTEINFO[0].setterMethod = "setBeanName";
		ATTRIBUTEINFO[0].getterMethod = "getBeanName";
		ATTRIBUTEINFO[0].checkMethod = "hasBeanName";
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
		ATTRIBUTEINFO[2].fieldLocalName = "remoteInterfaceName";
		ATTRIBUTEINFO[2].fieldUri = "";
		ATTRIBUTEINFO[2].fieldJavaName = "RemoteInterfaceName";
		ATTRIBUTEINFO[2].typeName = "string";
		ATTRIBUTEINFO[2].typeUri = "http://www.w3.org/2001/XMLSchema";
		ATTRIBUTEINFO[2].typeJavaName = "java.lang.String";
		ATTRIBUTEINFO[2].defaultValue = null;
		ATTRIBUTEINFO[2].required = false;
		ATTRIBUTEINFO[2].setterMethod = "setRemoteInterfaceName";
		ATTRIBUTEINFO[2].getterMethod = "getRemoteInterfaceName";
		ATTRIBUTEINFO[2].checkMethod = "hasRemoteInterfaceName";
	}
	private static FieldInfo[] FIELDINFO;
	private synchronized static void initFields(){
		if (FIELDINFO != null) return;
		// Empty because this type adds no elements, so after the merge FIELDINFO holds only what
		// _insertFieldInfo builds from the inherited entries.
		FIELDINFO = new FieldInfo[0];
	}
	static {
		initFields();
		initAttribs();
	}
	public int _getModelType() {
		return 3;
	}
	private String _a_BeanName;
	private boolean _a_hasBeanName;
	/**
	 * Marks the attribute present even for a null argument, so hasBeanName is true after
	 * setBeanName(null).
	 */
	public void setBeanName(String _BeanName) {
		_a_BeanName = _BeanName;
		_a_hasBeanName = true;
	}
	/**
	 * Lowers only the flag: the old value stays in _a_BeanName and getBeanName still returns it,
	 * and the argument is not read.
	 */
	public void clearBeanName(String _BeanName) {
		_a_hasBeanName = false;
	}
	public String getBeanName() {
		return _a_BeanName;
	}
	public boolean hasBeanName() {
		return _a_hasBeanName;
	}
	private String _a_Name;
	private boolean _a_hasName;
	/**
	 * Same value-and-flag pattern as BeanName; the required mark for name lives only in its
	 * descriptor entry, and this setter does not enforce it.
	 */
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
	private String _a_RemoteInterfaceName;
	private boolean _a_hasRemoteInterfaceName;
	public void setRemoteInterfaceName(String _RemoteInterfaceName) {
		_a_RemoteInterfaceName = _RemoteInterfaceName;
		_a_hasRemoteInterfaceName = true;
	}
	public void clearRemoteInterfaceName(String _RemoteInterfaceName) {
		_a_hasRemoteInterfaceName = false;
	}
	public String getRemoteInterfaceName() {
		return _a_RemoteInterfaceName;
	}
	public boolean hasRemoteInterfaceName() {
		return _a_hasRemoteInterfaceName;
	}

	/**
	 * Shared by all instances; guarded by the class lock, so two instances do not run the merge
	 * at the same time.
	 */
	private static boolean init = false;
	// Prepends the inherited field descriptors once, on first call.
	public synchronized FieldInfo[] _getFields() {
		// If the base class's _getFields throws, init stays false and the next call tries the
		// merge again; once it is true, later calls return the merged array at once.
		synchronized (EjbEndpointReferenceState.class) {
			if (init) 
				return FIELDINFO;
			FieldInfo[] fields = super._getFields();
			FIELDINFO = _insertFieldInfo(fields, FIELDINFO);
			init = true;
			return FIELDINFO;
		}
	}
	/**
	 * After merging, FIELDINFO already holds the inherited fields, so super's count is added only before that.
	 */
	public int _getNumberOfFields() {
		synchronized (EjbEndpointReferenceState.class) {
			return init ? FIELDINFO.length : FIELDINFO.length+super._getNumberOfFields();
		}
	}
	/**
	 * Returns the shared three-entry static array itself, so a caller writing into it changes what
	 * every instance reports.
	 */
	public AttributeInfo[] _getAttributes() {
		return ATTRIBUTEINFO;
	}
	public int _getNumberOfAttributes() {
		return ATTRIBUTEINFO.length;
	}
}
