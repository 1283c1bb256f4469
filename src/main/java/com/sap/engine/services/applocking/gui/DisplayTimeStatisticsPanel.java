/*
 * Adapts the generic time statistics panel to applocking by forwarding its fetch and reset calls
 * to the runtime interface given at construction. The panel keeps no statistics of its own.
 */
package com.sap.engine.services.applocking.gui;

import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.engine.services.locking.gui.AbstractDisplayTimeStatisticsPanel;

public class DisplayTimeStatisticsPanel extends AbstractDisplayTimeStatisticsPanel {

  // ////////////////////////// instance variables ////////////////////////////

  private AppLockingRuntimeInterface _locking;

  // ////////////////////////// initialization ////////////////////////////

  public DisplayTimeStatisticsPanel(AppLockingRuntimeInterface locking) {
    _locking = locking;
  }

  // ////////////////////////// public methods ////////////////////////////

  public TimeStatisticsEntry[] getTimeStatisticsEntries() {
    // Each call fetches fresh entries from the runtime interface; nothing is cached here.
    return _locking.getTimeStatisticsEntries();
  }
  

  public void resetTimeStatistics() {
    _locking.resetTimeStatistics();
  }

}
