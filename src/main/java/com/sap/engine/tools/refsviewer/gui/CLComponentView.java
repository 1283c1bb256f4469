/*
 * Draws a labelled rounded box at (x,y). It gives the midpoints of the four edges as arrow anchors
 * and hit-tests points against the box. An arbitrary user object travels with the view.
 */
package com.sap.engine.tools.refsviewer.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class CLComponentView {
	
	public Object userObject = null;
	
	String name;
	int position;
	
	int x=0;
	int y=0;
	
	/**
	 * Static, so setSize on any view changes the width and height used by every view.
	 */
	static int w=50;
	static int h=20;
	
	Color color = Color.black;
	
	public CLComponentView(String name, int position) {
	  this(name, position, null);
	}
	
	public CLComponentView(String name, int position, Object userObject) {
		super();
		this.name=name;
		this.position=position;
		this.userObject = userObject; 
	}
	
	public Object getUserObject() {
	  return this.userObject;	
	}
	
	public void setUserObject(Object component) {
	  this.userObject = component;	
	}
	
	public void setLocation(int x,int y) {
		this.x=x;
		this.y=y;
	}
	
	public void setSize(int w,int h) {
		CLComponentView.w=w;
		CLComponentView.h=h;
	}
	
	public void setColor(Color color) {
		this.color=color;
	}
	
	public Color getColor()
	{
		return color;
	}
	
	public Point getLeftPoint() {
		Point p=new Point(x,y+h/2);
		return(p);
	}
	
	public Point getRightPoint() {
		Point p=new Point(x+w,y+h/2);
		return(p);
	}
	
	public Point getUpPoint() {
		Point p=new Point(x+w/2,y);
		return(p);
	}
	
	public Point getDownPoint() {
		Point p=new Point(x+w/2,y+h);
		return(p);
	}
	
	public void paint(Graphics g) {
		g.setColor(color);
		g.drawRoundRect(x,y,w,h,5,5);
		int stringSize=g.getFontMetrics().stringWidth(name);
		// Centres the label: with w=50 and a 30-pixel string, textX = x + 10.
		int textX=(w-stringSize)/2+x;
		// The baseline sits 5 pixels above the bottom edge.
		int textY=y+h-5;
		g.drawString(name,textX,textY);
	}
	
	public boolean isContain(int x0,int y0) {
		// Bounds are inclusive, so points on the border count as inside.
		return(x0>=x && x0<=(x+w)) && (y0>=y && y0<=(y+h));
	}
	
	public String toString() {
		return(name);
	}
	
}
