/*
 * Draws each node of the servlet/JSP tree with an icon chosen from its UserObject's type and a
 * label from its UserObject's name. The icons are copied from ImageHolder's static fields once, in
 * the constructor, so later changes to those fields are not seen by an existing renderer. Each
 * render call first lets DefaultTreeCellRenderer set up the label and selection state, then
 * overrides its icon and text. Every node value must be a DefaultMutableTreeNode whose user object
 * is a UserObject, as ServletJspTreeNode sets up; any other value makes the casts fail.
 */
package com.sap.engine.services.servlets_jsp.gui.tree;

import com.sap.engine.services.deploy.gui.ImageHolder;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class ServletJspTreeRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {

    private Icon container;
    private Icon startedEar;
    private Icon stoppedEar;
    private Icon web;
    private Icon servlet;
    private Icon listener;
    private Icon filter;
    private Icon defaultIcon;
    private Icon globalWebXml;
    private Icon jspIcon;

  public ServletJspTreeRenderer() {
    initImages();
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

    // Colours are read from UIManager on every call, not once, so a change of look and feel shows
    // up on the next repaint.
    setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
    setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
    setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
    setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
    DefaultTreeCellRenderer result = null;
    // DefaultTreeCellRenderer returns itself, so result is this same component, reused for every
    // row.
    result = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    DefaultMutableTreeNode aValue  = (DefaultMutableTreeNode) value;
    UserObject compObj = (UserObject) aValue.getUserObject();

    int cType = compObj.getType();

    // The icon depends only on the type; the UserObject's own icon field is not read here.
    switch (cType) {
        case UserObject.CONTAINER: {
            result.setIcon(container);
            break;
        }
        case UserObject.STARTED_EAR: {
            result.setIcon(startedEar);
            break;
        }
        case UserObject.STOPPED_EAR: {
            result.setIcon(stoppedEar);
            break;
        }
        case UserObject.WEB: {
            result.setIcon(web);
            break;
        }
        case UserObject.SERVLET: {
            result.setIcon(servlet);
            break;
        }
        case UserObject.FILTER: {
            result.setIcon(filter);
            break;
        }
        case UserObject.LISTENER: {
            result.setIcon(listener);
            break;
        }
        case UserObject.GLOBALXML: {
            result.setIcon(globalWebXml);
            break;
        }
        case UserObject.JSP: {
            result.setIcon(jspIcon);
            break;
        }
        // Any type outside 0 to 8, for example a node built with type 9, gets the default icon.
        default: {
            result.setIcon(defaultIcon);
        }
      }

    result.setEnabled(tree.isEnabled());
    // Replaces the text the superclass took from value.toString with the name stored in the
    // UserObject.
    result.setText(compObj.getName());
    return result;
  }

  private void initImages() {
    container = ImageHolder.serverIcon;
    startedEar = ImageHolder.startedIcon;
    stoppedEar = ImageHolder.stoppedIcon;
    web = ImageHolder.aWarIcon;
    servlet = ImageHolder.aWebIcon;
    listener = ImageHolder.listenerIcon;
    filter = ImageHolder.filterIcon;
    globalWebXml = ImageHolder.globalWebXmlIcon;
    defaultIcon = ImageHolder.aDefaultIcon;
    jspIcon = ImageHolder.servletJspIcon;
  }
}
