/*
 * Stores an ordered run of RsaqrfcatType items for the proxy framework and offers typed versions
 * of the usual list operations. Each typed method forwards to the list returned by baseList() and
 * casts the result back to RsaqrfcatType, so storage and index checks are left to that list. One
 * static set of element properties, built when the class initializes, is shared by every instance.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqrfcatTypeList extends AbstractList implements List 
{
	/**
	 * Shared element metadata: the element name "item", its namespaces, the item class (resolved
	 * once through classForName and cached in rsaqrfcatTypeClass) and a sample instance. The
	 * lengths 138, 276 and 138 match internalLength1, internalLength2 and internalLength4 in the
	 * embedded XML descriptor.
	 */
	private static final XsdlElementProperties staticElementProperties = AbstractList.createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQRFCAT", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item",  RsaqrfcatTypeList.rsaqrfcatTypeClass != null ? RsaqrfcatTypeList.rsaqrfcatTypeClass : (RsaqrfcatTypeList.rsaqrfcatTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrfcatType")), new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrfcatType(), new String[][]{}, 138, 276, 138, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQRFCAT\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Functional area catalog</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>138</ifr:internalLength1><ifr:internalLength2>276</ifr:internalLength2><ifr:internalLength4>138</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

	/**
	 * Gives AbstractList the shared metadata, and this class keeps no per-instance fields.
	 */
	public RsaqrfcatTypeList()
	{
		super(staticElementProperties, 1);
	}

	public int lastIndexOfRsaqrfcatType(RsaqrfcatType param)
	{
		return baseList().lastIndexOf(param);
	}

	public RsaqrfcatTypeList subListRsaqrfcatType(int fromIndex, int toIndex)
	{
		return (RsaqrfcatTypeList)baseList().subList(fromIndex, toIndex);
	}

	public void addRsaqrfcatType(int index, RsaqrfcatType param)
	{
		baseList().add(index, param);
	}

	public void addAllRsaqrfcatType(RsaqrfcatTypeList param)
	{
		baseList().addAll(param);
	}

	public int indexOfRsaqrfcatType(RsaqrfcatType param)
	{
		return baseList().indexOf(param);
	}

	public void addRsaqrfcatType(RsaqrfcatType param)
	{
		baseList().add(param);
	}

	public RsaqrfcatType setRsaqrfcatType(int index, RsaqrfcatType param)
	{
		return (RsaqrfcatType)baseList().set(index, param);
	}

	public RsaqrfcatType removeRsaqrfcatType(int index)
	{
		return (RsaqrfcatType)baseList().remove(index);
	}

	public boolean containsRsaqrfcatType(RsaqrfcatType param)
	{
		return baseList().contains(param);
	}

	public RsaqrfcatType[] toArrayRsaqrfcatType()
	{
		// The empty array only fixes the runtime element type, so the cast holds. A new array
		// sized to the list comes back: length 3 for three items, or length 0 when the list is
		// empty.
		return (RsaqrfcatType[])baseList().toArray(new RsaqrfcatType[0]);
	}

	public RsaqrfcatType getRsaqrfcatType(int index)
	{
		return (RsaqrfcatType)baseList().get(index);
	}

	public boolean removeRsaqrfcatType(RsaqrfcatType param)
	{
		return baseList().remove(param);
	}

	public void addAllRsaqrfcatType(int index, RsaqrfcatTypeList param)
	{
		baseList().addAll(index, param);
	}

	public boolean containsAllRsaqrfcatType(RsaqrfcatTypeList param)
	{
		return baseList().containsAll(param);
	}

	/**
	 * Cache filled while staticElementProperties is initialized. It has no initializer, so later
	 * static initialization does not reset it to null.
	 */
	static Class rsaqrfcatTypeClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the call can sit
	 * inside a static field initializer.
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
