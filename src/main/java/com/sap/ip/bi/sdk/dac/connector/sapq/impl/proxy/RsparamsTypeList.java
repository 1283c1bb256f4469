/*
 * A typed list of RsparamsType items built on the proxy framework's AbstractList. A static
 * element-properties descriptor is built once when the class initialises and handed to every
 * instance through the constructor. Each typed method delegates to baseList(), casting it to a
 * java.util collection type where needed and casting results back to RsparamsType.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractList;

import java.util.List;

public class RsparamsTypeList extends AbstractList implements List {
    // Cached class reference for RsparamsType, resolved on first use
    static Class rsparamsTypeClass;

    /**
     * Built during static initialisation; the ternary fills rsparamsTypeClass on first evaluation
     * so later reads reuse the cached class, and a missing class surfaces as NoClassDefFoundError
     * from loadClass.
     */
    private static final com.sap.aii.proxy.framework.core.XsdlElementProperties staticElementProperties = com.sap.aii.proxy.framework.core.AbstractList
            .createElementProperties("item", null, null, "unqualified",
                    "urn:sap-com:document:sap:rfc:functions:RSPARAMS",
                    "urn:sap-com:document:sap:rfc:functions", false, 0, -1,
                    false, null, "Item",
                    (rsparamsTypeClass == null) ? (rsparamsTypeClass = loadClass("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsparamsType"))
                            : rsparamsTypeClass, new RsparamsType(),
                    new String[][]{}, 102, 204, 102, 17,
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSPARAMS\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">ABAP: General Structure for PARAMETERS and SELECT-OPTIONS</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>102</ifr:internalLength1><ifr:internalLength2>204</ifr:internalLength2><ifr:internalLength4>102</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

    public RsparamsTypeList() {
        super(staticElementProperties, 1);
    }

    public RsparamsType setRsparamsType(int idx, RsparamsType item) {
        // Returns the element previously at idx; an element of another type in the base list would
        // throw ClassCastException here.
        return (RsparamsType) ((java.util.AbstractList) baseList()).set(idx,
                item);
    }

    public RsparamsType getRsparamsType(int idx) {
        return (RsparamsType) ((java.util.AbstractList) baseList()).get(idx);
    }

    public RsparamsTypeList subListRsparamsType(int fromIndex, int toIndex) {
        // The view returned by the base list is cast to RsparamsTypeList, so any other runtime
        // type throws ClassCastException.
        return (RsparamsTypeList) ((java.util.AbstractList) baseList()).subList(
                fromIndex, toIndex);
    }

    public void addAllRsparamsType(RsparamsTypeList item) {
        ((java.util.AbstractCollection) baseList()).addAll(item);
    }

    public boolean containsRsparamsType(RsparamsType item) {
        return ((java.util.AbstractCollection) baseList()).contains(item);
    }

    public void addRsparamsType(int idx, RsparamsType item) {
        ((java.util.AbstractList) baseList()).add(idx, item);
    }

    public RsparamsType[] toArrayRsparamsType() {
        // Passing a zero-length array lets toArray allocate one of the right size and type, e.g.
        // three items give an RsparamsType[3] and an empty list gives an empty array.
        return (RsparamsType[]) ((java.util.AbstractCollection) baseList())
                .toArray(new RsparamsType[0]);
    }

    /**
     * Yields -1 when no equal element is present.
     */
    public int lastIndexOfRsparamsType(RsparamsType item) {
        return baseList().lastIndexOf(item);
    }

    public boolean containsAllRsparamsType(RsparamsTypeList item) {
        return ((java.util.AbstractCollection) baseList())
                .containsAll(item);
    }

    public void addRsparamsType(RsparamsType item) {
        ((java.util.AbstractList) baseList()).add(item);
    }

    public boolean removeRsparamsType(RsparamsType item) {
        return ((java.util.AbstractCollection) baseList()).remove(item);
    }

    /**
     * The int overload removes by position and returns the removed item, while the RsparamsType
     * overload removes the first equal element and returns whether one was found.
     */
    public RsparamsType removeRsparamsType(int idx) {
        return (RsparamsType) baseList().remove(idx);
    }

    public int indexOfRsparamsType(RsparamsType item) {
        // Yields -1 when no equal element is present.
        return baseList().indexOf(item);
    }

    public void addAllRsparamsType(int idx, RsparamsTypeList item) {
        ((java.util.AbstractList) baseList()).addAll(idx, item);
    }

    /**
     * Converts the checked ClassNotFoundException into an Error so it can be thrown from the
     * static field initialiser.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
