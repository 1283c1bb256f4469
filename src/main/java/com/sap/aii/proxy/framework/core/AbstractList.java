/*
 * A List whose methods each forward to a lazily created BaseList built from the element properties
 * and connection type. The static createElementProperties overloads build the per-element metadata
 * for such lists. They pick a JCo simple list variant when no base type descriptor is available
 * and the internal type is not -1. Field name, type and count queries bypass the backing list and
 * read the descriptor held by the properties.
 */
package com.sap.aii.proxy.framework.core;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractList implements List, Serializable {

  private final static long serialVersionUID = 2009092002L;

  /**
   * Used twice: passed to BaseListFactory when the backing list is built, and read through
   * getDescriptor() for the field queries.
   */
  protected XsdlElementProperties properties;

  /**
   * Passed to BaseListFactory along with the properties; isRfcList treats the value 1 as RFC.
   */
  int connectionType = 0;

  /**
   * Stays null until baseList() first needs it or until the setter assigns one.
   */
  private BaseList baseList;

  protected AbstractList(XsdlElementProperties properties, final int connectionType) {
    this.properties = properties;
    this.connectionType = connectionType;
  }

  // An internal type of -1 means no JCo simple list element properties are needed
  protected final static XsdlElementProperties createElementProperties(String name, Object defaultValue, Object fixedValue, String form, String xmlType, String namespace, boolean isAbstract, int minOccurs, int maxOccurs, boolean isNillable, String substitutionGroup, String javaName, Class javaType, AbstractType element, String[][] restrictions, int byteLength1, int byteLength2, int byteLength4, int internalType, String metadataXml) {
    // A null element gives a null descriptor, the same as an element without one.
    BaseTypeDescriptor baseTypeDescriptor = element == null ? null : element.baseTypeDescriptor;
    // Example: element null and internalType 5 gives the JCo variant, which takes the three byte
    // lengths and the internal type. A descriptor present, or internalType -1, gives the plain
    // variant, which drops those values and keeps metadataXml.
    return (baseTypeDescriptor != null || internalType == -1)
        ? new XsdlElementProperties(name, defaultValue, fixedValue, form, xmlType, namespace, javaName, javaType, baseTypeDescriptor, new XsdlTypeRestrictions(restrictions), isAbstract, minOccurs, maxOccurs, isNillable, substitutionGroup, metadataXml)
        : new JcoSimpleListElementProperties(name, defaultValue, fixedValue, form, xmlType, namespace, javaName, javaType, baseTypeDescriptor, new XsdlTypeRestrictions(restrictions), isAbstract, minOccurs, maxOccurs, isNillable, substitutionGroup, byteLength1, byteLength2, byteLength4, internalType);
  }

  /**
   * Chooses the variant like the overload above, but the plain variant always gets null metadata
   * XML.
   */
  protected final static XsdlElementProperties createElementProperties(String name, Object defaultValue, Object fixedValue, String form, String xmlType, String namespace, boolean isAbstract, int minOccurs, int maxOccurs, boolean isNillable, String substitutionGroup, String javaName, Class javaType, AbstractType element, String[][] restrictions, int byteLength1, int byteLength2, int byteLength4, int internalType) {
    BaseTypeDescriptor baseTypeDescriptor = element == null ? null : element.baseTypeDescriptor;
    return (baseTypeDescriptor != null || internalType == -1)
        ? new XsdlElementProperties(name, defaultValue, fixedValue, form, xmlType, namespace, javaName, javaType, baseTypeDescriptor, new XsdlTypeRestrictions(restrictions), isAbstract, minOccurs, maxOccurs, isNillable, substitutionGroup, null)
        : new JcoSimpleListElementProperties(name, defaultValue, fixedValue, form, xmlType, namespace, javaName, javaType, baseTypeDescriptor, new XsdlTypeRestrictions(restrictions), isAbstract, minOccurs, maxOccurs, isNillable, substitutionGroup, byteLength1, byteLength2, byteLength4, internalType);
  }

  /**
   * Has no internal type or byte lengths, so it always yields the plain variant.
   */
  protected final static XsdlElementProperties createElementProperties(String name, Object defaultValue, Object fixedValue, String form, String xmlType, String namespace, boolean isAbstract, int minOccurs, int maxOccurs, boolean isNillable, String substitutionGroup, String javaName, Class javaType, AbstractType element, String[][] restrictions) {
    BaseTypeDescriptor baseTypeDescriptor = element == null ? null : element.baseTypeDescriptor;
    return new XsdlElementProperties(name, defaultValue, fixedValue, form, xmlType, namespace, javaName, javaType, baseTypeDescriptor, new XsdlTypeRestrictions(restrictions), isAbstract, minOccurs, maxOccurs, isNillable, substitutionGroup, null);
  }

  boolean isRfcList() {
    return this.connectionType == 1;
  }

  /**
   * The list is built once and then reused, so later changes to properties or connectionType do
   * not affect an existing backing list.
   */
  protected final BaseList baseList() {
    if (this.baseList == null) {
      this.baseList = BaseListFactory.createNewBaseList(this.properties, this.connectionType);
    }
    return this.baseList;
  }

  /**
   * Assigning null makes the next baseList() call build a fresh list from the current properties.
   */
  protected final void baseList(final BaseList baseList) {
    this.baseList = baseList;
  }

  /**
   * Forces creation of the backing list if none exists yet.
   */
  public String getItemType() {
    return baseList().getItemType();
  }

  /**
   * The int count passes through its decimal string into a BigInteger; a count of 3 becomes
   * BigInteger 3.
   */
  public BigInteger getFieldCount() {
    int count = this.properties.getDescriptor().getElementCount();
    return new BigInteger(Integer.toString(count));
  }

  public String getFieldName(final int fieldindex) {
    // Returns null when the descriptor has no properties for this index.
    XsdlElementProperties props = this.properties.getDescriptor().getElementProperties(fieldindex);
    return props == null ? null : props.getName();
  }

  public String getFieldType(final int fieldindex) {
    XsdlElementProperties props = this.properties.getDescriptor().getElementProperties(fieldindex);
    return props == null ? null : props.getXmlType();
  }

  /**
   * From here on, each List method forwards to baseList(), so the first call of any of them
   * creates the backing list. Results and exceptions are those of the backing list.
   */
  public void add(int index, Object element) {
    baseList().add(index, element);
  }

  public boolean add(Object element) {
    return baseList().add(element);
  }

  public boolean addAll(Collection collection) {
    return baseList().addAll(collection);
  }

  public boolean addAll(int index, Collection collection) {
    return baseList().addAll(index, collection);
  }

  public void clear() {
    baseList().clear();
  }

  public boolean contains(Object element) {
    return baseList().contains(element);
  }

  public boolean containsAll(Collection collection) {
    return baseList().containsAll(collection);
  }

  /**
   * Equality and hash code come from the backing list, so two instances compare by their contents.
   */
  @Override
public boolean equals(Object other) {
    return baseList().equals(other);
  }

  public Object get(int index) {
    return baseList().get(index);
  }

  @Override
public int hashCode() {
    return baseList().hashCode();
  }

  public int indexOf(Object element) {
    return baseList().indexOf(element);
  }

  public boolean isEmpty() {
    return baseList().isEmpty();
  }

  @SuppressWarnings("unchecked")
  public Iterator iterator() {
    return baseList().iterator();
  }

  public int lastIndexOf(Object element) {
    return baseList().lastIndexOf(element);
  }

  @SuppressWarnings("unchecked")
  public ListIterator listIterator() {
    return baseList().listIterator();
  }

  @SuppressWarnings("unchecked")
  public ListIterator listIterator(int index) {
    return baseList().listIterator(index);
  }

  public Object remove(int index) {
    return baseList().remove(index);
  }

  public boolean remove(Object element) {
    return baseList().remove(element);
  }

  @SuppressWarnings("unchecked")
  public boolean removeAll(Collection collection) {
    return baseList().removeAll(collection);
  }

  public boolean retainAll(Collection collection) {
    return baseList().retainAll(collection);
  }

  public Object set(int index, Object element) {
    return baseList().set(index, element);
  }

  public int size() {
    return baseList().size();
  }

  @SuppressWarnings("unchecked")
  public List subList(int fromIndex, int toIndex) {
    return baseList().subList(fromIndex, toIndex);
  }

  @SuppressWarnings("unchecked")
  public Object[] toArray() {
    return baseList().toArray();
  }

  @SuppressWarnings("unchecked")
  public Object[] toArray(Object[] array) {
    return baseList().toArray(array);
  }

}
