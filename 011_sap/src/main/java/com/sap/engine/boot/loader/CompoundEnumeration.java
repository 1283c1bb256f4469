package com.sap.engine.boot.loader;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *
 *
 * This class allow generic enumeration, created from Vector 
 * and Enumarations to be compounded and returned as continous Enumeration.
 *
 */
public class CompoundEnumeration implements Enumeration, Serializable {

  private Vector enums = new Vector();
  private int index = 0;


  /**
   * Adds new Enumeration in the compound Enumeration
   */
  public void add(Enumeration enmr) {
    if(null != enmr) {
      // Non-serializable enumerations are drained into an array right away, so later changes to
      // their source are not seen and the compound stays serializable.
      if(enmr instanceof Serializable) {
        this.enums.add(enmr);
      } else {
        this.enums.add(new ArrayEnumeration(enmr));
      }
    }
  }//end of add(Enumeration)


  /**
   * Adds as ArrayEnumeration the content of the passed Vector.
   */
  public void add(Vector vec) {
    if(null != vec) {
      add(new ArrayEnumeration(vec));
    }
  }


  /**
   * Adds singel object to the enumeration queue.
   */
  public void add(Object o) {
    add( new ArrayEnumeration(o));
  }

  /**
   * Adds entire array of objects to the enumeration queue.
   */
  public void add(Object[] a) {
    if(null != a) {
      add( new ArrayEnumeration(a));
    }
  }


  /**
   * Returns true if the Enumeration has more elements.
   */
  public boolean hasMoreElements() {
    return next();
  }//end of hasMoreElements()


  /**
   * Returns the next element in the enumeration.
   *
   * @throws NoSuchElementException if the element is not exists.
   */
  public Object nextElement() throws NoSuchElementException {
    if (next()) {
      return ((Enumeration)enums.get(index)).nextElement();
    } else {
      throw new NoSuchElementException("At com.sap.engine.frame.core.load.res.CompoundEnumeration");
    }
  }//end of nextElement


  /**
   * Returns true if next element exists;
   */
  private boolean next() {
    while(index < enums.size()) {
      if(null != enums.get(index) && ((Enumeration)enums.get(index)).hasMoreElements()) {
        return true;
      } else {
        index++;
      }
    }
    return false;
  }//end of next()




  // -----------------------------
  // inner class ArrayEnumeration


  class ArrayEnumeration implements Enumeration, Serializable {

    Object[] innerArray;
    int index=0;

    public ArrayEnumeration(Enumeration enmr) {
      Vector array = new Vector();
      while(enmr.hasMoreElements()) {
        array.add(enmr.nextElement());
      }
      this.innerArray = array.toArray();
    }

    public ArrayEnumeration(Vector array) {
      this.innerArray = array.toArray();
    }

    public ArrayEnumeration(Object[] array) {
      this.innerArray = array;
    }

    public ArrayEnumeration(Object obj) {
      this.innerArray = new Object[]{obj};
    }

    public boolean hasMoreElements() {
      if(index < this.innerArray.length) {
        return true;
      } else {
        return false;
      }
    }

    public Object nextElement() {
      if(index < this.innerArray.length) {
        return this.innerArray[index++];
      }
      throw new NoSuchElementException("At com.sap.engine.frame.core.load.res.CompoundEnumeration");
    }

  }

}// end of class CompoundEnumeration
