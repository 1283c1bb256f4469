package com.sap.engine.services.monitor.gui;

import org.junit.Test;

/**
 * The monitor service's runtime view as the administration tool loads and unloads it.
 */
public class MonitorRuntimeViewTest {

  /** The tool unloads a view whose show did not get to build the monitor tab. */
  @Test
  public void aViewThatWasNeverShownIsFreed() {
    new MonitorRuntimeView().freeResources();
  }
}
