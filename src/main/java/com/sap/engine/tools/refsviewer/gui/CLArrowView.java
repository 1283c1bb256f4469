/*
 * Draws a straight line between two points in one colour. Two short strokes at the end point form
 * the head, each tilted BLADE_EANGLE to one side of the line.
 */
package com.sap.engine.tools.refsviewer.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class CLArrowView {

	/**
	 * BLADE_SIZE is the stroke length in pixels; BLADE_EANGLE, pi/10, is 18 degrees on each side.
	 */
	public static int BLADE_SIZE=10;
	public static double BLADE_EANGLE=Math.PI/10.0;
	protected int lengthArrow=10;
	protected String from;
	protected String to;
	protected int type;
	
	protected Color color=Color.black;
	
	protected int x1=0;
	protected int y1=0;
	
	protected int x2=0;
	protected int y2=0;
	
	public CLArrowView(int x1, int y1, int x2, int y2, Color color) {
		super();
		setPosition(x1, y1, x2, y2);
		setColor(color);
	}
	
	public CLArrowView(Point from, Point to, Color color) {
		super();
		setPosition((int)from.getX(), (int)from.getY(),(int)to.getX(), (int)to.getY());
		setColor(color);
	}
	
	public void setPosition(int x1, int y1, int x2, int y2) {
		this.x1=x1;
		this.x2=x2;
		
		this.y1=y1;
		this.y2=y2;
	}
	
	public void setColor(Color color) {
		this.color=color;
	}
	
	public void paint(Graphics g) {
		g.setColor(color);
		
		g.drawLine(x1,y1,x2,y2);
		
		drawBlade(g,x1,y1,x2,y2);
		
	}
	
	protected void drawBlade(Graphics g,int x1, int y1, int x2, int y2) {
		// direction of the line, used to draw the two arrow-head strokes at (x2, y2)
		double eangle=Math.PI/2.0-Math.atan2(x2-x1,y2-y1);
		// For a horizontal line running to the right, eangle is 0 and the strokes end at (x2-9,
		// y2-3) and (x2-9, y2+3), since cos 18° times 10 truncates to 9 and sin 18° times 10
		// truncates to 3.
		int x=x2-(int)(Math.cos(eangle+BLADE_EANGLE)*BLADE_SIZE);
		int y=y2-(int)(Math.sin(eangle+BLADE_EANGLE)*BLADE_SIZE);
		
		g.drawLine(x2,y2,x,y);
		
		x=x2-(int)(Math.cos(eangle-BLADE_EANGLE)*BLADE_SIZE);
		y=y2-(int)(Math.sin(eangle-BLADE_EANGLE)*BLADE_SIZE);
		
		g.drawLine(x2,y2,x,y);
		
	} 
}
