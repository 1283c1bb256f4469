/*
 * Maps an undeploy item status to the processor that handles it. The processors are held in a
 * static map that is filled once when the class loads and shared through a single instance.
 * OFFLINE_SUCCESS and OFFLINE_WARNING both map to the success processor; OFFLINE_ADMITTED and
 * ADMITTED map to the admitted processor.
 */
package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;

import java.util.HashMap;
import java.util.Map;

final class UndeplStatusSafeUndeplProcessorMapper {
	private static final UndeplStatusSafeUndeplProcessorMapper INSTANCE = new UndeplStatusSafeUndeplProcessorMapper();
	private static final Map STATUS_PROCESSOR_MAP = new HashMap();

	static {
		STATUS_PROCESSOR_MAP.put(UndeployItemStatus.OFFLINE_SUCCESS, new OfflineSuccessSafeUndeplProcessor());
		STATUS_PROCESSOR_MAP.put(UndeployItemStatus.OFFLINE_WARNING, new OfflineSuccessSafeUndeplProcessor());
		STATUS_PROCESSOR_MAP.put(UndeployItemStatus.OFFLINE_ABORTED, new OfflineAbortedSafeUndeplProcessor());

		STATUS_PROCESSOR_MAP.put(UndeployItemStatus.OFFLINE_ADMITTED, new AdmittedSafeUndeplProcessor());
		STATUS_PROCESSOR_MAP.put(UndeployItemStatus.ADMITTED, new AdmittedSafeUndeplProcessor());
	}

	static UndeplStatusSafeUndeplProcessorMapper getInstance() {
		return INSTANCE;
	}

	private UndeplStatusSafeUndeplProcessorMapper() {
	}

	/**
	 * A status with no entry, including null, yields null, since HashMap.get returns null for
	 * absent keys. Callers must handle that case.
	 */
	AbstractUndeplStatusSafeUndeplProcessor map(UndeployItemStatus deplStatus) {
		return (AbstractUndeplStatusSafeUndeplProcessor) STATUS_PROCESSOR_MAP.get(deplStatus);
	}
}
