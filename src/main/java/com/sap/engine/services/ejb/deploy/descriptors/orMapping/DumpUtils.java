/*
 * Shared text helpers for the display dumps. They provide the platform line separator and two
 * overloads that print array items one per line, each prefixed by two spaces.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.DisplayObject;

public class DumpUtils {

  public static String lSeparator = System.getProperty("line.separator");

  public static String arrayOfObjectsToString(DisplayObject[] obj) {
    StringBuffer strBuff = new StringBuffer();
    // Null and empty arrays both print as "  null" followed by a line break, so an empty list
    // looks the same as a missing one in the dump.
    if (obj == null  ||  obj.length == 0) {
      strBuff.append("  null");
      strBuff.append(DumpUtils.lSeparator);
    } else {
      for (int i = 0; i < obj.length; i++) {
        strBuff.append("  ");
        strBuff.append(obj[i].display());
        strBuff.append(DumpUtils.lSeparator);
      }
    }
    return strBuff.toString();
  }

  public static String arrayOfObjectsToString(String[] strArr) {
    StringBuffer strBuff = new StringBuffer();
    if (strArr == null  ||  strArr.length == 0) {
      strBuff.append("  null");
      strBuff.append(DumpUtils.lSeparator);
    } else {
      for (int i = 0; i < strArr.length; i++) {
        strBuff.append("  ");
        // StringBuffer.append prints a null element as the text "null".
        strBuff.append(strArr[i]);
        strBuff.append(DumpUtils.lSeparator);
      }
    }
    return strBuff.toString();
  }
}
