/*
 * Keeps SOAP elements in a last-in, first-out array that doubles its capacity whenever a push
 * finds it full.
 */
package com.sap.engine.services.webservices.jaxm.soap;

import java.io.Serializable;

/**
 * Growable stack of SOAP elements.
 */

public class ElementStack implements Serializable {
  
  private static final int INITIAL_SIZE = 100;
  
  SOAPElementImpl[] content;
  /**
   * Current capacity of content; elements counts the occupied slots starting at index 0.
   */
  int size;
  // Num elements
  int elements;
  
  public ElementStack(int size) {
    this.size = size;
    this.content = new SOAPElementImpl[size];
    this.elements = 0;
  }
  
  public final boolean isEmpty(){
    return elements == 0;
  }

  /**
   * Returns null on an empty stack instead of throwing; the popped slot keeps its reference until
   * a later push overwrites it.
   */
  public final SOAPElementImpl pop() {
    if(elements > 0) {
      return content[--elements];
    }
    return null;
  }

  public final void push(SOAPElementImpl elem) {
    if(elements == size) {
        SOAPElementImpl perm[] = new SOAPElementImpl[size * 2];
        System.arraycopy(content,0,perm,0,size);
        content = perm;
        size = size * 2;
    }
    content[elements]=elem;
    elements++;
  }

  public final int size() {
	  return elements;
  }
  
}
