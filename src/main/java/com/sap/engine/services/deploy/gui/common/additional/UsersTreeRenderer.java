/*
 * Renders a user and group tree as one opaque, reused label: type USER_ICON shows the user icon
 * and GROUP_ICON shows the group icon. Any other type code is printed to standard output, and the
 * icon from the previous cell stays. Text comes from the node's toString, and the colours come
 * from the look-and-feel tree keys, depending on selection.
 */
package com.sap.engine.services.deploy.gui.common.additional;

import com.sap.engine.services.deploy.gui.common.ImageHolder;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class UsersTreeRenderer extends JLabel implements TreeCellRenderer {
	
	private Icon userIcon;
	private Icon userGroup;
	
    public UsersTreeRenderer() {
    	super();
        setOpaque(true);
        initImages();
    }

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// Every node must be a DefaultMutableTreeNode whose user object is a SecurityUserObject,
		// because both casts are unchecked.
		SecurityUserObject info = (SecurityUserObject) ((DefaultMutableTreeNode)value).getUserObject();	
		if(info.getType() == SecurityUserObject.USER_ICON) {
			setIcon(userIcon);     
		} else if (info.getType() == SecurityUserObject.GROUP_ICON) {
			setIcon(userGroup);
		} else {
			// Only reports the code; the icon is not changed, so the cell keeps the icon of the
			// last cell rendered.
			System.out.println("WRONG TYPE : " + info.getType());
		}
		setText(value.toString());
		setBackground(selected ? UIManager.getColor("Tree.selectionBackground")
				: UIManager.getColor("Tree.textBackground"));
		setForeground(selected ? UIManager.getColor("Tree.selectionForeground")
				: UIManager.getColor("Tree.textForeground"));
									
		return this;
	}
	
    /**
     * Adds 10 pixels to the preferred width and keeps the height; a null size is returned
     * unchanged.
     */
    public Dimension getPreferredSize() {
        Dimension retDimension = super.getPreferredSize();
        if(retDimension != null)
            retDimension = new Dimension(retDimension.width + 10, retDimension.height);
        return retDimension;
    }
    
    private void initImages() {    	
		userIcon = ImageHolder.aUserIcon;
		userGroup = ImageHolder.aUserGroup;
    }
}
