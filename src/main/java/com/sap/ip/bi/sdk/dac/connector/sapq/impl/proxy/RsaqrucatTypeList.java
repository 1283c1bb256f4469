/*
 * Gives typed list access to RsaqrucatType records by extending the proxy framework's
 * AbstractList. A single XsdlElementProperties for the "item" element is created during class
 * initialization and passed to the superclass by the constructor, so all lists share it. The typed
 * methods all delegate to baseList(), with casts restoring RsaqrucatType, its array type or this
 * list type from untyped results. Loading this class requires the item class to load first.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqrucatTypeList extends AbstractList implements List {

    /**
     * Still null when the properties initializer below runs, because static fields initialize in
     * declaration order; that initializer fills it via classForName.
     */
    static Class rsaqrucatTypeClass;

    /**
     * Runs once when the class initializes. Loading RsaqrucatType and constructing a prototype of
     * it both happen here, so either failing leaves this list class unusable. The closing XML
     * literal holds the record type's metadata unchanged.
     */
    private final static XsdlElementProperties staticElementProperties = createElementProperties(
        "item",
        null,
        null,
        "unqualified",
        "urn:sap-com:document:sap:rfc:functions:RSAQRUCAT",
        "urn:sap-com:document:sap:rfc:functions",
        false,
        0,
        -1,
        false,
        null,
        "Item",
        (rsaqrucatTypeClass == null) ?  (rsaqrucatTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrucatType")) : rsaqrucatTypeClass,
        new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrucatType(),
        new String[][] {},
        0x2A,
        0x54,
        0x2A,
        0x11,
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQRUCAT\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): User group catalog</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>42</ifr:internalLength1><ifr:internalLength2>84</ifr:internalLength2><ifr:internalLength4>42</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

    /**
     * Every list reuses the one static properties object; nothing here varies per instance.
     */
    public RsaqrucatTypeList()
    {
        super(staticElementProperties, 1);
    }

    public RsaqrucatType getRsaqrucatType(int index)
    {
        return (RsaqrucatType) baseList().get(index);
    }

    public RsaqrucatType[] toArrayRsaqrucatType()
    {
        // Passing a zero-length RsaqrucatType array fixes the runtime type that toArray allocates,
        // which is what makes the cast to RsaqrucatType[] valid.
        return (RsaqrucatType[]) (baseList().toArray(new RsaqrucatType[0]));
    }

    public RsaqrucatTypeList subListRsaqrucatType(int fromIndex, int toIndex)
    {
        // This cast works only if baseList().subList returns a RsaqrucatTypeList; otherwise
        // ClassCastException is thrown here.
        return (RsaqrucatTypeList) baseList().subList(fromIndex, toIndex);
    }

    public void addAllRsaqrucatType(int index, RsaqrucatTypeList items)
    {
        baseList().addAll(index, items);
    }

    public boolean containsRsaqrucatType(RsaqrucatType item)
    {
        return (baseList().contains (item));
    }

    public boolean containsAllRsaqrucatType(RsaqrucatTypeList items)
    {
        return (baseList().containsAll(items));
    }

    /**
     * The item overload returns whether something matched and was removed; the index overload
     * further down returns the removed element.
     */
    public boolean removeRsaqrucatType(RsaqrucatType item)
    {
        return (baseList ().remove(item));
    }

    public int lastIndexOfRsaqrucatType(RsaqrucatType item)
    {
        return (baseList ().lastIndexOf(item));
    }

    public void addRsaqrucatType(int index, RsaqrucatType item)
    {
        baseList().add(index, item);
    }

    public void addAllRsaqrucatType(RsaqrucatTypeList items)
    {
        baseList().addAll(items);
    }

    public void addRsaqrucatType(RsaqrucatType item)
    {
        baseList().add(item);
    }

    /**
     * Hands back the element that was at index before the replacement.
     */
    public RsaqrucatType setRsaqrucatType(int index, RsaqrucatType item)
    {
        return (RsaqrucatType) baseList().set(index, item);
    }

    public RsaqrucatType removeRsaqrucatType(int index)
    {
        return (RsaqrucatType) baseList().remove(index);
    }

    /**
     * Yields -1 when no element matches, following the java.util.List contract.
     */
    public int indexOfRsaqrucatType(RsaqrucatType item)
    {
        return (baseList().indexOf(item));
    }

    // Loads the item class; a missing class is reported as a linkage error.
    static Class classForName(String className)
    {
        // Because a static initializer cannot throw checked exceptions, the ClassNotFoundException
        // is rethrown as an Error, which lets this method be called from one.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
