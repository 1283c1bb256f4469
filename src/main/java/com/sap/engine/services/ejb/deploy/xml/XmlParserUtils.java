/*
 * Joins the values of display-name or description elements into one string, in array order and
 * with no separator.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;

public class XmlParserUtils {

  public static String displayNameType2String(DisplayNameType[] displayNames) {
    // A null array gives null, an empty array gives an empty string, and null elements are
    // skipped.
    if (displayNames != null) {
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < displayNames.length; i++) {
        DisplayNameType displayName = displayNames[i];
        if (displayName != null) {
          result.append(displayName.get_value());
        }
      }
      return result.toString();
    }
    return null;
  }

  public static String descriptionType2String(DescriptionType[] descriptions) {
    if (descriptions != null) {
      StringBuffer result = new StringBuffer();
      for (int i = 0; i < descriptions.length; i++) {
        DescriptionType description = descriptions[i];
        if (description != null) {
          result.append(description.get_value());
        }
      }
      return result.toString();
    }
    return null;
  }

}
