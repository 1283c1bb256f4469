package com.sap.engine.services.webservices.jaxm.soap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An Iterator over the nodes, names or prefixes a SOAP element collects into it, in the order
 * they were added.
 */
public class IteratorImpl implements Iterator {

  private ArrayList elements = new ArrayList();
  private int next = 0;

  /**
   * Appends an element to those the iterator returns.
   */
  public void addElement(Object element) {
    elements.add(element);
  }

  public boolean hasNext() {
    return next < elements.size();
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return elements.get(next++);
  }
}
