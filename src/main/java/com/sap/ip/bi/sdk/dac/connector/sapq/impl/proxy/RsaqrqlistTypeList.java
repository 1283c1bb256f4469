/*
 * Wraps the proxy framework's AbstractList as an ordered, typed list of RsaqrqlistType records. At
 * class load one XsdlElementProperties object is built for the "item" element, and every instance
 * hands it to the superclass constructor. Each typed accessor delegates to baseList() and casts
 * any Object result back to RsaqrqlistType, to an array of it, or to this list class. If the item
 * class cannot be loaded, this class cannot initialize.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqrqlistTypeList extends AbstractList implements List {

    /**
     * Declared before staticElementProperties, so it still holds its default null when that
     * initializer runs; the ternary there loads the item class and stores it here.
     */
    static Class rsaqrqlistTypeClass;

    /**
     * Evaluated once and shared across all instances. Building it loads RsaqrqlistType and
     * constructs a prototype instance, so any failure there aborts this class's initialization.
     * The final XML literal is the record type's metadata descriptor, kept verbatim.
     */
    private final static XsdlElementProperties staticElementProperties = createElementProperties(
        "item",
        null,
        null,
        "unqualified",
        "urn:sap-com:document:sap:rfc:functions:RSAQRQLIST",
        "urn:sap-com:document:sap:rfc:functions",
        false,
        0,
        -1,
        false,
        null,
        "Item",
        (rsaqrqlistTypeClass == null) ?  (rsaqrqlistTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqlistType")) : rsaqrqlistTypeClass,
        new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqlistType(),
        new String[][] {},
        0x57,
        0xAE,
        0x57,
        0x11,
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQRQLIST\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Field list of a query (technical)</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>87</ifr:internalLength1><ifr:internalLength2>174</ifr:internalLength2><ifr:internalLength4>87</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

    /**
     * Searches from the end and returns -1 when no element matches, per the java.util.List
     * contract.
     */
    public int lastIndexOfRsaqrqlistType(RsaqrqlistType item)
    {
        return (baseList ().lastIndexOf(item));
    }

    /**
     * All instances share the static element properties; the constructor adds no state of its own.
     */
    public RsaqrqlistTypeList()
    {
        super(staticElementProperties, 1);
    }

    /**
     * Returns the removed element, unlike the boolean overload that takes an item.
     */
    public RsaqrqlistType removeRsaqrqlistType(int index)
    {
        return (RsaqrqlistType) baseList().remove(index);
    }

    public RsaqrqlistType setRsaqrqlistType(int index, RsaqrqlistType item)
    {
        return (RsaqrqlistType) baseList().set(index, item);
    }

    public void addAllRsaqrqlistType(int index, RsaqrqlistTypeList items)
    {
        baseList().addAll(index, items);
    }

    public boolean containsRsaqrqlistType(RsaqrqlistType item)
    {
        return (baseList().contains (item));
    }

    public int indexOfRsaqrqlistType(RsaqrqlistType item)
    {
        return (baseList().indexOf(item));
    }

    public boolean containsAllRsaqrqlistType(RsaqrqlistTypeList items)
    {
        return (baseList().containsAll(items));
    }

    public RsaqrqlistTypeList subListRsaqrqlistType(int fromIndex, int toIndex)
    {
        // Succeeds only when baseList().subList yields a RsaqrqlistTypeList; any other result
        // makes the cast throw ClassCastException.
        return (RsaqrqlistTypeList) baseList().subList(fromIndex, toIndex);
    }

    public boolean removeRsaqrqlistType(RsaqrqlistType item)
    {
        return (baseList ().remove(item));
    }

    /**
     * The argument is itself a java.util.List, so its elements are appended in that list's
     * iteration order.
     */
    public void addAllRsaqrqlistType(RsaqrqlistTypeList items)
    {
        baseList().addAll(items);
    }

    public void addRsaqrqlistType(int index, RsaqrqlistType item)
    {
        baseList().add(index, item);
    }

    public void addRsaqrqlistType(RsaqrqlistType item)
    {
        baseList().add(item);
    }

    public RsaqrqlistType getRsaqrqlistType(int index)
    {
        return (RsaqrqlistType) baseList().get(index);
    }

    public RsaqrqlistType[] toArrayRsaqrqlistType()
    {
        // The empty typed array tells toArray which runtime component type to allocate, so the
        // returned array really is a RsaqrqlistType[] and the cast holds.
        return (RsaqrqlistType[]) (baseList().toArray(new RsaqrqlistType[0]));
    }

    // Loads the item class; a missing class is reported as a linkage error.
    static Class classForName(String className)
    {
        // The checked ClassNotFoundException becomes an Error here because the static initializer
        // that calls this method may not throw checked exceptions.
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
