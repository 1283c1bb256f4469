/*
 * Cell renderer that labels each node with its AppclientObject's name and picks an icon by the
 * object's type. Each call first resets the selection and non-selection colours from the current
 * UIManager values, lets DefaultTreeCellRenderer configure itself, then overrides icon and text.
 * Icons are read once in the constructor from ImageHolder's static fields.
 */
package com.sap.engine.services.appclient.gui.tree;

import com.sap.engine.services.appclient.AppClientResourceAccessor;
import com.sap.engine.services.appclient.exceptions.BaseRuntimeException;
import com.sap.engine.services.deploy.gui.ImageHolder;
import com.sap.tc.logging.Location;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class AppclientTreeRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {
  private static final Location LOCATION = Location.getLocation(AppclientTreeRenderer.class);
  
  private Icon container;
  private Icon startedEar;
  private Icon stoppedEar;  
  private Icon appclient;
  private Icon def;
  private Icon element;
  
  public AppclientTreeRenderer() {
    super();     
    initImages();
  }
  
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
    boolean expanded, boolean leaf, int row, boolean hasFocus) {   
    
    setTextSelectionColor(UIManager.getColor("Tree.selectionForeground")); //$JL-ORTIN$
    setTextNonSelectionColor(UIManager.getColor("Tree.textForeground")); //$JL-ORTIN$
    setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground")); //$JL-ORTIN$
    setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground")); //$JL-ORTIN$
    
    DefaultTreeCellRenderer result = (DefaultTreeCellRenderer)super.getTreeCellRendererComponent(
      tree, value, sel, expanded, leaf, row, hasFocus);
    // Requires every node to be a DefaultMutableTreeNode whose user object is an AppclientObject,
    // as TreeNode sets up.
    AppclientObject compObj = (AppclientObject)((DefaultMutableTreeNode)value).getUserObject();
    int type = compObj.getType();
    switch(type) {
      case AppclientObject.CONTAINER : {
        result.setIcon(container);
        break;
      }
      case AppclientObject.STARTED_EAR : {
        result.setIcon(startedEar);
        break;
      }
      case AppclientObject.STOPPED_EAR : {
        result.setIcon(stoppedEar);
        break;
      }
      case AppclientObject.APPCLIENT : {
        result.setIcon(appclient);
        break;
      }
      case AppclientObject.ELEMENT : {
        result.setIcon(element);
        break;
      }
      // Any type outside the five constants 0 to 4 gets the default icon.
      default : {
        result.setIcon(def);
      }
    }
    
    // Greys the label when the whole tree is disabled.
    result.setEnabled(tree.isEnabled());

    result.setText(compObj.getName());
    return result;
  }
    
  /**
   * If reading ImageHolder fails, the error is wrapped as "appclient_0300" and logged at severity
   * 500; icons not yet assigned stay null, so those nodes are drawn without an icon.
   */
  private void initImages() {
    try {      
      container = ImageHolder.serverIcon;
      startedEar = ImageHolder.startedIcon;
      element = ImageHolder.componentIcon;
      stoppedEar = ImageHolder.stoppedIcon;
      appclient = ImageHolder.aClientJarIcon;      
      def = ImageHolder.aDefaultIcon;
    }catch (Exception ex) {
      if (AppClientResourceAccessor.CATEGORY_SYS_SERVER.beLogged(500)) {
        BaseRuntimeException initEx = new BaseRuntimeException("appclient_0300", ex);
        AppClientResourceAccessor.CATEGORY_SYS_SERVER.logThrowableT(500, LOCATION, null, initEx);
      }
    }
  }
}
