/*
 * SortedSet kept as a Vector in ascending order, by natural ordering when no comparator is given
 * and by the comparator otherwise. add places each element by binary search and rejects one that
 * compares equal to an existing element; indexOf and the range views reuse that search. contains,
 * remove and the bulk methods go straight to the list and use equals rather than the ordering.
 */
package com.sap.engine.core.configuration.impl.utilities;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.Vector;

public class SimpleSortedSet implements SortedSet {

  private List m_list;

  private Comparator m_comp;

  public SimpleSortedSet() {
    m_list = new Vector();
    m_comp = null;
  }

  public SimpleSortedSet(Comparator comp) {
    m_list = new Vector();
    m_comp = comp;
  }

  /**
   * Wraps the given list without copying; headSet, subSet and tailSet pass subList views, so
   * changes made through them reach the backing list.
   */
  private SimpleSortedSet(List list, Comparator comp) {
    m_list = list;
    m_comp = comp;
  }

  public boolean add(Object o) {
    return binaryInsert(o, m_list);
  }

  /**
   * Returns true if at least one element was added.
   */
  public boolean addAll(Collection c) {
    boolean result = false;

    for (Iterator iter = c.iterator(); iter.hasNext();) {
      if (add(iter.next())) {
        result = true;
      }
    }

    return result;
  }

  public void clear() {
    m_list.clear();
  }

  /**
   * Copies the element list, but the elements themselves are shared with the original.
   */
  public Object clone() {
    return new SimpleSortedSet(new Vector(m_list), m_comp);
  }

  public boolean contains(Object o) {
    return m_list.contains(o);
  }

  public Object get(int index) {
    return m_list.get(index);
  }

  /**
   * Returns the element's index if present, otherwise the index where it would be inserted; for
   * [2, 5, 9], searching 5 gives 1, and searching 6 gives binarySearch's -3, which becomes 2.
   */
  public int indexOf(Object o) {
    int result;
    if (m_comp == null) {
      result = Collections.binarySearch(m_list, o);
    } else {
      result = Collections.binarySearch(m_list, o, m_comp);
    }

    if (result < 0) {
      result = -(result + 1);
    }

    return result;
  }

  public void remove(int index) {
    m_list.remove(index);
  }

  /**
   * Both bounds are inclusive: removeRange(1, 3) removes three elements.
   */
  public void removeRange(int startIndex, int endIndex) {
    // each removal shifts the following elements down to startIndex
    for (int i = startIndex; i <= endIndex; i++) {
      remove(startIndex);
    }
  }

  public int size() {
    return m_list.size();
  }

  public Object[] toArray() {
    return m_list.toArray();
  }

  public Object[] toArray(Object[] array) {
    return m_list.toArray(array);
  }

  private boolean binaryInsert(Object o, List list) {
    int insertionPoint;
    if (m_comp == null) {
      // When the element is absent, binarySearch returns -(insertion point) - 1, so this yields
      // the insertion point; when found at index k, it yields -(k + 1), which is negative.
      insertionPoint = -(Collections.binarySearch(list, o) + 1);
    } else {
      insertionPoint = -(Collections.binarySearch(list, o, m_comp) + 1);
    }

    // A negative value means an equal element is already present, so the set stays unchanged.
    if (insertionPoint < 0)
      return false;

    list.add(insertionPoint, o);
    return true;
  }

  public Comparator comparator() {
    return m_comp;
  }

  /**
   * Throws on an empty set, as does last.
   */
  public Object first() {
    return m_list.get(0);
  }

  public SortedSet headSet(Object toElement) {
    return new SimpleSortedSet(m_list.subList(0, indexOf(toElement)), m_comp);
  }

  public Object last() {
    return m_list.get(m_list.size() - 1);
  }

  public SortedSet subSet(Object fromElement, Object toElement) {
    return new SimpleSortedSet(m_list.subList(indexOf(fromElement), indexOf(toElement)), m_comp);
  }

  public SortedSet tailSet(Object fromElement) {
    return new SimpleSortedSet(m_list.subList(indexOf(fromElement), m_list.size()), m_comp);
  }

  public boolean containsAll(Collection c) {    
    return m_list.containsAll(c);
  }

  public boolean isEmpty() {
    return m_list.isEmpty();
  }

  public Iterator iterator() {
    return m_list.iterator();
  }

  public boolean remove(Object o) {
    return m_list.remove(o);
  }

  public boolean removeAll(Collection c) {
    return m_list.removeAll(c);
  }

  public boolean retainAll(Collection c) {
    return m_list.retainAll(c);
  }
}
