/*
 * Holds one directed edge of the loader diagram between two named components, with its screen
 * coordinates and relationship type, and paints it as a line with a two-stroke head at (x2, y2).
 * Colours come from a static table shared by all arrows, indexed by the type constants and filled
 * in the static initializer.
 */
package com.sap.engine.services.classload.gui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Arrow between two components in the diagram.
 */
public class ArrowView {
    public java.awt.Color color = java.awt.Color.black;
    public String from;
    public String to;
    public int x1 = 0;
    public int y1 = 0;
    public int x2 = 0;
    public int y2 = 0;
    public int type;

    public static final byte ARROW_PARENT = 0;
    public static final byte ARROW_REFERENCES = 1;
    public static final byte ARROW_REFEREES = 2;
    public static final byte ARROW_COMMON = 3;
    public static final byte ARROW_OTHER = 4;

    public static final byte ARROW_BLADE_SIZE = 10;
    public static final byte ARROW_LENGTH_ARROW = 15;
    public static final double ARROW_BLADE_EANGLE = Math.PI / 10;

    private static Color[] arrowColor = null;

    static {
        // Five slots, one per type constant from ARROW_PARENT to ARROW_OTHER; setArrowColor writes
        // into this array, so it must exist before the calls below.
        arrowColor = new Color[5];
        setArrowColor(ARROW_PARENT, Color.blue);
        setArrowColor(ARROW_REFERENCES, Color.red);
        setArrowColor(ARROW_REFEREES, Color.green);
        setArrowColor(ARROW_COMMON, Color.gray);
        setArrowColor(ARROW_OTHER, Color.black);
    }

    public ArrowView(String from, String to, int type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public void setPosition(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }

    public void setColor(java.awt.Color color) {
        this.color = color;
    }

    public void paint(java.awt.Graphics g) {
        g.setColor(getArrowColor(type));
        g.drawLine(x1, y1, x2, y2);
        drawBlade(g, x1, y1, x2, y2);
    }

    /**
     * Draws the two blades of the arrow head at (x2, y2).
     */
    protected void drawBlade(java.awt.Graphics g, int x1, int y1, int x2, int y2) {
        // angle is the direction of the line from start to tip; each blade is drawn back from the
        // tip at angle plus or minus ARROW_BLADE_EANGLE, with length ARROW_BLADE_SIZE. For (0,0)
        // to (100,0) the angle is 0, cos(π/10)*10 truncates to 9 and sin(π/10)*10 to 3, so the
        // blades end at (91,-3) and (91,3).
        double angle = Math.PI / 2 - Math.atan2(x2 - x1, y2 - y1);
        int x = x2 - (int) (Math.cos(angle + ARROW_BLADE_EANGLE) * ARROW_BLADE_SIZE);
        int y = y2 - (int) (Math.sin(angle + ARROW_BLADE_EANGLE) * ARROW_BLADE_SIZE);
        g.drawLine(x2, y2, x, y);

        x = x2 - (int) (Math.cos(angle - ARROW_BLADE_EANGLE) * ARROW_BLADE_SIZE);
        y = y2 - (int) (Math.sin(angle - ARROW_BLADE_EANGLE) * ARROW_BLADE_SIZE);
        g.drawLine(x2, y2, x, y);
    }

    public static void setArrowColor(int type, Color color) {
        if (type >= 0 && type < arrowColor.length) {
            arrowColor[type] = color;
        }
    }

    /**
     * Types outside the table fall back to the ARROW_OTHER colour instead of throwing;
     * setArrowColor likewise ignores such types.
     */
    public static Color getArrowColor(int type) {
        if (type >= 0 && type < arrowColor.length) {
            return arrowColor[type];
        }
        return arrowColor[ARROW_OTHER];
    }
}
