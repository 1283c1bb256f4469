/*
 * Lays out the main window body as a split pane, with the MBean tree on the left and a properties
 * area on the right. The properties area has a toolbar at the top and, below it, a bevelled panel.
 * That panel shows either the logo or whichever component setPropertiesComponent last received.
 * Tree actions, selection listeners, connect results and cluster updates are passed on to the
 * TreePanelView. The last shown component is kept so that its runtime resources can be freed
 * later. The view registers itself with LookAndFeelHandler once it is built.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.event.ClusterEvent;
import com.sap.engine.services.adminadapter.gui.event.ClusterUpdateListener;
import com.sap.engine.services.adminadapter.gui.node.ServiceNodeView;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionListener;

public class MainSplitPanelView
        extends JPanel implements ClusterUpdateListener {

  private final AdminManager manager;
  
  protected JSplitPane split = new JSplitPane();
  protected JPanel rightPanel = new JPanel();
  protected JPanel rightIntPanel = new JPanel();
  protected JToolBar rightToolBar = new JToolBar();
  protected LogoPanel logoPanel = new LogoPanel();
  protected TreePanelView treeView;
  /**
   * Last component passed to setPropertiesComponent; null while the logo is showing.
   */
  private JComponent oldComponent;
  
  public MainSplitPanelView(AdminManager manager) {
    this.manager = manager;
    // Must be created before initView, which puts it into the split pane.
    treeView = new TreePanelView(manager);
    initView();

    LookAndFeelHandler.add(this);
  }
  
  protected void initView() {
    setLayout(new BorderLayout());
    rightPanel.setLayout(new BorderLayout());
    rightPanel.add(rightToolBar, BorderLayout.NORTH);
    rightIntPanel.setLayout(new BorderLayout());
    rightIntPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    // Fixes the toolbar at 28 pixels high, even when it holds no buttons.
    rightToolBar.setPreferredSize(new Dimension(28, 28));
    
    rightPanel.add(rightIntPanel, BorderLayout.CENTER);
    // The logo fills the inner panel until a properties component replaces it.
    rightIntPanel.add(logoPanel, BorderLayout.CENTER);
    split.setLeftComponent(treeView);
    split.setRightComponent(rightPanel);
    // The divider starts 200 pixels from the left edge, which sets the initial width of the tree.
    split.setDividerLocation(200);
    add(split, BorderLayout.CENTER);
  }

  public void addTreeSelectionListener(TreeSelectionListener listener) {
    treeView.addTreeSelectionListener(listener);
  }//addTreeSelectionListener
  
  public void connectPerformed(MBeanTreeNode rootMBeanNode, InfiniteTaskItem loginTask) {
    treeView.connectPerformed(rootMBeanNode, loginTask);
  }
  
  public void expandAction() {
    treeView.expandAction();
  }
  
  public void collapseAction() {
    treeView.collapseAction();
  }
  
  /**Show the context menu for currently selected node.
   */
  void showContextMenuAction() {
    treeView.showContextMenuAction();
  }

  public JToolBar getPropertiesToolBar() {
    return rightToolBar;
  }

  //Shows the given component, or the logo panel when it is null
  public void setPropertiesComponent(JComponent comp) {

    // A null that follows a real component restores the logo. A null that follows another null
    // changes nothing, because the logo is already showing.
    if (comp == null && oldComponent != null) {
      rightIntPanel.removeAll();
      rightIntPanel.add(logoPanel, BorderLayout.CENTER);
      // After removeAll and add, validate lays out the new child and repaint redraws the panel;
      // without them the old contents stay on screen.
      rightIntPanel.validate();
      rightIntPanel.repaint();
    } // end of if ()
    else if (comp != null) {
        rightIntPanel.removeAll();
        rightIntPanel.add(comp, BorderLayout.CENTER);
        rightIntPanel.validate();
        rightIntPanel.repaint();
    } // end of else if ()
    // Recorded in every case, so freeRuntimeControlResources acts only on the component shown now.
    oldComponent = comp;
    
  }

  public void addAction(Action action) {
    treeView.addAction(action);
  }
  
  public void removeAction(Action action) {
    treeView.removeAction(action);
  }
  
  public void clusterUpdatePerformed(ClusterEvent e) {
    treeView.clusterUpdatePerformed(e);
  }

  /**Force ServiceNodeView to free all resources concerning with
   * runtime control.
   */
  public void freeRuntimeControlResources() {
    // Only a ServiceNodeView has these resources to free; for any other component, or for null,
    // nothing happens.
    if (oldComponent instanceof ServiceNodeView) {
      ((ServiceNodeView) oldComponent).freeRuntimeControlResources(true);
    } // end of if ()
  }

  public void clearCachedControls() {
    manager.clearCachedControls();
  }
  
  public void fireConnectionLost() {
    manager.fireConnectionLost();
  }
  
}
