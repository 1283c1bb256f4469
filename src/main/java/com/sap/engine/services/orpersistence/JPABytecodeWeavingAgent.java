package com.sap.engine.services.orpersistence;

import java.lang.instrument.Instrumentation;

/**
 * The OR persistence service's Java agent: started with the node's JVM (-javaagent) or attached to
 * it, it keeps the JVM's instrumentation, through which the service weaves the classes of the
 * persistence units of other providers.
 */
public class JPABytecodeWeavingAgent {

	private static volatile Instrumentation instrumentation;

	public static void premain(String arguments, Instrumentation inst) {
		instrumentation = inst;
	}

	public static void agentmain(String arguments, Instrumentation inst) {
		instrumentation = inst;
	}

	/**
	 * The JVM's instrumentation; null when the agent was not started.
	 */
	public static Instrumentation getInstrumentation() {
		return instrumentation;
	}
}
