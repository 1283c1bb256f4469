/*
 * Makes a DeployListener remotely callable by also extending java.rmi.Remote, adding no methods.
 */
package com.sap.engine.services.deploy;

import java.rmi.Remote;

public interface DeployCallback extends Remote, DeployListener
{
}
