/*
 * Wraps one of three GUI actions as a Runnable so it can be run later: delivering a ClusterEvent
 * to a listener, finishing a connect, or tearing down after a disconnect. Each constructor fills
 * only the fields its action needs, and run switches on the type field to pick the action.
 */
package com.sap.engine.services.adminadapter.gui.event;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.services.adminadapter.gui.ClusterTreeGenerator;
import com.sap.engine.services.adminadapter.gui.MainSplitPanelView;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

public class ClusterEventPerformed implements Runnable {

  public static final int CLUSTER_EVENT = 0;
  public static final int CONNECT_EVENT = 1;
  public static final int DISCONNECT_EVENT = 2;
  
  private int                   type = 0;
  private ClusterUpdateListener listener;
  private ClusterEvent          event;
  private MainSplitPanelView    mainSplit;
  private ClusterTreeGenerator  generator;
  private MBeanTreeNode         mainRoot;
  private InfiniteTaskItem      loginTask;
  
  /**
   * For CLUSTER_EVENT, run reads only listener and event; a type outside 0–2 makes run do nothing,
   * because the switch has no default branch.
   */
  public ClusterEventPerformed(ClusterUpdateListener listener, ClusterEvent event, int type) {
    this.listener = listener;
    this.event = event;
    this.type = type;
  }
  
  public ClusterEventPerformed(MainSplitPanelView mainSplit, MBeanTreeNode mainRoot, InfiniteTaskItem loginTask) {
    this.mainSplit = mainSplit;
    this.mainRoot  = mainRoot;
    this.type      = CONNECT_EVENT;
    this.loginTask = loginTask;
  }

  public ClusterEventPerformed(MainSplitPanelView mainSplit, ClusterTreeGenerator generator) {
    this.mainSplit = mainSplit;
    this.generator = generator;
    this.type      = DISCONNECT_EVENT;
  }
  
  public void run() {
    switch (type) {
      case CLUSTER_EVENT:    listener.clusterUpdatePerformed(event);           break;
      case CONNECT_EVENT:    mainSplit.connectPerformed(mainRoot, loginTask);  break;
      // Disconnect runs four steps in order: fire connection lost, clear cached controls, call
      // connectPerformed with a null root and a null task, then reset the generator with true.
      case DISCONNECT_EVENT: mainSplit.fireConnectionLost();                                          
                             mainSplit.clearCachedControls(); 
                             mainSplit.connectPerformed(null, null);
                             generator.reset(true);             break;
    }
  }
  
}
