/*
 * Listener bound to one window: when notified, it refreshes the window's whole component tree. If
 * subcall is set and the window is itself a listener, it also forwards the notification.
 */
package com.sap.engine.gui.lf;

import java.awt.Window;

import javax.swing.SwingUtilities;

public
class LookAndFeelChanger implements LookAndFeelListener {

  private Window window;
  private boolean subcall;

  public
  LookAndFeelChanger(Window w) {
    // Forwarding to the window is on by default.
    this(w, true);
  }

  public
  LookAndFeelChanger(Window w, boolean call) {
    window = w;
    subcall = call;
  }

  public
  void lookAndFeelChanged() {
    SwingUtilities.updateComponentTreeUI(window);
    if (subcall && (window instanceof LookAndFeelListener))
      ((LookAndFeelListener)window).lookAndFeelChanged();
  }
}
