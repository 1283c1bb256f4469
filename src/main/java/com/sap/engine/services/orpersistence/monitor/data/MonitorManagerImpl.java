/*
 * Brackets one JPA operation at a time with a database statistics record and files the result with
 * the persistence context's monitor objects. A start method moves the manager from INACTIVE into
 * ENTITY, RELATION or QUERY mode, remembering the target monitor and operation type; stop ends the
 * record, adds its figures to the monitor chosen by the mode and returns to INACTIVE. Calls must
 * alternate start and stop: a second start throws IllegalStateException, as does stop without
 * start.
 */
package com.sap.engine.services.orpersistence.monitor.data;

import com.sap.engine.services.orpersistence.core.MonitoredPersistenceContextImpl;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.monitor.data.EntityOperationMonitorInfo.EntityOperationType;
import com.sap.engine.services.orpersistence.monitor.data.RelationshipOperationMonitorInfo.RelationshipOperationType;
import com.sap.engine.services.orpersistence.query.QueryData;
import com.sap.sql.services.OpenSQLServices;
import com.sap.sql.statistics.request.DatabaseStatisticsException;
import com.sap.sql.statistics.request.DatabaseStatisticsRecord;
import com.sap.sql.statistics.request.DatabaseStatisticsRequestManager;

public class MonitorManagerImpl implements MonitorManager {

	private final MonitoredPersistenceContextImpl monitoredPersistenceContext;
	/**
	 * Decides which start calls are accepted and which monitor stop updates; only INACTIVE accepts
	 * a start.
	 */
	private MonitorManagerMode mode;
	private EntityMonitorInfoImpl entityMonitorInfo;
	private QueryMonitorInfoImpl queryMonitorInfo;
	private RelationshipMonitorInfoImpl relationshipMonitorInfo;
	private EntityOperationType entityOperationType;
	private RelationshipOperationType relationshipOperationType;
	private final DatabaseStatisticsRequestManager databaseStatisticsManager;
	/**
	 * Record of the running measurement; set by startTimeMeasurement and kept after stop until the
	 * next start overwrites it.
	 */
	private DatabaseStatisticsRecord record;
	@SuppressWarnings("unused")
	private DatabaseStatisticsRecord versionGeneratorRecord;
	private int numberOfOperations;

	public MonitorManagerImpl(
			MonitoredPersistenceContextImpl monitoredPersistenceContext) {
		this.mode = MonitorManagerMode.INACTIVE;
		this.entityMonitorInfo = null;
		this.queryMonitorInfo = null;
		this.relationshipMonitorInfo = null;
		this.entityOperationType = null;
		this.relationshipOperationType = null;
		this.record = null;
		this.versionGeneratorRecord = null;
		this.numberOfOperations = 0;
		this.monitoredPersistenceContext = monitoredPersistenceContext;
		this.databaseStatisticsManager = OpenSQLServices
				.getDatabaseStatisticsRequestManager();
	}

	private void assertValidStateForStop() {
		if (this.mode == MonitorManagerMode.INACTIVE) {
			throw new IllegalStateException(
					"The MonitorManager is not started and can thus not be stopped.");
		}
	}

	/**
	 * The checked DatabaseStatisticsException is rethrown unchecked; every caller changes mode
	 * only after this, so a failure leaves the manager INACTIVE.
	 */
	private void startTimeMeasurement(String operationName) {
		try {
			this.record = databaseStatisticsManager.start(operationName);
		} catch (DatabaseStatisticsException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Always throws; the message describes the measurement already running, taken from the current
	 * mode and fields.
	 */
	private void generateIllegalStateException() {
		StringBuilder builder = new StringBuilder();
		builder.append("The MonitorManager has already been started. ");
		switch (mode) {
		case ENTITY:
			builder.append("Currently in EntityMonitor-mode '")
					.append(entityOperationType).append("'. ")
					.append("Monitoring entity ").append(entityMonitorInfo);
			break;
		case RELATION:
			builder.append("Currently in RelationMonitor-mode '")
					.append(relationshipOperationType).append("'. ")
					.append("Monitoring relationship ")
					.append(relationshipMonitorInfo);
			break;
		case QUERY:
			builder.append("Currently in QueryMonitor-mode. ")
					.append("Monitoring query ").append(queryMonitorInfo);
			break;
		default:
			builder.append("For a unknown reason.");
			break;
		}
		throw new IllegalStateException(builder.toString());

	}

	public void start(
			SideOfRelationship relation,
			RelationshipOperationType relationshipOperationType) {
		if (this.mode == MonitorManagerMode.INACTIVE) {
			// Mode is switched last, so a failure in the statistics start or the monitor lookup
			// leaves the manager INACTIVE.
			startTimeMeasurement(JPA_OPERATION);
			this.relationshipMonitorInfo = monitoredPersistenceContext
					.getRelationshipMonitorInfo(relation);
			this.relationshipOperationType = relationshipOperationType;
			this.mode = MonitorManagerMode.RELATION;
		} else {
			generateIllegalStateException();
		}

	}

	public void start(QueryData queryData) {
		if (this.mode == MonitorManagerMode.INACTIVE) {
			startTimeMeasurement(JPA_OPERATION);
			// The query monitor is looked up by an identifier derived from the query data; stop
			// tolerates a null result.
			this.queryMonitorInfo = monitoredPersistenceContext
					.getQueryMonitorInfo(QueryIdentifierImpl
							.getQueryIdentifier(queryData));
			this.mode = MonitorManagerMode.QUERY;
		} else {
			generateIllegalStateException();
		}
	}

	private static final String JPA_OPERATION = "jpa_operation";

	/**
	 * numberOfOperations is kept until stop and passed on as the entity operation count, so one
	 * measurement can stand for several entity operations, e.g. passing 5 adds 5.
	 */
	public void start(PersistentClass persistentClass,	EntityOperationType operationType, int numberOfOperations) {
		if (this.mode == MonitorManagerMode.INACTIVE) {
			this.entityMonitorInfo = monitoredPersistenceContext
					.getEntityMonitorInfo(persistentClass);
			this.entityOperationType = operationType;
			startTimeMeasurement(JPA_OPERATION);
			this.mode = MonitorManagerMode.ENTITY;
			this.numberOfOperations = numberOfOperations;
		} else {
			generateIllegalStateException();
		}
	}

	/**
	 * Works in any mode and needs no running measurement; it goes straight to the entity's
	 * monitor.
	 */
	public void registerOptimisticLock(PersistentClass persistentClass) {
		monitoredPersistenceContext.getEntityMonitorInfo(persistentClass)
				.increaseOptimisticLockCount();
	}

	@Override
	public void stop() {
		// Checked before the try, so stopping an inactive manager throws without touching the
		// record or running the finally reset.
		assertValidStateForStop();
		try {
			// The record is stopped before any of its figures are read, so the totals cover the
			// span since start.
			databaseStatisticsManager.stop(record);
			switch (mode) {
			case ENTITY:
				this.entityMonitorInfo.addEntityOperation(entityOperationType,
						record, numberOfOperations);
	
				break;
			case RELATION:
				this.relationshipMonitorInfo.addRelationshipOperation(
						relationshipOperationType, record);
				break;
			case QUERY:
				if (this.queryMonitorInfo != null) {
					// Each measurement counts one execution; its time is query execution time plus
					// update execution time from the record.
					this.queryMonitorInfo.increaseSumExecutionCount(1);
					this.queryMonitorInfo.increaseSumExecutionTime(record
							.getExecuteQueryTime() + record.getExecuteUpdateTime());
				}
				break;
			default:
				throw new IllegalStateException(
						"MonitorManager was stopped in an illegal state: "
								+ this.mode);
			}
		} catch (DatabaseStatisticsException e) {
			throw new RuntimeException(e);
		} finally {
			// Runs after success or failure, so a failed stop still frees the manager for the next
			// start; the record itself is not cleared.
			this.mode = MonitorManagerMode.INACTIVE;
			this.entityMonitorInfo = null;
			this.queryMonitorInfo = null;
			this.relationshipMonitorInfo = null;
			this.entityOperationType = null;
			this.relationshipOperationType = null;
			this.numberOfOperations = 0;
		}
	}

	private static enum MonitorManagerMode {
		ENTITY,

		RELATION,

		QUERY,

		INACTIVE;
	}
}
