package com.sap.aii.proxy.framework.core;

import java.io.Serializable;

/**
 *  This class represents a "resolved" qualified name with
 *  namespace URI and local name. The optional prefix is used only
 *  for convenience when rendering the "prefixed" name.
 */
public class QName implements Serializable
{
	private static final long serialVersionUID = 2009092002L;
	private static final String SEPARATOR = ":";
	private static final String EMPTY_STRING = "";

	///////////////////////////////////////////////////////////////////////////
	// Protected data
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Fully qualified namespace URI
	 * We keep and display namespaces not as prefixes but always as their
	 * fully qualified URIs.
	 * This class actually represents a resolved namespace/prefix pair
	 * and an element/attribute name, not just the name.
	 */
	protected String namespace;

	protected String localName;

	protected String prefix;


	///////////////////////////////////////////////////////////////////////////
	// Public
	///////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor with an optional prefix.
	 *
	 * @param	localName	Local name
	 * @param	namespaceURI	Namespace URI
	 * @param	prefix		Optional prefix
	 */
	public QName(String localName, String namespaceURI, String prefix)
	{
		this(localName, namespaceURI);
		this.prefix = prefix;
	}



	/**
	 * Constructor
	 *  @param	namespaceURI	Namespace URI
	 *  @param	localName	Local name
	 */
	public QName(String localName, String namespaceURI)
	{
		// The local name may be null, but a null namespace is stored as the empty string.
		this.localName = localName;
		this.namespace = namespaceURI;

		// Avoid null values
		if (this.namespace == null)
			this.namespace = EMPTY_STRING;
			}



	public String getNamespace()
	{
		return this.namespace;
	}



	public String getLocalName()
	{
		return this.localName;
	}



	public String getPrefix()
	{
		return this.prefix;
	}



	/**
	 * Because the namespace is never null after construction, the separator is always written. A
	 * name with no namespace renders as ":name".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		if (this.namespace != null)
		{
			sb.append(this.namespace).append(SEPARATOR);
		}
		sb.append(this.localName);
		return sb.toString();
	}

	public String getResolvedName()
		{
		return toString();
	}



	/**
	 * The prefix is used only when it is neither null nor empty. Otherwise the bare local name is
	 * returned.
	 */
	public String getPrefixedName()
	{
		StringBuffer sb = new StringBuffer();
		if ((this.prefix != null) && (!this.prefix.equals(EMPTY_STRING)))
		{
			sb.append(this.prefix).append(SEPARATOR);
		}
		sb.append(this.localName);
		return sb.toString();
	}



	/**
	 * Only the first separator counts. For "a:b:c", the local name is "b:c". A null name throws a
	 * NullPointerException.
	 */
	public static String getLocalName(String name)
	{
		int index = name.indexOf(SEPARATOR);
		if (index == -1)
		{
			return name;
		}
		else
		{
			return name.substring(index + 1);
	}
	}



	/**
	 * A name with no separator yields the empty string, never null. For "a:b:c", the prefix is
	 * "a".
	 */
	public static String getPrefix(String name)
	{
		int index = name.indexOf(SEPARATOR);
		if (index == -1)
		{
			return EMPTY_STRING;
		}
		else
		{
			return name.substring(0, index);
			}
		}
	}
