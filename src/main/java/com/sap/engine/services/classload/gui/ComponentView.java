/*
 * Holds one named box of the loader diagram with its position, colour and edge anchor points,
 * paints it as a rounded rectangle with centred text, and tests whether a point lies inside it.
 * Width and height are static, so every box shares one size.
 */
package com.sap.engine.services.classload.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Box representing a component in the diagram.
 */
public class ComponentView {
    public String name;
    public int position;

    public int x = 0;
    public int y = 0;
    public static int w = 50;
    public static int h = 20;
    public java.awt.Color color = java.awt.Color.black;

    public static final int POSITION_TOP = 0;
    public static final int POSITION_CENTER = 1;
    public static final int POSITION_LEFT = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int POSITION_BOTTOM = 4;

    public ComponentView(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Sets the size shared by all component views.
     */
    public void setSize(int width, int height) {
        // Writes the static size, so the new size applies to every ComponentView at once.
        w = width;
        h = height;
    }

    public void setColor(java.awt.Color color) {
        this.color = color;
    }

    public java.awt.Color getColor() {
        return color;
    }

    public java.awt.Point getLeftPoint() {
        // Anchors are edge midpoints; with the default 50x20 box at (10,10), getRightPoint gives
        // (60,20).
        return new Point(x, y + h / 2);
    }

    public java.awt.Point getRightPoint() {
        return new Point(x + w, y + h / 2);
    }

    public java.awt.Point getUpPoint() {
        return new Point(x + w / 2, y);
    }

    public java.awt.Point getDownPoint() {
        return new Point(x + w / 2, y + h);
    }

    public void paint(java.awt.Graphics g) {
        g.setColor(color);
        g.drawRoundRect(x, y, w, h, 5, 5);

        int stringSize = g.getFontMetrics().stringWidth(name);
        // Text is centred horizontally and its baseline sits 5 pixels above the bottom edge; a
        // name 30 pixels wide in a 50-wide box starts 10 pixels in.
        int textX  = x + (w - stringSize) / 2;
        int textY = y + h - 5;

        g.drawString(name, textX, textY);
    }

    public boolean isContain(int x, int y) {
        // Points on the edges count as inside.
        return x >= this.x && x <= this.x + w && y >= this.y && y <= this.y + h;
    }

    public String toString() {
        return name;
    }
}
