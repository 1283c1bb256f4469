/*
 * Walks a ConcurrentArrayObject of name strings in index order, returning each as a JNDIHandleImpl
 * paired with cName. The counter is the only cursor, and nothing here resets it.
 */
package com.sap.engine.services.jndi.persistentimpl.memory;

import com.sap.engine.lib.util.ConcurrentArrayObject;
import com.sap.engine.services.jndi.persistent.JNDIHandle;
import com.sap.engine.services.jndi.persistent.JNDIHandleEnumeration;

import java.io.Serializable;

public class JNDIHandleEnumerationImpl implements JNDIHandleEnumeration, Serializable {

  ConcurrentArrayObject v;
  String cName;
  int counter;

  static final long serialVersionUID = 8035061227086210168L;

  public JNDIHandleEnumerationImpl(ConcurrentArrayObject v, String cName) {
    this.v = v;
    this.cName = cName;
    this.counter = 0;
  }

  public void closeEnumeration() {
    return;
  }

  public JNDIHandle nextObject() {
    String next;
    // Size is read on every call, so entries added later are still reached. Past the end this
    // returns null instead of throwing.
    if (counter >= v.size()) {
      return null;
    } else {
      next = (String)v.elementAt(counter);
    }

    counter++;
    return new JNDIHandleImpl(cName, next);
  }

  public boolean hasMoreElements() {

    if (counter < v.size()) {
      return true;
    } else {
      return false;
    }
  }
}
