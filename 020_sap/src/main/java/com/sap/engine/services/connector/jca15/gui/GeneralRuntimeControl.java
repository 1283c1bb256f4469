/*
 * A Swing panel that plugs into a visual administration host through a runtime control contract.
 * The host passes in a ManagementInterface through show, which must be a RuntimeControls; the
 * panel stores it in the runtime field and refreshes. Button clicks go through actionPerformed,
 * which dispatches to the copy, remove, save, refresh, start and stop actions by comparing the
 * event source with each button. main runs the panel on its own in a JFrame and fills the tree
 * with one sample descriptor through myRefresh.
 */
package com.sap.engine.services.connector.jca15.gui;

import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

public class GeneralRuntimeControl extends GeneralRuntimeControlView {

//------------------------ Implementation of Runtime Interface ------------------------

  public void setEnvironment(String editorToolName, Object obj) throws UnsupportedEditorException  {
    // Only this one editor tool name is accepted; any other name raises
    // UnsupportedEditorException, and obj is ignored either way. A null name throws
    // NullPointerException because equals is called on it.
    if (!editorToolName.equals("SAPJ2EEEngineVisualAdministrator")) {
      throw new UnsupportedEditorException("admin_0");
    }
  }

  /**
   * The panel itself is the component the host embeds.
   */
  public javax.swing.JComponent getRuntimeControlComponent() {
    return this;
  }

  public javax.swing.JButton[] getRuntimeButtons() {
    return runtimeButtons;
  }

  /**
   * Returning null means the panel contributes no menu.
   */
  public javax.swing.JMenu getRuntimeMenu() {
    return null;
  }

  public void setTaskManager(com.sap.engine.interfaces.visual_administration.EditorViewManager taskManager) {

  }

  public void show(com.sap.engine.frame.state.ManagementInterface serviceRuntime) {
    // The runtime is stored before refresh so the refresh reads from the new runtime. A null
    // argument fails the instanceof test, and the else branch then throws NullPointerException
    // from getClass instead of the IllegalArgumentException.
    if (serviceRuntime instanceof RuntimeControls) {
      runtime = (RuntimeControls) serviceRuntime;
      this.refresh();
    } else throw new IllegalArgumentException("Runtime Interface is not from the expected type - " + serviceRuntime.getClass().getName());
  }

  public void freeResources() {
  }

  /**
   * Stores the host frame in the inherited frame field.
   */
  public void setFrame(Frame frame) {
    this.frame = frame;
  }

//------------------------- Runtime Interface End -------------------------

  public void actionPerformed(java.awt.event.ActionEvent ae) {
    // Each source is matched by identity against one button in turn; an event from any other
    // source is ignored.
    Object obj = ae.getSource();

    if(obj == copyBtn) {
       copyAction();
    } else if(obj == removeBtn) {
       removeAction();
    } else if (obj == saveBtn) {
      saveAction();
    } else if (obj == refreshBtn) {
      refresh();
    } else if (obj == startBtn) {
      startAction();
    } else if (obj == stopBtn) {
      stopAction();
    }

  }

  public static void main(String[] args) {
    JFrame frame = new JFrame();
    frame.setLocation(200, 200);
    Container cont = frame.getContentPane();
    GeneralRuntimeControl main = new GeneralRuntimeControl();
    main.setPreferredSize(new Dimension(600, 650));
    cont.add(main);
    // The sample data is loaded after the panel is added to the content pane and before pack sizes
    // the frame.
    main.myRefresh();
    frame.addWindowListener(new WindowAdapter() {
      public  void windowClosing(WindowEvent e) {
        // Closing the window ends the whole JVM, because this frame is the only window the
        // standalone launch creates.
        System.exit(0);
      }
    });
    frame.pack();
    frame.show();
  }


    // Fills the tree with a single sample descriptor for standalone use
    private void myRefresh() {
      JCDescriptor descr = new JCDescriptor();
      descr.addAlias("proba");
      // The outer array holds one entry per application, and each entry is that application's
      // descriptors. Here there is one application holding one descriptor.
      JCDescriptor[][] allAppsDescrs = new JCDescriptor[1][];
      allAppsDescrs[0] = new JCDescriptor[] { descr };

      refreshApplications(allAppsDescrs);

      connectorsTree.expandConnectors();
      // A selection event whose paths are all null is passed to valueChanged, so the view updates
      // as if the tree selection had changed, without anything being selected.
      valueChanged(new TreeSelectionEvent(connectorsTree, (TreePath) null, (boolean)false, (TreePath)null, (TreePath)null));

      connectorsTree.validate();
      connectorsTree.repaint();
    }



}
