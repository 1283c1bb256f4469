package com.sap.engine.services.webservices.server.deploy.descriptors.vi;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * A VI type: the required name, the isInterface and isAbstract flags (default false) and the
 * optional parentTypeName, with the Type.Original, Type.SoapExtensionType and Type.ParentTypes
 * children. ElementaryState and the other type states extend it.
 */
public class TypeState extends DevelopmentObjectState {

	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;
	private String _a_Name;
	private boolean _a_hasName;
	private boolean _a_IsInterface;
	private boolean _a_hasIsInterface;
	private boolean _a_IsAbstract;
	private boolean _a_hasIsAbstract;
	private String _a_ParentTypeName;
	private boolean _a_hasParentTypeName;
	private TypeOriginal _f_TypeOriginal;
	private TypeSoapExtensionType _f_TypeSoapExtensionType;
	private TypeParentTypes _f_TypeParentTypes;
	public String _d_originalUri() {
		return "http://xml.sap.com/2002/10/metamodel/vi";
	}
	public String _d_originalLocalName() {
		return "TypeState";
	}
	private static AttributeInfo attribute(String localName, String javaName, String typeName, String typeJavaName, String defaultValue, boolean required) {
		AttributeInfo info = new AttributeInfo();
		info.fieldLocalName = localName;
		info.fieldUri = "";
		info.fieldJavaName = javaName;
		info.typeName = typeName;
		info.typeUri = "http://www.w3.org/2001/XMLSchema";
		info.typeJavaName = typeJavaName;
		info.defaultValue = defaultValue;
		info.required = required;
		info.setterMethod = "set" + javaName;
		info.getterMethod = "get" + javaName;
		info.checkMethod = "has" + javaName;
		return info;
	}
	private static synchronized void initAttribs() {
		if (ATTRIBUTEINFO != null) {
			return;
		}
		ATTRIBUTEINFO = new AttributeInfo[4];
		ATTRIBUTEINFO[0] = attribute("name", "Name", "string", "java.lang.String", null, true);
		ATTRIBUTEINFO[1] = attribute("isInterface", "IsInterface", "boolean", "boolean", "false", false);
		ATTRIBUTEINFO[2] = attribute("isAbstract", "IsAbstract", "boolean", "boolean", "false", false);
		ATTRIBUTEINFO[3] = attribute("parentTypeName", "ParentTypeName", "string", "java.lang.String", null, false);
	}
	private static FieldInfo field(String localName, String javaName, String typeName) {
		FieldInfo info = new FieldInfo();
		info.defaultValue = null;
		info.fieldJavaName = javaName;
		info.fieldLocalName = localName;
		info.fieldModel = 1;
		info.fieldUri = "http://xml.sap.com/2002/10/metamodel/vi";
		info.isSoapArray = false;
		info.maxOccurs = 1;
		info.minOccurs = 0;
		info.nillable = false;
		info.soapArrayDimensions = 0;
		info.soapArrayItemTypeJavaName = null;
		info.soapArrayItemTypeLocalName = null;
		info.soapArrayItemTypeUri = null;
		info.typeJavaName = "com.sap.engine.services.webservices.server.deploy.descriptors.vi." + typeName;
		info.typeLocalName = "";
		info.typeUri = "http://xml.sap.com/2002/10/metamodel/vi";
		info.getterMethod = "get" + javaName;
		info.setterMethod = "set" + javaName;
		info.checkMethod = "has" + javaName;
		return info;
	}
	private static synchronized void initFields() {
		if (FIELDINFO != null) {
			return;
		}
		FIELDINFO = new FieldInfo[3];
		FIELDINFO[0] = field("Type.Original", "TypeOriginal", "TypeOriginal");
		FIELDINFO[1] = field("Type.SoapExtensionType", "TypeSoapExtensionType", "TypeSoapExtensionType");
		FIELDINFO[2] = field("Type.ParentTypes", "TypeParentTypes", "TypeParentTypes");
	}
	public int _getModelType() {
		return 3;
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
	public void setIsInterface(boolean _IsInterface) {
		_a_IsInterface = _IsInterface;
		_a_hasIsInterface = true;
	}
	public void clearIsInterface(boolean _IsInterface) {
		_a_hasIsInterface = false;
	}
	public boolean getIsInterface() {
		return _a_IsInterface;
	}
	public boolean hasIsInterface() {
		return _a_hasIsInterface;
	}
	public void setIsAbstract(boolean _IsAbstract) {
		_a_IsAbstract = _IsAbstract;
		_a_hasIsAbstract = true;
	}
	public void clearIsAbstract(boolean _IsAbstract) {
		_a_hasIsAbstract = false;
	}
	public boolean getIsAbstract() {
		return _a_IsAbstract;
	}
	public boolean hasIsAbstract() {
		return _a_hasIsAbstract;
	}
	public void setParentTypeName(String _ParentTypeName) {
		_a_ParentTypeName = _ParentTypeName;
		_a_hasParentTypeName = true;
	}
	public void clearParentTypeName(String _ParentTypeName) {
		_a_hasParentTypeName = false;
	}
	public String getParentTypeName() {
		return _a_ParentTypeName;
	}
	public boolean hasParentTypeName() {
		return _a_hasParentTypeName;
	}
	/**
	 * There are no presence flags for the children; a null reference stands for absent.
	 */
	public void setTypeOriginal(TypeOriginal _TypeOriginal) {
		this._f_TypeOriginal = _TypeOriginal;
	}
	public TypeOriginal getTypeOriginal() {
		return _f_TypeOriginal;
	}
	public void setTypeSoapExtensionType(TypeSoapExtensionType _TypeSoapExtensionType) {
		this._f_TypeSoapExtensionType = _TypeSoapExtensionType;
	}
	public TypeSoapExtensionType getTypeSoapExtensionType() {
		return _f_TypeSoapExtensionType;
	}
	public void setTypeParentTypes(TypeParentTypes _TypeParentTypes) {
		this._f_TypeParentTypes = _TypeParentTypes;
	}
	public TypeParentTypes getTypeParentTypes() {
		return _f_TypeParentTypes;
	}
	static {
		initFields();
		initAttribs();
	}
	private static boolean init = false;
	public synchronized FieldInfo[] _getFields() {
		synchronized (TypeState.class) {
			if (!init) {
				FieldInfo[] parent = super._getFields();
				FIELDINFO = GeneratedComplexType._insertFieldInfo(parent, FIELDINFO);
				init = true;
			}
			return FIELDINFO;
		}
	}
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
