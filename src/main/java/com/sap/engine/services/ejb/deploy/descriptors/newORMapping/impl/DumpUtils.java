/*
 * Formats arrays of DisplayObject or String for debug dumps: one entry per line, indented by two
 * spaces and ended with the platform line separator.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.interfaces.ejb.orMapping.DisplayObject;

public class DumpUtils {
  public static String lSeparator = System.getProperty("line.separator");

  public static String arrayOfObjectsToString(DisplayObject obj[]){

      StringBuffer strBuff = new StringBuffer();
      // A null array and an empty array both print the same single "  null" line.
      if (obj == null || obj.length == 0) {
        strBuff.append("  null");
        strBuff.append(DumpUtils.lSeparator);
        return strBuff.toString();
      }
      for (int i=0; i<obj.length; i++) {
        strBuff.append("  ");
        // A null element throws NullPointerException here, while the String overload prints it as
        // "null".
        strBuff.append(obj[i].display());
        strBuff.append(DumpUtils.lSeparator);
      }
      return strBuff.toString();
     }

     public static String arrayOfObjectsToString(String strArr[]){

      StringBuffer strBuff = new StringBuffer();
      if (strArr == null || strArr.length == 0) {
        strBuff.append("  null");
        strBuff.append(DumpUtils.lSeparator);
        return strBuff.toString();
      }
      for (int i=0; i<strArr.length; i++) {
        strBuff.append("  ");
        strBuff.append(strArr[i]);
        strBuff.append(DumpUtils.lSeparator);
      }
      return strBuff.toString();
     }

}
