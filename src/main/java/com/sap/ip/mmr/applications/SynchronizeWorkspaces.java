/*
 * Runs one workspace synchronization from a source to a target workspace, optionally on a
 * low-priority thread. synchronize attaches the caller's log to the shared location and opens one
 * connection per workspace, with read-only flags chosen by the mode. It then passes the source
 * connection to the target repository's synchronizeWorkspaces, closes both connections and
 * detaches the log. Connection errors are logged, not thrown. The nested thread wraps one instance
 * and runs synchronize once, and its destroy closes that instance's connections.
 */
package com.sap.ip.mmr.applications;

import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryConst;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.persistence.Workspace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.util.Collection;

import javax.resource.ResourceException;

public class SynchronizeWorkspaces {

	/**
	 * The class object is resolved once through loadClass and cached in
	 * synchronizeWorkspacesClass, which is still null when this initializer first runs.
	 */
	protected final static Location location = Utilities.getUtilities().getLocation(SynchronizeWorkspaces.synchronizeWorkspacesClass == null ? (SynchronizeWorkspaces.synchronizeWorkspacesClass = loadClass("com.sap.ip.mmr.applications.SynchronizeWorkspaces")) : SynchronizeWorkspaces.synchronizeWorkspacesClass);

	private Workspace             wsSource         = null;
	private Workspace             wsTarget         = null;
	private IConnection           conSource        = null;
	private IConnection           conTarget        = null;
	private IProgressMonitor      pmOverall        = null;
	private IProgressMonitor      pmEachType       = null;
	
	public SynchronizeWorkspaces(Workspace source, Workspace target, IProgressMonitor pmO, IProgressMonitor pmT) {
		this.wsSource = source;
		this.wsTarget = target;
		this.pmOverall = pmO;
		this.pmEachType = pmT;
	}
		
	/**
	 * Read-only flags by mode: COPY and UPDATE mark only the source read-only, COMPARE marks both,
	 * and SYNCHRONIZE marks neither. The flags are set on the workspace objects themselves, and
	 * nothing here clears them afterward.
	 */
	public Collection synchronize(IRepositoryConst.SynchronizationMode mode, Log actionLog) {
		this.addLog(actionLog);
		if (mode == IRepositoryConst.SynchronizationMode.MODE_COPY)
			initConnections(actionLog, true, false);
		else if (mode == IRepositoryConst.SynchronizationMode.MODE_COMPARE)
			initConnections(actionLog, true, true);
		else if (mode == IRepositoryConst.SynchronizationMode.MODE_UPDATE)
			initConnections(actionLog, true, false);
		else if (mode == IRepositoryConst.SynchronizationMode.MODE_SYNCHRONIZE)
			initConnections(actionLog, false, false);
		
		// The target side drives the work and reads through the source connection; its result is
		// returned unchanged.
		Collection col = this.conTarget.getRepository().synchronizeWorkspaces(this.conSource, mode);

		closeConnections(actionLog);
		this.removeLog(actionLog);
		return col;	
	}
	
	private void addLog(Log actionLog) {
		if (actionLog != null)
			location.addLog(actionLog);		
	}

	private void removeLog(Log actionLog) {
		if (actionLog != null)
			location.removeLog(actionLog);		
	}
	
	/**
	 * Connections left from an earlier call are closed first; close failures are only logged, so a
	 * new pair can still be opened.
	 */
	private void initConnections(Log actionLog, boolean readOnlySource, boolean readOnlyTarget) {

		if (this.conSource != null) {
			try {
				this.conSource.close();
			}
			catch (ResourceException e) {
				location.errorT(e.toString());
			}							
		}
		if (this.conTarget != null) {
			try {
				this.conTarget.close();
			}
			catch (ResourceException e) {
				location.errorT(e.toString());
			}							
		}
			
		ConnectionFactory cf = new ConnectionFactory();
		ConnectionSpec cs = new ConnectionSpec();		
		// Each spec lists exactly one workspace; clearing first ensures only the source workspace
		// goes into this connection.
		cs.getWorkspacesM1().clear();
		cs.getWorkspacesM1().add(this.wsSource);
		if (readOnlySource)
			this.wsSource.setReadOnly(true);
		cs.setLog(actionLog);
		
		try {
			this.conSource = cf.getConnection(cs);		
		}
		catch (ResourceException e) {
			location.errorT(e.toString());
		}
			
		cs = new ConnectionSpec();
		cs.getWorkspacesM1().clear();
		cs.getWorkspacesM1().add(this.wsTarget);
		cs.setLog(actionLog);
		if (readOnlyTarget)
			this.wsTarget.setReadOnly(true);
	
		try {
			this.conTarget = cf.getConnection(cs);		
		}
		catch (ResourceException e) {
			location.errorT(e.toString());
		}
		
		this.conSource.getConnectionSpec().setPmOverall(this.pmOverall);
		this.conSource.getConnectionSpec().setPmDetail(this.pmEachType);
	}

	private void closeConnections(Log actionLog) {

		if (this.conSource != null) {
			try {
				this.conSource.close();
			}
			catch (ResourceException e) {
				location.errorT(e.toString());
			}							
		}
		if (this.conTarget != null) {
			try {
				this.conTarget.close();
			}
			catch (ResourceException e) {
				location.errorT(e.toString());
			}							
		}
			
	}
	
	/**
	 * Runs one synchronize call at minimum priority and keeps its own interrupt flag, which
	 * callers poll through isInterrupted.
	 */
	public static  final class SynchronizeWorkspacesThread extends Thread {
		private SynchronizeWorkspaces sw = null;
		private IRepositoryConst.SynchronizationMode mode = null;
		private Log                   log = null;
		private boolean               isInterrupted = false;
		
		public SynchronizeWorkspacesThread(Workspace source, Workspace target, IProgressMonitor pmO, IProgressMonitor pmT, IRepositoryConst.SynchronizationMode mode, Log log) {
			this.sw = new SynchronizeWorkspaces(source, target, pmO, pmT);
			this.mode = mode;
			this.log = log;
			this.setPriority(Thread.MIN_PRIORITY);
		}
		
		public void destroy() {
			this.sw.closeConnections(this.log);
			this.sw = null;
		}
		
		public void interrupt() {
			super.interrupt();
			this.isInterrupted = true;
		}
		
		/**
		 * Once either interrupt or the inherited status has reported an interrupt, the local flag
		 * stays true until run resets it.
		 */
		public boolean isInterrupted() {
			if (super.isInterrupted())
				this.isInterrupted = true;
			return this.isInterrupted;
		}
		
		public void run() {
			// Resetting here means an interrupt requested before the thread starts is forgotten.
			this.isInterrupted = false;
			this.sw.synchronize(this.mode, this.log);
		}
	}

	static Class synchronizeWorkspacesClass;

	/**
	 * Wraps a missing class as NoClassDefFoundError so the static initializer needs no
	 * checked-exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
