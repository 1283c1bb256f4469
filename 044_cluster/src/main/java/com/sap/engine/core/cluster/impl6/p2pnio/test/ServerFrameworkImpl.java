/*
 * Provides the ServerFramework settings and services for running the P2P connector on one machine.
 * The constructor builds a thread manager and a DataCenter, and every pool-thread method depends
 * on that setup. Peers are reached at localhost on port 30000 plus the cluster id. Other settings
 * are fixed constants, and every service, destination and client host is reported as available. A
 * health-check or assertion failure dumps the stacks, traces the cause and halts the JVM.
 */
package com.sap.engine.core.cluster.impl6.p2pnio.test;

import com.sap.engine.core.cluster.impl6.DataCenter;
import com.sap.engine.core.cluster.impl6.p2pnio.ServerFramework;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.core.thread.impl5.ThreadManagerImpl;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.jvm.monitor.vm.VmTrace;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

public class ServerFrameworkImpl implements ServerFramework{

	private static final Location TRACE = Location.getLocation(ServerFrameworkImpl.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

	private ThreadManager threadPool;

	private DataCenter dataCenter;

	private final int socketBufSize;

	private final int ack;

	private final int directBufSize;
	
	public ServerFrameworkImpl() {
		// Defaults: acknowledge gap 65536, socket buffers 65536 bytes, direct buffer 65535 bytes.
		this(64*1024,64*1024,64*1024 - 1);
	}

	public ServerFrameworkImpl(int ack, int socketBufSize, int directBufSize) {
		this.socketBufSize = socketBufSize;
		this.ack = ack;
		this.directBufSize = directBufSize;
		threadPool = new ThreadManagerImpl();
		// Initialized with empty properties before any startThread call made by this class.
		threadPool.init(new Properties());
		dataCenter = new DataCenter(5);
		// Names ids 0 through 9 as "service 0" to "service 9".
		for (int i = 0; i < 10; i++) {
			dataCenter.setName(i, "service " + i);
		}

		TRACE.logT(Severity.DEBUG, "\ngetAcknowledgeGapLength = " + ack + "\nsocketBufSize = " + socketBufSize + "\ndirectBufSize = " + directBufSize);
	}

	/**
	 * Never throws, so every service counts as running.
	 */
	public void isServiceRunning(int clusterID, int serviceID) throws ClusterException {
		//always running

	}

	public boolean isDestinationAvailable(int clusterID) {
		return true;
	}

	/**
	 * The name argument is ignored; this method passes true to startThread, while enqueueTask
	 * passes false.
	 */
	public void startShortLivingThread(Runnable runnable, String name) {
		threadPool.startThread(runnable, null, "ClusterP2P", true);
	}

	public void enqueueTask(Runnable runnable, String taskName) {
		threadPool.startThread(runnable, null, "ClusterP2P", false);
	}

	public void startDedicatedThread(Runnable runnable, String name) {
		// Runs outside the thread manager, on a new Thread that carries the given name.
		new Thread(runnable, name).start();
	}

	public InetSocketAddress getSocketAddress(int clusterID) {
		// For example, cluster id 5 maps to localhost:30005.
		return new InetSocketAddress("localhost", clusterID + 30000);
	}

	public void healthCheckFailed(Throwable cause) {
		VmTrace.printStackDump();
		TRACE.traceThrowableT(Severity.FATAL, "Server Health Check Failure", new Error(cause));
		// halt ends the JVM at once, without running shutdown hooks; exit code -888 marks
		// health-check failures and -777 marks assertion failures.
		Runtime.getRuntime().halt(-888);
	}

	public void healthCheckFailed(String message) {
		VmTrace.printStackDump();
		TRACE.traceThrowableT(Severity.FATAL, "Server Health Check Failure", new Error(message));
		Runtime.getRuntime().halt(-888);
	}

	public void assertionFailed(String message) {
		VmTrace.printStackDump();
		TRACE.traceThrowableT(Severity.FATAL, "Assertion Failure. This method should be used in test mode only. ", new AssertionError(message));
		Runtime.getRuntime().halt(-777);
	}

	public void assertionFailed(Throwable cause) {
		VmTrace.printStackDump();
		TRACE.traceThrowableT(Severity.FATAL, "Assertion Failure. This method should be used in test mode only. ", new Error(cause));
		Runtime.getRuntime().halt(-777);
	}

	public boolean isOrdered(int serviceID) {
		return true;
	}

	public void registerAndInitSocket(Socket socket) throws IOException {
		// Disables Nagle's algorithm so small messages are not held back for coalescing.
		socket.setTcpNoDelay(true);
		socket.setSendBufferSize(socketBufSize);
		socket.setReceiveBufferSize(socketBufSize);
	}

	public void registerAndInitSocket(ServerSocket socket) throws IOException {
		// A server socket's receive buffer size applies to the sockets it accepts.
		socket.setReceiveBufferSize(socketBufSize);
	}

	public void unregisterSocket(Socket socket) {
	}

	public DataCenter getDataCenter() {
		return dataCenter;
	}

	public int getAcknowledgeGapLength() {
		return ack;
	}

	public int getAcknowledgeBackupQueueSize() {
		// 2 * 1024 * 1024 = 2,097,152.
		return 2 * 1024 * 1024;
	}

	public int getMaxConnectHandshakeTime() {
		return 10000;
	}

	public long getReconnectRetryTimeDelay() {
		return 1000;
	}

	public long getMaxConnectTimeDelay() {
		return 30000;
	}

	public long getShutdownTimeout() {
		return 100000;
	}

	public boolean isAutoSeparatedThread() {
		return true;
	}

	public int getAutoCloseTimeout() {
		return 0;
	}

	public int getOrderedQueueTimeout() {
		return 10000;
	}

	public int getOrderedQueueMaxSize() {
		// Same 2,097,152 value as the acknowledge backup queue size.
		return 2 * 1024 * 1024;
	}

	public boolean isClientAllowed(String host) {
		return true;
	}

	public void unregisterSocket(ServerSocket socket) {
	}

	public int getSocketsPerSelector() {
		return 0;
	}

	public boolean willPushTasks() {
		return false;
	}

	public int getDirectBufferSize() {
		return directBufSize;
	}

	public boolean willSendTransactionID() {
		return false;
	}
}
