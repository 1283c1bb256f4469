package com.sap.engine.services.jndi.implserver;

import com.sap.engine.services.jndi.persistent.exceptions.NoSuchElementException;

/**
 * Server side of a listing of a single element.
 */
public class ServerNamingOneObjectEnumImpl implements ServerNamingEnum {

  private Object element;
  private boolean given = false;

  public ServerNamingOneObjectEnumImpl(Object element) {
    this.element = element;
  }

  public Object next() {
    if (given) {
      throw new NoSuchElementException(NoSuchElementException.NO_MORE_ELEMENTS_IN_ENUMERATION);
    }
    given = true;
    return element;
  }

  public boolean hasMore() {
    return !given;
  }

  public void close() {
    given = true;
    element = null;
  }
}
