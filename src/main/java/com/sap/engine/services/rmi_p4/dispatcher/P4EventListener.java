/*
 * Reacts to cluster membership and service events for the P4 transport. When a service starts on
 * an element in the same group, it sends that element the local transport profiles. Join, loss and
 * state-change events all go through actualizeServerInfo, which in the current group recounts
 * qualifying participants and publishes them with the listener port as logon info. Service-stopped
 * events and every membership event release the session processor's calls for the affected
 * element.
 */
package com.sap.engine.services.rmi_p4.dispatcher;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.CommunicationClusterContext;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.lib.lang.Convert;

/**
 * Handles membership related events
 */
public class P4EventListener implements ServiceEventListener, ClusterEventListener {
  TransportMonitor transportMonitor;
  private CommunicationClusterContext clusterContext;
  private P4SessionProcessor processor;
  /** Current instance belongs to this NetGroup */
  private int groupId;

  /**
   * Standard Constructor
   */
  public P4EventListener(TransportMonitor transportMonitor,
                         CommunicationClusterContext clusterContext,
                         P4SessionProcessor processor) {
    this.transportMonitor=transportMonitor;
    this.clusterContext = clusterContext;
    this.processor = processor;
    // Read once here. serviceStarted compares against this cached value, while actualizeServerInfo
    // re-reads the group on each call.
    groupId = clusterContext.getClusterMonitor().getCurrentParticipant().getGroupId();
  }

  /**
   * This method is called when service has been sucessfully started.
   * @param element
   */
  public synchronized void serviceStarted(ClusterElement element) {
    try {
      if (element.getGroupId() == groupId) {
        String profiles = transportMonitor.getAllProfiles();

        // Buffer is twice the string length, two bytes per char. For example, a 10-char profile
        // string gives 20 bytes.
        int len = profiles.length() * 2;
        byte[] arr = new byte[len];

        Convert.writeUStringToByteArr(arr, 0, profiles);

        // Sent as message id 6 only to the element whose service started.
        clusterContext.getMessageContext().send(element.getClusterId(),
                6, arr, 0, len);
      }
    } catch(Exception ex) {
      // Any exception is logged and swallowed, so the event listener keeps running.
      P4ServiceFrame.logErr("ID 011001: <Rmi_P4 Service>: Cannot send profiles to " + element.getClusterId() + "\n" + ex);
    }
  }

  /*
   * @see com.sap.engine.frame.cluster.event.ServiceEventListener#serviceStopped(ClusterElement)
   */
  public void serviceStopped(ClusterElement element) {
    // Releases every call the processor holds for the stopped element's cluster id.
    processor.releaseCalls(element.getClusterId());
    P4ServiceFrame.logInfo("P4EventListener: ServiceStopped - release Connection for " + element.getClusterId());
  }

  /*
   * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementJoin(ClusterElement)
   */
  public void elementJoin(ClusterElement element) {
    actualizeServerInfo(element);
  }

  /*
   * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementLoss(ClusterElement)
   */
  public void elementLoss(ClusterElement element) {
    actualizeServerInfo(element);
  }

  private void actualizeServerInfo(ClusterElement element) {
    int servers = 0;
    int curGroupId = clusterContext.getClusterMonitor().getCurrentParticipant().getGroupId();
    // The recount and logon update happen only for a type-2 element in the current group. Other
    // elements skip straight to releasing calls.
    if (element.getType() == 2 && curGroupId == element.getGroupId()) {
      ClusterElement[] all = clusterContext.getClusterMonitor().getParticipants();
      if (all != null && all.length > 0) {
        for (int i = 0; i < all.length; i++) {
          if (all[i].getType() == 2 && all[i].getGroupId() == curGroupId) {
            // Participants with modifier bit 1 set are not counted. For example, three matching
            // participants with one flagged gives servers = 2.
            if ((all[i].getModifiers() & 1) == 0) {
              servers++;
            }
          }
        }
      }
      try {
        // servers stays 0 when the participant array is null or empty.
        clusterContext.getCommunicationSessionContext().putLogonInfo(3, transportMonitor.listenerPort, servers);
      } catch (ClusterException e) {
        P4ServiceFrame.logErr("Cannot update p4 logon information for the message server !\n" + e);
      }
    }
    // Runs for every join, loss and state change, even though the log text always says "Element
    // Lost".
    processor.releaseCalls(element.getClusterId());
    P4ServiceFrame.logInfo("P4EventListener: Element Lost - release Connection for " + element.getClusterId());
  }

  /*
   * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementStateChanged(ClusterElement, byte)
   */
  public void elementStateChanged(ClusterElement element, byte oldState) {
    actualizeServerInfo(element);
  }
}
