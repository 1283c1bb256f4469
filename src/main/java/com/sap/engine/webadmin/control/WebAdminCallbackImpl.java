/*
 * Receives cluster change notifications as a remote listener and mirrors them into one HTTP
 * session and its tree generator. Node additions and removals set the session attribute
 * "cluster.changed" to true and then hand the node to the tree generator. A removal can also drop
 * the session's current entity id. A stopped service is passed straight to the generator, while
 * the other service notifications are accepted and ignored, three of them only printing a trace
 * line.
 */
package com.sap.engine.webadmin.control;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.util.Properties;

import javax.servlet.http.HttpSession;

public class WebAdminCallbackImpl extends P4RemoteObject implements WebAdminListener {

  /**
   * Both collaborators are set once by the constructor and are used without null checks by the
   * node and stop callbacks, so callers must pass non-null values.
   */
  WebAdminClusterTreeGenerator treeGenerator = null;
  HttpSession session = null;

  public WebAdminCallbackImpl(WebAdminClusterTreeGenerator _treeGenerator, HttpSession sessionInput) {
    this.treeGenerator = _treeGenerator;
    this.session = sessionInput;
  }

  public void serviceStarted(int clusterID, String serviceName) throws java.rmi.RemoteException {
  }

  public void addedMBeanTreeNode(MBeanTreeNode node) {
    // The flag is raised before the generator call, so it is already set if that call throws.
    session.setAttribute("cluster.changed", new Boolean(true));
    treeGenerator.addedMBeanTreeNode(node);
  }

  public void serviceStopped(int clusterID, String serviceName) throws java.rmi.RemoteException {
    treeGenerator.serviceStopped(clusterID, serviceName);
  }


  public void removedMBeanTreeNode(MBeanTreeNode node) {
    System.out.println("WebAdminCallbackImpl.removedMBeanTreeNode");
    session.setAttribute("cluster.changed", new Boolean(true));
    Object entityKey = session.getAttribute("current.entity.clusterId");
    // forget the current cluster entity if the removed node is that entity
    if (entityKey != null && node.getType() == 1) {
      try {
        // Only a node of type 1 with an Integer session value is compared. A value of 7 and a
        // manipulation name of "7" remove the attribute. A name such as "x", or a value that is
        // not an Integer, raises an exception that is caught here, and the attribute is left as it
        // was.
        int entityKeyInt = (Integer)entityKey;
        if (entityKeyInt == Integer.parseInt(node.getManipulationName())) {
          session.removeAttribute("current.entity.clusterId");
        }//end of if
      } catch (NumberFormatException nfe) {
      } catch (ClassCastException cce) {
      }//end of try-catch
    }
    // The generator hears of the removal whether or not the entity id was cleared.
    treeGenerator.removedMBeanTreeNode(node);
  }

  /**
   * This and the other empty property callbacks accept the notification and change nothing.
   */
  public void servicePropertiesChanged(int clusterID, String serviceName, Properties newProperties) throws java.rmi.RemoteException {
  }

  public void servicePropertyChanged(int clusterID, String serviceName, String propertyName, String newValue) throws java.rmi.RemoteException {
  }

  public void serviceDescriptorChanged(int clusterID, String serviceName, String propertyName, String newValue) throws java.rmi.RemoteException {
  }

  public void serviceLoaded(int clusterID, String serviceName) throws java.rmi.RemoteException {
    System.out.println("WebAdminCallbackImpl.serviceLoaded");
  }

  public void serviceUnloaded(int clusterID, String serviceName) throws java.rmi.RemoteException {
    System.out.println("WebAdminCallbackImpl.serviceUnloaded");
  }

  public void serviceStartupModeChanged(int clusterID, String serviceName, byte newValue) throws java.rmi.RemoteException {
    System.out.println("WebAdminCallbackImpl.serviceStartupModeChanged");
  }

  public void runtimeServicePropertiesChanged(int clusterID, String serviceName, Properties newProperties) throws java.rmi.RemoteException {
  }

  public void globalCustomServicePropertiesChanged(int clusterID, String serviceName, Properties newProperties) throws java.rmi.RemoteException {
  }

  public void globalCustomServicePropertiesDeleted(int clusterID, String serviceName, String[] propertiesToDelete) throws java.rmi.RemoteException {
  }

  public void localDefaultServicePropertiesChanged(int clusterID, String serviceName, Properties newProperties) throws java.rmi.RemoteException {
  }

  public void localCustomServicePropertiesChanged(int clusterID, String serviceName, Properties newProperties) throws java.rmi.RemoteException {
  }

  public void localCustomServicePropertiesDeleted(int clusterID, String serviceName, String[] propertiesToDelete) throws java.rmi.RemoteException {
  }
}
