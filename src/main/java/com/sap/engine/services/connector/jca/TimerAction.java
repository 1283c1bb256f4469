package com.sap.engine.services.connector.jca;

import java.util.Timer;

/**
 * Action that creates instances of the class Timer.
 */
public class TimerAction {

  /**
   * Creates a new daemon instance of the class Timer.
   */
  public Object execute() throws Exception {
    // Daemon timer, so its thread does not keep the VM alive.
    return new Timer(true);
  }
}
