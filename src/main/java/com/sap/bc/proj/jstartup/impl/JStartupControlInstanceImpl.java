/*
 * Keeps a snapshot of one named instance, taken from a reply that the cluster controller's
 * connection sends back. The constructor calls refresh, so creating an instance fails if the first
 * request fails or the reply is too short. refresh decodes a 400-byte instance block and then
 * 150-byte process records into cached fields and a process array that is reused between
 * refreshes. refresh works at most once every 2 seconds. The shutdown and enable/disable methods
 * send commands to the instance by name through the same connection and keep no local state.
 */
package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupControlInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;

class JStartupControlInstanceImpl extends JStartupControlInstance {
	private JStartupClusterControllerImpl clusterController;

	private int version = 0;
	private String name = null;
	/**
	 * These wrappers are rebuilt on each full refresh and point into that reply's body, so getters
	 * read values decoded from the latest reply.
	 */
	private JStartupConnectionUtil.ComString SAPSystemName = null;
	private JStartupConnectionUtil.ComString SAPSystem = null;
	private JStartupConnectionUtil.ComString msHost = null;
	private JStartupConnectionUtil.ComString msPort = null;
	private JStartupConnectionUtil.ComString adminURL = null;

	private long PID = 0;
	private int state = 0;
	private int procCount = 0;
	private JStartupControlProcess[] processes = null;
	/**
	 * The time of the last refresh attempt in milliseconds, compared against the current time to
	 * enforce the 2-second gap.
	 */
	private long lastRefresh = 0;

	JStartupControlInstanceImpl(JStartupClusterControllerImpl clusterController, String instanceName)
			throws JStartupClusterControlException {
		this.clusterController = clusterController;
		this.name = instanceName;

		refresh();
	}

	public String getName() {
		return name;
	}

	public String getSAPSystemName() {
		return SAPSystemName.getString();
	}

	public String getSAPSystem() {
		return SAPSystem.getString();
	}

	public String getMSHost() {
		return msHost.getString();
	}

	public String getMSPort() {
		return msPort.getString();
	}

	public long getPID() {
		return PID;
	}

	public int getState() {
		return state;
	}

	public String getStateString() {
		switch (state) {
			case 0 :
				return "Initial";
			case 1 :
				return "Synchronizing binaries";
			case 2 :
				return "Connecting to message server";
			case 3 :
				return "Starting the processes";
			case 4 :
				return "Some processes running";
			case 5 :
				return "All processes running";
			case 6 :
				return "Stopping the processes";
			case 7 :
				return "All processes stopped";
			case 8 :
				return "Waiting for restart";
			default :
				return "Unknown";
		}
	}

	public JStartupControlProcess[] getProcesses() {
		return processes;
	}

	public void refresh() throws JStartupClusterControlException {
		long now = System.currentTimeMillis();
		// refresh at most once every 2 seconds
		if (now < lastRefresh + 2000) {
			return;
		}

		// It is set before the request, so a request that throws also blocks new attempts for 2
		// seconds. For example, after an attempt at 10000, a call at 11999 returns at once and a
		// call at 12000 proceeds.
		lastRefresh = now;
		JStartupMessageHeader respHeader = null;

		respHeader = this.clusterController.getConnection().sendRequestToInstance(name,
				(byte) 6, JStartupClusterControllerImpl.DEFAULT_TIMEOUT);

		// The reply must hold at least the full 400-byte instance block before any field is
		// decoded.
		if (respHeader.msgLen.getInt() < 400) {
			throw new JStartupClusterControlExceptionImpl("Instance [" + name + "] not available");
		}

		int rpos = 0;

		// The block layout is: version at byte 0, system name 1–10, system 11–15, host 16–55, port
		// 56–65, four bytes not read, count 70–73, state 74–77, four bytes not read, PID 82–91,
		// admin URL 92–399.
		this.version = respHeader.msgBody[rpos];
		rpos += 1;

		this.SAPSystemName = new JStartupConnectionUtil.ComString(10, respHeader.msgBody, rpos);
		this.SAPSystemName.DeserializeDelBlanks();
		rpos += 10;
		this.SAPSystem = new JStartupConnectionUtil.ComString(5, respHeader.msgBody, rpos);
		this.SAPSystem.DeserializeDelBlanks();
		rpos += 5;
		this.msHost = new JStartupConnectionUtil.ComString(40, respHeader.msgBody, rpos);
		this.msHost.DeserializeDelBlanks();
		rpos += 40;
		this.msPort = new JStartupConnectionUtil.ComString(10, respHeader.msgBody, rpos);
		this.msPort.DeserializeDelBlanks();
		rpos += 10;
		rpos += 4;

		int pCount = JStartupConnectionUtil.ComInt.get(respHeader.msgBody, rpos);

		// The count may not exceed the whole 150-byte records that fit after the 400-byte block,
		// rounded down. For example, a 700-byte body allows (700-400)/150 = 2 records.
		if (pCount < 0 || pCount > (respHeader.msgBody.length - 400) / 150) {
			throw new JStartupClusterControlExceptionImpl("Instance [" + name + "] returned invalid process count");
		}

		rpos += 4;
		this.state = JStartupConnectionUtil.ComInt.get(respHeader.msgBody, rpos);
		rpos += 4;
		rpos += 4;
		JStartupConnectionUtil.ComString tmpPID = new JStartupConnectionUtil.ComString(10, respHeader.msgBody, rpos);
		tmpPID.Deserialize();
		// The PID field is read up to a zero byte, so it must hold only digits. Otherwise
		// Long.parseLong throws an unchecked NumberFormatException out of refresh.
		this.PID = Long.parseLong(tmpPID.getString());
		rpos += 10;
		// Takes the rest of the block: 400 − 92 = 308 bytes starting at 92.
		this.adminURL = new JStartupConnectionUtil.ComString(400 - rpos, respHeader.msgBody, rpos);
		this.adminURL.DeserializeDelBlanks();

		rpos = 400;

		// When the count changes, the array is resized and existing process objects are kept for
		// indexes below both counts. Going from 3 to 2 keeps 0–1; going from 2 to 3 keeps 0–1 and
		// leaves slot 2 null for the loop below.
		if (pCount != this.procCount) {
			JStartupControlProcess[] tmpProc = new JStartupControlProcess[pCount];

			int maxNum = pCount;

			if (maxNum > this.procCount) {
				maxNum = this.procCount;
			}

			for (int idx = 0; idx < maxNum; idx++) {
				tmpProc[idx] = this.processes[idx];
			}

			this.processes = tmpProc;
			this.procCount = pCount;
		}

		// process records follow the 400-byte instance block, 150 bytes each
		int pOff = 400;

		int idx;

		// Record idx starts at 400 + 150·idx, and parsing also stops when the reported message
		// length runs out. For example, with msgLen 550 only record 0 is decoded.
		for (idx = 0; pOff < respHeader.msgLen.getInt() && idx < this.procCount; idx++, pOff += 150) {
			if (this.processes[idx] == null) {
				// A process object is created once per index and updated in place on later
				// refreshes, so callers that hold it see new data.
				this.processes[idx] = new JStartupControlProcessImpl(this, idx);
			}

			((JStartupControlProcessImpl) this.processes[idx]).deserialize(respHeader.msgBody, pOff);
		}
	}

	/**
	 * Exceptions propagate here, whereas the enable/disable methods turn them into a false return.
	 */
	public void shutdown() throws JStartupClusterControlException {
		this.clusterController.getConnection().sendCommandToInstance(this.getName(), (byte) 0,
				0);
	}

	/**
	 * The bitmask goes as the command argument. true means only that sendCommandToInstance did not
	 * throw.
	 */
	public boolean enableProcesses(int processBitMask) {
		try {
			this.clusterController.getConnection().sendCommandToInstance(this.getName(),
					(byte) 11, processBitMask);
			return true;
		} catch (JStartupClusterControlException e) {
			return false;
		}
	}

	public boolean disableProcesses(int processBitMask) {
		try {
			this.clusterController.getConnection().sendCommandToInstance(this.getName(),
					(byte) 12, processBitMask);
			return true;
		} catch (JStartupClusterControlException e) {
			return false;
		}
	}

	public boolean enableProcessesExclude(int processBitMask) {
		try {
			this.clusterController.getConnection().sendCommandToInstance(this.getName(),
					(byte) 13, processBitMask);
			return true;
		} catch (JStartupClusterControlException e) {
			return false;
		}
	}

	public boolean disableProcessesExclude(int processBitMask) {
		try {
			this.clusterController.getConnection().sendCommandToInstance(this.getName(),
					(byte) 14, processBitMask);
			return true;
		} catch (JStartupClusterControlException e) {
			return false;
		}
	}

	JStartupClusterControllerImpl getClusterController() {
		return this.clusterController;
	}
}
