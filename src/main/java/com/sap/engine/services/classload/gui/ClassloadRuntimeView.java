/*
 * Shows the class loader snapshot as a component tree on the left and a diagram on the right of a
 * split pane. updateView fetches the ComponentInfo array from a RemoteLoadContext and then resets
 * both panels. The tree and diagram panels call back here for that array, for nodes looked up by
 * name, and for drawing. A two-way table pairs real component names with generated fake names.
 */
package com.sap.engine.services.classload.gui;

import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.services.classload.RemoteLoadContext;
import com.sap.engine.services.classload.gui.tree.ComponentTreeNode;
import com.sap.engine.services.classload.gui.tree.ComponentTreePanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * ClassLoadServiceFrame GUI main class.
 *
 * This class represents the GUI Logical View main test panel.
 */
public abstract class ClassloadRuntimeView extends JPanel {

  protected RemoteLoadContext remoteLoadContext;
  private ComponentInfo[] loaderWrappers;

  private ComponentTreePanel treePanel;
  private DiagramPanel diagramPanel;

  private java.util.Hashtable mapNames = new java.util.Hashtable();

    /**
     * Constructs new View
     */
  public ClassloadRuntimeView() {

    treePanel = new ComponentTreePanel(this);
    diagramPanel = new DiagramPanel(this);

    JScrollPane diagramScroll = new JScrollPane(diagramPanel);

    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, diagramScroll);
    splitPane.setOneTouchExpandable(true);

    this.setLayout(new BorderLayout());
    this.add(splitPane, BorderLayout.CENTER);

  }

    /* Updates tree and diagram with latest snapshot info.
     */
  public void updateView(RemoteLoadContext remoteLoadContext) {

    this.remoteLoadContext = remoteLoadContext;

    try {
      // On a RemoteException the stack trace goes to the console and to a popup, and an empty
      // array replaces the snapshot, so the panels are reset to show nothing rather than keep
      // stale data.
      loaderWrappers = remoteLoadContext.getLoaderWrappers();
    } catch (java.rmi.RemoteException e) {
      e.printStackTrace();
      java.io.StringWriter buffer = new java.io.StringWriter();
      java.io.PrintWriter out = new java.io.PrintWriter(buffer);
      e.printStackTrace(out);

      popUpMessage(buffer.getBuffer().toString(), e.getClass().getName());
      loaderWrappers = new ComponentInfo[0];
    }

    treePanel.refreshTree();
    diagramPanel.clearPanel();

  }

  public ComponentInfo[] getComponentsInfo() {
    return loaderWrappers;
  }

  public ComponentTreeNode getComponentTreeNode(String componentName) {

    // Needs a prior updateView, since loaderWrappers is null until then. When getRealName finds no
    // pair it returns the same String object, so the reference test picks the plain node; a mapped
    // name yields a node labelled with the fake name. Returns null if no full name matches.
    String fakeName = componentName;
    String realName = getRealName(fakeName);
    for (int i = 0; i < loaderWrappers.length; i++) {
      if (loaderWrappers[i].getFullName().equals(realName)) {
        if (fakeName != realName) {
          return new ComponentTreeNode(fakeName, fakeName, loaderWrappers[i]);
        } else {
          return new ComponentTreeNode(loaderWrappers[i]);
        }
      }
    }
    return null;

  }

  public void drawComponent(ComponentTreeNode componentTreeNode) {

    diagramPanel.drawComponent(componentTreeNode);

  }

  public void expandComponent(ComponentTreeNode componentTreeNode) {
    treePanel.expandComponent(componentTreeNode);
  }

    /**
     * Shows a message to the user, typically a warning or information message.
     *
     * @param inform the message text
     * @param title  the message title
     */
  public abstract void popUpMessage(String inform, String title);


  public void registerNamePair(String fakeName, String realName) {
    // Each pair is stored both ways, so either name looks up the other.
    mapNames.put(fakeName, realName);
    mapNames.put(realName, fakeName);
  }
  
  
  public String getRealName(String fakeName) {

    String realName = (String)mapNames.get(fakeName);
    if (realName != null) {
      return realName;
    } else {
      return fakeName;
    }

  }


  public String getFakeName(String realName) {

    String fakeName = (String)mapNames.get(realName);
    if (fakeName == null) {
      fakeName = treePanel.getNextFakeName();
      registerNamePair(fakeName, realName);
    }
    return fakeName;

  }

}
