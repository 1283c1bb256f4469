package com.sap.engine.services.webservices.server.deploy.descriptors.runtime;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

/**
 * Marshalling type for one property of a descriptor: the required "name" and the "value"
 * attributes, and no elements.
 */
public class PropertyDescriptor extends GeneratedComplexType
{
	private static AttributeInfo[] ATTRIBUTEINFO;
	private static FieldInfo[] FIELDINFO;

	protected String _d_originalUri() { return "http://schemas.xmlsoap.org/soap/encoding/"; };
	protected String _d_originalLocalName() { return "PropertyDescriptor"; };

	private static AttributeInfo attribute(String localName, String javaName, boolean required)
	{
		AttributeInfo info = new AttributeInfo();
		info.fieldLocalName = localName;
		info.fieldUri = "";
		info.fieldJavaName = javaName;
		info.typeName = "string";
		info.typeUri = "http://www.w3.org/2001/XMLSchema";
		info.typeJavaName = "java.lang.String";
		info.defaultValue = null;
		info.required = required;
		info.setterMethod = "set" + javaName;
		info.getterMethod = "get" + javaName;
		info.checkMethod = "has" + javaName;
		return info;
	}

	private static void initAttribs()
	{
		ATTRIBUTEINFO = new AttributeInfo[2];
		ATTRIBUTEINFO[0] = attribute("name", "Name", true);
		ATTRIBUTEINFO[1] = attribute("value", "Value", false);
	}

	private static void initFields()
	{
		FIELDINFO = new FieldInfo[0];
	}

	public int _getModelType() { return 3; };

	static
	{
		initFields();
		initAttribs();
	}

	private String _a_Name;
	private boolean _a_hasName;
	private String _a_Value;
	private boolean _a_hasValue;

	public void setName(String _Name)
	{
		_a_Name = _Name;
		_a_hasName = true;
	}

	public String getName()
	{
		return _a_Name;
	}

	public boolean hasName()
	{
		return _a_hasName;
	}

	public void setValue(String _Value)
	{
		_a_Value = _Value;
		_a_hasValue = true;
	}

	public String getValue()
	{
		return _a_Value;
	}

	public boolean hasValue()
	{
		return _a_hasValue;
	}

    public FieldInfo[] _getFields()
    {
    	return FIELDINFO;
    }
    public int _getNumberOfFields()
    {
    	return FIELDINFO.length;
    }
    public AttributeInfo[] _getAttributes()
    {
    	return ATTRIBUTEINFO;
    }
    public int _getNumberOfAttributes()
    {
    	return ATTRIBUTEINFO.length;
    }
}
