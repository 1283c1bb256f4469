/*
 * Array-backed LIFO stack of SOAPTextImpl nodes. Entries sit at indexes below elements, and size
 * is the array capacity.
 */
package com.sap.engine.services.webservices.jaxm.soap;

import java.io.Serializable;

public class SOAPTextStack implements Serializable {

  SOAPTextImpl[] content;
  int size;
  int elements;

  public SOAPTextStack(int stack_size) {
    size = stack_size;
    content = new SOAPTextImpl[size];
    elements = 0;
  }

  public final boolean isEmpty() {
    return (elements == 0);
  }

  /**
   * Returns null when the stack is empty, rather than throwing.
   */
  public final SOAPTextImpl pop() {
    if (elements > 0) {
      elements--;
      return content[elements];
    }
    else
      return null;
  }

  /**
   * When full, the array doubles. With a capacity of 10, the eleventh push copies 10 entries into
   * a 20-slot array.
   */
  public final void push(SOAPTextImpl element) {
    if (elements == size) {
      SOAPTextImpl[] perm = new SOAPTextImpl[size * 2];

      System.arraycopy(content, 0, perm, 0, size);
      content = perm;
      size *= 2;
    }
    content[elements] = element;
    elements++;
  }
  
  public final int size() {
    return elements;
  }
  
  private static final int INITIAL_SIZE = 100;
}
