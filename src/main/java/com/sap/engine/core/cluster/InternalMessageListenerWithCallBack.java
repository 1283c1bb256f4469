package com.sap.engine.core.cluster;

import com.sap.engine.core.cluster.analysis.ClusterCallback;

/**
 * This interface defines a method for passing {@link ClusterCallback}
 * interface.
 */
public interface InternalMessageListenerWithCallBack extends InternalMessageListener {
  /**
   * Sets the cluster callback interface.
   *
   * @param callBack the cluster callback interface.
   */
  void setCallBackInterface(ClusterCallback callBack);
}
