/*
 * Renders security tree cells as one opaque label that is reused for every cell. For nodes whose
 * user object is a SecurityUserObject, it sets the text from that object and takes the colours
 * from the look-and-feel tree keys, depending on selection. It picks the icon from the object's
 * type code. Method nodes also get a foreground tint from their SecurityTreeNode flags. Icons are
 * copied from ImageHolder's static fields once, during construction, by initImages.
 */
package com.sap.engine.services.deploy.gui.common.additional;

import com.sap.engine.services.deploy.gui.common.ImageHolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class SecurityTreeRenderer extends JLabel implements TreeCellRenderer {
	
	/**
	 * Used for ROOT_ICON nodes; when it is null, those nodes show the user-group icon instead.
	 */
	public Icon rootIcon;
	private Icon beanIcon;
	private Icon methodRed;
	private Icon methodBlue;
	private Icon beanClass;
	private Icon onMessage;
	private Icon interfaceRed;
	private Icon interfaceBlue;
	private Icon secRoleIcon;
	private Icon secRoleGroup;
	private Icon secRoleReference;
	private Icon userIcon;
	private Icon groupIcon;
	private Icon beanRunAsIcon;
	private Icon webRunAsIcon;	
	private Icon applicationIcon;
	private Icon ejbIcon;
	private Icon webIcon;
	
	
    /**
     * Opacity is required for the background colours set during rendering to be painted, because a
     * JLabel is transparent by default.
     */
    public SecurityTreeRenderer() {
    	super();
        setOpaque(true);
        initImages();
    }
    
    public SecurityTreeRenderer(Icon rootIcon) {
    	this.rootIcon = rootIcon;
        setOpaque(true);
        initImages();
    }

	/**
	 * value must be a DefaultMutableTreeNode, and for the two method types it must be a
	 * SecurityTreeNode, because both are cast without a check.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		
	    Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
		if (userObject instanceof SecurityUserObject) {
	    	setText(userObject.toString());
			setBackground(selected ? UIManager.getColor("Tree.selectionBackground")
					: UIManager.getColor("Tree.textBackground"));
			setForeground(selected ? UIManager.getColor("Tree.selectionForeground")
					: UIManager.getColor("Tree.textForeground"));
			SecurityUserObject viewInfe = (SecurityUserObject) userObject;
			switch(viewInfe.getType())
			{	
				case SecurityUserObject.ROOT_ICON :					
					if (rootIcon !=  null) {
						setIcon(rootIcon);
					} else {
						setIcon(groupIcon);
					}
					break;
				// For method nodes, an excluded node is drawn light gray; otherwise a node whose
				// access controls are unchecked is drawn green (RGB 30, 180, 110); otherwise the
				// normal tree foreground stays.
				case SecurityUserObject.METHODS_RED :
					setIcon(methodRed);
					if(((SecurityTreeNode)value).isExcludedNode()) {
						setForeground(Color.lightGray);
					} else if ((((SecurityTreeNode)value).getAccessControls() != null)&&(((SecurityTreeNode)value).getAccessControls().getUnchecked())) {
						setForeground(new Color(30,180,110));
					}
					break;
				case SecurityUserObject.METHODS_BLUE :
					setIcon(methodBlue);
					if(((SecurityTreeNode)value).isExcludedNode()) {
						setForeground(Color.lightGray);
					} else if ((((SecurityTreeNode)value).getAccessControls() != null)&&(((SecurityTreeNode)value).getAccessControls().getUnchecked())) {
						setForeground(new Color(30,180,110));
					}
					break;
				case SecurityUserObject.INTERFACE_BLUE :
					setIcon(interfaceBlue);
					break;
				case SecurityUserObject.INTERFACE_RED :
					setIcon(interfaceRed);
					break;
				case SecurityUserObject.SECROLE_ICON :
					setIcon(secRoleIcon);
					break;
				case SecurityUserObject.SECROLE_GROUP :
					setIcon(secRoleGroup);
					break;
				case SecurityUserObject.SECROLE_REF_ICON :
					setIcon(secRoleReference);
					break;
				case SecurityUserObject.USER_ICON :
					setIcon(userIcon);
					break;
				case SecurityUserObject.BEAN_ICON :
					setIcon(beanIcon);
					break;
				case SecurityUserObject.BEAN_RUNAS :
					setIcon(beanRunAsIcon);
					break;
				case SecurityUserObject.WEB_RUNAS :
					setIcon(webRunAsIcon);
					break;	
				case SecurityUserObject.GROUP_ICON :
					setIcon(groupIcon);
					break;
				case SecurityUserObject.BEAN_CLASS :
					setIcon(beanClass);
					break;
				case SecurityUserObject.METHOD_ONMESSAGE :
					setIcon(onMessage);
					break;
				case SecurityUserObject.APPLICATION_ICON :
					setIcon(applicationIcon);
					break;
				case SecurityUserObject.EJB_ICON :
					setIcon(ejbIcon);
					break;
				case SecurityUserObject.WEB_ICON :
					setIcon(webIcon);
					break;
				// Type codes without a case, including CONTROL_DESCR and ACCESS_DESCR, fall back
				// to the red method icon.
				default : setIcon(methodRed); break;
			}
	    } 
		return this;
	}
	
    /**
     * Adds 10 pixels to the label's preferred width and keeps its height; a null size is passed
     * through unchanged.
     */
    public Dimension getPreferredSize() {
        Dimension retDimension = super.getPreferredSize();
        if(retDimension != null)
            retDimension = new Dimension(retDimension.width + 10, retDimension.height);
        return retDimension;
    }
    
    /**
     * Copies references to ImageHolder's shared static icons, so values assigned there after
     * construction are not picked up; rootIcon is not set here.
     */
    private void initImages() {    	
		beanIcon = ImageHolder.anEJBeanIcon;
		methodRed = ImageHolder.aMethodRed;
		methodBlue = ImageHolder.aMethodBlue;
		interfaceRed = ImageHolder.anInterfaceRed;
		interfaceBlue = ImageHolder.anInterfaceBlue;
		secRoleIcon = ImageHolder.aSecRoleIcon;
		secRoleGroup = ImageHolder.aSecRoleGroup;
		secRoleReference = ImageHolder.aSecRoleReference;
		userIcon = ImageHolder.aUserIcon;
		groupIcon = ImageHolder.aUserGroup;
		beanRunAsIcon = ImageHolder.aBeanRunAsIcon;
		webRunAsIcon = ImageHolder.aWebRunAsIcon;
		beanClass = ImageHolder.aBeanClassIcon;
		onMessage = ImageHolder.onMessageIcon;
		applicationIcon = ImageHolder.applicationIcon;
		ejbIcon = ImageHolder.ejbIcon;
		webIcon = ImageHolder.webIcon;
    }
}
