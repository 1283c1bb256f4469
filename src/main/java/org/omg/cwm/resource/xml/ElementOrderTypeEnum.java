/*
 * Implements the element order enumeration as two singleton constants, sequence and choice, each
 * identified by its literal name. forName maps a literal back to its constant. readResolve uses
 * forName so that a deserialized value becomes the existing constant. equals also accepts other
 * RefEnum implementations that have the same type name and literal.
 */
package org.omg.cwm.resource.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefEnum;

public class ElementOrderTypeEnum
	implements ElementOrderType
{

	
	public static final ElementOrderTypeEnum XML_SEQUENCE = new ElementOrderTypeEnum("xml_sequence");
	
	public static final ElementOrderTypeEnum XML_CHOICE = new ElementOrderTypeEnum("xml_choice");
	
	private ElementOrderTypeEnum(String name)
	{
		literalName = name;
	}
	
	
	public String toString()
	{
		return literalName;
	}
	
	
	/**
	 * Needs an exact, case-sensitive literal match. Any other label throws
	 * IllegalArgumentException, and a null name throws NullPointerException.
	 */
	public static ElementOrderType forName(String name)
	{
		if (name.equals(XML_SEQUENCE.literalName))
			return XML_SEQUENCE;
		else if (name.equals(XML_CHOICE.literalName))
			return XML_CHOICE;
		throw new IllegalArgumentException("This enumeration label is not defined: " + name);
	}

	
	public List refTypeName()
	{
		return typeName;
	}

	
	private final String literalName;

	
	/**
	 * Qualified type name as path segments, read-only once the static block has run.
	 */
	private static final List typeName;

	static
	{
		List temp = new ArrayList();
		temp.add("org");
		temp.add("omg");
		temp.add("cwm");
		temp.add("resource");
		temp.add("XML");
		temp.add("ElementOrderType");
		
		typeName = Collections.unmodifiableList(temp);
	}

	
	public int hashCode()
	{
		return literalName.hashCode();
	}

	
	/**
	 * Uses identity for this class and a literal match for other ElementOrderType implementations.
	 * For any other RefEnum, both the type name and the literal must match.
	 */
	public boolean equals(Object o)
	{
		if (o instanceof ElementOrderTypeEnum)
		{
			return (o == this);
		}
		if (o instanceof ElementOrderType)
		{
			return o.toString().equals(literalName);
		}
		return ((o instanceof RefEnum) && ((RefEnum) o).refTypeName().equals(typeName)
				&& o.toString().equals(literalName));
	}

	
	/**
	 * Replaces a deserialized instance with the matching constant; an unknown literal becomes
	 * InvalidObjectException.
	 */
	protected java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		try
		{
			return forName(literalName);
		}
		catch (IllegalArgumentException iae)
		{
			throw new java.io.InvalidObjectException(iae.getMessage());
		}
	}
}
