package com.sap.miniapps.graphics;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Panel used to display a title or description text
 */
public class Title extends Panel {

	/** The revision string. */
	public static final String __PerforceId = "$Id: //bas/BIN/src/java/com/sap/miniapps/graphics/Title.java#2 $";

	private CustomFactory customFactory;
	private String text;

	/** Constructor takes the title or description text. */
	public Title(String text) {
		super();
		this.text = text;
	}

	/** sets a pre-constructed custom factory */
	public void setCustomFactory(CustomFactory customFactory) {
		this.customFactory = customFactory;
	}

	/** Overrides Component.getPreferredSize; 
	 * to not reserve space for a text when not provided
	 */
	public Dimension getPreferredSize() {
    	// A null or empty title takes up no layout space.
    	if (text == null || "".equals(text))
    		return new Dimension(0, 0);
		return super.getPreferredSize();
	}

	/** draws the title centered on the available space */
	public void paint(Graphics g) {
    	g.setColor(customFactory.getColor(4));
    	g.fillRect(0, 0, getSize().width, getSize().height);
    	g.setFont(customFactory.getFont(0));
    	FontMetrics fontMetrics = g.getFontMetrics();
    	// calculate top left corner, but never negative!
    	int txtLeft = Math.max(0, (getSize().width - fontMetrics.stringWidth(text))/2);
    	// Adds the ascent because drawString positions the text by its baseline, not its top.
    	int txtTop = fontMetrics.getAscent() + Math.max(0, (getSize().height - fontMetrics.getHeight())/2);
    	g.setColor(customFactory.getColor(0));
		g.drawString(text, txtLeft, txtTop);
	}
}
