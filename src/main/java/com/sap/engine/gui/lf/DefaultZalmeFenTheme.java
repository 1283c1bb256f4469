/*
 * Metal theme that swaps the default fonts for plain SansSerif at 11 point for controls, system
 * text, menus and window titles, 10 point for sub text, and DialogInput at 12 point for user text.
 * Each getter returns the same instance created when the theme is built.
 */
package com.sap.engine.gui.lf;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public
class DefaultZalmeFenTheme extends DefaultMetalTheme {

  private FontUIResource controlFont = new FontUIResource("SansSerif",Font.PLAIN,11);
  private FontUIResource systemFont = new FontUIResource("SansSerif",Font.PLAIN,11);
  /**
   * User text is the only font with a different family and a larger size than the rest.
   */
  private FontUIResource userFont = new FontUIResource("DialogInput",Font.PLAIN,12);
  private FontUIResource menuFont = new FontUIResource("SansSerif",Font.PLAIN,11);
  private FontUIResource windowTitleFont = new FontUIResource("SansSerif",Font.PLAIN,11);
  private FontUIResource smallFont = new FontUIResource("SansSerif",Font.PLAIN,10);

  public FontUIResource getControlTextFont() {
    return controlFont;
  }

  public FontUIResource getSystemTextFont() {
    return systemFont;
  }

  public FontUIResource getUserTextFont() {
    return userFont;
  }

  public FontUIResource getMenuTextFont() {
    return menuFont;
  }

  public FontUIResource getWindowTitleFont() {
    return windowTitleFont;
  }

  public FontUIResource getSubTextFont() {
    return smallFont;
  }

}
