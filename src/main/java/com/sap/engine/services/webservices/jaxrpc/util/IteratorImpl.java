package com.sap.engine.services.webservices.jaxrpc.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An Iterator over the objects added to it, in the order they were added.
 */
public class IteratorImpl implements Iterator {

  private ArrayList objects = new ArrayList();
  private int next = 0;

  /**
   * Appends an object to those the iterator returns.
   */
  public void addObject(Object object) {
    objects.add(object);
  }

  public boolean hasNext() {
    return next < objects.size();
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return objects.get(next++);
  }
}
