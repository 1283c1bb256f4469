/*
 * Copies one long attribute of an observed MBean into a long monitor node and exposes the node's
 * value, minimum, maximum, history and parent name over JMX. createMonitorNode builds the node
 * once with configured or fallback thresholds. The collect, startup and notification paths all end
 * in storeMonitoringData, which traces the value and sets it on the node held in the inherited
 * monitorNode field. Every getter depends on that field holding an ILongMonitorNode.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.ILongMonitorNode;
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

/**
 * Long counterpart of IntegerMonitor, identical apart from the value type and the warning logged
 * for a null result in collectMonitoringData.
 */
public class LongMonitor extends PerformanceMonitor implements LongMonitorMBean, ILongMonitor {
	
	/**
	 * Setup, including node creation, is delegated to the inherited constructMonitor.
	 */
	public LongMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
		super.constructMonitor(installInfo);
	}
	
	/**
	 * A MonitorException from the threshold lookup is traced as an error with the node path, the
	 * install info is logged at info level, and fallback thresholds are used so creation
	 * continues.
	 */
	protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException {
		IThresholds thresholds = null;
		
		try {
			thresholds = super.getThresholds(installInfo);
		} catch (com.sap.engine.library.monitor.MonitorException me) {
			String msg = new StringBuffer().append("Error in thresholds configuration. Cannot create thresholds for monitor node [")
							.append(super.extractPathFromInstallationInfo(installInfo))
							.append("]. Creating fallback thresholds instead: g2y=0, y2r=1, r2y=1, y2g=0.")
							.toString();
			
			location.traceThrowableT(Severity.ERROR, msg, me);
			
			if (location.beInfo()) {
				location.infoT("createMonitorNode(MonitorInstallationInfo)", installInfo.toString());
			}
			
			thresholds = super.createFallbackThresholds();
		}
		
		super.monitorNode = monitorObjectFactory.createLongMonitorNode(installInfo.getName(), installInfo.getParentNode(), thresholds);
	}
	
	protected void activateTimerTrigger() {
		try {
			// If activation fails, a warning and the stack trace at info level are logged and the
			// exception does not propagate.
			super.activateTimerTrigger("Trigger the LongMonitor");
		} catch (MonitorException me) {
			location.warningT("Timer trigger could not be activated");
			location.infoT(Util.getStackTraceAsString(me));
		}
		
		super.isTimerTriggerActive = true;		
	}
	
	/**
	 * A JMException from the MBean read calls removeOnConfigured, and no value is stored.
	 */
	protected void collectAndStoreMonitoringData() {
		try {
			long longVal = collectMonitoringData();
			storeMonitoringData(longVal);
		} catch (JMException e) {
			super.removeOnConfigured();
		}		
	}
	
	/**
	 * Used at startup: a read failure is only logged at info level, so the monitor is kept even
	 * when the observed MBean cannot be read yet.
	 */
	protected void tryToCollectAndStoreMonitoringData() {
		try {
			long longVal = collectMonitoringData();
			storeMonitoringData(longVal);
		} catch (JMException e) {
			location.infoT(new StringBuffer().
						append("Data could not be collected for monitor [").
						append(super.monitorNode.getPath()).
						append("] at startup").
						toString());
			location.infoT(Util.getStackTraceAsString(e));
		}				
	}
	
	protected void updateMonitoringData(AttributeChangeNotification notification) {
		String monitorAttribute = super.getMonitorAttribute(notification);
		
		// Only Value notifications change the node. The new value must be a Long, or the cast
		// throws ClassCastException.
		if (monitorAttribute.equals("Value")) {
			long longVal = ((Long)notification.getNewValue()).longValue();
			storeMonitoringData(longVal);
		}
	}
	
	public long getValue() {
		return ((ILongMonitorNode)super.monitorNode).getValue();
	}
	
	/**
	 * Unlike the integer variant, the node returns the minimum and maximum as plain longs, with no
	 * extremum object to unwrap.
	 */
	public long getMaxValue() {
		return ((ILongMonitorNode)super.monitorNode).getMaxValue();
	}
	
	public long getMinValue() {
		return ((ILongMonitorNode)super.monitorNode).getMinValue();
	}
	
	public IMonitorNode getMonitorNode() {
		return super.monitorNode;
	}
	
	public IHistory getHistory() {
		return ((IPerformanceMonitorNode)super.monitorNode).getHistory();
	}
	
	/**
	 * Combines the quoted parent path, the node ID as a string, and the cluster name. Quoting lets
	 * the path hold ObjectName separator characters. A malformed name prints its stack trace and
	 * returns null.
	 */
	public ObjectName getParent() {
		ObjectName parentName = null;
		try {
			parentName = com.sap.jmx.ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(super.monitorNode.getParent().getPath()), 
											new StringBuffer().append(
											com.sap.engine.services.monitor.common.MonitorServiceRuntime.
											getNodeID()).
											append("").
											toString(),
											com.sap.engine.services.monitor.common.MonitorServiceRuntime.
											getClusterName());
		} catch (MalformedObjectNameException e) {
			e.printStackTrace();
		}
		return parentName;
	}
	
	/**
	 * Writes straight to the node, without the info trace that storeMonitoringData adds.
	 */
	public void setValue(long value) {
		((ILongMonitorNode)super.monitorNode).setValue(value);
	}
	
	// -------------------------------------------------------------------------------------------------------------------------------------------
	// P r i v a t e M e t h o d s	
	
	private long collectMonitoringData() throws JMException {		
		Enumeration enumeration = null;
		AttributeMappingInfo attributMappingInfo = null;
		MBeanCallInfo mBeanCallInfo = null;
		Object mBeanResult = null;
		String monitorNodeAttributeName = null;
		
		// Every mapping is checked, and each Value mapping queries the first observed object, so
		// the last matching mapping gives the result.
		enumeration = super.attributeMappings.elements();
		while (enumeration.hasMoreElements()) {
			attributMappingInfo = (AttributeMappingInfo) enumeration.nextElement();
			monitorNodeAttributeName = attributMappingInfo.getMonitorNodeAttributeName();
			
			if (monitorNodeAttributeName.equals("Value")) {
				mBeanCallInfo = attributMappingInfo.getMBeanCallInfo();
				mBeanResult = getMBeanResult(super.mbs, 
											 (ObjectName)super.observedObjects.get(0), 
											 mBeanCallInfo);
			}			
		}
		
		// A missing Value mapping and a null MBean result both end here: a warning is logged and 0
		// is stored as the value.
		if (mBeanResult == null) {
			location.warningT(new StringBuffer().append("Return NULL as a result from the MBean server for a monitor with name[").
							append(super.myObjectName).
							toString());
			
			return 0;
		}
		
		// A non-Long result throws ClassCastException, which the JMException handlers in the
		// callers do not catch.
		return ((Long)mBeanResult).longValue();
	}
	
	private void storeMonitoringData(long longVal) {
		// The trace message is built only when info level is on, so a normal sample does no string
		// building.
		if (location.beInfo()) {
			location.infoT(new StringBuffer().
					append("New value for the long monitor node with path [").
					append(super.getPath()).
					append("] is: [").
					append(longVal).
					append("]").
					toString());
		}
		
		((ILongMonitorNode)super.monitorNode).setValue(longVal);			
	}
}
