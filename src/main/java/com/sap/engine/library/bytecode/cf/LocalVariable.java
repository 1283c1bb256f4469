/*
 * Wraps a local variable slot index as a value object whose equality and hash code depend only on
 * that index.
 */
package com.sap.engine.library.bytecode.cf;

public final class LocalVariable {
  private int index;

  LocalVariable(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
  
  public int hashCode() {
    return index * 1951949; 
  }
  
  public String toString() {
    return "(Local variable " + index + ")";
  }
  
  public boolean equals(Object obj) {
    try {
      // A null or non-LocalVariable argument throws here and falls through to return false.
      return (((LocalVariable) obj).index == index);
    } catch (ClassCastException cce) {
      // nothing...      
    } catch (NullPointerException npe) {
      // nothing...
    }
    return false;
  }
}
