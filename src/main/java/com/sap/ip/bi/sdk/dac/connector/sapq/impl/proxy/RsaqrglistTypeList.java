/*
 * Keeps an ordered sequence of RsaqrglistType items for the proxy framework and supplies typed
 * versions of the ordinary list operations. Each method forwards to the list obtained from
 * baseList() and casts what it returns to RsaqrglistType, leaving storage and index checks to that
 * list. A single static element description, created during class initialization, is shared across
 * instances.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqrglistTypeList extends AbstractList implements List 
{
	/**
	 * Shared per-element metadata: name "item", namespaces, the item class (found once through
	 * classForName and cached in rsaqrglistTypeClass) and a sample instance. The lengths 26, 52
	 * and 26 equal internalLength1, internalLength2 and internalLength4 in the embedded XML
	 * descriptor.
	 */
	private static final XsdlElementProperties staticElementProperties = AbstractList.createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQRGLIST", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item",  RsaqrglistTypeList.rsaqrglistTypeClass != null ? RsaqrglistTypeList.rsaqrglistTypeClass : (RsaqrglistTypeList.rsaqrglistTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrglistType")), new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrglistType(), new String[][]{}, 26, 52, 26, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQRGLIST\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): List of functional group texts</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>26</ifr:internalLength1><ifr:internalLength2>52</ifr:internalLength2><ifr:internalLength4>26</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

	/**
	 * Hands the shared metadata to AbstractList, and no instance fields exist in this class.
	 */
	public RsaqrglistTypeList()
	{
		super(staticElementProperties, 1);
	}

	public int lastIndexOfRsaqrglistType(RsaqrglistType param)
	{
		return baseList().lastIndexOf(param);
	}

	public boolean containsRsaqrglistType(RsaqrglistType param)
	{
		return baseList().contains(param);
	}

	public int indexOfRsaqrglistType(RsaqrglistType param)
	{
		return baseList().indexOf(param);
	}

	public RsaqrglistTypeList subListRsaqrglistType(int fromIndex, int toIndex)
	{
		return (RsaqrglistTypeList)baseList().subList(fromIndex, toIndex);
	}

	public boolean removeRsaqrglistType(RsaqrglistType param)
	{
		return baseList().remove(param);
	}

	public RsaqrglistType getRsaqrglistType(int index)
	{
		return (RsaqrglistType)baseList().get(index);
	}

	public void addAllRsaqrglistType(int index, RsaqrglistTypeList param)
	{
		baseList().addAll(index, param);
	}

	public void addRsaqrglistType(RsaqrglistType param)
	{
		baseList().add(param);
	}

	public boolean containsAllRsaqrglistType(RsaqrglistTypeList param)
	{
		return baseList().containsAll(param);
	}

	public RsaqrglistType setRsaqrglistType(int index, RsaqrglistType param)
	{
		return (RsaqrglistType)baseList().set(index, param);
	}

	public void addAllRsaqrglistType(RsaqrglistTypeList param)
	{
		baseList().addAll(param);
	}

	public RsaqrglistType[] toArrayRsaqrglistType()
	{
		// Passing an empty array fixes the runtime type RsaqrglistType[], so the cast succeeds.
		// The list fills a newly sized array: four items give length 4, and an empty list gives
		// length 0.
		return (RsaqrglistType[])baseList().toArray(new RsaqrglistType[0]);
	}

	public RsaqrglistType removeRsaqrglistType(int index)
	{
		return (RsaqrglistType)baseList().remove(index);
	}

	public void addRsaqrglistType(int index, RsaqrglistType param)
	{
		baseList().add(index, param);
	}

	/**
	 * Holds the item class once staticElementProperties has resolved it. It is declared without an
	 * initializer, so static initialization leaves the cached value in place.
	 */
	static Class rsaqrglistTypeClass;

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can be
	 * used inside a static field initializer.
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
