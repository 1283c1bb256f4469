/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor.vm;

import java.util.Map;

/** Traces of the VM: garbage collection on demand and stack dumps. */
public final class VmTrace {

	private VmTrace() {
	}

	/** Asks the JVM for full garbage collections until the used heap stops shrinking. */
	public static void forceMaxGc() {
		Runtime runtime = Runtime.getRuntime();
		long used = Long.MAX_VALUE;
		for (int i = 0; i < 5; i++) {
			System.gc();
			long now = runtime.totalMemory() - runtime.freeMemory();
			if (now >= used) {
				break;
			}
			used = now;
		}
	}

	/** Writes the stacks of all threads to standard out. */
	public static void printStackDump() {
		StringBuilder dump = new StringBuilder("Stack dump\n");
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			dump.append('"').append(e.getKey().getName()).append("\" ").append(e.getKey().getState()).append('\n');
			for (StackTraceElement frame : e.getValue()) {
				dump.append("\tat ").append(frame).append('\n');
			}
		}
		System.out.print(dump);
	}
}
