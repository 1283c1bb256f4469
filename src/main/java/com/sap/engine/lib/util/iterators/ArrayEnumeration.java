/*
 * Walks a caller-supplied array with one cursor, pos, that starts at 0 and is shared by every
 * move. The array is kept by reference, and each move reads it directly, so a move out of range
 * throws ArrayIndexOutOfBoundsException.
 */
package com.sap.engine.lib.util.iterators;

public class ArrayEnumeration
  implements SnapShotEnumeration
{
  protected Object[] array;
  protected int pos;


  public ArrayEnumeration(Object[] pObject)
  {
    array = pObject;
  }
  
  
  public Object get()
  {
    return array[pos];
  }
  
  public Object next()
  {
    return array[pos++];
  }
  
  
  /**
   * Skips pNumber elements and returns the next one: from pos 2, next(1) returns array[3] and
   * leaves pos at 4.
   */
  public Object next(int pNumber)
  {
    pos += pNumber + 1;
    return array[ pos - 1 ];
  }
  
  
  public Object prev()
  {
    return array[--pos];
  }
  
  
  public Object prev(int pNumber)
  {
    pos -= pNumber + 1;
    return array[pos];
  }


  public boolean hasNext()
  {
    return pos < array.length;
  }
  
  
  public boolean hasPrev()
  {
    return pos > 0;
  }
  
  
  public int size()
  {
    return array.length;
  }
  
  
  public int currentPosition()
  {
    return pos;
  }
  
  
  public Object jumpTo(int pNumber)
  {
    pos = pNumber;
    return array[pos];
  }
}
