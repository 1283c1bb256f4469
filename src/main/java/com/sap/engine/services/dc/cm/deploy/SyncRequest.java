package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;

/**
 * What an instance of the cluster has to synchronize after a deployment.
 * It is stored with the instance's data of the deployment session.
 */
public interface SyncRequest extends Serializable {
}
