package com.sap.engine.services.basicadmin;

import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupInitialFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Shares one JStartupClusterController among callers through reference counting, created lazily
 * and exited when the last user releases it.
 */
public class ClusterControllerFactory {

  private final static Location LOCATION = Location.getLocation(ClusterControllerFactory.class);
    
  private final String msgServHost;
  private final int msgServPort;

  private JStartupClusterController controller = null;
  private int refCount = 0; 

  public ClusterControllerFactory(String msgServHost, int msgServPort) {
    this.msgServHost = msgServHost;
    this.msgServPort = msgServPort;
  }

  /**
   * 
   * This synchronized method returns the JStartupClusterController. The first call creates a 
   * JStartupClusterController. After a successful call of this method, releaseController() must be called
   * so that the controller can be released once no longer referenced.
   * 
   */
  public synchronized JStartupClusterController getController() {
    // Only the first caller creates the controller; later callers reuse it and only raise the
    // count.
    if (controller == null) {
      try {
        JStartupInitialFactory jstartupFactory = JStartupInitialFactory.getInitialFactory();
        controller = jstartupFactory.getClusterControllerFactory()
        .createClusterController(msgServHost, msgServPort);
      } catch(Exception e) {
        Category.SYS_SERVER.logThrowableT(500, LOCATION, "unable to obtain cluster controller, some administration tasks will not work", e);
        // On failure the count is not raised, so callers that get null must not call
        // releaseController().
        return null;
      }
    }
    // Each non-null return adds one reference that needs exactly one matching releaseController().
    ++ refCount;
    return controller;
  }

  /**
   * The count never goes below zero; once it reaches zero, the controller is exited and the next
   * getController() builds a new one.
   */
  public synchronized void releaseController() {
    if (refCount > 0) {
      -- refCount;
    }
    if (refCount == 0 && controller != null) {
      controller.exit();
      controller = null;
    }
  }
}
