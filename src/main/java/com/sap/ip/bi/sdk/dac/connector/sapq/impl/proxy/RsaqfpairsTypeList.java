/*
 * Keeps an ordered list of RsaqfpairsType items on top of the proxy framework's AbstractList. Each
 * typed method forwards to baseList() and casts the result back to RsaqfpairsType. Every instance
 * shares one static XsdlElementProperties object, built when the class is initialized. That object
 * names the repeated element "item" and holds the element class, a prototype instance and an
 * embedded XML type descriptor. Building it resolves RsaqfpairsType through loadClass and caches
 * the Class in a static field, so RsaqfpairsType must be loadable before this list is first used.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqfpairsTypeList extends com.sap.aii.proxy.framework.core.AbstractList implements List
{
  /**
   * The ternary loads the element class only while the cached field is still null, then stores it.
   * If loadClass fails, class initialization ends in NoClassDefFoundError. The values 9, 18 and 9
   * are the same ones the descriptor string gives as internalLength1, internalLength2 and
   * internalLength4.
   */
  private static final XsdlElementProperties staticElementProperties = createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQFPAIRS", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item", RsaqfpairsTypeList.rsaqfpairsTypeClass == null ? (RsaqfpairsTypeList.rsaqfpairsTypeClass = loadClass("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqfpairsType")) : RsaqfpairsTypeList.rsaqfpairsTypeClass, new RsaqfpairsType(), new String[0][], 9, 18, 9, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQFPAIRS\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Amount/Unit Pairs</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>9</ifr:internalLength1><ifr:internalLength2>18</ifr:internalLength2><ifr:internalLength4>9</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

  public RsaqfpairsTypeList() {
    // Every list is built from the same static properties, so all instances describe their items
    // identically.
    super(staticElementProperties, 1);
  }

  public RsaqfpairsType[] toArrayRsaqfpairsType() {
    // Passing a zero-length typed array lets toArray allocate an array of the right size and
    // runtime type, which is why the cast holds; an empty list yields an empty array.
    return (RsaqfpairsType[])baseList().toArray(new RsaqfpairsType[0]);
  }

  public void addRsaqfpairsType(RsaqfpairsType val) {
    baseList().add(val);
  }

  public RsaqfpairsType getRsaqfpairsType(int elementIndex) {
    // By the List contract, an index outside 0 to size()-1 throws IndexOutOfBoundsException.
    return (RsaqfpairsType)baseList().get(elementIndex);
  }

  public boolean containsRsaqfpairsType(RsaqfpairsType val) {
    return baseList().contains(val);
  }

  public RsaqfpairsTypeList subListRsaqfpairsType(int fromIndex, int toIndex)
  {
    return (RsaqfpairsTypeList)baseList().subList(fromIndex, toIndex);
  }

  public int indexOfRsaqfpairsType(RsaqfpairsType val) {
    // Returns -1 when no element equals val; lastIndexOfRsaqfpairsType does the same.
    return baseList().indexOf(val);
  }

  public boolean containsAllRsaqfpairsType(RsaqfpairsTypeList items)
  {
    return baseList().containsAll(items);
  }

  public RsaqfpairsType setRsaqfpairsType(int index, RsaqfpairsType item)
  {
    // Returns the element that was at index before the replacement.
    return (RsaqfpairsType)baseList().set(index, item);
  }

  public RsaqfpairsType removeRsaqfpairsType(int index)
  {
    // Removes by position and returns the removed item; the overload taking an RsaqfpairsType
    // removes the first equal element instead.
    return (RsaqfpairsType)baseList().remove(index);
  }

  public void addAllRsaqfpairsType(RsaqfpairsTypeList items)
  {
    baseList().addAll(items);
  }

  public boolean removeRsaqfpairsType(RsaqfpairsType item)
  {
    return baseList().remove(item);
  }

  public void addAllRsaqfpairsType(int index, RsaqfpairsTypeList items)
  {
    baseList().addAll(index, items);
  }

  public void addRsaqfpairsType(int index, RsaqfpairsType item) {
    // index may equal size() to append; later elements shift one place right.
    baseList().add(index, item);
  }

  public int lastIndexOfRsaqfpairsType(RsaqfpairsType item) {
    return baseList().lastIndexOf(item);
  }
  /**
   * Has no initializer, so it keeps the Class assigned while staticElementProperties was built.
   * Static initializers run in textual order, so an explicit "= null" here would run afterwards
   * and clear the cache.
   */
  static Class rsaqfpairsTypeClass;
  // Resolves the element class lazily for the static element properties.
  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  } 
}
