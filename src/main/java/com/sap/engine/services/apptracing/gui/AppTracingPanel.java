package com.sap.engine.services.apptracing.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.AdminEvent;
import com.sap.engine.interfaces.visual_administration.AdminEventListener;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.misc.XProperties;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * is a Panel placed in Visual Admin.
 * It used to connect a tree representation for monitors.
 */
public final class AppTracingPanel extends JPanel implements AdminEventListener {

  /**
   * Is a referece to the 'real' implementation that is running in server side.
   */
  private AppTracingManagementInterface managementInterface;

  /**
   * Encapsulates the monitor tree.
   */
  private TreePanel treePanel;

  /**
   * helps to do refresh every 2 secunds a tree strructure.
   */
  private Timer timer;

  /**
   * Holds the active profile read from the server side.
   */
  private final XProperties activeProfile = new XProperties();
  /**
   * Constructor
   */
  public AppTracingPanel() {
	  // Construction errors are printed rather than thrown, so the panel may exist with a null
	  // tree or timer.
	  super(new BorderLayout());
	  try {
	    init();
	  } catch(Exception exc) {
	    exc.printStackTrace();
	  }
  }

  /**
   * initiates and chreate dialog components
   */
  private void init() {
    treePanel = new TreePanel(this);
    super.add(treePanel, BorderLayout.CENTER);
    // Refreshes the tree every 2000 ms; the first failing refresh stops the timer for good until
    // an admin event restarts it.
    timer = new Timer(2000, new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        try {
          if (treePanel != null) {
            treePanel.refresh();
          }
        } catch(Exception exc) {
          timer.stop();
        }
      }
    });
    timer.start();
    // The listener is registered globally but holds this panel only weakly.
    UIManager.addPropertyChangeListener(lookAndFeelListener(this));
  }

  private static PropertyChangeListener lookAndFeelListener(AppTracingPanel panel) {
    final WeakReference ref = new WeakReference(panel);
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        AppTracingPanel p = (AppTracingPanel) ref.get();
        if (p == null) {
          UIManager.removePropertyChangeListener(this);
          return;
        }
        // Re-applies the new look and feel to this panel's whole component tree.
        if (e.getPropertyName().equals("lookAndFeel")) {
          SwingUtilities.updateComponentTreeUI(p);
        }
      }
    };
  }

  /**
   * provides connection to the server side
   * and placed root monitor in caption of the tree
   * @param managementInterface - is a reference by ManagementInterface, support
   * connection to real implementation.
   */
  public void show(final ManagementInterface managementInterface) {
    try {
      // Throws ClassCastException for other ManagementInterface types, which the outer catch turns
      // into a stopped timer.
      this.managementInterface = (AppTracingManagementInterface) managementInterface;
      // Loading the roots runs on the main job queue; the profile below is fetched on the calling
      // thread and may finish before the roots arrive.
      AppTracingJobQueueManager.getMainQueue().addJob(new Runnable() {
        public void run() {
          try {
              int rootId = AppTracingPanel.this.managementInterface.getRoot();
              int[] ids = AppTracingPanel.this.managementInterface.getChildren(rootId);
              treePanel.setRoots(ids);
          } catch(Exception exc) {
            // A failure loading roots is shown to the user and also stops the periodic refresh.
            XOptionsPane.showStacktraceDialog(AppTracingPanel.this, exc);
            timer.stop();
          }
        }
      });
      this.activeProfile.set(this.managementInterface.getProfile(this.managementInterface.getActiveProfileName()));
    } catch(Exception exc) {
      timer.stop();
    }
  }

  /**
   * stops the refresh timer when the panel is garbage collected.
   * @throws Throwable if the superclass finalizer throws.
   */
  protected void finalize() throws Throwable {
    super.finalize();
    // Called after super.finalize so the timer is still stopped even though the superclass
    // finalizer runs first.
    stopTimer();
  }

  /**
   * Any exception, including a null timer from a failed init, is swallowed.
   */
  protected void stopTimer() {
    try {
      timer.stop();
    } catch(Exception exc) {
    }
  }

  AppTracingManagementInterface getManagementInterface() {
    return managementInterface;
  }

  XProperties getActiveProfile() {
    return activeProfile;
  }

  public void adminEventOccured(AdminEvent adminEvent) {
    int type = adminEvent.getType();
    // Event types 1 and 2 pause the refresh and type 0 resumes it.
    if ((type == 2) || (type == 1)) {
      timer.stop();
    } else if (type == 0) {
      timer.start();
    }
  }

}
