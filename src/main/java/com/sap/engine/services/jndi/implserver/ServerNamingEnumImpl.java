package com.sap.engine.services.jndi.implserver;

import java.util.Enumeration;

/**
 * Server side of a listing: the names with their classes (list), bindings (listBindings) or
 * search results of a context, handed out one by one.
 */
public class ServerNamingEnumImpl implements ServerNamingEnum {

  private final NamingEnumerationImpl elements;

  public ServerNamingEnumImpl(Enumeration elements) {
    this.elements = new NamingEnumerationImpl(elements);
  }

  public Object next() {
    return elements.nextElement();
  }

  public boolean hasMore() {
    return elements.hasMoreElements();
  }

  public void close() {
    elements.close();
  }
}
