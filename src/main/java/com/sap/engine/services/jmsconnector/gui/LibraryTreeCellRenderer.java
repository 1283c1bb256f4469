package com.sap.engine.services.jmsconnector.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the server JMS libraries in the 'Server Libraries' area.
 */
public class LibraryTreeCellRenderer extends DefaultTreeCellRenderer {
    
    /**
     * Path to the folder where icons are located.
     */
    private static final String IMAGES = "images/";
    
    /**
     * Root node of the tree.
     */
    private DefTreeNode root;
    
    /**
     * Icon of the root node.
     */
    private ImageIcon rootIcon;
    
    /**
     * Icon of the libraries in the tree.
     */
    private ImageIcon libraryIcon;
        
    /**
     * Icon of the files in libraries.
     */
    private ImageIcon fileIcon;
    
    /**
     * Creates a renderer for the tree with root rootNode.
     */
    public LibraryTreeCellRenderer(DefTreeNode rootNode) {
        
        root = rootNode; 
        rootIcon = new ImageIcon(getClass().getResource(IMAGES + "lib_root.gif"));
        libraryIcon = new ImageIcon(getClass().getResource(IMAGES + "library.gif"));
        fileIcon = new ImageIcon(getClass().getResource(IMAGES + "file.gif"));
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {

        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        DefTreeNode node = (DefTreeNode) value;

        // Icons are chosen by depth, not by node type: the root, its direct children (libraries),
        // and everything deeper (files).
        if(root == node) {
            setIcon(rootIcon);
        } else if(root == node.getParent()) {
            setIcon(libraryIcon);
        } else {
            setIcon(fileIcon);
        }

        return this;
    }
}
