package com.sap.aii.proxy.framework.core;

/**
 * An XML attribute as the renderer writes it and the parser reads it: an optional namespace
 * prefix with its namespace, the attribute's name and its (unencoded) value.
 */
public class XmlAnyAttribute
{
	private final String prefix;

	private final String namespace;

	private final String name;

	private final String value;

	public XmlAnyAttribute(String prefix, String namespace, String name, String value)
	{
		this.prefix = prefix;
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
