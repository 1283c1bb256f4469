/*
 * Keeps an ordered list of RsaqldataType items for the proxy framework's AbstractList. Every typed
 * method delegates to baseList() and casts results back to RsaqldataType. All instances use one
 * static XsdlElementProperties object that names the repeated element "item" and bundles the
 * element class, a prototype RsaqldataType and an embedded XML type descriptor. That object is
 * built during class initialization, which loads RsaqldataType through loadClass and caches the
 * Class in a static field.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqldataTypeList extends com.sap.aii.proxy.framework.core.AbstractList implements List
{
  /**
   * The element class is loaded only while the cache is null; a failed load surfaces as
   * NoClassDefFoundError during class initialization. The values 1024, 2048 and 1024 match the
   * internalLength1, internalLength2 and internalLength4 entries in the descriptor string.
   */
  private static final XsdlElementProperties staticElementProperties = createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQLDATA", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item", RsaqldataTypeList.rsaqldataTypeClass == null ? (RsaqldataTypeList.rsaqldataTypeClass = loadClass("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqldataType")) : RsaqldataTypeList.rsaqldataTypeClass, new RsaqldataType(), new String[0][], 1024, 2048, 1024, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQLDATA\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Data line for download to memory</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>1024</ifr:internalLength1><ifr:internalLength2>2048</ifr:internalLength2><ifr:internalLength4>1024</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

  public RsaqldataTypeList() {
    // Each instance shares the static properties rather than building its own.
    super(staticElementProperties, 1);
  }

  public int lastIndexOfRsaqldataType(RsaqldataType item) {
    // Searches from the end and returns -1 when no element equals item.
    return baseList().lastIndexOf(item);
  }

  public void addRsaqldataType(RsaqldataType val) {
    baseList().add(val);
  }

  public RsaqldataType[] toArrayRsaqldataType() {
    // A zero-length RsaqldataType array tells toArray which runtime type to allocate, so the cast
    // succeeds even for an empty list.
    return (RsaqldataType[])baseList().toArray(new RsaqldataType[0]);
  }

  public void addAllRsaqldataType(int index, RsaqldataTypeList items)
  {
    baseList().addAll(index, items);
  }

  public void addRsaqldataType(int index, RsaqldataType item) {
    // index may range from 0 to size(); the elements from index onward move one place right.
    baseList().add(index, item);
  }

  public RsaqldataType removeRsaqldataType(int index)
  {
    // Removes by position and returns the item removed; removeRsaqldataType(RsaqldataType) removes
    // by equality and returns a boolean.
    return (RsaqldataType)baseList().remove(index);
  }

  public int indexOfRsaqldataType(RsaqldataType val) {
    return baseList().indexOf(val);
  }

  public RsaqldataType setRsaqldataType(int index, RsaqldataType item)
  {
    // Returns the element that index held before the replacement.
    return (RsaqldataType)baseList().set(index, item);
  }

  public RsaqldataType getRsaqldataType(int elementIndex) {
    // An index outside 0 to size()-1 throws IndexOutOfBoundsException, per the List contract.
    return (RsaqldataType)baseList().get(elementIndex);
  }

  public boolean containsAllRsaqldataType(RsaqldataTypeList items)
  {
    return baseList().containsAll(items);
  }

  public boolean containsRsaqldataType(RsaqldataType val) {
    return baseList().contains(val);
  }

  public boolean removeRsaqldataType(RsaqldataType item)
  {
    return baseList().remove(item);
  }

  public void addAllRsaqldataType(RsaqldataTypeList items)
  {
    baseList().addAll(items);
  }

  public RsaqldataTypeList subListRsaqldataType(int fromIndex, int toIndex)
  {
    return (RsaqldataTypeList)baseList().subList(fromIndex, toIndex);
  }
  /**
   * Left without an initializer because static fields initialize in textual order: an explicit
   * value here would replace the Class cached while staticElementProperties was built.
   */
  static Class rsaqldataTypeClass;
  // Resolves the element class lazily for the static element properties.
  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  } 
}
