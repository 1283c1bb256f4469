/*
 * Keeps an ordered, typed collection of RsaqrqccatType records on top of the proxy framework's
 * AbstractList. When the class loads, it builds one XsdlElementProperties that describes the
 * list's "item" element, and the constructor passes that shared object to the superclass. Each
 * typed method forwards to baseList() and casts Object results back to RsaqrqccatType or to this
 * list type. The item class must load before this list class can finish initializing.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqrqccatTypeList extends AbstractList implements List {

    /**
     * Static initializers run in textual order, so this cache is still null when
     * staticElementProperties is built, and classForName runs inside that initializer.
     */
    static Class rsaqrqccatTypeClass;

    /**
     * Built once per class load and shared by every instance. The item Class and a prototype
     * RsaqrqccatType are created here, so if the item type fails to load or construct,
     * initialization of this list class fails too. The trailing XML literal carries the record
     * type's metadata.
     */
    private final static XsdlElementProperties staticElementProperties = createElementProperties(
        "item",
        null,
        null,
        "unqualified",
        "urn:sap-com:document:sap:rfc:functions:RSAQRQCCAT",
        "urn:sap-com:document:sap:rfc:functions",
        false,
        0,
        -1,
        false,
        null,
        "Item",
        (rsaqrqccatTypeClass == null) ?  (rsaqrqccatTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqccatType")) : rsaqrqccatTypeClass,
        new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqrqccatType(),
        new String[][] {},
        0x83,
        0x106,
        0x83,
        0x11,
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQRQCCAT\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Executable queries with variants</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>131</ifr:internalLength1><ifr:internalLength2>262</ifr:internalLength2><ifr:internalLength4>131</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");


    /**
     * No per-instance configuration exists: every list starts from the same static element
     * properties.
     */
    public RsaqrqccatTypeList()
    {
        super(staticElementProperties, 1);
    }

    public int indexOfRsaqrqccatType(RsaqrqccatType item)
    {
        return (baseList().indexOf(item));
    }

    /**
     * The cast holds only if baseList().subList returns an instance of this class; otherwise this
     * line throws ClassCastException.
     */
    public RsaqrqccatTypeList subListRsaqrqccatType(int fromIndex, int toIndex)
    {
        return (RsaqrqccatTypeList) baseList().subList(fromIndex, toIndex);
    }

    public void addAllRsaqrqccatType(RsaqrqccatTypeList items)
    {
        baseList().addAll(items);
    }

    public void addRsaqrqccatType(int index, RsaqrqccatType item)
    {
        baseList().add(index, item);
    }

    /**
     * A zero-length RsaqrqccatType array makes toArray, under the java.util.List contract,
     * allocate a new array of that runtime type sized to the list. That is what lets the cast to
     * RsaqrqccatType[] succeed.
     */
    public RsaqrqccatType[] toArrayRsaqrqccatType()
    {
        return (RsaqrqccatType[]) (baseList().toArray(new RsaqrqccatType[0]));
    }

    public void addAllRsaqrqccatType(int index, RsaqrqccatTypeList items)
    {
        baseList().addAll(index, items);
    }

    public boolean containsRsaqrqccatType(RsaqrqccatType item)
    {
        return (baseList().contains (item));
    }

    public boolean containsAllRsaqrqccatType(RsaqrqccatTypeList items)
    {
        return (baseList().containsAll(items));
    }

    /**
     * Returns the element previously stored at index, cast from the Object that the base list
     * hands back.
     */
    public RsaqrqccatType setRsaqrqccatType(int index, RsaqrqccatType item)
    {
        return (RsaqrqccatType) baseList().set(index, item);
    }

    public void addRsaqrqccatType(RsaqrqccatType item)
    {
        baseList().add(item);
    }

    public RsaqrqccatType getRsaqrqccatType(int index)
    {
        return (RsaqrqccatType) baseList().get(index);
    }

    /**
     * This object overload reports whether a matching element was removed; the index overload
     * below returns the removed element instead.
     */
    public boolean removeRsaqrqccatType(RsaqrqccatType item)
    {
        return (baseList ().remove(item));
    }

    public RsaqrqccatType removeRsaqrqccatType(int index)
    {
        return (RsaqrqccatType) baseList().remove(index);
    }

    public int lastIndexOfRsaqrqccatType(RsaqrqccatType item)
    {
        return (baseList ().lastIndexOf(item));
    }

    // Loads the item class; a missing class is reported as a linkage error.
    static Class classForName(String className)
    {
        // Turning the checked exception into an Error lets this method run from a static field
        // initializer, which cannot throw checked exceptions.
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
