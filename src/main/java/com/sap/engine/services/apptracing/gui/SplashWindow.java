/*
 * A plain AWT window showing one large white-on-blue label, centred over a given component each
 * time it is shown, whose text setText can change while it is visible.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.common.SAPStyle;

import java.awt.Component;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;

import javax.swing.SwingUtilities;

final class SplashWindow extends Window {

    private final Component owner;
    private final Label label;

    public SplashWindow(Component owner, String text) {
        // do it that way in order to support all possible parents
        super(owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner));
        
        this.owner = owner;
        this.label = new Label(text);
        label.setSize(200, 100);
        label.setBackground(SAPStyle.BLUE);
        label.setForeground(SAPStyle.WHITE);
        label.setFont(SAPStyle.FONT_BIG);
        super.add(label);
        super.pack();
    }

    public void show() {
        // The owner must be showing on screen, as getLocationOnScreen requires; a 600x400 owner at
        // (100,50) and a 200x100 window give (300,200).
        Point locationOnScreen = owner.getLocationOnScreen();
        super.setLocation(
            locationOnScreen.x + (owner.getWidth() - super.getWidth()) / 2,
            locationOnScreen.y + (owner.getHeight() - super.getHeight()) / 2
        );
        super.show();
    }

    void setText(String s) {
        label.setText(s);
        label.repaint();
    }
}
