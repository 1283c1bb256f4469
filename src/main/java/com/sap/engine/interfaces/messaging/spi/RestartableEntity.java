package com.sap.engine.interfaces.messaging.spi;

/**
 * A message whose processing can be restarted at the stage it reached; a sticky message stays
 * with the node that processes it.
 */
public interface RestartableEntity {

  String getStage();

  void setStage(String stage);

  boolean isSticky();

  void setSticky(boolean sticky);
}
