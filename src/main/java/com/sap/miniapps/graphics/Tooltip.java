/*
 * Sizes a tooltip canvas from font metrics captured at construction, then paints the text on a
 * filled, outlined background inset by a fixed border.
 */
package com.sap.miniapps.graphics;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** this class generates a tooltip
*/
public class Tooltip extends Canvas {

	/* The revision string. */
	public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/Tooltip.java#2 $";

	private CustomFactory customFactory;
	private String text;
	private FontMetrics fm;
	private static final int BORDER = 3;

	/* Constructor takes the tooltip text.*/
	public Tooltip(String text, CustomFactory factory, Graphics g) 
	{
		super();
		this.text = text;
		customFactory = factory;
		// This changes the font on the caller's Graphics; the metrics read next then give the size
		// and baseline used later.
		g.setFont(customFactory.getFont(9)); 
		fm = g.getFontMetrics();
	}

	/* estimate the size */
	public Dimension getPreferredSize() 
	{
		// Example: text 40 pixels wide with a height of 12 gives 46 x 18, BORDER added on each
		// side.
		return new Dimension(fm.stringWidth(text)+2*BORDER, fm.getHeight()+2*BORDER);
	}

	/**
	 * Minimum and maximum both return the preferred size, so layouts keep the tooltip at its text
	 * size.
	 */
	public Dimension getMinimumSize() 
	{
		return getPreferredSize();
	}

	public Dimension getMaximumSize() 
	{
		return getPreferredSize();
	}

	/** draw it */
	public void paint(Graphics g) 
	{
		g.setColor(customFactory.getColor(9));
		g.fillRect(0, 0, getSize().width, getSize().height);
		g.setColor(Color.black);
		// Subtracting one keeps the outline within the component's bounds.
		g.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
		g.setFont(customFactory.getFont(9));
		// Adding the ascent to BORDER puts the top of the text BORDER pixels below the edge.
		int txtTop = fm.getAscent() + BORDER;
		g.drawString(text, BORDER, txtTop);
	}
}
