/*
 * Loads the refresh icon once, when the class is initialised, from images/refresh.gif beside this
 * class on the class path. It looks the class up by name and caches it in imageHolderClass.
 */
package com.sap.engine.services.webservices.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageHolder {

  public static final Icon refresh = new ImageIcon((ImageHolder.imageHolderClass == null ? (ImageHolder.imageHolderClass = classForName("com.sap.engine.services.webservices.gui.ImageHolder")) : ImageHolder.imageHolderClass).getResource("images/refresh.gif"));

  /**
   * Declared without an initialiser, so the value assigned while refresh is built is not
   * overwritten afterwards.
   */
  static Class imageHolderClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error, which surfaces while the static icon is being
      // initialised.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
