/*
 * JPanel that draws one tree row as an icon, an optional delete check box and a name label laid
 * out in a row; TreeCellEditor also uses it as the editing component. The instance installed on
 * the tree works as a factory: the first time a node is painted it builds a separate
 * TreeCellRenderer for that node and caches it on the node, and later paints only update colors
 * and icon. Direct entries get red names and their own icons, and the check box appears only when
 * the renderer is editable and the node is direct at creation time. Ordering and toString both use
 * the label text.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;

public class TreeCellRenderer extends JPanel implements javax.swing.tree.TreeCellRenderer, Comparable {   

	/**
	 * Each instance loads its own icons from class resources next to this class.
	 */
	protected ImageIcon userGroupIcon = new ImageIcon(TreeCellRenderer.class.getResource("images/usergroup.gif"));
	protected ImageIcon userIcon = new ImageIcon(TreeCellRenderer.class.getResource("images/user.gif"));
	protected ImageIcon directUserGroupIcon = new ImageIcon(TreeCellRenderer.class.getResource("images/direct_usergroup.gif"));
	protected ImageIcon directUserIcon = new ImageIcon(TreeCellRenderer.class.getResource("images/direct_user.gif"));

	protected JCheckBox deletecheckBox = new JCheckBox();
	protected JLabel imageLabel = new JLabel();
	protected JLabel nameLabel = new JLabel();

	/**
	 * The factory copies this flag into every per-node renderer it creates.
	 */
	protected boolean isEditable = false;	

	public TreeCellRenderer(boolean isUser, boolean isEditable, boolean isDirect, boolean isSelected, String sign) {
		super();
		this.isEditable = isEditable;		

		initCell(isUser, isDirect, sign);
		setColor(isSelected, isDirect);		
	}

	public Component getTreeCellRendererComponent(  JTree tree,    // Tree.
													Object value,  // Node to render.
													boolean sel,   // Whether the node is selected.
													boolean expanded, // Whether the node is expanded.
													boolean leaf,  // Whether the node is a leaf node.
													int row,       // Row index of the node.
													boolean hasFocus /* node has the focus? */)  {   
		TreeCellRenderer cellRenderer;
		UserGroupTreeNode treeNode = (UserGroupTreeNode)value;
		
		cellRenderer = treeNode.getCellRenderer();
		if(cellRenderer == null) {
			// A new node renderer inherits this.isEditable and takes its label from the node's
			// toString; expanded, leaf, row and hasFocus are ignored.
			cellRenderer = new TreeCellRenderer(treeNode.isUser(), this.isEditable, treeNode.isDirect(), sel, treeNode.toString());
			treeNode.setCellRenderer(cellRenderer);
		} else {
			// The layout is not rebuilt here, so whether the check box is present stays as it was
			// decided when the node renderer was created.
			cellRenderer.updateCell(sel, treeNode.isDirect(), treeNode.isUser());
		}
		return cellRenderer;
	}

	protected void updateCell(boolean selected, boolean isDirect, boolean isUser) {
		setColor(selected, isDirect);		

		if (isUser)	{
			if (isDirect) {
				// ImageIcon does not override equals, so this is an identity check against this
				// renderer's own icon objects, and the icon is only replaced when the kind
				// changes.
				if (!imageLabel.getIcon().equals(directUserIcon)) {
					imageLabel.setIcon(directUserIcon);
				}
			} else {
				if (!imageLabel.getIcon().equals(userIcon)) {
					imageLabel.setIcon(userIcon);		
				}
			}				
		} else {
			if (isDirect) {
				if (!imageLabel.getIcon().equals(directUserGroupIcon)) {
					imageLabel.setIcon(directUserGroupIcon);
				}
			} else {
				if (!imageLabel.getIcon().equals(userGroupIcon)) {
					imageLabel.setIcon(userGroupIcon);		
				}
			}										
		}
	}

	private void setColor(boolean selected, boolean isDirect) {
		// The panel and the check box take the same UIManager tree background, so the check box
		// blends into the row whether the row is selected or not.
		setBackground(selected ?
					  UIManager.getColor("Tree.selectionBackground") :
					  UIManager.getColor("Tree.textBackground"));

		nameLabel.setForeground(isDirect ? Color.red : Color.black);			
		deletecheckBox.setBackground(selected ?
					  UIManager.getColor("Tree.selectionBackground") :
					  UIManager.getColor("Tree.textBackground"));
	}

	private void initCell(boolean isUser, boolean isDirect, String sign) {

        setLayout(new GridBagLayout());        
		
		if (isUser)	{
			if (isDirect) {
				imageLabel.setIcon(directUserIcon);				
			} else {
				imageLabel.setIcon(userIcon);		
			}				
		} else {
			if (isDirect) {
				imageLabel.setIcon(directUserGroupIcon);
			} else {
				imageLabel.setIcon(userGroupIcon);		
			}										
		}

        add(imageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Without a check box, the name goes in column 1 with a 5-pixel left inset. With one, the
		// check box takes column 1 with that inset and the name moves to column 2 with none.
		int gridx = 1;
		int leftAligment= 5;
        if (isEditable && isDirect) {
			add(deletecheckBox, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));	
			gridx = 2;
			leftAligment = 0;		 
		}

		nameLabel.setText(sign);		
		add(nameLabel, new GridBagConstraints(gridx, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, leftAligment, 0, 0), 0, 0));	
	}	

	/**
	 * Compares this object with the specified object for order.  Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.
	 **/
	public int compareTo(Object o) {
		// Compares the label text with o.toString(), so the argument can be a node or a renderer
		// with a matching name.
		return nameLabel.getText().compareTo(o.toString());
	}

	public String toString() {
		return nameLabel.getText();
	}
}
