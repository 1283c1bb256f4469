package com.sap.engine.services.dc.cm.undeploy.impl;

/**
 * The phase in which an item is undeployed: while the server runs, in its
 * offline phase, or not known.
 */
enum UndeployPhase {
	ONLINE,
	OFFLINE,
	UNKNOWN
}
