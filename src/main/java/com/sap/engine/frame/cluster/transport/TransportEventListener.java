package com.sap.engine.frame.cluster.transport;

/**
 * Is told when transport suppliers come and go and when transport layers fail or recover.
 */
public interface TransportEventListener {

  public void transportSupplierAdded(String supplierName);

  public void transportSupplierRemoved(String supplierName);

  public void transportLayerDamaged(String queueDescription);

  public void transportLayerRecovered(String queueDescription);
}
