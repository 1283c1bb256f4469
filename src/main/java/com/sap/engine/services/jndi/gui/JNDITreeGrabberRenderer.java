/*
 * Tree cell renderer that reuses one opaque label for every cell. It picks the icon by node kind
 * and the colors from the look-and-feel's tree colors for selected and unselected cells. A node
 * that allows children counts as a context if its text contains "[Context]" and as an object
 * otherwise. Null values and nodes that cannot have children get no icon.
 */
package com.sap.engine.services.jndi.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * This class is used to decorate the tree elements used in the GUI.
 *
 */
public class JNDITreeGrabberRenderer extends JLabel implements TreeCellRenderer {
    private static final short INFO = 0;
    private static final short OBJECT = 1;
    private static final short CONTEXT = 2;

    static final long serialVersionUID = -5093169134729810803L;

    public JNDITreeGrabberRenderer() {
        // Opaque, so the background color set for each cell is actually painted.
        super.setOpaque(true);
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
            boolean hasFocus) {
        // Contexts get the "big_blue" icon and objects "big_red", loaded from resources on each
        // render call.
        switch (isContext(value)) {
        case INFO:
            setIcon(null);
            break;

        case OBJECT:
            setIcon(ImageLoader.getIcon("big_red"));
            break;

        case CONTEXT:
            setIcon(ImageLoader.getIcon("big_blue"));
            break;
        }
        setText(value != null ? value.toString() : "");
        setBackground(selected ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
        setForeground(selected ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
        return this;
    }

    private short isContext(Object o) {
        if (o == null)
            return INFO;
        if (((DefaultMutableTreeNode) o).getAllowsChildren()) {
            // The user object is cast to String, so this branch expects string node labels.
            String v = (String) ((DefaultMutableTreeNode) o).getUserObject();
            int index = v.indexOf("[Context]");
            if (index == -1)
                return OBJECT;
            else
                return CONTEXT;
        } else {
            return INFO;
        }
    }
}
