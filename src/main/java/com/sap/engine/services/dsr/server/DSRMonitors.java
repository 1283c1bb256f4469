/*
 * Collects RFC and web service call counts and timing or IO sums, and serves them through an
 * MBean. Each getter returns the figure gathered since its previous call and resets it, so each
 * read covers one polling interval. Time and IO sums are guarded by separate locks, so an average
 * and its call count are read and reset together. registerResourceMBean publishes this object
 * under a per-node name in the MBean server found at JNDI name "jmx", and unregisterMBean removes
 * it.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jmx.ObjectNameFactory;

import javax.management.JMException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class DSRMonitors implements DSRMonitorsMBean {
	private int monitorRfcCalls = 0;

	private int monitorRfcCallsForTime = 0;

	private int monitorRfcCallsForIO = 0;

	private int monitorRfcTimeAcum = 0;

	private int monitorRfcIOAcum = 0;

	private int monitorWsCalls = 0;

	private int monitorWsCallsForTime = 0;

	private int monitorWsTimeAcum = 0;

	private Object monitorRfcTimeLock = new Object();

	private Object monitorRfcIOLock = new Object();

	private Object monitorWsTimeLock = new Object();

	public DSRMonitors() {
	}

	/**
	 * Time and IO each keep their own call count, so each average divides by the calls seen since
	 * that average was last read.
	 */
	public void addMonitorRfcCall(int monitorRfcTime, int monitorRfcIO) {
		monitorRfcCalls++;

		synchronized (monitorRfcTimeLock) {
			monitorRfcCallsForTime++;
			monitorRfcTimeAcum += monitorRfcTime;
		}

		synchronized (monitorRfcIOLock) {
			monitorRfcCallsForIO++;
			monitorRfcIOAcum += monitorRfcIO;
		}
	}

	public int getMonitorRfcCalls() {
		int res = monitorRfcCalls;
		monitorRfcCalls = 0;
		return res;
	}

	public int getMonitorRfcIO() {
		synchronized (monitorRfcIOLock) {
			int res = 0;
			if (monitorRfcCallsForIO > 0) {
				// Integer average: IO values 10 and 11 over two calls give 10; with no calls since
				// the last read the result is 0 and nothing is reset.
				res = monitorRfcIOAcum / monitorRfcCallsForIO;
				monitorRfcCallsForIO = 0;
				monitorRfcIOAcum = 0;
			}
			return res;
		}
	}

	public int getMonitorRfcTime() {
		synchronized (monitorRfcTimeLock) {
			int res = 0;
			if (monitorRfcCallsForTime > 0) {
				// For example, times 10 and 20 give 15, after which the sum and count restart from
				// zero.
				res = monitorRfcTimeAcum / monitorRfcCallsForTime;
				monitorRfcCallsForTime = 0;
				monitorRfcTimeAcum = 0;
			}
			return res;
		}
	}

	/**
	 * The IO argument is not recorded; getMonitorWsIO always returns 0.
	 */
	public void addMonitorWsCall(int monitorWsTime, int monitorWsIO) {
		monitorWsCalls++;

		synchronized (monitorWsTimeLock) {
			monitorWsCallsForTime++;
			monitorWsTimeAcum += monitorWsTime;
		}
	}

	public int getMonitorWsCalls() {
		int res = monitorWsCalls;
		monitorWsCalls = 0;
		return res;
	}

	public int getMonitorWsIO() {
		// no io measures are collected
		return 0;
	}

	public int getMonitorWsTime() {
		synchronized (monitorWsTimeLock) {
			int res = 0;
			if (monitorWsCallsForTime > 0) {
				res = monitorWsTimeAcum / monitorWsCallsForTime;
				monitorWsCallsForTime = 0;
				monitorWsTimeAcum = 0;
			}
			return res;
		}
	}

	public void registerResourceMBean() throws NamingException, JMException,
			MBeanRegistrationException {
		// register MBean
		InitialContext ctx = new InitialContext();
		MBeanServer mbs = (MBeanServer) ctx.lookup("jmx");

		ObjectName name = ObjectNameFactory.getNameForServerChildPerNode(
				"SAP_MonitoredResources",
				"DSRMonitorsMBean", null, null);

		mbs.registerMBean(this, name);
	}

	public void unregisterMBean() throws NamingException, JMException,
			MBeanRegistrationException {
		// unregister MBean
		InitialContext ctx = new InitialContext();
		MBeanServer mbs = (MBeanServer) ctx.lookup("jmx");
		ObjectName name = ObjectNameFactory.getNameForServerChildPerNode(
				"SAP_MonitoredResources",
				"DSRMonitorsMBean", null, null);
		try {
			// A failed unregistration is logged rather than thrown, though the naming lookup above
			// can still throw.
			mbs.unregisterMBean(name);
		} catch (Exception e) {
			DSRLoggingManager.log(e);
		}
	}
}
