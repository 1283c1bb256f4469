/*
 * Single callback that LookAndFeelHandler invokes on each registered listener.
 */
package com.sap.engine.gui.lf;

public
interface LookAndFeelListener {
  void lookAndFeelChanged();
}
