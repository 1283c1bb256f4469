/*
 * Holds the GUI's shared colours and fonts as constants.
 */
package com.sap.engine.library.bytecode.gui.common;

import java.awt.Color;
import java.awt.Font;

/**
 * GUI style-related constants.
 */
public final class SAPStyle {
	/**
	 * Color(int) reads 0xRRGGBB at full opacity, so 0x993333 is red 153, green 51, blue 51.
	 */
	public static final Color RED =          new Color(0x993333);
	public static final Color DK_ORANGE =   new Color(0xCC6600);
	public static final Color ORANGE =      new Color(0xFF9900);
	public static final Color YELLOW =      new Color(0xCC9933);
	public static final Color GREEN =      new Color(0x999900);
	public static final Color LT_BLUE =	   new Color(0x6699CC);
	public static final Color BLUE =		   new Color(0x336699);
	public static final Color PURPLE =     new Color(0x663366);
	public static final Color GRAY =        new Color(0x666666);
	public static final Color WHITE =       new Color(0xFFFFFF);
	public static final Color BLACK =       new Color(0x000000);
	public static final Color LT_GRAY =		   new Color(0x888888);
	public static final Color DK_BLUE =       new Color(0x225588);
	
	/**
	 * Both fonts are bold Tahoma, at 12 and 24 points; when that family is not installed, AWT
	 * falls back to a default logical font.
	 */
	public static final Font FONT = new Font("tahoma", Font.BOLD, 12);	
	public static final Font FONT_BIG = new Font("tahoma", Font.BOLD, 24);	
	
	private SAPStyle() {	
	}
}
