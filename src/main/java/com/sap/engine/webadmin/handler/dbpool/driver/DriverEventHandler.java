/*
 * Forwards driver actions from the admin UI to the DataSourceManager stored under the session
 * attribute "runtime". Drivers can be deployed from files, undeployed, redeployed (edit), or have
 * a server library defined or undefined as a JDBC driver. Each action wraps a RemoteException in a
 * HandlerException, which processEvent then logs and shows as the request's error message.
 */
package com.sap.engine.webadmin.handler.dbpool.driver;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.io.File;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

public class DriverEventHandler extends EventHandlerBase {

	/**
	 * Errors from the actions are logged and shown as the request's error message instead of being
	 * rethrown; the wrapped cause is preferred when one exists.
	 */
	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		// Only a DriverEvent is accepted; any other event type fails this cast with a
		// ClassCastException, which the catch below does not handle.
		DriverEvent event = (DriverEvent)_event;
		try {
			switch (event.getType()) {
			case DriverEvent.ADD:
				add(event,request);
				break;
			case DriverEvent.REMOVE:
				remove(event,request);
				break;
			case DriverEvent.EDIT:
				edit(event,request);
				break;
			case DriverEvent.DEFINE:
				define(event,request);
				break;
			case DriverEvent.UNDEFINE:
				undefine(event,request);
				break;
			// An unknown type is only logged, so the request gets no error message.
			default: processor.log("DriverEventHandler.processEvent(): Unknown event type");
			}
		} catch (HandlerException he) {
			// detail holds the cause passed to the HandlerException constructor, such as the
			// RemoteException from the manager call.
			if (he.detail != null) {
				processor.log("DriverEventHanlder",he.detail);
				processor.setErrorMessage(he.detail.getMessage(), he.detail, request);
			} else {
				processor.log("DriverEventHanlder",he);
				processor.setErrorMessage(he.getMessage(), he, request);
			}
		}
	}

  protected void add(DriverEvent event, HttpServletRequest request) throws HandlerException {
		String[] fileNames = event.getFileNames();
		// Both checks run before any files are read or the manager is called.
		if ( fileNames == null || fileNames.length == 0) throw new HandlerException("At least one file name must be specified.");
		if ( event.getNewName() == null || event.getNewName().length() == 0) throw new HandlerException("JDBC Driver Library name must be specified.");

		// Each name becomes a path on the machine running this handler, and the files keep the
		// order the names were given in.
		SerializableFile[] driverFiles = new SerializableFile[fileNames.length];
		for (int i = 0; i < fileNames.length; i++) {
			File file = new File(fileNames[i]);
			file.exists();
			driverFiles[i] = new SerializableFile(file);
		}

		// With no "runtime" manager in the session, the call below throws a NullPointerException,
		// which processEvent does not catch.
		DataSourceManager poolManager = (DataSourceManager)request.getSession(true).getAttribute("runtime");
		try {
			poolManager.deployJdbcDriver(event.getNewName(), driverFiles);
		} catch (RemoteException re) {
			throw new HandlerException("An error occured while trying to deploy JDBC driver \"" + event.getNewName() + "\"", re);
		}
	}

	/**
	 * The driver is undeployed by getName, while add deploys by getNewName, so an edit can rename
	 * a driver.
	 */
	protected void remove(DriverEvent event, HttpServletRequest request) throws HandlerException {
		DataSourceManager poolManager = (DataSourceManager)request.getSession(true).getAttribute("runtime");
		try {
			poolManager.undeployJdbcDriver(event.getName());
		} catch (RemoteException re) {
			throw new HandlerException("An error occured while trying to undeploy JDBC driver \"" + event.getName() + "\"", re);
		}
	}

	/**
	 * Not atomic: file names and name are checked first, but the old driver is then undeployed,
	 * so if add fails after that, the driver stays removed.
	 */
	protected void edit(DriverEvent event, HttpServletRequest request) throws HandlerException {
		String[] fileNames = event.getFileNames();
		if ( fileNames == null || fileNames.length == 0) throw new HandlerException("At least one file name must be specified.");
		if ( event.getNewName() == null || event.getNewName().length() == 0) throw new HandlerException("JDBC Driver Library name must be specified.");
		// The old driver is removed first, and add runs only if that succeeds.
		remove(event, request);
		add(event, request);
	}

	/**
	 * The library name is passed on unchecked; a null or empty name is left to the manager to
	 * reject.
	 */
	protected void define(DriverEvent event, HttpServletRequest request) throws HandlerException {
		DataSourceManager poolManager = (DataSourceManager)request.getSession(true).getAttribute("runtime");
		try {
			poolManager.defineJdbcDriver(event.getLibraryName());
		} catch (RemoteException re) {
			throw new HandlerException("An error occured while trying to define the library \"" + event.getLibraryName() + "\" as a JDBC driver.", re);
		}
	}

	protected void undefine(DriverEvent event, HttpServletRequest request) throws HandlerException {
		DataSourceManager poolManager = (DataSourceManager)request.getSession(true).getAttribute("runtime");
		try {
			poolManager.undefineJdbcDriver(event.getLibraryName());
		} catch (RemoteException re) {
			throw new HandlerException("An error occured while trying to undefine the library \"" + event.getLibraryName() + "\" as a JDBC driver.", re);
		}
	}
}
