/*
 * Collects throwables of severity 400 or above into a singly linked list of ThrowableEntry nodes,
 * kept in arrival order. Logger.logThrowable feeds it once it is set through initLibrary, and
 * callers read the list from its head or through an enumeration.
 */
package com.sap.engine.bootstrap.logging;

import com.sap.engine.bootstrap.online.ThrowableEntry;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class OnlineLogger {
  private ThrowableEntry root;

  public synchronized void logThrowable(String componentName,
      int componentType, int severity, String message, Throwable t) {
    // Lower severities are dropped, so they never make hasExceptions true.
    if (severity < 400) return;
    if (root == null) {
      root = new ThrowableEntry(componentName, componentType, message, t, severity);
    } else {
      ThrowableEntry prev = root;
      ThrowableEntry p = prev.getNext();
      // Walks to the tail on every append, so each append costs time in proportion to the list's
      // length.
      while (p != null) {
        prev = p;
        p = p.getNext();
      }
      p = new ThrowableEntry(componentName, componentType, message, t, severity);
      prev.setNext(p);
    }
  }

  public synchronized boolean hasExceptions() {
    return root != null;
  }

  public ThrowableEntry getFirstException(){
    return root;
  }

  public Enumeration getExceptions(){
    return new Enumeration(){
      ThrowableEntry p = root;
      public boolean hasMoreElements () {
        return p != null;
      }
      public Object nextElement(){
        if (p == null) throw new NoSuchElementException();
        else {
          ThrowableEntry result = p;
          p = p.getNext();
          return result;
        }
      }
    };
  }
}
