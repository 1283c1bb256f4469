/*
 * Loads the cluster tree in the background after login. It first stores the cluster-wide
 * descriptor on the main root, then starts one ClusterNodeRetrievingThread per cluster child and
 * waits on the shared countdown for them. Only after that wait does it build the global trees,
 * initialise element info, add further MBeans and mark the login task finished.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.adminadapter.descriptor.ClusterDescriptor;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;

import java.rmi.RemoteException;
import java.util.Vector;

class ClusterViewClosure4 extends Thread {
  private final Vector clusterChildren;
  private final CountDown countdown;
  private final InfiniteTaskItem loginTask;
  /**
   * Start time supplied by the caller, used only for the debug duration at the end.
   */
  private final long time;

  private final ClusterView clusterView;
    
  ClusterViewClosure4(ClusterView clusterView,
                                    Vector clusterChildren,
                                    CountDown countdown,
                                    InfiniteTaskItem loginTask,
                                    long time) {
    this.clusterView = clusterView;
    this.clusterChildren = clusterChildren;
    this.countdown = countdown;
    this.loginTask = loginTask;
    this.time = time;
  }    

  public void run() {
    try {
      // Passing null path and name asks for the cluster-level subtree; a RemoteException is only
      // logged, so loading continues with mainRoot's earlier user object.
      final MBeanTreeNode rootNode = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeSubTree(null, null);
      ClusterDescriptor clusterDescriptor = (ClusterDescriptor)rootNode.getUserObject();
      ClusterView.mainRoot.setUserObject(clusterDescriptor);
    } catch (RemoteException re) {
      ClusterView.location.logT(500, "Error occurred while retrieving global properties: " + re);
      AdminConfig.category.logT(500, ClusterView.location, "Error occurred while retrieving global properties: " + re.getMessage());
    }

    for (int i=0; i<clusterChildren.size(); i++) {
      MBeanTreeNode clusterNode = (MBeanTreeNode) clusterChildren.elementAt(i);
      // Each retrieving thread releases the countdown once in its finally block, even when its
      // fetch fails.
      new ClusterNodeRetrievingThread(countdown, clusterNode, clusterView.mBeanTreeModel).start();
    }
    try {
      // If interrupted, the thread stops waiting and goes on with whatever subtrees are already
      // grafted.
      countdown.acquire();
    } catch (InterruptedException exc) {
      // finish without delay
    }

    clusterView.createGlobalTrees();

    ClusterView.location.logT(300, "Visual Administrator connected.");
    AdminConfig.category.logT(300, ClusterView.location, "Visual Administrator connected.");
    ClusterView.location.logT(100, "Finished retrieving cluster tree.");
    clusterView.initElementsInfo();
    // add additional MBeans
    clusterView.addAdditionalMBeans();
    
    // Marked finished last, so the task reports completion only after the global trees and extra
    // MBeans are in place.
    loginTask.finished();
    
    if (ClusterView.location.beDebug()) {
      ClusterView.location.debugT("Expansion of nodes took : " + (System.currentTimeMillis() - time) + " ms");
    }
  }    
}
