package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.XsdlElementProperties;

import java.util.List;

/**
 * Typed list of RsaqfnameType items; each method delegates to baseList() and casts the result to
 * the element type.
 */
public class RsaqfnameTypeList extends com.sap.aii.proxy.framework.core.AbstractList implements List
{
  /**
   * Built once when the class loads; the cached rsaqfnameTypeClass means loadClass is called only
   * on first use. The lengths 70, 140, 70 repeat internalLength1, 2 and 4 from the XML, where the
   * second length is double the first.
   */
  private static final XsdlElementProperties staticElementProperties = createElementProperties("item", null, null, "unqualified", "urn:sap-com:document:sap:rfc:functions:RSAQFNAME", "urn:sap-com:document:sap:rfc:functions", false, 0, -1, false, null, "Item", RsaqfnameTypeList.rsaqfnameTypeClass == null ? (RsaqfnameTypeList.rsaqfnameTypeClass = loadClass("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.RsaqfnameType")) : RsaqfnameTypeList.rsaqfnameTypeClass, new RsaqfnameType(), new String[0][], 70, 140, 70, 17, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<s0:type name=\"RSAQFNAME\" xmlns:s0=\"urn:sap-com:document:sap:rfc:functions\"><ifr:container xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:ifr=\"urn:sap-com:ifr:v2:metamodel\"><ifr:descriptor><ifr:description language=\"EN\">SAP Query (L): Field name</ifr:description></ifr:descriptor><ifr:properties><ifr:sourceSystem /><ifr:sourceClient>003</ifr:sourceClient><ifr:release>640</ifr:release><ifr:category>structure</ifr:category><ifr:unicode1>true</ifr:unicode1><ifr:unicode2>true</ifr:unicode2><ifr:unicode4>true</ifr:unicode4></ifr:properties><ifr:definition><ifr:internalLength1>70</ifr:internalLength1><ifr:internalLength2>140</ifr:internalLength2><ifr:internalLength4>70</ifr:internalLength4></ifr:definition></ifr:container></s0:type>");

  public RsaqfnameTypeList() {
    // All lists of this type share one static metadata object, so it must not be changed per
    // instance.
    super(staticElementProperties, 1);
  }

  public RsaqfnameType getRsaqfnameType(int elementIndex) {
    return (RsaqfnameType)baseList().get(elementIndex);
  }

  public boolean containsRsaqfnameType(RsaqfnameType val) {
    return baseList().contains(val);
  }

  public void addAllRsaqfnameType(int index, RsaqfnameTypeList items)
  {
    baseList().addAll(index, items);
  }

  public RsaqfnameType[] toArrayRsaqfnameType() {
    return (RsaqfnameType[])baseList().toArray(new RsaqfnameType[0]);
  }

  public int indexOfRsaqfnameType(RsaqfnameType val) {
    return baseList().indexOf(val);
  }

  public boolean containsAllRsaqfnameType(RsaqfnameTypeList items)
  {
    return baseList().containsAll(items);
  }

  public RsaqfnameTypeList subListRsaqfnameType(int fromIndex, int toIndex)
  {
    // Relies on baseList().subList returning an RsaqfnameTypeList; otherwise the cast fails with
    // ClassCastException.
    return (RsaqfnameTypeList)baseList().subList(fromIndex, toIndex);
  }

  public RsaqfnameType removeRsaqfnameType(int index)
  {
    // Removes by position and returns the removed item, unlike the overload taking an item, which
    // returns a boolean.
    return (RsaqfnameType)baseList().remove(index);
  }

  public void addAllRsaqfnameType(RsaqfnameTypeList items)
  {
    baseList().addAll(items);
  }

  public boolean removeRsaqfnameType(RsaqfnameType item)
  {
    return baseList().remove(item);
  }

  public void addRsaqfnameType(RsaqfnameType val) {
    baseList().add(val);
  }

  public RsaqfnameType setRsaqfnameType(int index, RsaqfnameType item)
  {
    return (RsaqfnameType)baseList().set(index, item);
  }

  public void addRsaqfnameType(int index, RsaqfnameType item) {
    baseList().add(index, item);
  }

  public int lastIndexOfRsaqfnameType(RsaqfnameType item) {
    return baseList().lastIndexOf(item);
  }
  static Class rsaqfnameTypeClass;
  // Resolves the element class lazily for the static element properties.
  static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }  } 
}
