package com.sap.engine.services.ejb.runtime.gui.tree;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;

import javax.swing.Icon;

/**
 * This class represents an application node in the beans tree.
 */

public class ApplicationNode extends AbstractNode {

  /** Location for logging. */
  private static final Location LOCATION = Location.getLocation(ApplicationNode.class);

  private String appName;
  private ApplicationDescriptor appDescriptor = null;

  /**
   * @param runtime Runtime interface used for extracting information of the beans.
   * @param appName Name of the application.
   */
  public ApplicationNode(RuntimeControls runtime, String appName) {
    // Method signature string passed to the logger to identify where an error was raised.
    final String method = "ApplicationNode(RuntimeControls runtime, String appName)";
    try {
      // Set before the remote call so the node still has a name when the lookup fails.
      this.appName = appName;
      // On RemoteException appDescriptor stays null and updateChildNodes would throw when the node
      // is clicked.
      this.appDescriptor = runtime.getApplication(appName);
    } catch (RemoteException re) {
      // 500 is the error severity
      EditorViewManager.category.logThrowableT(500, LOCATION, method, (String) null, re);
    }
  }

  /**
   * @param appDescriptor Descriptor of the application.
   */
  public ApplicationNode(ApplicationDescriptor appDescriptor) {
    this.appDescriptor = appDescriptor;
    // Name comes from the descriptor, so a null descriptor throws here.
    this.appName = appDescriptor.getName();
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#getName()
   */
  public String getName() {
    return appName;
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#getIcon()
   */
  public Icon getIcon() {
    return APP_ICON;
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#click()
   */
  public void click() {
    // The child nodes are built on the first click only, so repeated clicks add no duplicates.
    if (getChildCount() == 0) {
      updateChildNodes();
    }
  }

  /**
   * Adds jar and bean nodes for the application's descriptors as children of this node.
   */
  private void updateChildNodes() {
    EJBJarDescriptor[] jars = appDescriptor.getEJBJarDescriptors();
    // No jars means no children; the node stays a leaf.
    if (jars == null) {
      return;
    }
    DeploymentDescriptor[] descriptors = null;
    for (int i = 0; i < jars.length; i++) {
      String jarName = jars[i].getJarName();
      JarNode currentNode = new JarNode(appName, jarName);
      // The jar node is added even when it has no bean descriptors.
      add(currentNode);
      descriptors = jars[i].getDDescriptors();
      if (descriptors == null) {
        continue;
      }
      for (int j = 0; j < descriptors.length; j++) {
        String beanName = descriptors[j].getDisplayName();
        // The display name is optional, so the EJB name serves as the label when it is null.
        if (beanName == null) {
          beanName = descriptors[j].getEjbName();
        }
        BeanNode beanNode = null;
        if (descriptors[j] instanceof SessionDescriptor) {
          // Stateful session beans with passivation get a separate type from other session beans.
          if (((SessionDescriptor) descriptors[j]).usePassivation()) {
            beanNode = new BeanNode(appName, jarName, beanName, descriptors[j].getEjbName(), BeanNode.STATEFUL_PASSIVATION);
          } else {
            beanNode = new BeanNode(appName, jarName, beanName, descriptors[j].getEjbName(), BeanNode.SESSION);
          }
        } else if (descriptors[j] instanceof MessageDrivenDescriptor) {
          beanNode = new BeanNode(appName, jarName, beanName, descriptors[j].getEjbName(), BeanNode.MESSAGE_DRIVEN);
        } else {
          beanNode = new BeanNode(appName, jarName, beanName, descriptors[j].getEjbName(), BeanNode.ENTITY);
        }
        currentNode.add(beanNode);
      }
    }
  }
}
