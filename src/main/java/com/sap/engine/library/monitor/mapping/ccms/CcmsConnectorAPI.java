package com.sap.engine.library.monitor.mapping.ccms;

import com.sap.engine.library.monitor.IMonitorNode;

import java.io.Serializable;
import java.util.Collection;

/**
 * What the monitor nodes hand to the CCMS connector: their registration, their values and the
 * customizing of their configuration groups.
 */
public interface CcmsConnectorAPI {

	void registerNode(IMonitorNode j2eeNode);

	void deregisterNode(IMonitorNode j2eeNode, boolean persistent);

	void removeApplication(String applicationName);

	void customizeGroup(String configurationGroup, Collection<?> j2eeNodes);

	void triggerCyclicTasks();

	void reportProperty(IMonitorNode j2eeNode, String[][] values);

	void reportString(IMonitorNode j2eeNode, String text);

	void reportTable(IMonitorNode j2eeNode, String[] header, Serializable[][] entries);

	void reportDuration(IMonitorNode j2eeNode, double duration);

	void reportInteger(IMonitorNode j2eeNode, int value);

	void reportLong(IMonitorNode j2eeNode, long value);

	void reportQuality(IMonitorNode j2eeNode, double value);

	void reportFrequency(IMonitorNode j2eeNode, double value);

	void reportAvailability(IMonitorNode j2eeNode, double value);

	void reportStatus(IMonitorNode j2eeNode, String text, int alertValue);
}
