package com.sap.engine.interfaces.messaging.spi;

/**
 * A message that knows the root message it was split from.
 */
public interface RootAware {

  String getRootId();

  void setRootId(String rootId);
}
