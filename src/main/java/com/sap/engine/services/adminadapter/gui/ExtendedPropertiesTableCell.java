package com.sap.engine.services.adminadapter.gui;

import java.awt.Font;

/**
 * A cell of the extended properties table: its text, the font style it is drawn with, whether it
 * is enabled (drawn black, else gray) and whether it holds a secured value (drawn masked).
 */
public class ExtendedPropertiesTableCell {

  private String text;
  private int fontStyle;
  private boolean enabled;
  private boolean secured = false;

  /**
   * A plain, enabled cell.
   */
  public ExtendedPropertiesTableCell(String text) {
    this(text, Font.PLAIN, true);
  }

  public ExtendedPropertiesTableCell(String text, int fontStyle, boolean enabled) {
    this.text = text;
    this.fontStyle = fontStyle;
    this.enabled = enabled;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public int getFontStyle() {
    return fontStyle;
  }

  public void setFontStyle(int fontStyle) {
    this.fontStyle = fontStyle;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isSecured() {
    return secured;
  }

  public void setSecured(boolean secured) {
    this.secured = secured;
  }
}
