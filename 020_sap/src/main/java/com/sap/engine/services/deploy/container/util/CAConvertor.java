package com.sap.engine.services.deploy.container.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Static helpers that turn arrays, sets and tables into string arrays or printable text; null
 * input gives null or an empty string instead of an exception.
 */
public class CAConvertor {
  /**
   * Converts an array of java.io.File objects to an array of their names
   * (file.getName())
   * @param input_File_Arr is array of java.io.File objects
   * @return output_StrArray is array of file names
   */
  public static String[] cObject(File[] input_File_Arr) {
    if (input_File_Arr == null) { return null; }
    String[] output_StrArray = new String[input_File_Arr.length];
    for (int i=0; i<input_File_Arr.length; i++) {
      // A null element throws NullPointerException.
      output_StrArray[i] = input_File_Arr[i].getName();
    }
    return output_StrArray;
  }
  /**
   * Converts a set of objects to an array of their string representations
   * (object.toString())
   * @param input_Set_Obj is set of objects
   * @return output_StrArray is array of strings
   */
  public static String[] cObject(Set input_Set_Obj) {
    if (input_Set_Obj == null) { return null; }
    // The array is sized before iterating, so the set must not change during the loop.
    String[] output_StrArray = new String[input_Set_Obj.size()];
    Iterator sIter = input_Set_Obj.iterator();
    int i = -1;
    while (sIter.hasNext()) {
      output_StrArray[++i] = sIter.next().toString();
    }
    return output_StrArray;
  }
  
  /**
   * Every element must be a String holding a decimal int; any other object throws
   * ClassCastException and bad text throws NumberFormatException, e.g. {"7","12"} gives [7, 12] in
   * iteration order.
   */
  public static int[] cInteger(Set input_Set_Obj) {
	    if (input_Set_Obj == null) { return null; }
	    int[] output_StrArray = new int[input_Set_Obj.size()];
	    Iterator sIter = input_Set_Obj.iterator();
	    int i = -1;
	    while (sIter.hasNext()) {
	      String nullStr = (String)sIter.next(); 
	      int intDat = Integer.parseInt(nullStr);
	      output_StrArray[++i] = intDat;
	    }
	    return output_StrArray;
	  }
  
  public static String toString(Object inpObj, String rowInd) {
    // Null becomes the prefix plus "null", so a null element still takes its place in the output.
    if (inpObj == null) { return new StringBuffer().append(rowInd).append("null").toString(); }
    // A File is printed as its absolute path without the rowInd prefix.
    if (inpObj instanceof File) { return ((File)inpObj).getAbsolutePath(); }
    if (inpObj instanceof Hashtable) { return toString((Hashtable)inpObj, rowInd); }
    return new StringBuffer().append(rowInd).append(inpObj.toString()).toString();
  }
  public static String toString(int[] inpObj, String rowInd) {
    StringBuffer sBuff = new StringBuffer();
    if (inpObj == null) { return sBuff.toString(); }
    sBuff.append("[");
    for (int i=0; i<inpObj.length; i++) {
      // Each number gets the prefix and all but the last get a comma, e.g. {1,2} with ">" gives
      // "[>1, >2>]".
      sBuff.append(new StringBuffer().append(rowInd).append(inpObj[i]).append((i+1 < inpObj.length) ? ", " : "").toString());
    }
    // The closing bracket also goes through toString(Object, String), so it is prefixed with
    // rowInd too.
    sBuff.append(toString("]", rowInd));
    return sBuff.toString();
  }
  /**
   * Universal converter of all types of array objects to string representation
   * @param inpObj object that is in array format
   * @param rowInd prefix prepended to the elements
   * @return String representation of the inpObj
   */
  public static String toString(Object[] inpObj, String rowInd) {
    StringBuffer sBuff = new StringBuffer();
    if (inpObj == null) { return sBuff.toString(); }
    sBuff.append("[");
    for (int i=0; i<inpObj.length; i++) {
      // Elements are printed by the Object overload, so nested Files and Hashtables get their own
      // format.
      sBuff.append(new StringBuffer().append(toString(inpObj[i], rowInd)).append((i+1 < inpObj.length) ? ", " : "").toString());
    }
    sBuff.append(toString("]", rowInd));
    return sBuff.toString();
  }
  /**
   * Universal converter of Set type to string representation
   * @param inpObj Set object converted to string
   * @param rowInd prefix prepended to the elements
   * @return String representation of the Set in inpObj
   */
  public static String toString(Set inpObj, String rowInd) {
    StringBuffer sBuff = new StringBuffer();
    if (inpObj == null) { return sBuff.toString(); }
    sBuff.append("[");
    Iterator sIter = inpObj.iterator();
    int i = -1;
    while (sIter.hasNext()) {
      // i is one behind the number of items already printed, so i+2 < size is true for every item
      // except the last, which takes no comma.
      sBuff.append(new StringBuffer().append(toString(sIter.next(), rowInd)).append((i+2 < inpObj.size()) ? ", " : "").toString());
      i++;
    }
    sBuff.append(toString("]", rowInd));
    return sBuff.toString();
  }
  /**
   * Universal converter of Hashtable type with parameters type: String, Object (predifined String, Object[]) to string representation
   * @param inpObj Hashtable presented as string
   * @param rowInd prefix prepended to the elements
   * @return String representation of the Hashtable in inpObj
   */
  public static String toString(Hashtable inpObj, String rowInd) {
    StringBuffer sBuff = new StringBuffer();
    if (inpObj == null) { return sBuff.toString(); }
    Enumeration keys = inpObj.keys();
    int count = inpObj.size();
    // An empty table prints as an empty string, not as "[]".
    if (count == 0) { return sBuff.toString(); }
    sBuff.append("[");
    Object key = null;
    Object array = null;
    while (keys.hasMoreElements()) {
      key = keys.nextElement();
      array = inpObj.get(key);
      // Any key that is not a String, or value that is not an Object[], makes the whole table fall
      // back to Hashtable.toString(), dropping the text built so far.
      if (!(key instanceof String) || !(array instanceof Object[])) {
        return inpObj.toString();
      }
      // count holds the entries still to print, so the last entry takes no comma.
      count--;
      sBuff.append(new StringBuffer().append(key).append("=").append(toString((Object[])array, rowInd)).append((count>0) ? ", " : "").toString());
    }
    sBuff.append(toString("]", rowInd));
    return sBuff.toString();
  }
}
