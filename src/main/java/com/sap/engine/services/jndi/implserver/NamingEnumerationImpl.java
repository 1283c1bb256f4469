/*
 * Serves the elements of a NamingEnumeration from one of two sources chosen by the constructor.
 * One source is a ConcurrentArrayObject read front to back by a counter; the other is an existing
 * Enumeration that calls are passed on to. The isEnum flag picks the branch in every method. The
 * JNDI methods next and hasMore just call nextElement and hasMoreElements.
 */
package com.sap.engine.services.jndi.implserver;

import com.sap.engine.lib.util.ConcurrentArrayObject;

import java.util.Enumeration;

import javax.naming.NamingException;

/**
 * 
 * This is implementation of NamingEnumeration, which stores Objects in<br>
 * internal <code>ConcurrentArrayObject</code> and returns them upon demand
 * 
 */
public class NamingEnumerationImpl implements javax.naming.NamingEnumeration {

  private ConcurrentArrayObject elements = null;
  /**
   * Index of the next element to hand out in array mode. It grows by one per nextElement until
   * close resets it.
   */
  private int counter = 0;
  private Enumeration enumeration;
  /**
   * Fixed by the constructor. In Enumeration mode elements stays null, and no method reads it
   * while this flag is true.
   */
  private boolean isEnum;

  public NamingEnumerationImpl() {
    elements = new ConcurrentArrayObject();
    isEnum = false;
  }

  public NamingEnumerationImpl(ConcurrentArrayObject e) {
    elements = e;
    isEnum = false;
  }

  public NamingEnumerationImpl(Enumeration enumeration) {
    this.enumeration = enumeration;
    isEnum = true;
  }

  public Object next() throws NamingException {
    return nextElement();
  }

  public boolean hasMore() throws NamingException {
    return hasMoreElements();
  }

  /**
   * For example, with two stored elements the calls return index 0, then index 1, and the third
   * call throws NoSuchElementException. In Enumeration mode, after close the null enumeration also
   * leads to that throw.
   */
  public Object nextElement() {
    if (isEnum) {
      if (enumeration != null) {
        return enumeration.nextElement();
      }
    } else if (counter < elements.size()) {
      return elements.elementAt(counter++);
    }
    throw new com.sap.engine.services.jndi.persistent.exceptions.NoSuchElementException(
        com.sap.engine.services.jndi.persistent.exceptions.NoSuchElementException.NO_MORE_ELEMENTS_IN_ENUMERATION);
  }

  public boolean hasMoreElements() {
    return isEnum ? ((enumeration != null) && enumeration.hasMoreElements()) : counter < elements.size();
  }

  /**
   * In array mode this empties the ConcurrentArrayObject itself, including one supplied by the
   * caller, because the constructor stores that reference rather than copying it.
   */
  public void close() {
    if (isEnum) {
      enumeration = null;
    } else {
      elements.removeAllElements();
      counter = 0;
    }
  }

}
