package com.sap.engine.gui.resource;

import com.sap.engine.gui.lf.LookAndFeelListener;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads user interface resources from the properties file
 */
public class GuiResourceManager {
  // Shared icons
  static {
    defaultProjectIcon = null;
  }
  public static Icon defaultProjectIcon;

  /**
   * Stays null when the "cgui" bundle is missing; getResourceString then always returns the
   * default.
   */
  private static ResourceBundle resources;
  /**
   * The listeners are shared by the whole class and kept until removed. Adding the same listener
   * twice means it is notified twice.
   */
  private static Vector listeners = new Vector();

  static {
    try {
      resources = ResourceBundle.getBundle("cgui", Locale.getDefault());
    } catch (MissingResourceException mre) {
      resources = null;
    }

    // load icons
    try {
      // The image path is relative to this class's package. Any failure other than running out of
      // memory leaves defaultProjectIcon null.
      defaultProjectIcon = new ImageIcon(classForName("com.sap.engine.gui.resource.GuiResourceManager").getResource("images/default_prj.gif"));
    } catch (OutOfMemoryError ex) {
      System.out.println ("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
      System.exit(666);
    } catch (Throwable t) {
    }
  }
  /**
   * Returns a resource string for a requested resource key or defaultString,
   * if the key was not found in the resources file
   *
   *  <i><b><u>Implementation testing</u></b></i>
   *  <b>Test case</b>: &nbsp;&nbsp;Check some resource key<br>
   *  <b>Expected : </b>&nbsp;&nbsp;Returns valid value of the specified key, i.e. not defaultString<br>
   *  <b>Test case</b>: &nbsp;&nbsp;Check nonexisting resource key<br>
   *  <b>Expected : </b>&nbsp;&nbsp;Returns the specified defaultString<br>
   *
   * @param   key             the resource string key
   * @param   defaultString   the value returned when the key is not found
   * @return  the resource string for the requested key or defaultString
   */
  public static String getResourceString(String key, String defaultString) {
    String result = null;

    // no resources file
    if (resources == null)
      return defaultString;

    // load requested resource
    try {
      result = resources.getString(key);
    } catch (MissingResourceException mre) {
      result = defaultString;
    }

    return result;
  }

  /**
   * Adds a LookAndFeelListener to the manager
   *
   * @see     LookAndFeelListener
   * @param   l     a look and feel listener
   */
  public static void addLookAndFeelListener(LookAndFeelListener l) {
    listeners.addElement(l);
  }

  /**
   * Removes a LookAndFeelListener from the manager
   *
   * @see     LookAndFeelListener
   * @param   l     a look and feel listener
   */
  public static void removeLookAndFeelListener(LookAndFeelListener l) {
    listeners.removeElement(l);
  }

  /**
   * Fires look and feel changed event to all subscribed listeners
   */
  public static void fireLookAndFeelChanged() {
    // Enumerates the live Vector, so a listener that adds or removes listeners during the
    // notification can cause entries to be skipped or visited twice.
    Enumeration en = listeners.elements();
    LookAndFeelListener l;

    while (en.hasMoreElements()) {
      l = (LookAndFeelListener)en.nextElement();
      l.lookAndFeelChanged();
    }
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked error, so the static initialiser
   * can call it without a throws clause.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
