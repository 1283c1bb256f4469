package com.sap.engine.interfaces.messaging.api.logger;

/**
 * The processing state of a logged message, stored by its name in the message log. P and E are
 * final states; R and I are states of a message still being processed.
 */
public enum ProcessingState {
  P(true), E(true), R(false), I(false);

  private final boolean isFinal;

  private ProcessingState(boolean isFinal) {
    this.isFinal = isFinal;
  }

  /** Whether processing of the message has ended in this state. */
  public boolean isFinal() {
    return isFinal;
  }
}
