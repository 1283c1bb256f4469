/*
 * Panel showing the cluster tree: a toolbar on top with expand and collapse actions, and a
 * bevelled central panel holding one ClusterView. Tree selection listeners, connect events and
 * cluster updates go straight to that view, while expand, collapse and context-menu requests go to
 * the selected view. The manager's context-menu and look-and-feel actions are bound to their
 * accelerator keys for any focused child, and further actions can be added to and removed from the
 * toolbar.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.event.ClusterEvent;
import com.sap.engine.services.adminadapter.gui.event.ClusterUpdateListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionListener;

/**
 * Simple panel holding cluster view.
 * 
 *
 */
public class TreePanelView extends JPanel implements ClusterUpdateListener {

  private final AdminManager manager;
  private JToolBar toolBar;
  
  private JPanel centralPanel;
  private ClusterView clusterView;
  /**
   * Target of the expand, collapse and context-menu requests; in this class it is only ever set to
   * the cluster view.
   */
  private AbstractView selectedView;

  /**
   * Buttons are reused here.
   */
  private final HashMap hActionToButton = new HashMap();
  
  public TreePanelView(AdminManager adminManager){
    super(new BorderLayout());
    this.manager = adminManager;
    // The cluster view must exist before initView runs, because initViewMode places it in the
    // central panel.
    clusterView = new ClusterView(adminManager);
    selectedView = clusterView;
    initView();
    LookAndFeelHandler.add(this);
    // Tells the cluster view of a connection with no node and no login task right away.
    connectPerformed(null, null);
    
    // Install some actions.
    Action actionShowContextMenu = adminManager.getActionShowContextMenu();
    Action actionSelectPLAF = adminManager.getActionSelectPLAF();
    
    // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the keys work while any component inside this panel
    // has focus. Each action's NAME is the shared key between the input map and the action map,
    // and an action without an ACCELERATOR_KEY gets no binding.
    InputMap inputMap = super.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = super.getActionMap();
    
    KeyStroke keyStroke;
    keyStroke = (KeyStroke) actionShowContextMenu.getValue(Action.ACCELERATOR_KEY);
    
    if (keyStroke != null) {
      inputMap.put(keyStroke, actionShowContextMenu.getValue(Action.NAME));
      actionMap.put(actionShowContextMenu.getValue(Action.NAME), actionShowContextMenu);
    }
      
    keyStroke = (KeyStroke) actionSelectPLAF.getValue(Action.ACCELERATOR_KEY);
    
    if (keyStroke != null) {
      inputMap.put(keyStroke, actionSelectPLAF.getValue(Action.NAME));
      actionMap.put(actionSelectPLAF.getValue(Action.NAME), actionSelectPLAF);
    }
    
    
  }
  
  private void initView() {
    centralPanel = new JPanel(new BorderLayout());
    centralPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    
    toolBar = new JToolBar();
    toolBar.add(manager.getActionExpand());
    toolBar.add(manager.getActionCollapse());
    
    toolBar.addSeparator();
    
    super.add(toolBar, BorderLayout.NORTH);
    super.add(centralPanel,BorderLayout.CENTER);
    initViewMode();
  }
  
  /**
   * Adds the cluster view to the central panel; validate and repaint make the change show up if
   * the panel is already displayed.
   */
  public void initViewMode() {
    centralPanel.add(clusterView, BorderLayout.CENTER);
    centralPanel.validate();
    centralPanel.repaint();
  }
  
  public void addTreeSelectionListener(TreeSelectionListener listener) {
    clusterView.addTreeSelectionListener(listener);
  }
  
  public void connectPerformed(MBeanTreeNode info, InfiniteTaskItem loginTask) {
    clusterView.connectPerformed(info, loginTask);
  }
  
  public void disconnectPerformed() {
  }
  
  public void expandAction() {
    if( selectedView != null )
      selectedView.expandTree();
  }

  public void collapseAction() {
    if( selectedView != null )
      selectedView.collapseTree();
  }

  /**
   * Only the cluster view has a context-menu action, so any other selected view does nothing.
   */
  void showContextMenuAction() {
    if( selectedView != null )
      if (selectedView == clusterView) {
        clusterView.showContextMenuAction();
      }
  }  

  public void clusterUpdatePerformed(final ClusterEvent e) {
    clusterView.clusterUpdatePerformed(e);
  }

  /**
   * Adds an action to a wrapping buttons and tool bar. 
   * @param action
   */
  public void addAction(Action action) {
    // Each action gets one toolbar button, made by the first call and kept in hActionToButton.
    // Later calls add that same button again, which moves it to the end of the toolbar.
    JButton button = (JButton) hActionToButton.get(action);
    
    if (button == null) {
      button = toolBar.add(action);
      hActionToButton.put(action, button);
    }
    
    toolBar.add(button);
    toolBar.validate();
    toolBar.repaint();
  }
  
  /**
   * Removes an action from a wrapping buttons.
   * @param action
   */
  public void removeAction(Action action) {
    // The button stays in the map after removal, so a later addAction puts back the same button;
    // an action that was never added is ignored.
    JButton button = (JButton) hActionToButton.get(action);
    
    if (button == null) {
      return;
    }
    
    toolBar.remove(button);
    toolBar.validate();
    toolBar.repaint();
  }
  
}
