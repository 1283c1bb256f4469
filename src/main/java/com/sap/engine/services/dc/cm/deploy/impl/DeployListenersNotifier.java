package com.sap.engine.services.dc.cm.deploy.impl;

import java.util.Map;

import com.sap.engine.services.dc.cm.deploy.DeployListenersList;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.lock.LockAction;
import com.sap.engine.services.dc.event.ClusterEvent;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.DeploymentEvent;
import com.sap.engine.services.dc.event.DeploymentListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * Tells the listeners of a deployment that an item is starting (performed false) or has been
 * deployed with its status, and that the cluster is going to restart. A SYNCHRONOUS listener is
 * told before the deployment goes on, an ASYNCHRONOUS one on a thread of its own. A listener that
 * fails is logged and the others are still told. A null list of items tells no one.
 */
final class DeployListenersNotifier {

  private static final DeployListenersNotifier INSTANCE = new DeployListenersNotifier();

  private final Location location = DCLog.getLocation(this.getClass());

  static DeployListenersNotifier getInstance() {
    return INSTANCE;
  }

  private DeployListenersNotifier() {
  }

  void deploymentPerformed(DeploymentBatchItem item, DeployListenersList listeners, boolean performed) {
    if (listeners == null) {
      return;
    }
    final DeploymentEvent event = new DeploymentEvent(item, performed ? item.getDeploymentStatus() : "START");
    for (final Map.Entry<DeploymentListener, EventMode> entry : listeners.getDeploymentListeners().entrySet()) {
      tell(entry.getValue(), event, new Runnable() {
        public void run() {
          try {
            entry.getKey().deploymentPerformed(event);
          } catch (Exception e) {
            DCLog.logErrorThrowable(location, "ASJ.dpl_dc.001080", "The deployment listener [{0}] failed on [{1}]",
                new Object[] { entry.getKey(), event }, e);
          }
        }
      });
    }
  }

  void clusterRestartTriggered(DeployListenersList listeners) {
    final ClusterEvent event = new ClusterEvent(null, LockAction.DEPLOY);
    for (final Map.Entry<ClusterListener, EventMode> entry : listeners.getClusterListeners().entrySet()) {
      tell(entry.getValue(), event, new Runnable() {
        public void run() {
          try {
            entry.getKey().clusterRestartTriggered(event);
          } catch (Exception e) {
            DCLog.logErrorThrowable(location, "ASJ.dpl_dc.001081", "The cluster listener [{0}] failed on [{1}]",
                new Object[] { entry.getKey(), event }, e);
          }
        }
      });
    }
  }

  private void tell(EventMode eventMode, Object event, Runnable call) {
    if (location.bePath()) {
      DCLog.tracePath(location, "Sending [{0}] in mode [{1}]", new Object[] { event, eventMode });
    }
    if (EventMode.ASYNCHRONOUS.equals(eventMode)) {
      new Thread(call, "DC deploy listener").start();
    } else {
      call.run();
    }
  }
}
