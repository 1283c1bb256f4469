/*
 * Draws the wizard's package tree with an icon for each node kind and shows nodes that carry their
 * own settings in red. Default rendering runs first, and only PackageSystemTreeNode values are
 * changed after it.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.IconLoader;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

final class PackageSystemCellRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(
        JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass call resets text, colors and the default icon on every call, so the red
        // foreground below never carries over to the next row drawn.
        super.getTreeCellRendererComponent(
            tree, value, selected, expanded, leaf, row, hasFocus);

        if(!(value instanceof PackageSystemTreeNode)) {
            return this;
        }

        PackageSystemTreeNode node = (PackageSystemTreeNode) value;
        int t = node.getType();
        // Types 2, 3 and 4 get folder, class and method icons, with an open folder for an expanded
        // package. Other types keep the default icon.
        switch(t) {
            case 2 : // package
                super.setIcon(IconLoader.load(expanded ? "files/diropen.gif" : "files/dirclosed.gif"));
                break;
            case 3 : // class
                super.setIcon(IconLoader.load("oo/class.gif"));
                break;
            case 4 : // method
                super.setIcon(IconLoader.load("oo/method.gif"));
                break;
        }

        // Non-null local properties mean the node does not inherit its settings; the options panel
        // uses the same test to decide whether its propagate box is checked.
        if(node.getLocalProperties() != null) {
            super.setForeground(Color.red);
        }

        return this;
    }
}
