/*
 * Copies one integer attribute of an observed MBean into an integer monitor node and exposes the
 * node's value, minimum, maximum, history and parent name over JMX. The constructor passes the
 * install info to the inherited constructMonitor, and createMonitorNode builds the node with
 * configured or fallback thresholds. Values arrive through collectAndStoreMonitoringData, through
 * the startup variant tryToCollectAndStoreMonitoringData, or through updateMonitoringData for
 * attribute change notifications. All three end in storeMonitoringData, which writes to the shared
 * monitorNode field.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IIntegerMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.tc.logging.Severity;

import java.util.Enumeration;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class IntegerMonitor extends PerformanceMonitor implements
		IntegerMonitorMBean, IIntegerMonitor {
	public IntegerMonitor(MonitorInstallationInfo installInfo)
			throws InvalidNameException {
		super.constructMonitor(installInfo);
	}

	/**
	 * If reading the configured thresholds throws MonitorException, the error is traced with the
	 * node path and the install info is logged at info level. Fallback thresholds from the
	 * superclass are then used, so the node is still created.
	 */
	protected void createMonitorNode(MonitorInstallationInfo installInfo)
			throws InvalidNameException {
		IThresholds thresholds = null;

		try {
			thresholds = super.getThresholds(installInfo);
		} catch (com.sap.engine.library.monitor.MonitorException me) {
			String msg = new StringBuffer()
					.append("Error in thresholds configuration. Cannot create thresholds for monitor node [")
					.append(super.extractPathFromInstallationInfo(installInfo))
					.append(
							"]. Creating fallback thresholds instead: g2y=0, y2r=1, r2y=1, y2g=0.")
					.toString();

			location.traceThrowableT(Severity.ERROR, msg, me);

			if (location.beInfo()) {
				location.infoT("createMonitorNode(MonitorInstallationInfo)",
						installInfo.toString());
			}

			thresholds = super.createFallbackThresholds();
		}

		// The node stored here must be an IIntegerMonitorNode, because every getter and
		// storeMonitoringData cast monitorNode to that type.
		super.monitorNode = monitorObjectFactory.createIntegerMonitorNode(
				installInfo.getName(), installInfo.getParentNode(), thresholds);
	}
	
	protected void activateTimerTrigger() {
		try {
			super.activateTimerTrigger("Trigger the IntegerMonitor");
		} catch (MonitorException me) {
			location.warningT("Timer trigger could not be activated");
			location.infoT(Util.getStackTraceAsString(me));
		}

		super.isTimerTriggerActive = true;
	}

	/**
	 * A JMException while reading the MBean calls removeOnConfigured and stores nothing.
	 */
	protected void collectAndStoreMonitoringData() {
		try {
			int integerVal = collectMonitoringData();
			storeMonitoringData(integerVal);
		} catch (JMException e) {
			super.removeOnConfigured();
		}
	}

	/**
	 * Same read-and-store as collectAndStoreMonitoringData, but a JMException is only logged at
	 * info level, so the monitor is kept when the observed MBean cannot be read at startup.
	 */
	protected void tryToCollectAndStoreMonitoringData() {
		try {
			int integerVal = collectMonitoringData();
			storeMonitoringData(integerVal);
		} catch (JMException e) {
			location.infoT(new StringBuffer().append(
					"Data could not be collected for monitor [").append(
					super.monitorNode.getPath()).append("] at startup")
					.toString());
			location.infoT(Util.getStackTraceAsString(e));
		}
	}

	protected void updateMonitoringData(AttributeChangeNotification notification) {
		String monitorAttribute = super.getMonitorAttribute(notification);

		// Only notifications for the Value attribute update the node. The new value must be an
		// Integer, or the cast throws ClassCastException.
		if (monitorAttribute.equals("Value")) {
			int integerVal = ((Integer) notification.getNewValue()).intValue();
			storeMonitoringData(integerVal);
		}
	}

	public int getValue() {
		return ((IIntegerMonitorNode) super.monitorNode).getValue();
	}

	/**
	 * The node returns maximum and minimum as extremum objects, so the int is taken from
	 * getExtremum.
	 */
	public int getMaxValue() {
		return ((IIntegerMonitorNode) super.monitorNode).getMaxValue()
				.getExtremum();
	}

	public int getMinValue() {
		return ((IIntegerMonitorNode) super.monitorNode).getMinValue()
				.getExtremum();
	}

	public IMonitorNode getMonitorNode() {
		return super.monitorNode;
	}

	public IHistory getHistory() {
		return ((IPerformanceMonitorNode) super.monitorNode).getHistory();
	}

	/**
	 * Builds the parent's ObjectName from the quoted parent path, the node ID turned into a
	 * string, and the cluster name. Quoting lets the path hold characters such as commas or
	 * colons. If the name is malformed, the stack trace is printed and null is returned.
	 */
	public ObjectName getParent() {
		ObjectName parentName = null;
		try {
			parentName = com.sap.jmx.ObjectNameFactory.getNameForMonitorPerNode(ObjectName
					.quote(super.monitorNode.getParent().getPath()),
					new StringBuffer().append(
							com.sap.engine.services.monitor.common.MonitorServiceRuntime
									.getNodeID()).append("").toString(),
					com.sap.engine.services.monitor.common.MonitorServiceRuntime
							.getClusterName());
		} catch (MalformedObjectNameException e) {
			e.printStackTrace();
		}
		return parentName;
	}

	public void setValue(int value) {
		((IIntegerMonitorNode) super.monitorNode).setValue(value);
	}

	// -------------------------------------------------------------------------------------------------------------------------------------------
	// P r i v a t e M e t h o d s

	private int collectMonitoringData() throws JMException {
		// Checks every attribute mapping for Value and always queries the first observed object.
		// If several mappings are named Value, the last one wins.
		Enumeration enumeration = null;
		AttributeMappingInfo attributMappingInfo = null;
		MBeanCallInfo mBeanCallInfo = null;
		Object mBeanResult = null;
		String monitorNodeAttributeName = null;

		enumeration = super.attributeMappings.elements();
		while (enumeration.hasMoreElements()) {
			attributMappingInfo = (AttributeMappingInfo) enumeration
					.nextElement();
			monitorNodeAttributeName = attributMappingInfo
					.getMonitorNodeAttributeName();

			if (monitorNodeAttributeName
					.equals("Value")) {
				mBeanCallInfo = attributMappingInfo.getMBeanCallInfo();
				mBeanResult = Monitor.getMBeanResult(super.mbs,
						(ObjectName) super.observedObjects.get(0),
						mBeanCallInfo);
			}
		}

		// Returns 0 when no "Value" mapping exists or the MBean returned null, as LongMonitor does.
		if (mBeanResult == null) {
			return 0;
		}
		// A result that is not an Integer throws ClassCastException, which is not a JMException
		// and so is not caught by the callers.
		return ((Integer) mBeanResult).intValue();
	}

	private void storeMonitoringData(int integerVal) {
		if (location.beInfo()) {
			location.infoT(new StringBuffer().append(
					"New value for the integer monitor node with path [")
					.append(super.getPath()).append("] is: [").append(
							integerVal).append("]").toString());
		}

		((IIntegerMonitorNode) super.monitorNode).setValue(integerVal);

	}

}
