/*
 * Adapts the visual administration runtime control interface to one LDRuntimeControlDelegate
 * shared by every instance of this class and created on first use. The component, menu and toolbar
 * buttons all come from that delegate, and show hands it the management interface, cast to the
 * leak detector's own interface, which starts its first refresh.
 */
package com.sap.engine.services.leakdetector.gui.r630;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.leakdetector.common.LeakDetectorManagementInterface;
import com.sap.engine.services.leakdetector.gui.runtime.LDRuntimeControlDelegate;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

public final class LeakDetectorRuntimeControl630 implements VisualRuntimeControl {
  private static LDRuntimeControlDelegate delegate;
  /**
   * Synchronized on the class so concurrent first calls still create a single delegate.
   */
  public static synchronized LDRuntimeControlDelegate getSingletonRuntimeControl() {
    if (delegate == null) {
      delegate = new LDRuntimeControlDelegate();
    }
    return delegate;
  }
  public LeakDetectorRuntimeControl630() {}
  /**
   * The object must be an EditorViewManager or the cast throws ClassCastException.
   */
  public void setEnvironment(String name, Object o) {
    ((EditorViewManager)o).setControlCached(true);
  }
  public void setFrame(Frame frame) {}
  public void freeResources() {}

  public JComponent getRuntimeControlComponent() {
    return getSingletonRuntimeControl();
  }
  public JMenu getRuntimeMenu() {
    return getSingletonRuntimeControl().getRuntimeMenu();
  }
  public JButton[] getRuntimeButtons() {
    return getSingletonRuntimeControl().getToolBarButtons();
  }
  public void setTaskManager(EditorViewManager evm) {}
  public void show(ManagementInterface managementInterface) {
    getSingletonRuntimeControl().setManagementInterface((LeakDetectorManagementInterface) managementInterface);
  }
}
