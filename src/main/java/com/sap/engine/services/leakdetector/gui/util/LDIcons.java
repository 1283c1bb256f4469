/*
 * Fills each public Icon field once, when the class loads, by reflection. It loads a GIF resource
 * named after the field from an icons folder next to the parent package. If a field's resource is
 * not found, the field is logged and stays null, so callers must allow for null icons.
 */
package com.sap.engine.services.leakdetector.gui.util;

import com.sap.engine.services.leakdetector.common.LDLogger;

import java.lang.reflect.Field;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class LDIcons {

  public static Icon REFRESH;
  public static Icon INFORMATION;
  public static Icon TREND_UP;
  public static Icon TREND_DOWN;
  public static Icon FILTER;
  public static Icon FILTER_UNDO;
  public static Icon COPY_OBJECT;
  public static Icon LOGO;
  public static Icon INCOMING_OBJECT;
  public static Icon OUTGOING_OBJECT;
  public static Icon OPEN;
  public static Icon CREATE_TEXT;
  public static Icon BIW_MONITOR;

  static {
    Field[] fields = LDIcons.class.getDeclaredFields();
    String prefix = LDIcons.class.getPackage().getName();
    // The last package segment is dropped and dots become slashes, so package
    // com.sap.engine.services.leakdetector.gui.util gives the prefix
    // com/sap/engine/services/leakdetector/gui/icons/.
    prefix = prefix.substring(0, prefix.lastIndexOf('.')).replace('.', '/') + "/icons/";
    String suffix = ".gif";
    ClassLoader classLoader = LDIcons.class.getClassLoader();
    for (int i = 0; i < fields.length; i++) {
      fields[i].setAccessible(true);
      if (fields[i].getType() == Icon.class) {
        try {
          // The field name is the file name, so REFRESH resolves to prefix + REFRESH.gif, and
          // renaming a field needs a matching resource rename.
          URL url = classLoader.getResource(prefix + fields[i].getName() + suffix);
          if (url == null) {
            LDLogger.log("Icon \"" + fields[i].getName() + "\" is missing.");
          } else {
            fields[i].set(null, new ImageIcon(url));
          }
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private LDIcons() {};

}
