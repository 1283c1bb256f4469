/*
 * Swing cell renderer for the deploy and security trees that reuses one opaque label for every
 * cell and resets its icon, text and colors on each call. A DeployUserObject or a
 * SecurityUserObject picks its icon by the integer from getType, each through its own switch
 * table. The icons are copied once from ImageHolder's static fields when the renderer is built.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.services.deploy.gui.common.additional.SecurityUserObject;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class TreeRenderer extends JLabel implements TreeCellRenderer {

  private Icon serverIcon;
  private Icon containerIcon;
  private Icon applicationIcon;
  private Icon componentIcon;

  private Icon startingIcon;
  private Icon startedIcon;
  private Icon stoppedIcon;
  private Icon implicit_stoppedIcon;
  private Icon stoppingIcon;
  private Icon upgradingIcon;

  private Icon methodRed;
  private Icon methodBlue;
  private Icon methodGroup;

  private Icon secRoleIcon;
  private Icon secRoleGroup;

  private Icon aUserGroup;


  public TreeRenderer() {
    // A JLabel is transparent by default, so without this the selection background set on each
    // call would not be painted.
    setOpaque(true);
    initImages();
  }

  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value,
                                                boolean selected,
                                                boolean expanded,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus) {
    // Every tree node must be a DefaultMutableTreeNode, or this cast throws ClassCastException. A
    // user object of any other type keeps the icon from the previous call, because only the two
    // instanceof branches set one.
    Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

    if (userObject instanceof DeployUserObject) {
      DeployUserObject viewInfe = (DeployUserObject) userObject;

      // node type codes of the deploy tree select the icon
      switch (viewInfe.getType()) {
        case 1:
          setIcon(serverIcon);
          break;
        case 2:
          setIcon(containerIcon);
          break;
        case 3:
          setIcon(stoppedIcon);
          break;
        case 4:
          setIcon(componentIcon);
          break;
        case 5:
          setIcon(startedIcon);
          break;
        case 6:
          setIcon(startingIcon);
          break;
        case 7:
          setIcon(stoppingIcon);
          break;
        case 8:
          setIcon(upgradingIcon);
          break;
        case 9:
          setIcon(implicit_stoppedIcon);
          break;
        // Unlisted codes, such as 0 or 12, fall back to the server icon.
        default:
          setIcon(serverIcon);
      }
    }
    else if (userObject instanceof SecurityUserObject) {
      SecurityUserObject viewInfe = (SecurityUserObject) userObject;

      // node type codes of the security tree select the icon
      switch (viewInfe.getType()) {
        case 1:
          setIcon(methodRed);
          break;
        case 2:
          setIcon(methodBlue);
          break;
        case 3:
          setIcon(methodGroup);
          break;
        case 4:
          setIcon(secRoleIcon);
          break;
        case 5:
          setIcon(secRoleGroup);
          break;
        case 10:
          setIcon(aUserGroup);
          break;
        // Codes 6 to 9 and any other unlisted value get the red method icon. Code 10 is the only
        // one above 5 with its own icon.
        default:
          setIcon(methodRed);
      }
    }

    // A null user object is shown as "No Name" instead of throwing. Otherwise toString supplies
    // the cell text.
    setText(userObject != null ? userObject.toString() : "No Name");

    // Colors are read from the current look and feel on every call, so a look-and-feel change
    // shows on the next repaint.
    setBackground(selected ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
    setForeground(selected ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));

    return this;
  }

  /**
   * Widens the natural size by 10 pixels, so 80x16 becomes 90x16. The height is unchanged, and a
   * null size is returned as null.
   */
  public Dimension getPreferredSize() {
    Dimension retDimension = super.getPreferredSize();
    if (retDimension != null) {
      retDimension = new Dimension(retDimension.width + 10, retDimension.height);
    }
    return retDimension;
  }

  /**
   * Runs once from the constructor. Later reassignment of ImageHolder's static fields does not
   * reach an existing renderer, because these fields hold the references copied here.
   */
  private void initImages() {

    serverIcon = ImageHolder.serverIcon;
    containerIcon = ImageHolder.containerIcon;
    applicationIcon = ImageHolder.applicationIcon;
    componentIcon = ImageHolder.componentIcon;

    startedIcon = ImageHolder.startedIcon;
    startingIcon = ImageHolder.startingIcon;
    stoppedIcon = ImageHolder.stoppedIcon;
    implicit_stoppedIcon = ImageHolder.implicit_stoppedIcon;
    stoppingIcon = ImageHolder.stoppingIcon;
    upgradingIcon = ImageHolder.upgradingIcon;

    methodRed = ImageHolder.aMethodRed;
    methodBlue = ImageHolder.aMethodBlue;
    methodGroup = ImageHolder.aMethodGroup;

    secRoleIcon = ImageHolder.aSecRoleIcon;
    secRoleGroup = ImageHolder.aSecRoleGroup;

    aUserGroup = ImageHolder.aUserGroup;

  }

}
