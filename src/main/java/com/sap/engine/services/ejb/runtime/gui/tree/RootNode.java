package com.sap.engine.services.ejb.runtime.gui.tree;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;

import javax.swing.Icon;

/**
 * This class represents a root node in the beans tree.
 */

public class RootNode extends AbstractNode {

  /** Location for logging. */
  private static final Location LOCATION = Location.getLocation(RootNode.class);

  private String name;

  /**
   * @param name Root name.
   */
  public RootNode(String name) {
    this.name = name;
  }

  /**
   * Sets EJB container runtime interface and updates the children.
   * @param runtime EJB container runtime interface.
   */
  public void setRuntime(RuntimeControls runtime) {
    final String method = "setRuntime(RuntimeControls runtime)";
    // Each application becomes a child node whose descriptor is fetched remotely.
    String[] appNames = null;
    try {
      appNames = runtime.getAllAppNames();
      // If getAllAppNames returns null this loop throws NullPointerException, which the catch does
      // not handle.
      for (int i = 0; i < appNames.length; i++) {
        ApplicationNode appNode = new ApplicationNode(runtime, appNames[i]);
        // Added directly to the node, not through the model; a failure partway keeps the nodes
        // already added.
        add(appNode);
      }
    } catch(RemoteException re) {
      // 500 is the error severity
      EditorViewManager.category.logThrowableT(500, LOCATION, method, (String) null, re);
    }
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#getName()
   */
  public String getName() {
    return name;
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#getIcon()
   */
  public Icon getIcon() {
    return ROOT_ICON;
  }

  /**
   * @see com.sap.engine.services.ejb.runtime.gui.tree.AbstractNode#click()
   */
  public void click() {
  }
}
