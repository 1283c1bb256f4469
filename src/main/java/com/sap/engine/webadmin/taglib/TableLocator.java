/*
 * Splits a collection, map or object array into fixed-size pages, numbered from 1, and returns the
 * elements of one page. getFirstIndex and getLastIndex give the inclusive index range of a page,
 * and getSubData copies that range into a Vector.
 */
package com.sap.engine.webadmin.taglib;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;

public class TableLocator {
  private Object data;
  private int pageSize;
  private int pageNumbers;
  private int current;
  
  protected TableLocator(Object data, int page_Size, int current) {
    this.data       = data ;
    this.pageSize   = page_Size;
    // The page count is computed once, at construction, from data and pageSize.
    this.pageNumbers = getNumberOfPages();
    this.current    = current;
  }

  public int getNumberOfPages () {
    if (data != null && pageSize > 0) {
      Object obj = dataToArray();
      int int1   = Array.getLength(obj)/pageSize;
      int mod    = Array.getLength(obj) % pageSize;
      // This is ceiling division: 23 items at size 10 gives 2 with remainder 3, so 3 pages. Null
      // data or a size of 0 or less gives 1.
      return (mod == 0) ? int1 : int1+1;
    }
    return (1);
  }  
  
  /**
   * Map data is paged as Map.Entry objects. Data that is none of collection, map or array yields
   * an empty array.
   */
  private Object[] dataToArray() {
    Object[] obj = new Object[0];
    if (data != null) {
      if (data instanceof Collection)
        obj = ((Collection) data).toArray();
      if (data instanceof Map)
        obj = ((Map) data).entrySet().toArray();
      if (data.getClass().isArray())
        obj = (Object[]) data;
    }
    return obj;
  }
  
  public int getFirstIndex(int pageNumber) {
    return ((pageNumber-1) * pageSize);
  }
  
  public int getLastIndex(int pageNumber) {
    Object obj = dataToArray();
    // Example with size 10 and 23 items: page 3 starts at 20, and 20 + 10 > 23, so the last index
    // is 22. Page 2's last index is 19.
    if (getFirstIndex(pageNumber) + pageSize > Array.getLength(obj)) return(Array.getLength(obj)-1);
    else return (getFirstIndex(pageNumber) - 1 + pageSize);
  }
   
  public Object getSubData(int pageNumber) {
    Object[] obj = dataToArray();  
    Vector v = new Vector (pageSize + 1);
    int first = getFirstIndex(pageNumber);
    int last  = getLastIndex(pageNumber);
    // The range is inclusive. For empty data, page 1 has a last index of -1, so nothing is added.
    for (int i = first; i <= last; i++ )
      v.add(obj[i]);      
    return v;
  }
}
