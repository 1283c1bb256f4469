package com.sap.engine.services.basicadmin;

import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupInitialFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Obtains/creates new Cluster controller, if needed.
 * If somebody asks, cluster controller will be created.  
 * After the last release of cluster controller it is exited and dropped,
 * and created again upon the next request.
 */
public class ClusterControllerFactory {

	private static final Location LOCATION = Location
			.getLocation(ClusterControllerFactory.class);

	/** message server hostname */
	private final String msgServHost;
	/** message server port */
	private final int msgServPort;

	private JStartupClusterController	controller = null;
	/**
	 * Number of callers holding the controller; it stays positive while controller is non-null and
	 * in use.
	 */
	private int refCount = 0;
	
	public ClusterControllerFactory( final String msgServHost, final int msgServPort)  {
		this.msgServHost = msgServHost;
		this.msgServPort = msgServPort;
	}


	/**
	 * Returns the shared instance of JStartupClusterController.
	 * @return null if there's an error getting cluster JStartupClusterController.
	 */
	public synchronized JStartupClusterController getController() {
		if (controller == null) {
			try {
				JStartupInitialFactory jstartupFactory = JStartupInitialFactory
						.getInitialFactory();
				controller = jstartupFactory.getClusterControllerFactory()
						.createClusterController(msgServHost, msgServPort);
			} catch (Exception e) {
				LOCATION.traceThrowableT(
						Severity.ERROR,
						"unable to obtain cluster controller, some administration tasks will not work",
						e);
				return null;
			}
		}
		// Counted only after a controller exists, so a failed creation returning null takes no
		// reference and must not be released.
		refCount++;
		return controller;
	}

	public synchronized  void releaseController() {
		// A release without a matching get does not drive the count below zero.
		if(refCount > 0) refCount--;
		// The last holder exits the controller; the next getController call creates a fresh one
		// with the same host and port.
		if(refCount == 0 && controller != null) {
			controller.exit();
			controller = null;
		}
	}
	
}
