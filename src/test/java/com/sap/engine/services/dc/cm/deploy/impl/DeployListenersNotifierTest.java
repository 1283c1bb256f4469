package com.sap.engine.services.dc.cm.deploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.dc.cm.deploy.DeployFactory;
import com.sap.engine.services.dc.cm.deploy.DeployListenersList;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.event.ClusterEvent;
import com.sap.engine.services.dc.event.ClusterListener;
import com.sap.engine.services.dc.event.DeploymentEvent;
import com.sap.engine.services.dc.event.DeploymentListener;
import com.sap.engine.services.dc.event.EventMode;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The listeners registered for a deployment are told of an item as the deploy processors tell
 * them (before it is deployed, then with its status) and of the cluster restart the offline post
 * processor triggers; a synchronous listener before the call returns, an asynchronous one on its
 * own thread.
 */
public class DeployListenersNotifierTest {

  private static DeploymentItem item() {
    RepositoryComponentsFactory repo = RepositoryComponentsFactory.getInstance();
    return DeployFactory.getInstance().createDeploymentItem(
        repo.createSda("app", "example.org", "Example", repo.createVersion("1"), "", "J2EE", "", null),
        "/tmp/app.sda", false);
  }

  private static DeploymentListener deploymentListener(final List<String> heard, final CountDownLatch latch, final boolean fails) {
    return new DeploymentListener() {
      public int getId() {
        return heard.hashCode();
      }
      public void deploymentPerformed(DeploymentEvent event) {
        heard.add(event.toString());
        latch.countDown();
        if (fails) {
          throw new IllegalStateException("listener gone");
        }
      }
    };
  }

  @Test
  public void listenersOfADeploymentHearOfItsItemsAndTheRestart() throws Exception {
    List<String> sync = new CopyOnWriteArrayList<String>();
    List<String> async = new CopyOnWriteArrayList<String>();
    final List<String> cluster = new CopyOnWriteArrayList<String>();
    CountDownLatch asyncDone = new CountDownLatch(2);
    DeployListenersList listeners = new DeployListenersList();
    listeners.addDeploymentListener(deploymentListener(sync, new CountDownLatch(2), false), EventMode.SYNCHRONOUS);
    listeners.addDeploymentListener(deploymentListener(async, asyncDone, false), EventMode.ASYNCHRONOUS);
    listeners.addClusterListener(new ClusterListener() {
      public int getId() {
        return 1;
      }
      public void clusterRestartTriggered(ClusterEvent event) {
        cluster.add(event.toString());
      }
    }, EventMode.SYNCHRONOUS);

    DeploymentItem item = item();
    DeployListenersNotifier.getInstance().deploymentPerformed(item, listeners, false);
    item.setDeploymentStatus(DeploymentStatus.SUCCESS);
    DeployListenersNotifier.getInstance().deploymentPerformed(item, listeners, true);
    DeployListenersNotifier.getInstance().clusterRestartTriggered(listeners);

    assertEquals(2, sync.size());
    assertTrue(sync.get(0), sync.get(0).startsWith(DeploymentEvent.class.getName() + " [user object = "));
    assertTrue(sync.get(0), sync.get(0).contains("app") && sync.get(0).endsWith("[action = START]"));
    assertTrue(sync.get(1), sync.get(1).endsWith("[action = " + DeploymentStatus.SUCCESS + "]"));
    assertTrue(asyncDone.await(5, TimeUnit.SECONDS));
    assertEquals(2, async.size());
    assertEquals(1, cluster.size());
    assertEquals(ClusterEvent.class.getName() + " [action = DEPLOY]", cluster.get(0));
  }

  /** A listener that fails (a remote client gone) is logged; the ones after it are still told. */
  @Test
  public void aFailingListenerDoesNotKeepTheOthersUninformed() {
    List<String> failing = new CopyOnWriteArrayList<String>();
    List<String> after = new CopyOnWriteArrayList<String>();
    DeployListenersList listeners = new DeployListenersList();
    listeners.addDeploymentListener(deploymentListener(failing, new CountDownLatch(1), true), EventMode.SYNCHRONOUS);
    listeners.addDeploymentListener(deploymentListener(after, new CountDownLatch(1), false), EventMode.SYNCHRONOUS);

    DeployListenersNotifier.getInstance().deploymentPerformed(item(), listeners, true);
    // the safe-mode processors have no listeners of the deployment
    DeployListenersNotifier.getInstance().deploymentPerformed(item(), null, true);

    assertEquals(1, failing.size());
    assertEquals(1, after.size());
  }
}
