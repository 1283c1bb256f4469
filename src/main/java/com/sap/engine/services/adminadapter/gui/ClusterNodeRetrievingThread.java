package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.tc.logging.Location;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Fetches one cluster element's subtree off the event thread and grafts it under that node. It
 * always releases the shared countdown, even on failure, so a waiting collector is not blocked
 * forever.
 */
public class ClusterNodeRetrievingThread extends Thread {
    CountDown countdown = null;
    MBeanTreeNode clusterNode = null;
    MBeanTreeModel mBeanTreeModel = null;
    
    private MBeanTreeNode clusterNodeSubTree;

    private static final Location location = Location.getLocation(ClusterNodeRetrievingThread.class);
    
    public ClusterNodeRetrievingThread(CountDown countdown, MBeanTreeNode clusterNode, MBeanTreeModel mBeanTreeModel) {
        super("Cluster node collector thread");
        this.countdown = countdown;
        this.clusterNode = clusterNode;
        this.mBeanTreeModel = mBeanTreeModel;
    }

    public void run() {
        try {
          long time = -1;
            if ( location.beDebug() ) {
                time = System.currentTimeMillis();
            }
                    clusterNodeSubTree = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeSubTree(clusterNode.getPath(), clusterNode.getObjectName());
            if (clusterNodeSubTree != null) {
              // Locks on the parent so that sibling threads preparing subtrees under the same
              // parent do not work on it at the same time.
              synchronized (clusterNode.getParent()) {
                ClusterView.populateGlobalProperties(clusterNodeSubTree);
              }
            }
            final Object treePathObjects[] = new Object[] { clusterNode.getRoot(), clusterNode };
            // Swing models must be changed and their events fired on the event dispatch thread, so
            // the graft and the structure-change notice are done there, and waited for, because the
            // countdown released below tells the collector that the subtree is grafted.
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                if (clusterNodeSubTree != null) {
                  try {
                    clusterNode.addInSubTree(clusterNodeSubTree);
                  } catch (Exception exc) {
                    location.logT(500, "Could not add subtree of cluster element " + clusterNodeSubTree.getDescriptiveName() + ": " + exc.toString());
                    AdminConfig.category.logT(500, location, "Could not add subtree of cluster element " + clusterNodeSubTree.getDescriptiveName() + ": " + exc.getMessage());
                  }
                }
                mBeanTreeModel.fireTreeStructureChanged(new TreePath(treePathObjects));
              }
            });
            if (location.beDebug()) {
              location.debugT("Expansion of node " + clusterNode.getDescriptiveName() + " took " + (System.currentTimeMillis() - time) + " ms");
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            // The subtree is non-null only if the remote fetch succeeded, so this branch covers
            // failures during population.
            if (clusterNodeSubTree != null) {
              location.logT(500, "Could not add subtree of cluster element " + clusterNodeSubTree.getDescriptiveName() + ": " + exc.toString());
              AdminConfig.category.logT(500, location, "Could not add subtree of cluster element " + clusterNodeSubTree.getDescriptiveName() + ": " + exc.getMessage());
            } else {
              location.logT(500, exc.toString());
            }
        } finally {
          countdown.release();
        }
    }
}
