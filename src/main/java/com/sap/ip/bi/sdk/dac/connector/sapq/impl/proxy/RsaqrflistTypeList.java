/*
 * Stores an ordered run of RsaqrflistType items for the proxy framework and exposes typed forms of
 * the standard list operations. Every typed method hands the call to the list from baseList() and
 * casts the result back to RsaqrflistType, so element storage and index checks belong to that
 * list. The element properties are built once at class initialization and shared by all instances.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqrflistTypeList extends AbstractList implements List 
{
	/**
	 * Metadata shared by every instance: element name "item", namespaces, the item class (looked
	 * up once through classForName and cached in rsaqrflistTypeClass) and a sample instance. The
	 * lengths 242, 484 and 242 correspond to internalLength1, internalLength2 and internalLength4
	 * in the embedded XML descriptor.
	 */
	private static final XsdlElementProperties staticElementProperties = AbstractList.createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQRFLIST", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item",  RsaqrflistTypeList.rsaqrflistTypeClass != null ? RsaqrflistTypeList.rsaqrflistTypeClass : (RsaqrflistTypeList.rsaqrflistTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrflistType")), new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrflistType(), new String[][]{}, 242, 484, 242, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQRFLIST\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Functional area field list</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>242</ifr:internalLength1><ifr:internalLength2>484</ifr:internalLength2><ifr:internalLength4>242</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

	/**
	 * Passes the shared metadata to AbstractList, and this class holds no per-instance state.
	 */
	public RsaqrflistTypeList()
	{
		super(staticElementProperties, 1);
	}

	public boolean removeRsaqrflistType(RsaqrflistType param)
	{
		return baseList().remove(param);
	}

	public RsaqrflistType getRsaqrflistType(int index)
	{
		return (RsaqrflistType)baseList().get(index);
	}

	public void addRsaqrflistType(RsaqrflistType param)
	{
		baseList().add(param);
	}

	public RsaqrflistTypeList subListRsaqrflistType(int fromIndex, int toIndex)
	{
		return (RsaqrflistTypeList)baseList().subList(fromIndex, toIndex);
	}

	public void addAllRsaqrflistType(int index, RsaqrflistTypeList param)
	{
		baseList().addAll(index, param);
	}

	public RsaqrflistType setRsaqrflistType(int index, RsaqrflistType param)
	{
		return (RsaqrflistType)baseList().set(index, param);
	}

	public RsaqrflistType[] toArrayRsaqrflistType()
	{
		// The zero-length array only sets the runtime type RsaqrflistType[], which makes the cast
		// valid. The returned array is newly sized to the list, for example length 5 for five
		// items or 0 when empty.
		return (RsaqrflistType[])baseList().toArray(new RsaqrflistType[0]);
	}

	public RsaqrflistType removeRsaqrflistType(int index)
	{
		return (RsaqrflistType)baseList().remove(index);
	}

	public boolean containsAllRsaqrflistType(RsaqrflistTypeList param)
	{
		return baseList().containsAll(param);
	}

	public void addRsaqrflistType(int index, RsaqrflistType param)
	{
		baseList().add(index, param);
	}

	public int lastIndexOfRsaqrflistType(RsaqrflistType param)
	{
		return baseList().lastIndexOf(param);
	}

	public void addAllRsaqrflistType(RsaqrflistTypeList param)
	{
		baseList().addAll(param);
	}

	public boolean containsRsaqrflistType(RsaqrflistType param)
	{
		return baseList().contains(param);
	}

	public int indexOfRsaqrflistType(RsaqrflistType param)
	{
		return baseList().indexOf(param);
	}

	/**
	 * Cache set during initialization of staticElementProperties. Because it has no initializer,
	 * the static initializer that runs afterwards does not clear it.
	 */
	static Class rsaqrflistTypeClass;

	/**
	 * Wraps ClassNotFoundException in a NoClassDefFoundError, an unchecked error, so the lookup
	 * can run inside a static field initializer.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
