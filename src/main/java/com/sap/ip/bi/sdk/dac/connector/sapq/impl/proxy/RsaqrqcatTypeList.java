/*
 * Manages an ordered collection of RsaqrqcatType items for the proxy framework, with typed
 * variants of the standard list operations. Each typed method delegates to the list returned by
 * baseList() and casts the result to RsaqrqcatType, so that list handles storage and index checks.
 * The element properties are created once at class initialization and used by every instance.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqrqcatTypeList extends AbstractList implements List 
{
	/**
	 * Metadata common to all instances: element name "item", namespaces, the item class (resolved
	 * once by classForName and cached in rsaqrqcatTypeClass) and a sample instance. The lengths
	 * 110, 220 and 110 mirror internalLength1, internalLength2 and internalLength4 in the embedded
	 * XML descriptor.
	 */
	private static final XsdlElementProperties staticElementProperties = AbstractList.createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQRQCAT", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item",  RsaqrqcatTypeList.rsaqrqcatTypeClass != null ? RsaqrqcatTypeList.rsaqrqcatTypeClass : (RsaqrqcatTypeList.rsaqrqcatTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqcatType")), new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqcatType(), new String[][]{}, 110, 220, 110, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQRQCAT\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Query catalog</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>110</ifr:internalLength1><ifr:internalLength2>220</ifr:internalLength2><ifr:internalLength4>110</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

	/**
	 * Supplies the shared metadata to AbstractList, and this class keeps no per-instance fields.
	 */
	public RsaqrqcatTypeList()
	{
		super(staticElementProperties, 1);
	}

	public void addAllRsaqrqcatType(RsaqrqcatTypeList param)
	{
		baseList().addAll(param);
	}

	public RsaqrqcatType removeRsaqrqcatType(int index)
	{
		return (RsaqrqcatType)baseList().remove(index);
	}

	public int lastIndexOfRsaqrqcatType(RsaqrqcatType param)
	{
		return baseList().lastIndexOf(param);
	}

	public void addRsaqrqcatType(int index, RsaqrqcatType param)
	{
		baseList().add(index, param);
	}

	public RsaqrqcatType[] toArrayRsaqrqcatType()
	{
		// The empty array serves only to set the runtime type RsaqrqcatType[], so the cast is
		// sound. A freshly sized array is returned: length 2 for two items, or length 0 for an
		// empty list.
		return (RsaqrqcatType[])baseList().toArray(new RsaqrqcatType[0]);
	}

	public int indexOfRsaqrqcatType(RsaqrqcatType param)
	{
		return baseList().indexOf(param);
	}

	public RsaqrqcatType getRsaqrqcatType(int index)
	{
		return (RsaqrqcatType)baseList().get(index);
	}

	public void addRsaqrqcatType(RsaqrqcatType param)
	{
		baseList().add(param);
	}

	public RsaqrqcatType setRsaqrqcatType(int index, RsaqrqcatType param)
	{
		return (RsaqrqcatType)baseList().set(index, param);
	}

	public boolean containsRsaqrqcatType(RsaqrqcatType param)
	{
		return baseList().contains(param);
	}

	public boolean containsAllRsaqrqcatType(RsaqrqcatTypeList param)
	{
		return baseList().containsAll(param);
	}

	public void addAllRsaqrqcatType(int index, RsaqrqcatTypeList param)
	{
		baseList().addAll(index, param);
	}

	public RsaqrqcatTypeList subListRsaqrqcatType(int fromIndex, int toIndex)
	{
		return (RsaqrqcatTypeList)baseList().subList(fromIndex, toIndex);
	}

	public boolean removeRsaqrqcatType(RsaqrqcatType param)
	{
		return baseList().remove(param);
	}

	/**
	 * Cache populated while staticElementProperties initializes. Because it lacks an initializer,
	 * the value is not overwritten with null later in static initialization.
	 */
	static Class rsaqrqcatTypeClass;

	/**
	 * Rethrows ClassNotFoundException as an unchecked NoClassDefFoundError so the call can appear
	 * in a static field initializer.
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
