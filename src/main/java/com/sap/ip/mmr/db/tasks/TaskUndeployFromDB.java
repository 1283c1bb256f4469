package com.sap.ip.mmr.db.tasks;

import com.sap.exception.BaseException;
import com.sap.exception.BaseRuntimeException;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.db.RepositoryDB;
import com.sap.ip.mmr.tasks.TaskDefault;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * This task undeploys a deploy unit from the database.
 * All changes are made within a transaction.
 */
public class TaskUndeployFromDB extends TaskDefault {

	/**
	 * Creates a new empty task.
	 */
	public TaskUndeployFromDB() {
		// All fields are set in runTask, so the task holds nothing before it runs.
		super();
	}
	
	/**
	 * If the undeployment fails the transacion is rolled back.
	 */
	public boolean runTask(
		IRepositoryServer repositoryServerIn,
		IConnection connectionIn,
		Collection modelElements,
		Collection objects,
		Collection modelElementsDeleted,
		Collection objectsDeleted,
		Map propertiesIn) {
		
		String method = "runTask(...)";
			
		this.repositoryServer = repositoryServerIn;
		this.connection = connectionIn;
		this.properties = propertiesIn;
		boolean result = true;

		RepositoryDB pc = null;
		// Without a registered RepositoryDB component nothing is undeployed and result stays true.
		Set set = this.repositoryServer.getPersistenceComponent("com.sap.ip.mmr.db.RepositoryDB");
		if (set != null && set.size() > 0)
			pc = (RepositoryDB) set.iterator().next();

		if (pc != null) {
			boolean begun = false;
			try {
				pc.transactionBegin(this.connection);
				begun = true;

				// The deploy unit to remove is named by the same "dstpath" property that deploy
				// uses.
				String deployUnitName = (String) this.properties.get("dstpath");
	
				// A false result from undeploy rolls the transaction back and is returned as it
				// is. It is not raised as an exception.
				result = pc.undeploy(this.connection, deployUnitName);
				if (result == true)
					pc.transactionCommit(this.connection);
				else
					pc.transactionRollback(this.connection);

			} catch (BaseRuntimeException e) {
				// log the error
				RepositoryDB.writeExceptionToLog(method, e);
				if (begun)
					rollbackQuietly(pc, this.connection);
				return false;
			} catch (BaseException e) {
				// log the error
				RepositoryDB.writeExceptionToLog(method, e);
				if (begun)
					rollbackQuietly(pc, this.connection);
				return false;
			}
		}
		return result;
	}

	private IRepositoryServer repositoryServer;
	private IConnection connection;
	private Map properties;

	/**
	 * Rolls back the open transaction; the original failure is already logged.
	 */
	private static void rollbackQuietly(RepositoryDB pc, IConnection connection) {
		try {
			pc.transactionRollback(connection);
		} catch (Exception e) {
			// the original failure has been logged and is reported by the caller
		}
	}

}
