/*
 * Starts one application client by name through the runtime held by an ApplicationClientFrame.
 * Without a dump file, it runs the client and records the returned client number under that name
 * in the shared AppClientUtils.mapping, where AppclientStopper later looks it up. With a dump
 * file, it calls processClient instead and records nothing. setArgs and setDumpFile must be called
 * before startClient to take effect.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.services.appclient.AppclientRuntimeInterface;
import com.sap.engine.services.appclient.exceptions.BaseDeploymentException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AppclientStarter {

    private static AppClientUtils appClients = new AppClientUtils();
    private String appClientName = null;
    private String appClientArgs = null;
    private String appClientDumpFile = null;
    private ApplicationClientFrame appFrame = null;

    public AppclientStarter(String applicationClientName, ApplicationClientFrame appFrame) {
	this.appClientName = applicationClientName;
	this.appFrame = appFrame;
    }

    public void setDumpFile(String dumpFileName) {
	this.appClientDumpFile = dumpFileName;
    }

    public void setArgs(String args) {
	this.appClientArgs = args;
    }

    /**
     * A null client name fails with appclient_0500 before any remote call. A RemoteException from
     * the runtime is wrapped as appclient_0501 together with the client name.
     */
    public void startClient() throws BaseDeploymentException {
	AppclientRuntimeInterface app = null;
	try {
	    app = appFrame.appRuntime;
	    if (appClientName == null) {
		throw new BaseDeploymentException("appclient_0500");
	    }
	    if (appClientDumpFile == null) {
		int clNumber = app.runClient(appClientName, appClientArgs);
		// Only this branch adds a name-to-number entry; the result of processClient below is not
		// kept, so clients started with a dump file cannot be found by name later.
		AppClientUtils.mapping.put(clNumber, appClientName);
	    } else {
		app.processClient(appClientName, appClientArgs, appClientDumpFile);
	    }
	} catch (RemoteException re) {
	    throw new BaseDeploymentException("appclient_0501", appClientName, re);
	}
    }

    /**
     * Looks up the object bound as "appclient" in JNDI, using the engine's own initial context
     * factory class.
     */
    private Remote getAppClient() throws NamingException {
	Properties p = new Properties();
	p.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
	Context ctx = new InitialContext(p);
	return (Remote)ctx.lookup("appclient");
    }
}
