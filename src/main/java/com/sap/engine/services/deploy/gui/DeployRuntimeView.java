/*
 * Builds the deploy service's runtime view for the visual administrator: a panel with a bottom
 * "Applications" tab that holds an ApplicationsPanel. show() takes the management interface as the
 * deploy runtime control, builds a callback whose listener feeds that panel, and registers the
 * callback on a background thread through run(). freeResources() unregisters the callback once
 * show() has created it. The static log helpers write through the EditorViewManager category once
 * setTaskManager has stored a manager, and otherwise straight to this package's location.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.services.deploy.DeployCallbackImpl;
import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The SAP J2EE Deploy service realization of the RuntimeView.
 */
public class DeployRuntimeView extends JPanel implements VisualRuntimeControl,
                                                         Runnable {

  /** 
   * The mainFrame of the view.
   */
  private Frame frame = null;

  /**
   * The panel with the deployed applications.
   */
  private ApplicationsPanel appPanel = null;
  
  /**
   * Contains the panel with the deployed applications.
   */
  private JTabbedPane pane = null;
  
  /**
   * The remote DeployRuntimeControlInterface.
   */
  private DeployRuntimeControlInterface dri = null;
  
  /**
   * The deploy callback.
   */
  private DeployCallbackImpl callback = null;

  private static final String DEPLOY_LOCATION = "com.sap.engine.services.deploy.gui";
  /**
   * Static so the static log helpers can use it before any view exists.
   */
  private static final Location LOCATION = Location.getLocation(DEPLOY_LOCATION);
  
  /**
   * Needed by logging
   */
  public static EditorViewManager manager = null;

  /**
   * Constructor.
   */
  public DeployRuntimeView() {
    init();
  }

  /**
   * Performs the initialization of the View.
   */
  private void init() {
    pane = new JTabbedPane();
    pane.setTabPlacement(JTabbedPane.BOTTOM);
    // setFrame, show and freeResources call appPanel with no null check, so it has to be created
    // here in the constructor.
    appPanel = new ApplicationsPanel();
    pane.add("Applications", appPanel);
    this.setLayout(new BorderLayout());
    this.add(pane, BorderLayout.CENTER);
    
    // Sets the default parsers and transformers
    SystemProperties.setProperty("javax.xml.parsers.DocumentBuilderFactory","com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl");
    SystemProperties.setProperty("javax.xml.transform.TransformerFactory","com.sap.engine.lib.jaxp.TransformerFactoryImpl");
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeControlComponent()
   */
  public JComponent getRuntimeControlComponent() {
    // The view itself is the component handed to the administrator.
    return this;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeMenu()
   */
  public JMenu getRuntimeMenu() {
    return null;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#getRuntimeButtons()
   */
  public JButton[] getRuntimeButtons() {
    return null;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setFrame(java.awt.Frame)
   */
  public void setFrame(Frame frame) {
    this.frame = frame;
    // The frame is passed down so the panel's dialogs have the same owner as the error dialogs
    // here.
    appPanel.setFrame(frame);
  }

  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#freeResources()
   */
  public void freeResources() {
    appPanel.freeResources();
    //clear the remote callback
    if (callback != null) {
      try {
        dri.unregisterDeployCallback(callback, null);
      } catch (RemoteException re) {
        // A failed unregister is logged and shown to the user but does not stop the release.
        logThrowableT(Severity.ERROR, UNEXPECTED_EXCEPTION, re);
        JOptionPane.showMessageDialog(frame, "Error:"+re.toString(), "Error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /*
   * (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#setTaskManager(com.sap.engine.interfaces.visual_administration.EditorViewManager)
   */
  public void setTaskManager(EditorViewManager _manager) {
    // Static and shared by every view; the log helpers choose their target by whether it is null.
    manager = _manager; 
  }
  
  /*
   * (non-Javadoc)
   * @see com.sap.engine.interfaces.visual_administration.VisualRuntimeControl#show(com.sap.engine.frame.state.ManagementInterface)
   */
  public void show(ManagementInterface ri) {
    // ri must implement DeployRuntimeControlInterface; any other type fails here with a
    // ClassCastException.
    dri = (DeployRuntimeControlInterface) ri;
    callback = new DeployCallbackImpl();
    // The listener is attached before the thread registers the callback, so events that arrive
    // right after registration already reach the panel.
    callback.addDeployListener(new DeployListenerImpl(dri, appPanel));
    // The remote registration runs on its own thread so show() does not wait on it, and
    // appPanel.show may load while registration is still in progress.
    Thread register = new Thread(this);
    register.start();
    appPanel.show((Remote) ri);
  }
    
  public void setEnvironment(String editorToolName, Object environment) {
    // Any other tool name throws, and a null name throws a NullPointerException; the environment
    // object is not used.
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new RuntimeException(
          "These properties of the editor are supported only in SAP J2EE Engine Administrator!");
    }
  }
  
  /**
   * Registers the callback to the server.
   * Started in a separate thread from show().
   */
  public void run() {
    try {
      // Relies on dri and callback, which show() sets before it starts this thread.
      dri.registerDeployCallback(callback, null);
    } catch (RemoteException re) {
      logThrowableT(Severity.ERROR, UNEXPECTED_EXCEPTION, re);
      JOptionPane.showMessageDialog(frame, "Error:"+re.toString(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  public static void logT(int severity, String msg) {
    // With no location nothing is logged; with a manager the message goes through its category,
    // tagged with this location.
    if (LOCATION != null) {
      if (manager != null) {
        EditorViewManager.category.logT(severity, LOCATION, msg);
      } else {
        LOCATION.logT(severity, msg);
      }
    }
  }

  public static void logT(int severity, String msg, Object[] args) {
    if (LOCATION != null) {
      if (manager != null) {
        EditorViewManager.category.logT(severity, LOCATION, msg, args);
      } else {
        LOCATION.logT(severity, msg, args);
      }
    }
  }

  public static void logThrowableT(int severity, String msg, Throwable t) {
    if (LOCATION != null) {
      if (manager != null) {
        EditorViewManager.category.logThrowableT(severity, LOCATION, msg, t);
      } else {
        // With no manager, throwables are traced on the location rather than logged.
        LOCATION.traceThrowableT(severity, msg, t);
      }
    }
  }

  public static void logThrowableT(int severity, String msg, Object[] args, Throwable t) {
    if (LOCATION != null) {
      if (manager != null) {
        EditorViewManager.category.logThrowableT(severity, LOCATION, msg, args, t);
      } else {
        LOCATION.traceThrowableT(severity, msg, args, t);
      }
    }
  }

  /**
   * Message templates whose numbered placeholders pair with the args array of the overloads that
   * take Object[].
   */
  public static final String CANNOT_GET = "Cannot get {0}.";

  public static final String OPERATION_FINISHED = "Operation {0} finished with {1} {2}";

  public static final String UNEXPECTED_EXCEPTION = "Unexpected exception.";
}
