/*
 * Keeps an ordered list of RsaqldescType items on top of the proxy framework's AbstractList. Each
 * typed method forwards to baseList() and casts results back to RsaqldescType. All instances share
 * one static XsdlElementProperties object describing the repeated "item" element. It bundles the
 * element class, a prototype instance and an embedded XML type descriptor. Creating it during
 * class initialization loads RsaqldescType through loadClass and caches the Class in a static
 * field.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqldescTypeList extends com.sap.aii.proxy.framework.core.AbstractList implements List
{
  /**
   * The Class is loaded only while the cached field is null. A missing RsaqldescType raises
   * NoClassDefFoundError and leaves this class unusable. The values 262, 524 and 262 equal the
   * internalLength1, internalLength2 and internalLength4 values of the descriptor string.
   */
  private static final XsdlElementProperties staticElementProperties = createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQLDESC", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item", RsaqldescTypeList.rsaqldescTypeClass == null ? (RsaqldescTypeList.rsaqldescTypeClass = loadClass("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqldescType")) : RsaqldescTypeList.rsaqldescTypeClass, new RsaqldescType(), new String[0][], 262, 524, 262, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQLDESC\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Field Description for Lists</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>262</ifr:internalLength1><ifr:internalLength2>524</ifr:internalLength2><ifr:internalLength4>262</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

  public RsaqldescTypeList() {
    // Uses the shared static properties, so every instance describes its items the same way.
    super(staticElementProperties, 1);
  }

  public boolean removeRsaqldescType(RsaqldescType item)
  {
    // Removes the first element equal to item and reports whether one was found; the int overload
    // removes by position instead.
    return baseList().remove(item);
  }

  public void addRsaqldescType(int index, RsaqldescType item) {
    // index may equal size() to append; later elements shift right.
    baseList().add(index, item);
  }

  public boolean containsAllRsaqldescType(RsaqldescTypeList items)
  {
    return baseList().containsAll(items);
  }

  public void addAllRsaqldescType(RsaqldescTypeList items)
  {
    baseList().addAll(items);
  }

  public void addAllRsaqldescType(int index, RsaqldescTypeList items)
  {
    baseList().addAll(index, items);
  }

  public RsaqldescType setRsaqldescType(int index, RsaqldescType item)
  {
    // Returns the element previously stored at index.
    return (RsaqldescType)baseList().set(index, item);
  }

  public RsaqldescType[] toArrayRsaqldescType() {
    // The empty typed array fixes the runtime type that toArray allocates, which keeps the cast
    // valid for any size, zero included.
    return (RsaqldescType[])baseList().toArray(new RsaqldescType[0]);
  }

  public RsaqldescTypeList subListRsaqldescType(int fromIndex, int toIndex)
  {
    return (RsaqldescTypeList)baseList().subList(fromIndex, toIndex);
  }

  public RsaqldescType removeRsaqldescType(int index)
  {
    return (RsaqldescType)baseList().remove(index);
  }

  public int lastIndexOfRsaqldescType(RsaqldescType val) {
    // Searches from the end; like indexOfRsaqldescType, it returns -1 when nothing matches.
    return baseList().lastIndexOf(val);
  }

  public int indexOfRsaqldescType(RsaqldescType val) {
    return baseList().indexOf(val);
  }

  public void addRsaqldescType(RsaqldescType val) {
    baseList().add(val);
  }

  public RsaqldescType getRsaqldescType(int elementIndex) {
    // By the List contract, an index outside 0 to size()-1 throws IndexOutOfBoundsException.
    return (RsaqldescType)baseList().get(elementIndex);
  }

  public boolean containsRsaqldescType(RsaqldescType val) {
    return baseList().contains(val);
  }
  /**
   * Has no initializer, so it keeps the Class stored during the earlier staticElementProperties
   * initializer; adding one would reset the cache, since static initializers run in textual order.
   */
  static Class rsaqldescTypeClass;
  // Resolves the element class lazily for the static element properties.
  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  } 
}
