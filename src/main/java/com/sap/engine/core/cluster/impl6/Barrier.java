package com.sap.engine.core.cluster.impl6;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;

/**
 * Blocks a node on startup or shutdown until it may proceed, based on other nodes' states and the
 * mode bits.
 */
class Barrier {

  protected static final Location loc = Location.getLocation(Barrier.class);
  private ClusterManagerImpl clusterManager;
  /**
   * Bits: 0x1 startup box, 0x2 startup cluster, 0x4 shutdown box, 0x8 shutdown cluster, 0x10
   * dependent. Box limits counting to nodes with the same group id.
   */
  private byte mode;
  private boolean notified;
  private int timeout;

  /**
   * Barrier does the cluster stop waiting multiple nodes to be start every one in conditional bases.<br>
   * First argument <code>mode</code> handles condition and form of waiting.<br>
   *
   * @param mode
   * @param timeout
   */
  public Barrier(ClusterManagerImpl clusterManager, byte mode, int timeout) {
    this.clusterManager = clusterManager;
    this.mode = mode;
    this.timeout = timeout;
  }

  byte getMode() {
    return mode;
  }

  /**
   * Wakes a waiting thread so the pass condition is rechecked under the new mode.
   */
  void setMode(byte mode) {
    this.mode = mode;
    // to be waken and rechecked
    unlockBarrier();
  }

  void setTimeout(int timeout) {
    this.timeout = timeout;
    // to be waken and rechecked
    unlockBarrier();
  }

  private boolean isStartupModeNone() {
    return ((mode & 0x3) == 0);
  }

  private boolean isStartupModeBox() {
    return ((mode & 0x1) != 0);
  }

  private boolean isStartupModeCluster() {
    return ((mode & 0x2) != 0);
  }

  private boolean isShutdownModeNone() {
    return ((mode & 0xc) == 0);
  }

  private boolean isShutdownModeBox() {
    return ((mode & 0x4) != 0);
  }

  private boolean isShutdownModeCluster() {
    return ((mode & 0x8) != 0);
  }

  private boolean isModeDependent() {
    return ((mode & 0x10) != 0);
  }

  void tryPassStartupBarrier() {
    if (isStartupModeNone()) {
      return;
    }
    tryPassBarrier(true);
  }

  void tryPassShutdownBarrier() {
    if (isShutdownModeNone()) {
      return;
    }
    tryPassBarrier(false);
  }

  /**
   * notify wakes only one waiter; notified lets a waiter distinguish this from a spurious wakeup.
   */
  synchronized void unlockBarrier() {
    notified = true;
    notify();
  }

  private void tryPassBarrier(boolean isStartup) {
    /*
    case1: none - in every state on can start without waitin for other
      no isThereNotReady, no not isMeBashSSNode

    case2: e in {CLUSTER, BOX} - in every state one node can start without waitin for other
      in ss state - no isThereNotReady, isMeJustBash (SSNodes)
      in r state - no isThereNotReady, isMeJustBash (all)

    case3: e in {CLUSTER+DEPENDENT, BOX+DEPENDENT} - in every state one node can start without waitin for other
      isThereNotReady not include e, isMeJustBash(e)
    */
    while (isThereSSNode(isStartup) || !isMeBashSSNode(isStartup)) {
      waitToUnlockBarrier();
      if (Thread.currentThread().isInterrupted()) {
        return;
      }
    }
  }

  private void waitToUnlockBarrier() {
    final String method = "waitToUnlockBarrier()";
    synchronized (this) {
      try {
        // Remaining wait shrinks across spurious wakeups, e.g. timeout 1000 and a wakeup after 300
        // leaves 700; a timeout of 0 waits without limit until notified.
        long _timeout = timeout;
        long a;
        long b;
        while (!notified) {
          a = System.currentTimeMillis();
          wait(_timeout);
          b = System.currentTimeMillis();
          // Treat the full timeout as elapsed like a notification so the caller rechecks.
          if (b - a >= _timeout) {//timeout ocured
            notified = true;
          } else {
            _timeout -= (b - a);
          }
        }
        notified = false;
      } catch (InterruptedException ie) {
        Thread.currentThread().interrupt();
        if (loc.bePath()) {
          LoggingHelper.traceThrowable(200, loc, method, ie);
        }
      }
    }
  }

  private boolean isThereSSNode(boolean barrierForStartup) {
    ClusterElement[] nodes = clusterManager.getClusterMonitor().getParticipants();
    for (int i = 0; i < nodes.length; i++) {
      byte state = nodes[i].getState();
      if (state == 2) {//for startup SS is not ready
        if (barrierForStartup || isModeDependent()) {//for shutdown includ ss only if cluster IS mode dependent
          if (fitMode(barrierForStartup, nodes[i])) {
            return true;// there is SS node
          }
        }
      } else if (state == 5//during shutdown this state will be for SS and STARTING nodes
          ) {
        // In startup without the dependent bit, nodes in state 5 are ignored.
        if (barrierForStartup && !isModeDependent()) {//don't bother of startup nodes in SS mode barrier if cluster IS mode dependent
          continue;
        }
        if (fitMode(barrierForStartup, nodes[i])) {
          return true;// there is CS node
        }
      }
    }
    return false;// there isn't any SS or CS not ready node
  }

  private boolean isMeBashSSNode(boolean barrierForStartup) {
    int thisClusterId = clusterManager.getClusterMonitor().getCurrentParticipant().getClusterId();
    // Starts as this node's id and drops to the lowest id of any counted not-ready node; true only
    // if no such node has a lower id.
    int thisBash = thisClusterId;
    ClusterElement[] nodes = clusterManager.getClusterMonitor().getParticipants();
    for (int i = 0; i < nodes.length; i++) {
      byte nodeState = nodes[i].getState();
      int nodeBash = nodes[i].getClusterId();
      // Only nodes with a lower cluster id can take precedence.
      if (nodeBash < thisBash) {//node is better bashed
        if (nodeState == 2
            || nodeState == 1) {//for startup SS and STARTING is not ready
          if (barrierForStartup || isModeDependent()) {//for shutdown include ss only if cluster IS mode dependent
            if (fitMode(barrierForStartup, nodes[i])) {//do include in real bassing
              thisBash = nodes[i].getClusterId();// there is SS node
            }
          }
        } else if (nodeState == 5//during shutdown this state will be for SS and STARTING nodes
            || nodeState == 4) {
          if (barrierForStartup && !isModeDependent()) {//don't bother of startup nodes in SS mode barrier if cluster IS mode dependent
            continue;
          }
          if (fitMode(barrierForStartup, nodes[i])) {//do include in real bassing
            thisBash = nodes[i].getClusterId();// there is CS node
          }
        }
      }
    }
    return (thisBash == thisClusterId);
  }

  private boolean fitMode(boolean isForStartup, ClusterElement node) {
    if (isForStartup) {
      return fitStartupMode(node);
    } else {
      return fitShutdownMode(node);
    }
  }

  private boolean fitStartupMode(ClusterElement node) {
    final int thisGroupId = clusterManager.getClusterMonitor().getCurrentParticipant().getGroupId();
    if (isStartupModeNone()) {
      return false;// no node count
    } else if (isStartupModeBox()) {
      if (node.getGroupId() == thisGroupId) {//count if in same GOUP
        return true;
      } else {
        return false;
      }
    } else if (isStartupModeCluster()) {
      return true;// always count
    } else {
      // Reached when startup bits are neither none nor box nor cluster, which the bit tests
      // exclude; kept as a guard.
      throw new IllegalStateException();
    }
  }

  private boolean fitShutdownMode(ClusterElement node) {
    final int thisGroupId = clusterManager.getClusterMonitor().getCurrentParticipant().getGroupId();
    if (isShutdownModeNone()) {
      return false;
    } else if (isShutdownModeBox()) {
      if (node.getGroupId() == thisGroupId) {//count if in same GOUP
        return true;
      } else {
        return false;
      }
    } else if (isShutdownModeCluster()) {
      return true;// always count
    } else {
      throw new IllegalStateException();
    }
  }

}
