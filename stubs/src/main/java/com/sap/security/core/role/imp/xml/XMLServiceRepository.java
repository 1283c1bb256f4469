/*
 * Stand-in for the user management of the sign-in service (not rebuilt): its repository of the
 * actions (permission sets) that applications deploy as XML, with only what the applications call.
 * No sign-in service stands behind it, so a deployed actions file is read and not kept.
 */
package com.sap.security.core.role.imp.xml;

import com.sap.security.api.UMException;

import java.io.IOException;
import java.io.InputStream;

/** Deploys and undeploys actions files under a name. */
public class XMLServiceRepository {

	/** Deploys the actions file read from the stream under the name. */
	public static void deployActionsXMLFile(String name, InputStream actions) throws UMException {
		try {
			actions.readAllBytes();
		} catch (IOException e) {
			throw new UMException("actions file " + name + " not read: " + e);
		}
	}

	/** Undeploys the actions file of the name; nothing is kept, so nothing is to remove. */
	public static void undeployActionsFile(String name) {
	}
}
