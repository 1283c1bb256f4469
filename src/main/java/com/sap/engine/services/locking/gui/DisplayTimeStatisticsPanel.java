package com.sap.engine.services.locking.gui;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.TimeStatisticsEntry;

/**
 * Provides the gui to display and reset
 * the time statistics values.
 */
public class DisplayTimeStatisticsPanel extends AbstractDisplayTimeStatisticsPanel {
  private AdministrativeLocking _locking;
  
  
  /**
   * Standard constructor
   * @param locking the AdministrativeLocking
   */
  public DisplayTimeStatisticsPanel(AdministrativeLocking locking) {
    _locking = locking;
  }

  
  /**
   * Each call fetches the current values through the locking interface; nothing is cached here.
   */
  public TimeStatisticsEntry[] getTimeStatisticsEntries() {
    return _locking.getTimeStatisticsEntries();
  }

  /**
   * The reset is delegated to the locking interface.
   */
  public void resetTimeStatistics() {
    _locking.resetTimeStatistics();
  }
  
}
