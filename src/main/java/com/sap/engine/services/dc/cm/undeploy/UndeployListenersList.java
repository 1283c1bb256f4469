package com.sap.engine.services.dc.cm.undeploy;

import java.io.Serializable;

/**
 * The undeployment listeners registered for one undeployment, which are
 * told of each item undeployed.
 */
public class UndeployListenersList implements Serializable {

	private static final long serialVersionUID = -4406219364577516931L;
}
