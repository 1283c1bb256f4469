package com.sap.engine.services.dc.cm.undeploy.impl;

import java.util.Map;

import com.sap.engine.services.dc.cm.undeploy.UndeployListenersList;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.lock.LockAction;
import com.sap.engine.services.dc.event.ClusterEvent;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.UndeploymentEvent;
import com.sap.engine.services.dc.event.UndeploymentListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

/**
 * Tells the listeners of an undeployment that an item is starting (performed false) or has been
 * undeployed with its status, and that the cluster is going to restart. A SYNCHRONOUS listener is
 * told before the undeployment goes on, an ASYNCHRONOUS one on a thread of its own. A listener that
 * fails is logged and the others are still told. A null list of items tells no one.
 */
final class UndeployListenersNotifier {

  private static final UndeployListenersNotifier INSTANCE = new UndeployListenersNotifier();

  private final Location location = DCLog.getLocation(this.getClass());

  static UndeployListenersNotifier getInstance() {
    return INSTANCE;
  }

  private UndeployListenersNotifier() {
  }

  void undeploymentPerformed(GenericUndeployItem item, UndeployListenersList listeners, boolean performed) {
    if (listeners == null) {
      return;
    }
    final UndeploymentEvent event = new UndeploymentEvent(item, performed ? item.getUndeployItemStatus() : "START");
    for (final Map.Entry<UndeploymentListener, EventMode> entry : listeners.getUndeploymentListeners().entrySet()) {
      tell(entry.getValue(), event, new Runnable() {
        public void run() {
          try {
            entry.getKey().undeploymentPerformed(event);
          } catch (Exception e) {
            DCLog.logErrorThrowable(location, "ASJ.dpl_dc.001082", "The undeployment listener [{0}] failed on [{1}]",
                new Object[] { entry.getKey(), event }, e);
          }
        }
      });
    }
  }

  void clusterRestartTriggered(UndeployListenersList listeners) {
    final ClusterEvent event = new ClusterEvent(null, LockAction.UNDEPLOY);
    for (final Map.Entry<ClusterListener, EventMode> entry : listeners.getClusterListeners().entrySet()) {
      tell(entry.getValue(), event, new Runnable() {
        public void run() {
          try {
            entry.getKey().clusterRestartTriggered(event);
          } catch (Exception e) {
            DCLog.logErrorThrowable(location, "ASJ.dpl_dc.001083", "The cluster listener [{0}] failed on [{1}]",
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
      new Thread(call, "DC undeploy listener").start();
    } else {
      call.run();
    }
  }
}
