package com.sap.engine.services.ejb.runtime.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.runtime.EJBAdminCallback;
import com.sap.engine.services.ejb.runtime.EJBRuntimeChangesImpl;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode;
import com.sap.engine.services.ejb.runtime.gui.tree.ApplicationNode;
import com.sap.engine.services.ejb.runtime.gui.tree.BeanNode;

import java.awt.event.ActionEvent;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The EJB service's runtime control as the visual administrator shows it, headless: the beans tree
 * of the runtime controls' applications (an application opened shows its jars and beans), a
 * selected bean's change panel filled from its descriptor, pending changes kept while another bean
 * of the application is chosen, and the tree kept in step by the deploy callback the control
 * registers. The EJB service does not start yet: the runtime controls are stood in for by the
 * descriptors of one application.
 */
public class RuntimeControlTest {

  private final List<EJBAdminCallback> callbacks = new ArrayList<EJBAdminCallback>();

  private static ApplicationDescriptor shop() {
    SessionDescriptor cart = new SessionDescriptor();
    cart.setEjbName("CartBean");
    cart.setDisplayName("Cart");
    cart.setJndiName("shop/Cart");
    cart.setSessionType(1);
    cart.setUsePassivation(true);
    cart.setSessionTimeout(600);
    cart.setStatefulTimeout(30);
    EntityDescriptor order = new EntityDescriptor();
    order.setEjbName("OrderBean");
    order.setJndiName("shop/Order");
    EJBJarDescriptor jar = new EJBJarDescriptor();
    jar.setJarName("cart.jar");
    jar.setDescriptors(new DeploymentDescriptor[] {cart, order});
    ApplicationDescriptor shop = new ApplicationDescriptor("shop");
    shop.setEJBJarDescriptors(new EJBJarDescriptor[] {jar});
    return shop;
  }

  private RuntimeControl control() throws Exception {
    return control(shop());
  }

  private RuntimeControl control(ApplicationDescriptor shop) throws Exception {
    RuntimeControls runtime = (RuntimeControls) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {RuntimeControls.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getAllAppNames": return new String[] {"shop"};
            case "getApplication": return "shop".equals(a[0]) ? shop : null;
            case "registerEJBAdminCallback": return callbacks.add((EJBAdminCallback) a[0]) ? null : null;
            case "unregisterEJBAdminCallback": return callbacks.remove(a[0]) ? null : null;
            default: throw new UnsupportedOperationException(m.getName());
          }
        });
    RuntimeControl control = new RuntimeControl();
    control.setEnvironment("SAPJ2EEEngineVisualAdministrator", null);
    control.show(runtime);
    return control;
  }

  private static String tree(TreeNode node) {
    StringBuilder shown = new StringBuilder(((AbstractNode) node).getName());
    if (node.getChildCount() > 0) {
      shown.append('[');
      for (int i = 0; i < node.getChildCount(); i++) {
        shown.append(i == 0 ? "" : " ").append(tree(node.getChildAt(i)));
      }
      shown.append(']');
    }
    return shown.toString();
  }

  private static void select(RuntimeControl control, DefaultMutableTreeNode node) {
    control.beansTree.setSelectionPath(new TreePath(node.getPath()));
  }

  private static DefaultMutableTreeNode child(TreeNode node, int... path) {
    for (int i : path) {
      node = node.getChildAt(i);
    }
    return (DefaultMutableTreeNode) node;
  }

  @Test
  public void beansOfTheRuntimeShownChangedAndKeptInStepWithDeploys() throws Exception {
    RuntimeControl control = control();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) control.beansTree.getModel().getRoot();
    assertEquals(1, callbacks.size());
    select(control, child(root, 0));
    assertEquals("Beans[shop[cart.jar[Cart OrderBean]]]", tree(root));

    BeanNode cart = (BeanNode) child(root, 0, 0, 0);
    assertEquals(BeanNode.STATEFUL_PASSIVATION, cart.getType());
    select(control, cart);
    RuntimeChangesPanel panel = control.runtimeChangesPanel;
    assertSame(panel, control.splitPane.getRightComponent());
    assertTrue(panel instanceof StatefulChangesPanel);
    assertEquals("Cart shop/Cart", panel.displayNameField.getText() + " " + panel.jndiNameField.getText());

    // a changed JNDI name is kept while the application's entity bean is edited
    panel.jndiNameField.setText("shop/Cart2");
    panel.actionPerformed(new ActionEvent(panel.continueChangingBtn, ActionEvent.ACTION_PERFORMED, ""));
    select(control, child(root, 0, 0, 1));
    assertTrue(control.runtimeChangesPanel instanceof EntityChangesPanel);
    assertEquals("shop/Order", control.runtimeChangesPanel.jndiNameField.getText());
    List<?> changes = control.runtimeChangesPanel.getChanges();
    assertEquals(1, changes.size());
    EJBRuntimeChanges change = (EJBRuntimeChanges) changes.get(0);
    assertEquals("cart.jar CartBean shop/Cart2", change.getJarName() + " " + change.getBeanName() + " " + change.getJndiName());

    // the application opened again shows its jar once
    select(control, child(root, 0));
    assertEquals("Beans[shop[cart.jar[Cart OrderBean]]]", tree(root));

    // the service's deploy callback adds and removes applications
    callbacks.get(0).deployedApplication(new ApplicationDescriptor("billing"));
    callbacks.get(0).undeployedApplication("shop");
    assertEquals("Beans[billing]", tree(root));
    assertTrue(child(root, 0) instanceof ApplicationNode);
    control.freeResources();
    assertEquals(0, callbacks.size());
  }

  @Test
  public void aMessageDrivenBeanWithoutSelectorSavedUnchangedGetsNoSelector() throws Exception {
    MessageDrivenDescriptor queue = new MessageDrivenDescriptor();
    queue.setEjbName("QueueBean");
    queue.setJndiName("shop/Queue");
    queue.setDestinationType("javax.jms.Queue");
    EJBJarDescriptor jar = new EJBJarDescriptor();
    jar.setJarName("queue.jar");
    jar.setDescriptors(new DeploymentDescriptor[] {queue});
    ApplicationDescriptor shop = new ApplicationDescriptor("shop");
    shop.setEJBJarDescriptors(new EJBJarDescriptor[] {jar});
    RuntimeControl control = control(shop);
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) control.beansTree.getModel().getRoot();
    select(control, child(root, 0));
    select(control, child(root, 0, 0, 0));
    RuntimeChangesPanel panel = control.runtimeChangesPanel;
    assertTrue(panel instanceof MDBChangesPanel);
    panel.actionPerformed(new ActionEvent(panel.continueChangingBtn, ActionEvent.ACTION_PERFORMED, ""));
    assertNull(((EJBRuntimeChanges) panel.getChanges().get(0)).getMessageSelector());
    control.freeResources();
  }

  @Test
  public void aDisplayNameChangeOfAnotherApplicationLeavesTheShownOneAlone() throws Exception {
    RuntimeControl control = control();
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) control.beansTree.getModel().getRoot();
    select(control, child(root, 0));
    EJBRuntimeChangesImpl change = new EJBRuntimeChangesImpl("cart.jar", "CartBean");
    change.setDisplayName("Basket");
    Vector<Object> changes = new Vector<Object>();
    changes.add(change);
    control.beansTree.updateDisplayNames("billing", changes);
    assertEquals("Beans[shop[cart.jar[Cart OrderBean]]]", tree(root));
    control.freeResources();
  }
}
