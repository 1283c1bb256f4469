/*
 * Lazily builds one shared instance that holds a DB deploy lib from its provider and a system
 * DataSource, then hands each deployment item's archive file to that lib together with the
 * DataSource. Both dependencies are resolved in the constructor, so a failure there reaches the
 * caller of getInstance as OfflinePhaseDeployException. The two deploy methods report their
 * outcome only through the item. Success sets OFFLINE_SUCCESS; any exception from the lib is
 * logged and sets OFFLINE_ABORTED with a description.
 */
package com.sap.engine.services.dc.cm.deploy.offline_phase.impl;

import com.sap.engine.services.dbcontainer.lib.DBDeployLibProvider;
import com.sap.engine.services.dbcontainer.lib.DbDeployLib;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.cm.deploy.offline_phase.OfflinePhaseDeployException;
import com.sap.engine.services.dc.cm.utils.db.JControlOpenSQLSystemDataSourceBuilder;
import com.sap.engine.services.dc.cm.utils.db.SystemDataSourceBuildingException;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.io.File;

import javax.sql.DataSource;

/**
 * This class serves as a wrapper providing access to the functionality of the components
 * for deployment both DBSC and JDDI archives.
 * 
 * @see com.sap.engine.services.dbcontainer.lib.DbDeployLib
 *
 */
final class ExternalDbDeployLibWrapper {
	
	/** The location used for logging within this class. */
	private final Location location = DCLog.getLocation(this.getClass());
	
	private static final String DB_LOGS_TEMP_DIR = "../../work/db_logs";
	
	private static ExternalDbDeployLibWrapper INSTANCE;
	
	private final DbDeployLib dbDeployLib;
	
	private final DataSource dataSource;
	
	static synchronized ExternalDbDeployLibWrapper getInstance() 
																				throws OfflinePhaseDeployException {
		// The method is synchronized, so concurrent first calls create a single instance. If the
		// constructor throws, INSTANCE stays null and the next call tries again.
		if (INSTANCE == null)
			INSTANCE = new ExternalDbDeployLibWrapper();
		
		return INSTANCE;
	}
	
	private ExternalDbDeployLibWrapper() throws OfflinePhaseDeployException {
		try {
			// A ClassNotFoundException from the provider is rethrown as an
			// OfflinePhaseDeployException, which stops the offline deployment instead of aborting
			// a single item.
			dbDeployLib = DBDeployLibProvider.createInstance();
		} catch (ClassNotFoundException cnfe) {
			throw new OfflinePhaseDeployException("The Deploy Controller is not able to " +
				"get the deploy lib. The offline deployment is terminated.", cnfe);
		}
			
		try {
			dataSource = JControlOpenSQLSystemDataSourceBuilder.getInstance().buildSystemDataSource();
		} catch (SystemDataSourceBuildingException sdsbe) {
			throw new OfflinePhaseDeployException("The Deploy Controller is not able to " +
					"get the system data source. The offline deployment is terminated.", sdsbe);
		}
	}
	
	void deployDbContent(DeploymentItem item) throws OfflinePhaseDeployException {
		// The path is taken from the item as is; any problem with the file appears only as an
		// exception from the lib, caught below.
		final File jddArchive = new File(item.getSduFilePath());
		try {
			dbDeployLib.deployDbContent(jddArchive, dataSource);
			
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_SUCCESS);
			DCLog.logInfo(location, "ASJ.dpl_dc.001127",
				"Offline Phase Deployer - DBSC component [{0}] was successfully deployed.", new Object[] {item});
		} catch (final Exception e) {
			// The throwable is logged in full before it is reduced to a one-line description on
			// the item.
			DCLog.logErrorThrowable(location, e);
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_ABORTED);
			// The code falls back to toString when there is no message, so the description is
			// never null. For example, a NullPointerException without a message still yields its
			// class name.
			final String description = (e.getMessage() != null) ? e.getMessage() : e.toString(); //$JL-EXC$
			item.addDescription(description);
		}
	}
	
	void deployDbSchema(DeploymentItem item) throws OfflinePhaseDeployException {
		final File dbscArchive = new File(item.getSduFilePath());
		try {
			// This uses the same shared DataSource as deployDbContent, and the same catch-all
			// error handling follows.
			dbDeployLib.deployDbSchema(dbscArchive, dataSource);
			
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_SUCCESS);
			DCLog.logInfo(location, "ASJ.dpl_dc.001128",
				"Offline Phase Deployer - JDDI component [{0}] was successfully deployed.", new Object[] {item});
		} catch (final Exception e) {
			DCLog.logErrorThrowable(location, e);
			item.setDeploymentStatus(DeploymentStatus.OFFLINE_ABORTED);
			final String description = (e.getMessage() != null) ? e.getMessage() : e.toString(); //$JL-EXC$
			item.addDescription(description);
		}
	}
}
