/*
 * Fills the inherited tree with application names and their elements from the runtime interface,
 * shows the descriptor of a clicked element in the editor area, and sends edited descriptors back.
 * mousePressed records the application (second path component) and the element (last component),
 * then showDescriptor fetches that descriptor, keeps a clone in oldDescriptor and hands the
 * original to updateDescriptorPanel. The Save command calls save, which commits the panel,
 * compares the result with oldDescriptor and only when they differ passes it to ari.save.
 * pressedApplName, clName and oldDescriptor are set by a click and read by save, so a save needs
 * an earlier selection. Remote failures are rethrown as BaseRuntimeException.
 */
package com.sap.engine.services.appclient.gui;

import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.appclient.AppclientRuntimeInterface;
import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.appclient.exceptions.BaseRuntimeException;
import com.sap.engine.services.appclient.gui.tree.AppclientObject;
import com.sap.engine.services.appclient.gui.tree.TreeNode;
import com.sap.tc.logging.Location;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class AppclientLogic extends AppclientView {

  private static final Location LOCATION = Location.getLocation(AppclientLogic.class);
  
  public EditorViewManager taskManager;
  protected Frame frame;
  protected AppclientRuntimeInterface ari;
  /**
   * Snapshot of the descriptor as loaded; save compares against it to skip the remote call when
   * nothing was edited, and it is null when the runtime returned no descriptor.
   */
  protected ApplicationClientDescriptor oldDescriptor;  
  private boolean enable = true;
  //to change properties
  protected String pressedApplName = null;
  /**
   * Together with pressedApplName this names the last selection; clName becomes the key of the
   * single Properties entry sent by save.
   */
  protected String clName = null;  
  
  public javax.swing.JComponent getRuntimeControlComponent() {
    return (JComponent)this;
  }
  
  public JMenu getRuntimeMenu() {
    return null;
  }
  
  public void freeResources() {

  }

  public void setUserTree(UserNode userNode) {

  }

  /**
   * Builds two levels under the root, one APPCLIENT node per application with one ELEMENT child
   * per element name. It returns unchanged when ari is null or listApplications gives null, and a
   * RemoteException becomes BaseRuntimeException "appclient_0300".
   */
  private void initAppclientPanel() {    
    if(ari == null) {
      return;
    }
      TreeNode rootNode = (TreeNode)tree.getModel().getRoot();
      
      try {
        String[] applications = ari.listApplications();
        if(applications == null) {
          return;
        }      

        for (int i = 0; i < applications.length; i++) {
          String appName = applications[i];
        
          // ear name
          TreeNode earName = null;
          // If insertion fails addObject returns null, and addObject then treats the null parent
          // as the root, so that application's elements land directly under the root.
          earName = addObject(rootNode, appName, AppclientObject.APPCLIENT);
        
          // elements
          String[] elements = ari.listElements(appName);        
          for(int j = 0; j < elements.length; j++){
            String nameEl = elements[j];
            TreeNode element = null;
            element = addObject(earName, nameEl, AppclientObject.ELEMENT);
          }// inner for for setting element to the ear          
          tree.repaint();          
        } // end outer for
      
      } catch (java.rmi.RemoteException re) {    
        throw new BaseRuntimeException("appclient_0300", "Appclient Panel", re);
      }
 }

  public void setTaskManager(com.sap.engine.interfaces.visual_administration.EditorViewManager eViewManager) {
    taskManager = eViewManager;
  }

  public JButton[] getRuntimeButtons() {
    return null;
  }
  
  public void valueChanged(ListSelectionEvent lse) {
    
  }

  
  /**
   * The cast holds because the view's JTree keeps its default DefaultTreeModel, whose root is the
   * container node set in the constructor.
   */
  public Object getRoot() {
    DefaultTreeModel treeModel = (DefaultTreeModel)tree.getModel();
    return treeModel.getRoot();
  }  

  
  /**
   * Appends the child after the parent's existing children (index = current child count), using
   * the root for a null parent, and scrolls it into view; any exception is traced at severity 300
   * and null is returned instead.
   */
  private TreeNode addObject(TreeNode parent, String child, int childType) {
    try {
      TreeNode childNode = new TreeNode(child, childType);

      if (parent == null) {
        parent = (TreeNode) getRoot();
      }
      DefaultTreeModel treeModel = (DefaultTreeModel)tree.getModel();
      treeModel.insertNodeInto(childNode, parent, parent.getChildCount());

      //Make sure the user can see the new node.
      tree.scrollPathToVisible(new TreePath(childNode.getPath()));

      return childNode;
    } catch (Exception exc) {
      if (LOCATION.beLogged(300)) {
        LOCATION.traceThrowableT(300, "Error adding node: " + child , exc);
      }
      return null;
    }
  }  
  
  /**
   * Only the "Save" command is handled; other commands do nothing.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    try {
      if (command.equals(AppclientView.CHANGE)) {
        save();
      }
    } catch(RemoteException re) {
      throw new BaseRuntimeException("appclient_0301", command, re);
    }
  }

  /**
   * getRowForLocation returns -1 off any row, so only single clicks that land on a node are
   * handled.
   */
  public void mousePressed(MouseEvent e){    
    if ((tree.getRowForLocation(e.getX(), e.getY()) != -1) && 
      (e.getClickCount() == 1)) {
      
      TreePath selPath = tree.getLeadSelectionPath();      
      // the root node has no application below it
      if (selPath == null || selPath.getPathCount() < 2) {
        return;
      }
      // Index 0 is the container root and index 1 the application; for [root, app, element] this
      // gives app and element, while clicking the application itself sets both names to the
      // application.
      pressedApplName = selPath.getPath()[1].toString();   
      
      clName = selPath.getLastPathComponent().toString();
      
      try { 
        showDescriptor(pressedApplName, clName);
      } catch (Exception ex) {
        // Any failure, not only a remote one, is rethrown unchecked with an empty detail.
        throw new BaseRuntimeException("appclient_0301", "", ex);
      }
    }
  }
  
  /**
   * A null descriptor leaves the previous editor in place because updateDescriptorPanel returns
   * early, even though the old panel was already cleared.
   */
  private void showDescriptor(String earName, String clName) throws RemoteException {
    if (appPanel != null) {
      appPanel.clear();    
    }
    
     ApplicationClientDescriptor appDeploymentDescriptor = ari.getRuntimeDescriptor(earName, clName);
     // The panel edits the entries of the descriptor shown in place, so a copy is kept to compare with.
     oldDescriptor = appDeploymentDescriptor == null ? null : (ApplicationClientDescriptor) appDeploymentDescriptor.clone();
     updateDescriptorPanel(appDeploymentDescriptor, earName, clName);    
     repaint(); 
  }
  
  public void mouseClicked(MouseEvent e){}

  public void mouseReleased(MouseEvent e){}

  public void mouseEntered(MouseEvent e){}

  public void mouseExited(MouseEvent e){}  

  /**
   * commitChanges yields the edited descriptor; equality with the snapshot means no change, so no
   * remote call is made.
   */
  private void save() throws RemoteException{    
    //new properties to return back
    Properties props = new Properties();
    
    ApplicationClientDescriptor descriptor = (ApplicationClientDescriptor)appPanel.commitChanges();
    if (descriptor.equals(oldDescriptor))
      return;    
    // The map is keyed by element name and holds the descriptor object itself; the application
    // name travels separately to ari.save.
    props.put(clName, descriptor);    
    try {
      ari.save(pressedApplName, props);
    } catch (java.rmi.RemoteException re) {    
      throw new BaseRuntimeException("appclient_0301", "save", re);
    }
  }

}
