package com.sap.engine.services.ejb.runtime.gui.tree;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.runtime.EJBRuntimeChangesImpl;
import com.sap.engine.services.ejb.runtime.RuntimeControls;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class represents the beans tree in the visual administrator. All application parts
 * are displayed in tree form.
 */

public class BeansTree extends JTree implements TreeSelectionListener {

  protected RootNode rootNode = null;
  protected RuntimeControls ejbRuntime = null;
  protected DefaultTreeModel model;

  /**
   * Creates new BeansTree instance.
   */
  public BeansTree() {
    // The root is built once here and never set back to null, so the null checks below only guard
    // subclasses.
    this.rootNode = new RootNode("Beans");
    model = new DefaultTreeModel(rootNode);
    setModel(model);
    setCellRenderer(new BeansTreeRenderer());
    addTreeSelectionListener(this);
  }
	
  /**
   * Set the ejb runtime 
   * 
   * @param ejbRuntime EJB container runtime interface
   */
  public void setEJBRuntime(RuntimeControls ejbRuntime) {
    this.ejbRuntime = ejbRuntime;
    // Applications are loaded into the root immediately; each call appends the full list again.
    this.rootNode.setRuntime(ejbRuntime);
  }

  /**
   * Adds new application to the tree.
   * @param appDescriptor Application descriptor.
   */
  public void addApplicationNode(ApplicationDescriptor appDescriptor) {
    if (this.rootNode == null) {
      return;
    }
    // Inserting through the model, not the node, notifies the tree so the new node appears at the
    // top.
    model.insertNodeInto(new ApplicationNode(appDescriptor), rootNode, 0);
    validate();
    repaint();
  }

  /**
   * Deletes application from the tree.
   * @param appName Application name.
   */
  public void removeApplicationNode(String appName) {
    if (this.rootNode == null) {
      return;
    }
    Enumeration appsEnum = rootNode.children();
    ApplicationNode current = null;
    while (appsEnum.hasMoreElements()) {
      // Root children are expected to be ApplicationNode only; any other child type causes a
      // ClassCastException.
      current = (ApplicationNode) appsEnum.nextElement();
      if (current.getName().equals(appName)) {
        model.removeNodeFromParent(current);
        // Only the first application with a matching name is removed.
        break;
      }
    }
    validate();
    repaint();
  }

  /*
  * Updates the beans display names in the tree.
  */
  public void updateDisplayNames(String appName, Vector changes) {
    EJBRuntimeChangesImpl temp = null;
    // Elements must be EJBRuntimeChangesImpl; only entries flagged with a changed display name are
    // applied.
    for (int i = 0; i < changes.size(); i++) {
      temp = (EJBRuntimeChangesImpl) changes.elementAt(i);
      if (temp.changedDisplayName) {
        changeDisplayName(appName, temp.getJarName(), temp.getBeanName(), temp.getDisplayName());
      }
    }
  }

  /**
   * Updates beans display name in the tree.
   * @param appName Application name.
   * @param jarName Jar name.
   * @param ejbName EJB name.
   * @param newDisplayName New display name.
   */
  private void changeDisplayName(String appName, String jarName, String ejbName, String newDisplayName) {
    if (this.rootNode == null) {
      return;
    }
    Enumeration appsEnum = rootNode.children();
    ApplicationNode appNode = null;
    while (appsEnum.hasMoreElements()) {
      appNode = (ApplicationNode) appsEnum.nextElement();
      // When no name matches, the loop ends on the last application, which is then skipped
      // below.
      if (appNode.getName().equals(appName)) {
        break;
      }
    }
    if (!appNode.getName().equals(appName)) {
      return;
    }
    // Throws NullPointerException if the root has no applications.
    Enumeration jarsEnum = appNode.children();
    JarNode jarNode = null;
    while (jarsEnum.hasMoreElements()) {
      jarNode = (JarNode) jarsEnum.nextElement();
      // With no match the last jar is used.
      if (jarNode.getName().equals(jarName)) {
        break;
      }
    }
    Enumeration beansEnum = jarNode.children();
    BeanNode beanNode = null;
    while (beansEnum.hasMoreElements()) {
      beanNode = (BeanNode) beansEnum.nextElement();
      // Every bean with this EJB name in the jar is renamed, not just the first.
      if (beanNode.getEJBName().equals(ejbName)) {
        beanNode.setDisplayName(newDisplayName);
        model.nodeChanged(beanNode);
      }
    }
    // Each changed node is reported to the model so the tree refreshes its size; repaint
    // redraws.
    validate();
    repaint();
  }

  /**
   * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
   */
  public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
    DefaultMutableTreeNode current = (DefaultMutableTreeNode)
        treeSelectionEvent.getPath().getLastPathComponent();
    if (current instanceof AbstractNode) {
      ((AbstractNode) current).click();
    }
  }
}
