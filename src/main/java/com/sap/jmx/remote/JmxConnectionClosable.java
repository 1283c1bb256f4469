package com.sap.jmx.remote;

/**
 * An MBean server connection that holds a connector of its own, which close() releases.
 */
public interface JmxConnectionClosable {

  void close();

}
