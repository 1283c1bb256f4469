/*
 * Draws each node of the UDDI users tree as a new label, showing the username for UserAccount
 * nodes and the string form of anything else, with colors that mark selection.
 */
package com.sap.engine.services.webservices.gui.helper;

import com.sap.engine.interfaces.webservices.uddi.UserAccount;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class UDDIUsersRenderer implements TreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    	// Every node must be a DefaultMutableTreeNode; any other node type fails the cast.
    	Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
    	
    	String text;    	
    	if (userObject instanceof UserAccount) {
    		text = ((UserAccount)userObject).getUsername();
    	} else {
    		text = String.valueOf(userObject);
    	}
    	
    	JLabel label = new JLabel();        
        // Opaque so that the background color set below is actually painted.
        label.setOpaque(true);
        label.setText(text);
        // Selected and plain colors come from the current look and feel's tree defaults.
        label.setBackground(selected ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
        label.setForeground(selected ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
        
        return label;
    }

}
