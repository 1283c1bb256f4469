/*
 * Static registry of look and feel listeners, shared by all callers. fireLookAndFeelChanged calls
 * each listener in the order it was added. A listener added twice is called twice, and a single
 * removal drops only its first occurrence.
 */
package com.sap.engine.gui.lf;

import java.util.Enumeration;
import java.util.Vector;

public
class LookAndFeelHandler {

  private static Vector listeners = new Vector();

  public
  static void addLookAndFeelListener(LookAndFeelListener l) {
    listeners.addElement(l);
  }

  public
  static void removeLookAndFeelListener(LookAndFeelListener l) {
    listeners.removeElement(l);
  }

  public
  static void fireLookAndFeelChanged() {
    for(Enumeration enumeration = listeners.elements();enumeration.hasMoreElements();) {
      ((LookAndFeelListener)enumeration.nextElement()).lookAndFeelChanged();
    }
  }
}
