package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Container class for the TransferRate objects. There is a one to many relation between
 * the connector and the transfer rates.
 *
 */
class TransferRateContainer implements ClusterEventListener {

  protected static final Location loc = Location.getLocation(TransferRateContainer.class);
  
  private LazyConnectorImpl connector;
  private HashMapIntObject clusterIdToTransferRate; 

  /**
   * Creates a new instance of <code>TransferRateContainer</code>.
   * 
   * @param   connector the connecor the transfer rates are attached to
   */
  public TransferRateContainer(LazyConnectorImpl connector) {
    final String method = "TransferRateContainer(LazyConnectorImpl)";
    this.connector = connector;
    clusterIdToTransferRate = new HashMapIntObject();
        
    try {
      // Registered before reading participants so a node joining in between is still seen; add()
      // ignores duplicates.
      connector.getClusterManager().registerClusterListenerRealtimePriority(this, "ClusterManager_TransferRateContainer");
    } catch (ListenerAlreadyRegisteredException e) {
      if (loc.beError()) LoggingHelper.traceThrowable(Severity.ERROR, loc, method, e);        
    }
    
    // Holds the map lock across the scan so join or loss events cannot interleave with the initial
    // fill.
    synchronized(clusterIdToTransferRate) {
	    ClusterElement[] elements = connector.getClusterManager().getClusterMonitor().getParticipants();
	    for (int i = 0; i < elements.length; i++) {
	      // element type 2 denotes a server node
	      if (elements[i].getType() == 2) {
	        add(elements[i].getClusterId());
	      }      
	    }
    }
  } 
  
  /* (non-Javadoc)
   * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementJoin(com.sap.engine.frame.cluster.ClusterElement)
   */
  public void elementJoin(ClusterElement element) {
    if (element.getType() == 2) {
      add(element.getClusterId());
    }
  }

  /* (non-Javadoc)
   * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementLoss(com.sap.engine.frame.cluster.ClusterElement)
   */
  public void elementLoss(ClusterElement element) {
    if (element.getType() == 2) {
      // A rate removed on loss is recreated empty if the node joins again, losing its history.
      remove(element.getClusterId());
    }    
  }

  /* (non-Javadoc)
   * @see com.sap.engine.frame.cluster.event.ClusterEventListener#elementStateChanged(com.sap.engine.frame.cluster.ClusterElement, byte)
   */
  public void elementStateChanged(ClusterElement element, byte oldState) {
  }

  /**
   * Returns the TransferRate for the cluster id, creating it if none exists yet.
   * 
   * @param   clusterId the cluster id to add
   */
  public TransferRate add(int clusterId) {
  	synchronized(clusterIdToTransferRate) {
	    TransferRate transferRate = (TransferRate) clusterIdToTransferRate.get(clusterId);
	    if (transferRate == null) {
	      // Threshold and time piece are copied from the connector at creation; later connector
	      // changes do not reach existing rates.
	      transferRate = new TransferRate(connector.getThreshold(), connector.getTimePiece());	      
	      clusterIdToTransferRate.put(clusterId, transferRate);
	    }
	    return transferRate;
  	}
  }
  
  /**
   * Removes a transferrate from the list.
   * 
   * @param   clusterId the cluster id of the TransferRate to remove.
   */
  public Object remove(int clusterId) {
  	synchronized(clusterIdToTransferRate) {
      return clusterIdToTransferRate.remove(clusterId);
  	}
  }

  /**
   * Returns the transferrate associated with this clusterId.
   * 
   * @param   clusterId the clusterId for which the TransferRate is wanted
   */
  public TransferRate get(int clusterId) {
  	synchronized(clusterIdToTransferRate) {
	    return (TransferRate) clusterIdToTransferRate.get(clusterId);
  	}
  }
}
