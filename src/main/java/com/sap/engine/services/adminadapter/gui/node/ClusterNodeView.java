/*
 * Swing panel that shows details of a selected cluster-tree node in a tabbed pane. selectNode
 * rebuilds the tabs: for a node of type 1 it fills the shared ClusterInfoPanel from the node's
 * descriptor and adds it as an "Info" tab, and for other node types it leaves the pane empty.
 * deselectNode empties the pane, and any tab change clears the toolbar passed in by the caller.
 * getComponent returns the panel only once a node has been selected.
 */
package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.adminadapter.descriptor.ClusterElementNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.AdminFrameView;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ClusterNodeView extends JPanel implements ChangeListener {

  private MBeanTreeNode mBeanTreeNode;
  /**
   * One panel is reused for every selection; setInfo overwrites its contents instead of a new
   * panel being built.
   */
  private ClusterInfoPanel clusterInfo = new ClusterInfoPanel();
  private JTabbedPane tab = new JTabbedPane();

  private AdminFrameView frame;
  private JToolBar toolBar;
  private JMenu menu;

  public ClusterNodeView(AdminFrameView frame, JToolBar toolBar, JMenu menu) {
    this.frame = frame;
    this.toolBar = toolBar;
    this.menu = menu;
    initView();
    LookAndFeelHandler.add(this);
  }

  protected void initView() {
    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createEtchedBorder());
    this.add(tab, BorderLayout.CENTER);
    tab.addChangeListener(this);
  }

  public void selectNode(MBeanTreeNode mBeanTreeNode) {
    this.mBeanTreeNode = mBeanTreeNode;
    // Clearing first keeps tabs from the previous selection from piling up.
    tab.removeAll();
    // type 1 marks a cluster element node
    if (mBeanTreeNode.getType() == 1) {
      // The cast requires that type-1 nodes carry a ClusterElementNodeDescriptor; any other user
      // object throws ClassCastException.
      ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject();

      String type = clusterElementNodeDescriptor.getType();
      String kernelVersion = clusterElementNodeDescriptor.getKernelVersion();
      String clusterID = clusterElementNodeDescriptor.getId();
      String host = clusterElementNodeDescriptor.getHost();
      String hostName = clusterElementNodeDescriptor.getHostName();

      // Only hostName is replaced when null (by "N/A"); the other descriptor values are passed on
      // as they are, including nulls.
      clusterInfo.setInfo(
        clusterElementNodeDescriptor.getName(),
        type,
        kernelVersion,
        clusterID,
        host,
        (hostName != null) ? hostName : "N/A",
          clusterElementNodeDescriptor.isDebuggable(),
          clusterElementNodeDescriptor.isDebugMode()
      );
      tab.addTab("Info", clusterInfo);
    }

    tab.updateUI();
  }
  
  /**
   * The stored node is kept, so getComponent still returns this panel after a deselect.
   */
  public void deselectNode(MBeanTreeNode node) {
    tab.removeAll();
    tab.updateUI();
  }

  public JComponent getComponent() {
    // Null only before the first selectNode call, because no method resets the field.
    if (mBeanTreeNode == null) {
      return null;
    }
    return this;
  }

  /**
   * Called on every tab change; the toolbar is emptied, then validated and repainted so the
   * removal shows at once.
   */
  public void stateChanged(ChangeEvent e) {
    toolBar.removeAll();
    toolBar.validate();
    toolBar.repaint();
  }

}
