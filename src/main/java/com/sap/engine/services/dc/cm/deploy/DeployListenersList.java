package com.sap.engine.services.dc.cm.deploy;

import java.io.Serializable;

/**
 * The deployment listeners registered for one deployment, which are told of
 * each item deployed.
 */
public class DeployListenersList implements Serializable {

	private static final long serialVersionUID = 2180743513427001373L;
}
