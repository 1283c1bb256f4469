package com.sap.engine.interfaces.messaging.spi;

/**
 * A message (or monitor entry) that takes a part in a sub-sequence: parent or child.
 */
public interface SubSequenceHandler {

  SubSequenceHandling getSubSequenceHandling();

  void setSubSequenceHandling(SubSequenceHandling subSequenceHandling);
}
