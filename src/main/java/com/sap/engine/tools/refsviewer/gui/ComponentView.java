/*
 * Shows a named component as a label with its text padded by two spaces on each side and a rounded
 * outline in the foreground colour. getPoint returns the middle of one edge, converted into
 * another component's coordinates, so lines can be drawn between views. Mouse events go to the
 * listener passed to the constructor.
 */
package com.sap.engine.tools.refsviewer.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ComponentView extends JLabel
{
	public Color colorNode = null;
	public boolean isPaintParentOfCentral = true;
	
	public ComponentView(String name, Color colorNode, MouseListener owner)
	{
		super("  " + name + "  ");
		this.colorNode = colorNode;
		
		this.setHorizontalTextPosition(javax.swing.JLabel.CENTER);
		this.setFont(UIManager.getFont("Table.font"));
		this.addMouseListener(owner);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		Dimension dim = this.getSize();
		
		g.setColor(this.getForeground());
		// Width and height minus one keep the outline inside the label's bounds; 5 is the corner
		// arc size.
		g.drawRoundRect(0,0,dim.width - 1,dim.height - 1,5,5);
	}
	
	/**
	 * Position codes are 0 north, 2 west, 3 east and 4 south, each one pixel outside or on the
	 * edge. Any other value leaves point null. Example: bounds (10,20,100,30) with position 3
	 * gives (110,35).
	 */
	public Point getPoint(Component component , int position)
	{
		Component parent = this.getParent();

		Point point = null;

		Rectangle rec = this.getBounds();

		//north
		if ( position == 0 )
		{
			point = new Point((int)(rec.getX() + rec.getWidth()/2),(int)(rec.getY() - 1));
		}
		//west
		else if ( position == 2 )
		{
			point = new Point((int) (rec.getX() - 1),(int)(rec.getY() + rec.getHeight()/2));
		}
		//east
		else if ( position == 3 )
		{
			point = new Point((int)(rec.getX() + rec.getWidth()),(int)(rec.getY() + rec.getHeight()/2));
		}
		//south
		else if ( position == 4 )
		{
			point = new Point((int)(rec.getX() + rec.getWidth()/2),(int)(rec.getY() + rec.getHeight()));
		}

		
		// Bounds are in the parent's coordinates, so the point is already correct when the target
		// is the parent; otherwise convertPoint maps it from parent to component.
		if ( parent == component )
		{
			return point;
		}
		else
		{
			return SwingUtilities.convertPoint( parent , point , component);
		}
	}
}
