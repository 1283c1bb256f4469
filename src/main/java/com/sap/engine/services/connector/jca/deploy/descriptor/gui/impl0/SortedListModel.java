package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * List model that keeps its elements sorted: elements of the same comparable class by their
 * natural order, others by their text. Added elements go to their sorted place; addUnique adds
 * an element only when no equal one is in the list.
 */
public class SortedListModel extends AbstractListModel {

  protected ArrayList data = new ArrayList();

  public int getSize() {
    return data.size();
  }

  public Object getElementAt(int index) {
    return data.get(index);
  }

  public int size() {
    return data.size();
  }

  public Object get(int index) {
    return data.get(index);
  }

  /**
   * The elements in their sorted order; the list itself, not a copy.
   */
  public ArrayList getData() {
    return data;
  }

  public Object[] toArray(Object[] array) {
    return data.toArray(array);
  }

  /**
   * Inserts the element at its sorted place, after any equal ones.
   */
  public void add(Object element) {
    int index = 0;
    while (index < data.size() && compare(data.get(index), element) <= 0) {
      index++;
    }
    data.add(index, element);
    fireIntervalAdded(this, index, index);
  }

  /**
   * Adds the element unless an equal one is in the list already.
   * @return whether it was added
   */
  public boolean addUnique(Object element) {
    if (data.contains(element)) {
      return false;
    }
    add(element);
    return true;
  }

  public Object remove(int index) {
    Object removed = data.remove(index);
    fireIntervalRemoved(this, index, index);
    return removed;
  }

  public void clear() {
    int size = data.size();
    if (size > 0) {
      data.clear();
      fireIntervalRemoved(this, 0, size - 1);
    }
  }

  private static int compare(Object first, Object second) {
    if (first instanceof Comparable && second != null && first.getClass() == second.getClass()) {
      return ((Comparable) first).compareTo(second);
    }
    return String.valueOf(first).compareTo(String.valueOf(second));
  }
}
