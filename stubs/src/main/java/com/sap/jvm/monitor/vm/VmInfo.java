/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor.vm;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

/** Per-thread figures of the VM: memory allocated, CPU time and I/O counters of a thread. */
public final class VmInfo {

	private VmInfo() {
	}

	/** Bytes the thread has allocated so far (-1 where the JVM does not count them). */
	public static ThreadMemoryInfo getThreadMemoryInfo(Thread thread) {
		ThreadMXBean bean = ManagementFactory.getThreadMXBean();
		long allocated = -1;
		if (bean instanceof com.sun.management.ThreadMXBean) {
			com.sun.management.ThreadMXBean counting = (com.sun.management.ThreadMXBean) bean;
			if (counting.isThreadAllocatedMemorySupported() && counting.isThreadAllocatedMemoryEnabled()) {
				allocated = counting.getThreadAllocatedBytes(thread.getId());
			}
		}
		return new ThreadMemoryInfo(allocated);
	}

	/** CPU time of the thread in nanoseconds (-1 where the JVM does not measure it). */
	public static ThreadTimeInfo getThreadTimeInfo(Thread thread) {
		ThreadMXBean bean = ManagementFactory.getThreadMXBean();
		long cpu = bean.isThreadCpuTimeSupported() ? bean.getThreadCpuTime(thread.getId()) : -1;
		return new ThreadTimeInfo(cpu);
	}

	/**
	 * The I/O counters of the thread. The standard JVM keeps no per-thread I/O counters, so none
	 * has counted anything: every figure is 0.
	 */
	public static ThreadIoInfo getThreadIoInfo(Thread thread) {
		return new ThreadIoInfo();
	}
}
