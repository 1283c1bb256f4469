/*
 * Chains several enumerations into one that yields their elements in the order the enumerations
 * were added. Non-serializable inputs, vectors, arrays and single objects are wrapped in
 * ArrayEnumeration, so every stored entry is serializable. hasMoreElements and nextElement both
 * rely on next, which moves the cursor past exhausted entries. The cursor never moves back.
 */
package com.sap.engine.boot.loader;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class CompoundEnumeration implements Enumeration, Serializable {
  private Vector enums;
  private int index;
  
  public CompoundEnumeration() {
      enums = new Vector();
      index = 0;
  }
  
  /**
   * A non-serializable enumeration is drained into a snapshot at add time, so its source is
   * consumed then; null is ignored.
   */
  public void add(Enumeration e) {
      if(e != null) {
          if(e instanceof Serializable) {
              enums.add(e);
          } else {
              enums.add(new ArrayEnumeration(e));
          }
      }
  }
  
  public void add(Vector v) {
      if(v != null) {
          add(new ArrayEnumeration(v));
      }
  }

  /**
   * The overload is chosen by static type, so any argument typed Object, even an array or null,
   * becomes one single element.
   */
  public void add(Object obj) {
      add(new ArrayEnumeration(obj));
  }
  
  /**
   * The array is kept rather than copied, so later changes to it show through.
   */
  public void add(Object[] obj) {
      if(obj != null) {
          add(new ArrayEnumeration(obj));
      }
  }
  
  public boolean hasMoreElements() {
      return next();
  }
  
  public Object nextElement() {
      if (!next()) {
          throw new NoSuchElementException("At com.sap.engine.frame.core.load.res.CompoundEnumeration");
      }
      return ((Enumeration)enums.get(index)).nextElement();
  }
  
  /**
   * Skips null and empty entries by advancing index. With enums [empty, {a}], the first call moves
   * index to 1 and returns true.
   */
  private boolean next() {
      while (index<enums.size()) {
          if((enums.get(index) != null) && (((Enumeration)enums.get(index)).hasMoreElements())) {
              return true;
          }
          index++;
      }
      return false;
  }
  
  class ArrayEnumeration implements Enumeration, Serializable {
      Object[] innerArray;
      int index = 0;
      
      public ArrayEnumeration(Enumeration e) {
          Vector inner = new Vector();
          while (e.hasMoreElements()) {
              inner.add(e.nextElement());
          }
          innerArray = inner.toArray();
      }
      
      public ArrayEnumeration(Vector v) {
          innerArray = v.toArray();
      }
      
      public ArrayEnumeration(Object[] obj) {
          innerArray = obj;
      }

      public ArrayEnumeration(Object obj) {
          innerArray = new Object[] {obj};
      }
      
      public boolean hasMoreElements() {
          if(index < innerArray.length) {
              return true;
          }
          return false;
      }
      
      public Object nextElement() {
          if(index < innerArray.length) {
              return innerArray[index++];
          } else {
              throw new NoSuchElementException("At com.sap.engine.frame.core.load.res.CompoundEnumeration");
          }
      }  
  }
}
