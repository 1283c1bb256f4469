/*
 * Keeps an ordered list of RsaqfsnameType items on the proxy framework's AbstractList, with typed
 * methods that forward to baseList() and cast results back to RsaqfsnameType. One static
 * XsdlElementProperties object, shared by all instances, describes the repeated "item" element. It
 * carries the element class, a prototype RsaqfsnameType and an embedded XML type descriptor.
 * Building that object during class initialization loads RsaqfsnameType through loadClass and
 * caches it in a static field.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

public class RsaqfsnameTypeList extends com.sap.aii.proxy.framework.core.AbstractList implements List
{
  /**
   * The cached Class is loaded only when the field is still null. A missing RsaqfsnameType turns
   * into NoClassDefFoundError and aborts class initialization. The values 71, 142 and 71 repeat
   * the internalLength1, internalLength2 and internalLength4 entries of the descriptor string.
   */
  private static final XsdlElementProperties staticElementProperties = createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQFSNAME", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item", RsaqfsnameTypeList.rsaqfsnameTypeClass == null ? (RsaqfsnameTypeList.rsaqfsnameTypeClass = loadClass("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqfsnameType")) : RsaqfsnameTypeList.rsaqfsnameTypeClass, new RsaqfsnameType(), new String[0][], 71, 142, 71, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQFSNAME\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Sort field name</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>71</ifr:internalLength1><ifr:internalLength2>142</ifr:internalLength2><ifr:internalLength4>71</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

  public RsaqfsnameTypeList() {
    // All instances are built from the single shared properties object.
    super(staticElementProperties, 1);
  }

  public RsaqfsnameType getRsaqfsnameType(int elementIndex) {
    // Follows the List contract: an index below 0 or at least size() throws
    // IndexOutOfBoundsException.
    return (RsaqfsnameType)baseList().get(elementIndex);
  }

  public boolean containsRsaqfsnameType(RsaqfsnameType val) {
    return baseList().contains(val);
  }

  public void addAllRsaqfsnameType(int index, RsaqfsnameTypeList items)
  {
    // Inserts the items starting at index and shifts the existing elements from index onward to
    // the right.
    baseList().addAll(index, items);
  }

  public RsaqfsnameType[] toArrayRsaqfsnameType() {
    // The zero-length array only fixes the runtime element type, so the cast to RsaqfsnameType[]
    // holds; toArray allocates the real array.
    return (RsaqfsnameType[])baseList().toArray(new RsaqfsnameType[0]);
  }

  public int indexOfRsaqfsnameType(RsaqfsnameType val) {
    // Gives the first matching position or -1; lastIndexOfRsaqfsnameType searches from the end.
    return baseList().indexOf(val);
  }

  public boolean containsAllRsaqfsnameType(RsaqfsnameTypeList items)
  {
    return baseList().containsAll(items);
  }

  public RsaqfsnameTypeList subListRsaqfsnameType(int fromIndex, int toIndex)
  {
    return (RsaqfsnameTypeList)baseList().subList(fromIndex, toIndex);
  }

  public RsaqfsnameType removeRsaqfsnameType(int index)
  {
    // Removes by position and returns the removed item, unlike the boolean overload that removes
    // the first element equal to the argument.
    return (RsaqfsnameType)baseList().remove(index);
  }

  public void addAllRsaqfsnameType(RsaqfsnameTypeList items)
  {
    baseList().addAll(items);
  }

  public boolean removeRsaqfsnameType(RsaqfsnameType item)
  {
    return baseList().remove(item);
  }

  public void addRsaqfsnameType(RsaqfsnameType val) {
    baseList().add(val);
  }

  public RsaqfsnameType setRsaqfsnameType(int index, RsaqfsnameType item)
  {
    // Returns the element previously stored at index.
    return (RsaqfsnameType)baseList().set(index, item);
  }

  public void addRsaqfsnameType(int index, RsaqfsnameType item) {
    baseList().add(index, item);
  }

  public int lastIndexOfRsaqfsnameType(RsaqfsnameType item) {
    return baseList().lastIndexOf(item);
  }
  /**
   * Carries no initializer: static initializers run top to bottom, so initializing it here would
   * overwrite the Class already stored while staticElementProperties was created.
   */
  static Class rsaqfsnameTypeClass;
  // Resolves the element class lazily for the static element properties.
  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  } 
}
