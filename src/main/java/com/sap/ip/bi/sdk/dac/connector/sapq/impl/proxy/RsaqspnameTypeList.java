/*
 * Presents RsaqspnameType records as an ordered, typed list layered on the proxy framework's
 * AbstractList. Class initialization builds one XsdlElementProperties describing the "item"
 * element, and the constructor gives it to the superclass, so every list shares it. Each typed
 * method delegates to baseList() and casts untyped results back to RsaqspnameType, its array form
 * or this list class. This class cannot initialize unless the item class loads.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;
import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqspnameTypeList extends AbstractList implements List {

    /**
     * Static initialization follows declaration order, so this field is null when
     * staticElementProperties is evaluated, and the ternary there populates it through
     * classForName.
     */
    static Class rsaqspnameTypeClass;

    /**
     * Computed once per class load and shared by all instances. Loading RsaqspnameType and
     * building a prototype of it happen here, so a failure in either makes initialization of this
     * class fail. The last argument is the record type's metadata as a literal XML string.
     */
    private final static XsdlElementProperties staticElementProperties = createElementProperties(
        "item",
        null,
        null,
        "unqualified",
        "urn:sap-com:document:sap:rfc:functions:RSAQSPNAME",
        "urn:sap-com:document:sap:rfc:functions",
        false,
        0,
        -1,
        false,
        null,
        "Item",
        (rsaqspnameTypeClass == null) ?  (rsaqspnameTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqspnameType")) : rsaqspnameTypeClass,
        new com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqspnameType(),
        new String[][] {},
        0x97,
        0x12E,
        0x97,
        0x11,
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQSPNAME\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Parameter / Select-Option name</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>151</ifr:internalLength1><ifr:internalLength2>302</ifr:internalLength2><ifr:internalLength4>151</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

    /**
     * No per-instance settings exist; the shared static properties are all the superclass receives
     * here.
     */
    public RsaqspnameTypeList()
    {
        super(staticElementProperties, 1);
    }

    public RsaqspnameType getRsaqspnameType(int index)
    {
        return (RsaqspnameType) baseList().get(index);
    }

    /**
     * Returns the element that was at index before it was replaced.
     */
    public RsaqspnameType setRsaqspnameType(int index, RsaqspnameType item)
    {
        return (RsaqspnameType) baseList().set(index, item);
    }

    /**
     * This overload returns true only if a matching element was found and removed; the index
     * overload below returns the removed element itself.
     */
    public boolean removeRsaqspnameType(RsaqspnameType item)
    {
        return (baseList ().remove(item));
    }

    public void addRsaqspnameType(RsaqspnameType item)
    {
        baseList().add(item);
    }

    public void addAllRsaqspnameType(int index, RsaqspnameTypeList items)
    {
        baseList().addAll(index, items);
    }

    public void addRsaqspnameType(int index, RsaqspnameType item)
    {
        baseList().add(index, item);
    }

    public RsaqspnameType removeRsaqspnameType(int index)
    {
        return (RsaqspnameType) baseList().remove(index);
    }

    public int lastIndexOfRsaqspnameType(RsaqspnameType item)
    {
        return (baseList ().lastIndexOf(item));
    }

    public boolean containsAllRsaqspnameType(RsaqspnameTypeList items)
    {
        return (baseList().containsAll(items));
    }

    public RsaqspnameTypeList subListRsaqspnameType(int fromIndex, int toIndex)
    {
        // The downcast depends on baseList().subList returning a RsaqspnameTypeList; any other
        // result makes this line throw ClassCastException.
        return (RsaqspnameTypeList) baseList().subList(fromIndex, toIndex);
    }

    public void addAllRsaqspnameType(RsaqspnameTypeList items)
    {
        baseList().addAll(items);
    }

    public RsaqspnameType[] toArrayRsaqspnameType()
    {
        // The zero-length RsaqspnameType array sets the component type of the array that toArray
        // allocates, so the cast to RsaqspnameType[] succeeds.
        return (RsaqspnameType[]) (baseList().toArray(new RsaqspnameType[0]));
    }

    public boolean containsRsaqspnameType(RsaqspnameType item)
    {
        return (baseList().contains (item));
    }

    public int indexOfRsaqspnameType(RsaqspnameType item)
    {
        return (baseList().indexOf(item));
    }

    // Loads the item class; a missing class is reported as a linkage error.
    static Class classForName(String className)
    {
        try
        {
            // The ClassNotFoundException is rethrown as an Error so this method can be called from
            // a static field initializer, which may not throw checked exceptions.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
